package com.e1c.g5rt.appengine.ui.misc.runtime;

import com.e1c.g5.rt.http.errors.BadRequestException;
import com.e1c.g5.rt.http.errors.ResourceNotFoundException;
import com.e1c.g5rt.appengine.core.entity.common.EntityReference;
import com.e1c.g5rt.appengine.core.rtmetadata.api.RtMetadataSnapshot;
import com.e1c.g5rt.appengine.core.rtmetadata.api.RtMetadataSnapshot.TypeInfo;
import com.e1c.g5rt.appengine.core.runtime.api.RuntimeScope;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;

/**
 * Keeps the entities in memory, of the types that the metadata snapshot lists.
 */
@RuntimeScope
public class EntityService
{
	private final RtMetadataSnapshot metadataSnapshot;
	/**
	 * LinkedHashMap keeps creation order for getEntities. update puts at an existing key, which
	 * keeps the entity's place.
	 */
	private final Map<EntityReference, EntityData> entities = new LinkedHashMap<>();

	@Inject
	public EntityService(RtMetadataSnapshot metadataSnapshot)
	{
		this.metadataSnapshot = metadataSnapshot;
	}

	/**
	 * @param fieldNames the fields to give, or null for all the fields of the type
	 * @return a new entity with null values, not stored
	 */
	public EntityData initNew(String entityName, List<String> fieldNames)
	{
		TypeInfo type = getType(entityName);
		// Reference and stamp stay null because nothing is stored until create.
		return new EntityData(null, null, select(type, emptyValues(type), fieldNames));
	}

	/**
	 * Stores a new entity with a new id and version stamp 1.
	 *
	 * @param data the values to set, may be null
	 */
	public EntityData create(String entityName, EntityData data)
	{
		TypeInfo type = getType(entityName);
		// Each call gets a random UUID, and the stamp always starts at 1. Fields not given stay
		// null. An unknown field throws BadRequestException before anything is stored.
		EntityData entity = new EntityData(new EntityReference(type.name(), UUID.randomUUID()), 1L,
			assign(type, emptyValues(type), data));
		entities.put(entity.reference(), entity);
		return entity;
	}

	/**
	 * @param fieldNames the fields to give, or null for all
	 */
	public EntityData read(EntityReference reference, List<String> fieldNames)
	{
		EntityData entity = find(reference);
		// The type is looked up again from reference.type(), so a type gone from the snapshot
		// gives ResourceNotFoundException.
		return new EntityData(reference, entity.versionStamp(),
			select(getType(reference.type()), entity.values(), fieldNames));
	}

	/**
	 * Overwrites the given values and adds 1 to the version stamp.
	 *
	 * @param versionStamp the stamp the client read, or null to skip the check
	 */
	public EntityData update(EntityReference reference, Object versionStamp, EntityData data)
	{
		// The copy is needed because assign writes into the map it receives. Without it, the
		// previous EntityData would change too, and a field error midway would alter the stored
		// entity.
		EntityData entity = checkStamp(find(reference), versionStamp);
		EntityData updated = new EntityData(reference, entity.versionStamp() + 1,
			assign(getType(reference.type()), new LinkedHashMap<>(entity.values()), data));
		entities.put(reference, updated);
		return updated;
	}

	/**
	 * @param versionStamp the stamp the client read, or null to skip the check
	 */
	public void delete(EntityReference reference, Object versionStamp)
	{
		// Removal happens only after find and the stamp check succeed.
		entities.remove(checkStamp(find(reference), versionStamp).reference());
	}

	/**
	 * @return the stored entity, or null
	 */
	public EntityData get(EntityReference reference)
	{
		return entities.get(reference);
	}

	public Collection<EntityData> getEntities()
	{
		// Returns a live view of the map, in creation order, not a copy.
		return entities.values();
	}

	/**
	 * @throws ResourceNotFoundException when the snapshot has no such type
	 */
	public TypeInfo getType(String entityName)
	{
		TypeInfo type = metadataSnapshot.type(entityName);
		if (type == null)
		{
			throw new ResourceNotFoundException("Unknown entity type " + entityName); //$NON-NLS-1$
		}
		return type;
	}

	private EntityData find(EntityReference reference)
	{
		EntityData entity = get(reference);
		if (entity == null)
		{
			throw new ResourceNotFoundException("Unknown entity " + reference); //$NON-NLS-1$
		}
		return entity;
	}

	private static EntityData checkStamp(EntityData entity, Object versionStamp)
	{
		// Compared as text, so a client stamp of Integer 1, Long 1 or "1" matches a stored 1L, but
		// 1.0 gives "1.0" and does not.
		if (versionStamp != null && !String.valueOf(versionStamp).equals(String.valueOf(entity.versionStamp())))
		{
			throw new BadRequestException("The entity has changed since version " + versionStamp); //$NON-NLS-1$
		}
		return entity;
	}

	private static Map<String, Object> emptyValues(TypeInfo type)
	{
		Map<String, Object> values = new LinkedHashMap<>();
		// Every field of the type is present, with null, in the type's field order.
		type.fields().forEach(field -> values.put(field, null));
		return values;
	}

	private static Map<String, Object> select(TypeInfo type, Map<String, Object> values, List<String> fieldNames)
	{
		if (fieldNames == null)
		{
			// Returns the given map itself without copying.
			return values;
		}
		Map<String, Object> selected = new LinkedHashMap<>();
		// Keys follow the order of fieldNames, and a repeated name appears once. An unknown name
		// throws BadRequestException.
		fieldNames.forEach(field -> selected.put(checkField(type, field), values.get(field)));
		return selected;
	}

	private static Map<String, Object> assign(TypeInfo type, Map<String, Object> values, EntityData data)
	{
		// Null data or null values assigns nothing.
		if (data != null && data.values() != null)
		{
			data.values().forEach((field, value) -> values.put(checkField(type, field), value));
		}
		return values;
	}

	private static String checkField(TypeInfo type, String field)
	{
		if (!type.fields().contains(field))
		{
			throw new BadRequestException(type.name() + " has no field " + field); //$NON-NLS-1$
		}
		return field;
	}
}
