// Stand-in for the engine's base of UI HTTP handlers.
package com.e1c.g5rt.appengine.ui.core.http;

import com.e1c.g5rt.appengine.core.http.espi.IServerHttpResponse;
import com.e1c.g5rt.appengine.core.http.espi.ServerHttpRequest;
import com.e1c.g5rt.appengine.core.http.runtime.HttpConstants;
import com.e1c.g5rt.appengine.core.http.runtime.HttpRequestHandler;
import com.e1c.g5rt.appengine.core.runtime.RuntimeContext;
import com.e1c.g5rt.appengine.core.runtime.espi.IContainerInfoProvider;
import com.e1c.g5rt.appengine.core.ui.runtime.ObjectSerializer;
import com.e1c.g5rt.appengine.ui.core.runtime.UiContext;

import java.net.HttpURLConnection;

public abstract class AbstractUiHttpHandler
	implements HttpRequestHandler
{
	private final ObjectSerializer serializer;

	protected AbstractUiHttpHandler(ObjectSerializer serializer, UiContext uiContext, RuntimeContext runtimeContext,
		IContainerInfoProvider containerInfoProvider)
	{
		this.serializer = serializer;
	}

	@Override
	public void handle(ServerHttpRequest request)
	{
		handleRequest(request);
	}

	protected abstract void handleRequest(ServerHttpRequest request);

	protected void writeResult(ServerHttpRequest request, Object result)
	{
		writeResponse(request.getResponse(), result);
	}

	/**
	 * Sets 200 and the JSON content type, and serializes the body when it is not null.
	 */
	protected void writeResponse(IServerHttpResponse response, Object body)
	{
		response.setStatusCode(HttpURLConnection.HTTP_OK);
		response.setContentType(HttpConstants.CONTENT_TYPE);
		if (body != null)
		{
			serializer.serialize(response.content(), body);
		}
	}

	protected boolean acceptsCompression(ServerHttpRequest request)
	{
		String encodings = request.getHeader("Accept-Encoding"); //$NON-NLS-1$
		return encodings != null && encodings.contains("gzip"); //$NON-NLS-1$
	}

	protected void enableCompression(IServerHttpResponse response)
	{
		response.setCompressed(true);
	}
}
