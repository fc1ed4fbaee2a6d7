// Stand-in for the engine's entity reference: the full name of the entity's type and its id.
package com.e1c.g5rt.appengine.core.entity.common;

import java.util.UUID;

public record EntityReference(String type, UUID id)
{
}
