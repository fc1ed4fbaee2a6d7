// Stand-in for the engine's Jackson module of typed values.
package com.e1c.g5rt.serialization;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.deser.ContextualDeserializer;

import java.io.IOException;

public final class G5Module
{
	private G5Module()
	{
	}

	/**
	 * Reads a value as the declared type of the property it is put on.
	 */
	public static final class DeserializeTypedValue
		extends JsonDeserializer<Object>
		implements ContextualDeserializer
	{
		private final JavaType type;

		public DeserializeTypedValue()
		{
			this(null);
		}

		private DeserializeTypedValue(JavaType type)
		{
			this.type = type;
		}

		@Override
		public JsonDeserializer<?> createContextual(DeserializationContext context, BeanProperty property)
		{
			return new DeserializeTypedValue(property.getType());
		}

		@Override
		public Object deserialize(JsonParser parser, DeserializationContext context) throws IOException
		{
			return context.readValue(parser, type);
		}
	}
}
