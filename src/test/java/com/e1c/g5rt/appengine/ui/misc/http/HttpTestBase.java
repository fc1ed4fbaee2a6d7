/*
 * Starts a host server for each test, with its logs in a fresh temporary folder, and stops it
 * afterwards. send addresses the port the server actually bound, and post and get add a status
 * check and JSON parsing on top of it.
 */
package com.e1c.g5rt.appengine.ui.misc.http;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.e1c.g5rt.appengine.host.HostServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse;
import java.net.http.HttpResponse.BodyHandlers;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the host with the handlers module on a free port for each test, and calls it over HTTP.
 */
abstract class HttpTestBase
{
	/**
	 * One client is shared by all tests; only the server is started per test.
	 */
	private static final HttpClient CLIENT = HttpClient.newHttpClient();
	static final ObjectMapper MAPPER = new ObjectMapper();

	@TempDir
	Path logFolder;

	private HttpServer server;

	@BeforeEach
	void startServer() throws IOException
	{
		server = HostServer.start(0, logFolder);
	}

	@AfterEach
	void stopServer()
	{
		// A delay of 0 stops the server without waiting for exchanges in progress.
		server.stop(0);
	}

	HttpResponse<byte[]> send(String method, String path, String body, String... headers) throws Exception
	{
		HttpRequest.Builder request =
			HttpRequest.newBuilder(URI.create("http://localhost:" + server.getAddress().getPort() + path))
				.method(method, body == null ? BodyPublishers.noBody() : BodyPublishers.ofString(body));
		// Headers are given as alternating names and values; the call is skipped when there are
		// none.
		if (headers.length > 0)
		{
			request.headers(headers);
		}
		return CLIENT.send(request.build(), BodyHandlers.ofByteArray());
	}

	/**
	 * Posts the body and reads the answer as JSON, checking its status.
	 */
	JsonNode post(String path, String body, int expectedStatus) throws Exception
	{
		HttpResponse<byte[]> response = send("POST", path, body);
		// The path and body go into the failure message to show which request failed.
		assertEquals(expectedStatus, response.statusCode(), path + " " + body);
		// An empty body gives null, so callers must not read values from answers that carry none.
		return response.body().length == 0 ? null : MAPPER.readTree(response.body());
	}

	JsonNode get(String path, int expectedStatus) throws Exception
	{
		HttpResponse<byte[]> response = send("GET", path, null);
		assertEquals(expectedStatus, response.statusCode(), path);
		return response.body().length == 0 ? null : MAPPER.readTree(response.body());
	}
}
