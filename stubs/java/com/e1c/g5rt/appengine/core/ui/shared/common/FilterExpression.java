// Stand-in for the engine's filter model: only the type of an expression item is used here.
package com.e1c.g5rt.appengine.core.ui.shared.common;

import com.e1c.g5rt.types.G5Type;

public final class FilterExpression
{
	public static final G5Type TYPE = new G5Type("FilterExpression"); //$NON-NLS-1$

	private FilterExpression()
	{
	}
}
