// Stand-in for the engine's set of runtime types.
package com.e1c.g5rt.types;

import java.util.List;

public final class G5TypeSet
{
	private final List<G5Type> types;

	private G5TypeSet(List<G5Type> types)
	{
		this.types = types;
	}

	public static G5TypeSet typeSet(G5Type... types)
	{
		return new G5TypeSet(List.of(types));
	}

	@Override
	public String toString()
	{
		return types.toString();
	}
}
