// Stand-in for the engine's HTTP host: serves /ui/... from the "ui" handlers and /sys/... from the
// "sys" handlers. Basic authorization names the user and checks no password.
package com.e1c.g5rt.appengine.host;

import com.e1c.g5.rt.http.HttpMethod;
import com.e1c.g5.rt.http.ResourcePath;
import com.e1c.g5.rt.http.errors.BadRequestException;
import com.e1c.g5.rt.http.errors.MethodNotAllowedException;
import com.e1c.g5.rt.http.errors.ResourceNotFoundException;
import com.e1c.g5rt.appengine.core.http.espi.IServerHttpResponse;
import com.e1c.g5rt.appengine.core.http.espi.ServerHttpRequest;
import com.e1c.g5rt.appengine.core.http.runtime.HttpRequestHandler;
import com.e1c.g5rt.appengine.core.variant.shared.identity.IPrincipal;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.zip.GZIPOutputStream;

public final class HostServer
{
	private HostServer()
	{
	}

	public static void main(String[] args) throws IOException
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		HttpServer server = start(port, Path.of(args.length > 1 ? args[1] : "logs")); //$NON-NLS-1$
		System.out.println("Serving on port " + server.getAddress().getPort()); //$NON-NLS-1$
	}

	/**
	 * @param port the port, 0 for any free one
	 */
	public static HttpServer start(int port, Path logFolder) throws IOException
	{
		HostComponent component = DaggerHostComponent.builder().hostModule(new HostModule(logFolder)).build();
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/ui/", exchange -> serve(exchange, "/ui/", component.uiHandlers())); //$NON-NLS-1$ //$NON-NLS-2$
		server.createContext("/sys/", exchange -> serve(exchange, "/sys/", component.sysHandlers())); //$NON-NLS-1$ //$NON-NLS-2$
		server.start();
		return server;
	}

	private static void serve(HttpExchange exchange, String root, Set<HttpRequestHandler> handlers) throws IOException
	{
		Response response = new Response();
		try
		{
			ServerHttpRequest request = new ServerHttpRequest(HttpMethod.valueOf(exchange.getRequestMethod()),
				ResourcePath.parse(exchange.getRequestURI().getPath().substring(root.length())),
				parseQuery(exchange.getRequestURI().getRawQuery()), exchange.getRequestHeaders(),
				exchange.getRequestBody(), new HashMap<>(), response);
			String authorization = request.getHeader("Authorization"); //$NON-NLS-1$
			if (authorization != null && authorization.startsWith("Basic ")) //$NON-NLS-1$
			{
				String user = new String(Base64.getDecoder().decode(authorization.substring(6).trim()),
					StandardCharsets.UTF_8).split(":", 2)[0]; //$NON-NLS-1$
				request.getAttributes().put("principal", (IPrincipal)() -> user); //$NON-NLS-1$
			}
			handlers.stream().filter(handler -> handler.matches(request)).findFirst()
				.orElseThrow(ResourceNotFoundException::new).handle(request);
		}
		catch (RuntimeException e)
		{
			response = new Response();
			response.statusCode = statusOf(e);
			if (e instanceof MethodNotAllowedException notAllowed)
			{
				exchange.getResponseHeaders().set("Allow", notAllowed.getAllowedMethods().stream() //$NON-NLS-1$
					.map(String::valueOf).collect(Collectors.joining(", "))); //$NON-NLS-1$
			}
			if (response.statusCode == 500)
			{
				e.printStackTrace();
			}
		}
		byte[] body = response.body.toByteArray();
		if (response.contentType != null)
		{
			exchange.getResponseHeaders().set("Content-Type", response.contentType); //$NON-NLS-1$
		}
		if (response.compressed)
		{
			exchange.getResponseHeaders().set("Content-Encoding", "gzip"); //$NON-NLS-1$ //$NON-NLS-2$
			ByteArrayOutputStream zipped = new ByteArrayOutputStream();
			try (GZIPOutputStream gzip = new GZIPOutputStream(zipped))
			{
				gzip.write(body);
			}
			body = zipped.toByteArray();
		}
		exchange.sendResponseHeaders(response.statusCode, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(body);
		}
	}

	private static int statusOf(RuntimeException e)
	{
		if (e instanceof MethodNotAllowedException)
		{
			return 405;
		}
		if (e instanceof ResourceNotFoundException)
		{
			return 404;
		}
		boolean unreadable = e instanceof UncheckedIOException && e.getCause() instanceof JsonProcessingException;
		return e instanceof BadRequestException || e instanceof IllegalArgumentException || unreadable ? 400 : 500;
	}

	private static Map<String, String> parseQuery(String query)
	{
		Map<String, String> parameters = new HashMap<>();
		if (query != null)
		{
			for (String pair : query.split("&")) //$NON-NLS-1$
			{
				String[] parts = pair.split("=", 2); //$NON-NLS-1$
				parameters.putIfAbsent(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
					parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : ""); //$NON-NLS-1$
			}
		}
		return parameters;
	}

	private static final class Response
		implements IServerHttpResponse
	{
		private int statusCode = 200;
		private String contentType;
		private boolean compressed;
		private final ByteArrayOutputStream body = new ByteArrayOutputStream();

		@Override
		public void setStatusCode(int statusCode)
		{
			this.statusCode = statusCode;
		}

		@Override
		public void setContentType(String contentType)
		{
			this.contentType = contentType;
		}

		@Override
		public OutputStream content()
		{
			return body;
		}

		@Override
		public void setCompressed(boolean compressed)
		{
			this.compressed = compressed;
		}
	}
}
