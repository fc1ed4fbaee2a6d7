// Stand-in for the engine's HTTP request handler: the host hands a request to the first handler of
// a set that matches it.
package com.e1c.g5rt.appengine.core.http.runtime;

import com.e1c.g5rt.appengine.core.http.espi.ServerHttpRequest;

public interface HttpRequestHandler
{
	boolean matches(ServerHttpRequest request);

	void handle(ServerHttpRequest request);
}
