// Stand-in for the engine's HTTP constants.
package com.e1c.g5rt.appengine.core.http.runtime;

public final class HttpConstants
{
	public static final String CONTENT_TYPE = "application/json; charset=utf-8"; //$NON-NLS-1$

	private HttpConstants()
	{
	}
}
