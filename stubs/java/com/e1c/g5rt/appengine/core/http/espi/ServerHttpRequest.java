// Stand-in for the engine's server-side HTTP request, made by the stand-in server.
package com.e1c.g5rt.appengine.core.http.espi;

import com.e1c.g5.rt.http.HttpMethod;
import com.e1c.g5.rt.http.ResourcePath;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

public final class ServerHttpRequest
{
	private final HttpMethod method;
	private final ResourcePath path;
	private final Map<String, String> queryParameters;
	private final Map<String, List<String>> headers;
	private final InputStream body;
	private final Map<String, Object> attributes;
	private final IServerHttpResponse response;

	/**
	 * @param path the path relative to the root of the handler set
	 */
	public ServerHttpRequest(HttpMethod method, ResourcePath path, Map<String, String> queryParameters,
		Map<String, List<String>> headers, InputStream body, Map<String, Object> attributes,
		IServerHttpResponse response)
	{
		this.method = method;
		this.path = path;
		this.queryParameters = queryParameters;
		this.headers = headers;
		this.body = body;
		this.attributes = attributes;
		this.response = response;
	}

	public HttpMethod getMethod()
	{
		return method;
	}

	public ResourcePath getPath()
	{
		return path;
	}

	public Map<String, String> getQueryParameters()
	{
		return queryParameters;
	}

	/**
	 * @return the first value of the header, or null when the request has none
	 */
	public String getHeader(String name)
	{
		List<String> values = headers.get(name);
		return values == null || values.isEmpty() ? null : values.get(0);
	}

	public InputStream getBody()
	{
		return body;
	}

	public Map<String, Object> getAttributes()
	{
		return attributes;
	}

	public IServerHttpResponse getResponse()
	{
		return response;
	}

	/**
	 * @return the same request with the first {@code count} path segments dropped
	 */
	public ServerHttpRequest skipSegments(int count)
	{
		return new ServerHttpRequest(method, path.skip(count), queryParameters, headers, body, attributes, response);
	}
}
