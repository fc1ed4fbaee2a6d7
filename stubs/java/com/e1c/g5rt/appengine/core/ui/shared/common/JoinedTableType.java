// Stand-in for the engine's type of joined tables.
package com.e1c.g5rt.appengine.core.ui.shared.common;

import com.e1c.g5rt.types.G5Type;

public final class JoinedTableType
	extends G5Type
{
	public static final JoinedTableType INSTANCE = new JoinedTableType();

	private JoinedTableType()
	{
		super("JoinedTable"); //$NON-NLS-1$
	}
}
