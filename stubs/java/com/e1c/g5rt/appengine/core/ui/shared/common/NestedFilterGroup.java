// Stand-in for the engine's filter model: a group inside a group.
package com.e1c.g5rt.appengine.core.ui.shared.common;

import com.e1c.g5rt.types.G5Type;

public record NestedFilterGroup(FilterItemGroup group)
{
	public static final G5Type TYPE = new G5Type("NestedFilterGroup"); //$NON-NLS-1$
}
