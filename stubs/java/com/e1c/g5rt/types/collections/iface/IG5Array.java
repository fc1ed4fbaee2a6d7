// Stand-in for the engine's array: a list, read from JSON as a G5Array.
package com.e1c.g5rt.types.collections.iface;

import com.e1c.g5rt.types.collections.impl.G5Array;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

@JsonDeserialize(as = G5Array.class)
public interface IG5Array<T>
	extends List<T>
{
}
