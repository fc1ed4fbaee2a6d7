// Stand-in for the engine's runtime type: here only a name.
package com.e1c.g5rt.types;

public class G5Type
{
	private final String name;

	public G5Type(String name)
	{
		this.name = name;
	}

	public G5TypeSet asTypeSet()
	{
		return G5TypeSet.typeSet(this);
	}

	@Override
	public String toString()
	{
		return name;
	}
}
