// Stand-in for the engine's name: a name without a namespace.
package com.e1c.g5rt.types.utils;

public class Name
{
	private final String name;

	public Name(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	/**
	 * @return the full name
	 */
	@Override
	public String toString()
	{
		return name;
	}
}
