package com.e1c.g5rt.appengine.ui.misc.http;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/**
 * How the host and the handler sets answer requests that no job can take.
 */
class RoutingTest
	extends HttpTestBase
{
	/**
	 * A path that no handler takes is not found (404), whichever handler set the host serves.
	 */
	@Test
	void pathThatNoHandlerMatchesIsNotFound() throws Exception
	{
		get("/sys/no-such-thing", 404);
		// the entity handler belongs to the "ui" set only
		post("/sys/entity/read", "{}", 404);
	}

	@Test
	void wrongMethodIsNotAllowedAndListsTheAllowedOne() throws Exception
	{
		// The path exists, so a wrong method gives 405 rather than 404.
		HttpResponse<byte[]> response = send("GET", "/ui/entity/create", null);
		assertEquals(405, response.statusCode());
		// Allow lists only POST, the one method this path takes.
		assertEquals("POST", response.headers().firstValue("Allow").orElse(null));
	}

	@Test
	void bodyThatIsNotJsonIsBadRequest() throws Exception
	{
		// A body that cannot be read as JSON is the client's fault (400), not a server error
		// (500).
		post("/ui/presentation", "not json", 400);
	}
}
