// Stand-in for the engine's filter model: a field that must equal a value.
package com.e1c.g5rt.appengine.core.ui.shared.common;

import com.e1c.g5rt.types.G5Type;

public record FilterCondition(String field, Object value)
{
	public static final G5Type TYPE = new G5Type("FilterCondition"); //$NON-NLS-1$
}
