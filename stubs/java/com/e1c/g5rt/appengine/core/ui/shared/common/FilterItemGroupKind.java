// Stand-in for the engine's filter model: how a group joins its items.
package com.e1c.g5rt.appengine.core.ui.shared.common;

public enum FilterItemGroupKind
{
	AND, OR
}
