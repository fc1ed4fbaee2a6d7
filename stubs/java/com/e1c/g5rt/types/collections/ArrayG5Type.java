// Stand-in for the engine's array type.
package com.e1c.g5rt.types.collections;

import com.e1c.g5rt.types.G5Type;
import com.e1c.g5rt.types.G5TypeSet;

public final class ArrayG5Type
	extends G5Type
{
	public static final ArrayG5Type INSTANCE = new ArrayG5Type();

	private ArrayG5Type()
	{
		super("Array"); //$NON-NLS-1$
	}

	/**
	 * @return the type of arrays whose items are of the given types
	 */
	public G5Type specialize(G5TypeSet itemTypes)
	{
		return new G5Type("Array" + itemTypes); //$NON-NLS-1$
	}
}
