// Stand-in for the engine's MetadataAccess: empty, nothing here reads it.
package com.e1c.g5rt.appengine.core.runtime;

import javax.inject.Inject;

public final class MetadataAccess
{
	@Inject
	public MetadataAccess()
	{
	}
}
