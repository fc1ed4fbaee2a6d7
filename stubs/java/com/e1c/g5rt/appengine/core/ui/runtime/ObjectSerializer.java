// Stand-in for the engine's serializer: Jackson with its defaults.
package com.e1c.g5rt.appengine.core.ui.runtime;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

public final class ObjectSerializer
{
	private final ObjectMapper mapper = new ObjectMapper();

	/**
	 * @throws UncheckedIOException with a {@code JsonProcessingException} cause when the JSON can't
	 *         be read as the type
	 */
	public <T> T deserialize(InputStream content, Class<T> type)
	{
		try
		{
			return mapper.readValue(content, type);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	public void serialize(OutputStream content, Object value)
	{
		try
		{
			mapper.writeValue(content, value);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
}
