// Stand-in for the engine's array implementation.
package com.e1c.g5rt.types.collections.impl;

import com.e1c.g5rt.types.G5Type;
import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.collections.iface.IG5Array;

import java.util.ArrayList;

public class G5Array<T>
	extends ArrayList<T>
	implements IG5Array<T>
{
	/**
	 * @return an empty array of the given array type
	 */
	public static <T> IG5Array<T> init(G5Type arrayType)
	{
		return new G5Array<>();
	}

	/**
	 * @return an empty array of items of the given types
	 */
	public static <T> IG5Array<T> initOf(G5TypeSet itemTypes)
	{
		return new G5Array<>();
	}
}
