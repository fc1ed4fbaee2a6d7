// Stand-in for the engine's server-side HTTP response.
package com.e1c.g5rt.appengine.core.http.espi;

import java.io.OutputStream;

public interface IServerHttpResponse
{
	void setStatusCode(int statusCode);

	void setContentType(String contentType);

	/**
	 * @return the stream the body is written to
	 */
	OutputStream content();

	/**
	 * Makes the response send its body gzipped.
	 */
	void setCompressed(boolean compressed);
}
