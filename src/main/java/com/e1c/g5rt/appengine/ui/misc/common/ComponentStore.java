/*
 * Caches component models by a list of component name, locale and pubLocale, and loads through
 * ComponentLoader only on the first request for each key.
 */
package com.e1c.g5rt.appengine.ui.misc.common;

import com.e1c.g5rt.appengine.core.rtmetadata.api.RtMetadataSnapshot;
import com.e1c.g5rt.appengine.ui.misc.common.model.ComponentModel;
import com.e1c.g5rt.types.utils.QName;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Keeps the component models that the loader built, by component name and locales.
 */
public class ComponentStore
{
	private final ComponentLoader componentLoader;
	private final Map<List<String>, ComponentModel> components = new HashMap<>();

	@Inject
	public ComponentStore(ComponentLoader componentLoader)
	{
		this.componentLoader = componentLoader;
	}

	public ComponentModel getComponent(RtMetadataSnapshot metadataSnapshot, QName componentName, String locale,
		String pubLocale)
	{
		// Lists compare element by element, so equal names and locales, nulls included, hit the
		// same entry; the snapshot is not part of the key, and a load that throws leaves nothing
		// cached.
		return components.computeIfAbsent(Arrays.asList(componentName.toString(), locale, pubLocale),
			key -> componentLoader.load(metadataSnapshot, componentName, locale, pubLocale));
	}
}
