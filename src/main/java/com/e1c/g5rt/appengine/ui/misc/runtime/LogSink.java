/*
 * Serializes each record into memory with a trailing newline, then appends the whole line to the
 * file in one write, creating missing folders and the file on first use.
 */
package com.e1c.g5rt.appengine.ui.misc.runtime;

import com.e1c.g5rt.appengine.core.ui.runtime.ObjectSerializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

/**
 * Appends log records to a file, one JSON line each.
 */
public final class LogSink
{
	private final Path file;
	private final ObjectSerializer serializer;

	public LogSink(Path file, ObjectSerializer serializer)
	{
		this.file = file;
		this.serializer = serializer;
	}

	public void log(LogRecord record)
	{
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		serializer.serialize(line, record);
		line.write('\n');
		try
		{
			// The absolute path is taken first so that a bare file name still has a parent folder
			// to create.
			Files.createDirectories(file.toAbsolutePath().getParent());
			Files.write(file, line.toByteArray(), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		}
		catch (IOException e)
		{
			// log declares no checked exceptions, so the failure is rethrown unchecked.
			throw new UncheckedIOException(e);
		}
	}
}
