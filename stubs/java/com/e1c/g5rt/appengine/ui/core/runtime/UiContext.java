// Stand-in for the engine's UI context: empty, nothing here reads it.
package com.e1c.g5rt.appengine.ui.core.runtime;

import javax.inject.Inject;

public final class UiContext
{
	@Inject
	public UiContext()
	{
	}
}
