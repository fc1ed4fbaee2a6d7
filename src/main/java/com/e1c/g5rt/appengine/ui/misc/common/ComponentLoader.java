/*
 * Resolves a component from the metadata snapshot and collects, depth first, every component it
 * reaches through dependency names, each once and without the component itself. It then pairs each
 * name with a title chosen by locale and pubLocale.
 */
package com.e1c.g5rt.appengine.ui.misc.common;

import com.e1c.g5.rt.http.errors.ResourceNotFoundException;
import com.e1c.g5rt.appengine.core.rtmetadata.api.RtMetadataSnapshot;
import com.e1c.g5rt.appengine.core.rtmetadata.api.RtMetadataSnapshot.ComponentInfo;
import com.e1c.g5rt.appengine.ui.misc.common.model.ComponentModel;
import com.e1c.g5rt.types.utils.QName;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * Builds component models from the metadata snapshot.
 */
public class ComponentLoader
{
	@Inject
	public ComponentLoader()
	{
	}

	/**
	 * @throws ResourceNotFoundException when the snapshot has no such component
	 */
	public ComponentModel load(RtMetadataSnapshot metadataSnapshot, QName componentName, String locale,
		String pubLocale)
	{
		ComponentInfo component = metadataSnapshot.component(componentName.toString());
		if (component == null)
		{
			throw new ResourceNotFoundException("Unknown component " + componentName); //$NON-NLS-1$
		}
		// Insertion order keeps the depth-first discovery order in the model: for A depending on B
		// and C, and B on C and D, the list is B, C, D.
		Map<String, ComponentInfo> dependencies = new LinkedHashMap<>();
		collectDependencies(metadataSnapshot, component, dependencies);
		// A cycle that leads back to the root adds the root to the map, so it is dropped here.
		dependencies.remove(component.name());
		return new ComponentModel(component.name(), TypeInfoService.title(component.titles(), locale, pubLocale),
			dependencies.values().stream()
				.map(dependency -> new ComponentModel.Dependency(dependency.name(),
					TypeInfoService.title(dependency.titles(), locale, pubLocale)))
				.collect(Collectors.toList()));
	}

	private static void collectDependencies(RtMetadataSnapshot metadataSnapshot, ComponentInfo component,
		Map<String, ComponentInfo> found)
	{
		for (String name : component.dependencies())
		{
			ComponentInfo dependency = metadataSnapshot.component(name);
			// Names the snapshot does not know are skipped; putIfAbsent returns null only on first
			// sight, so each component is descended into once and cycles end.
			if (dependency != null && found.putIfAbsent(name, dependency) == null)
			{
				collectDependencies(metadataSnapshot, dependency, found);
			}
		}
	}
}
