package com.e1c.g5rt.appengine.ui.misc.runtime;

import com.e1c.g5rt.appengine.core.entity.common.EntityReference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import javax.inject.Inject;

/**
 * Gives the presentations of entities: the text of the first field of their type.
 */
public class PresentationService
{
	public record Presentation(EntityReference reference, String presentation)
	{
	}

	private final EntityService entityService;

	@Inject
	public PresentationService(EntityService entityService)
	{
		this.entityService = entityService;
	}

	/**
	 * @param idsByType the ids of entities by the full name of their type
	 * @return the presentations of the entities that exist
	 */
	public List<Presentation> getPresentations(Map<String, ? extends Collection<UUID>> idsByType)
	{
		List<Presentation> result = new ArrayList<>();
		// Each (type, id) pair is looked up on its own, so an id listed under the wrong type finds
		// nothing. Ids with no stored entity are skipped.
		idsByType.forEach((type, ids) -> ids.forEach(id -> {
			EntityData entity = entityService.get(new EntityReference(type, id));
			if (entity != null)
			{
				result.add(getPresentation(entity));
			}
		}));
		return result;
	}

	public Presentation getPresentation(EntityData entity)
	{
		// Throws ResourceNotFoundException if the entity's type is no longer in the snapshot.
		List<String> fields = entityService.getType(entity.reference().type()).fields();
		// A type with no fields, or a null first field, gives "". For example, description "Apple"
		// gives "Apple".
		return new Presentation(entity.reference(),
			fields.isEmpty() ? "" : Objects.toString(entity.values().get(fields.get(0)), "")); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
