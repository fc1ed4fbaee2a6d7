/*
 * Posts records to the errorlog, eventlog and clientlog endpoints and reads back the file each one
 * writes, named after the endpoint in the test's log folder, with one JSON line per record.
 */
package com.e1c.g5rt.appengine.ui.misc.http;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The errorlog, eventlog and clientlog endpoints and their sinks.
 */
class LogHandlersTest
	extends HttpTestBase
{
	/**
	 * Posts the record to the log as alice and gives the lines of the log's file.
	 */
	private List<String> logAsAlice(String log, String record) throws Exception
	{
		// The Authorization header signs the request in, which is what lets eventlog and clientlog
		// replace the user.
		assertEquals(200, send("POST", "/sys/" + log, record, "Authorization", "Basic YWxpY2U6eA==").statusCode());
		return Files.readAllLines(logFolder.resolve(log + ".log"));
	}

	@Test
	void errorLogWritesTheRecordAsSent() throws Exception
	{
		// errorlog keeps the posted user even for a signed-in request.
		assertEquals(List.of("{\"level\":\"error\",\"message\":\"disk full\",\"user\":\"bob\"}"),
			logAsAlice("errorlog", "{\"level\":\"error\",\"message\":\"disk full\",\"user\":\"bob\"}"));
	}

	@Test
	void eventLogWritesTheSignedInUser() throws Exception
	{
		// Posted without signing in, the record keeps its own user, and it becomes the first of
		// the two lines in the file.
		post("/sys/eventlog", "{\"level\":\"info\",\"message\":\"anonymous\",\"user\":\"bob\"}", 200);
		assertEquals(List.of("{\"level\":\"info\",\"message\":\"anonymous\",\"user\":\"bob\"}",
			"{\"level\":\"info\",\"message\":\"saved\",\"user\":\"alice\"}"),
			logAsAlice("eventlog", "{\"level\":\"info\",\"message\":\"saved\",\"user\":\"bob\"}"));
	}

	@Test
	void clientLogWritesTheSignedInUser() throws Exception
	{
		// A record with no user gets the signed-in one.
		assertEquals(List.of("{\"level\":\"warn\",\"message\":\"slow\",\"user\":\"alice\"}"),
			logAsAlice("clientlog", "{\"level\":\"warn\",\"message\":\"slow\"}"));
	}

	@Test
	void nullBodyAndWrongMethodAreRefusedAndLogNothing() throws Exception
	{
		// A null body answers 400 and a GET answers 405, and neither creates a log file.
		post("/sys/clientlog", "null", 400);
		get("/sys/errorlog", 405);
		assertFalse(Files.exists(logFolder.resolve("clientlog.log")));
		assertFalse(Files.exists(logFolder.resolve("errorlog.log")));
	}
}
