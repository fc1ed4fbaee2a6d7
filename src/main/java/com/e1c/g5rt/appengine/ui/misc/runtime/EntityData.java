package com.e1c.g5rt.appengine.ui.misc.runtime;

import com.e1c.g5rt.appengine.core.entity.common.EntityReference;

import java.util.Map;

/**
 * An entity's reference, version stamp and field values; a new entity has neither reference nor
 * stamp.
 */
public record EntityData(EntityReference reference, Long versionStamp, Map<String, Object> values)
{
}
