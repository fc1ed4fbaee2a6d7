/*
 * Picks, in snapshot order, the types whose full name parses to a qualified name in the given
 * namespace, each with a title chosen by locale and pubLocale.
 */
package com.e1c.g5rt.appengine.ui.misc.common;

import com.e1c.g5rt.appengine.core.rtmetadata.api.RtMetadataSnapshot;
import com.e1c.g5rt.appengine.ui.misc.common.model.SubsystemTypes;
import com.e1c.g5rt.types.utils.Namespace;
import com.e1c.g5rt.types.utils.NamespaceUtils;
import com.e1c.g5rt.types.utils.QName;

import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * Lists the types of a subsystem: the types in its namespace.
 */
public class SubsystemTypesService
{
	@Inject
	public SubsystemTypesService()
	{
	}

	public SubsystemTypes getSubsystemTypes(Namespace subsystem, String locale, String pubLocale,
		RtMetadataSnapshot metadataSnapshot)
	{
		// Names that parse to something other than a QName fail the instanceof test and are left
		// out instead of raising an error.
		return new SubsystemTypes(subsystem.toString(), metadataSnapshot.types().stream()
			.filter(type -> NamespaceUtils.parseFullName(type.name()) instanceof QName name
				&& name.getNamespace().equals(subsystem))
			.map(type -> new SubsystemTypes.TypeTitle(type.name(),
				TypeInfoService.title(type.titles(), locale, pubLocale)))
			.collect(Collectors.toList()));
	}
}
