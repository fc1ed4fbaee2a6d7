// Stand-in for the engine's namespace.
package com.e1c.g5rt.types.utils;

public record Namespace(String name)
{
	public static Namespace create(String name)
	{
		return new Namespace(name);
	}

	@Override
	public String toString()
	{
		return name;
	}
}
