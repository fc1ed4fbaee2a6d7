package com.e1c.g5rt.appengine.ui.misc.common;

import com.e1c.g5.rt.http.errors.ResourceNotFoundException;
import com.e1c.g5rt.appengine.core.rtmetadata.api.RtMetadataSnapshot;
import com.e1c.g5rt.appengine.core.rtmetadata.api.RtMetadataSnapshot.TypeInfo;
import com.e1c.g5rt.types.utils.QName;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * Describes the types of the metadata snapshot: full name, title and fields.
 */
public class TypeInfoService
{
	public record TypeDescription(String name, String title, List<String> fields)
	{
	}

	@Inject
	public TypeInfoService()
	{
	}

	/**
	 * @return every type, with its first title
	 */
	public List<TypeDescription> getAllTypesInfo(RtMetadataSnapshot metadataSnapshot)
	{
		// With null locales, title() falls through to the first stored title.
		return metadataSnapshot.types().stream().map(type -> describe(type, null, null)).collect(Collectors.toList());
	}

	/**
	 * @throws ResourceNotFoundException when the snapshot has no such type
	 */
	public TypeDescription getTypeInfo(QName typeName, String locale, String pubLocale,
		RtMetadataSnapshot metadataSnapshot)
	{
		TypeInfo type = metadataSnapshot.type(typeName.toString());
		if (type == null)
		{
			throw new ResourceNotFoundException("Unknown type " + typeName); //$NON-NLS-1$
		}
		return describe(type, locale, pubLocale);
	}

	/**
	 * @return the title in the language of the locale, else of pubLocale, else the first one
	 */
	static String title(Map<String, String> titles, String locale, String pubLocale)
	{
		// locale is tried before pubLocale. A null candidate is skipped.
		for (String candidate : new String[] { locale, pubLocale })
		{
			// "en_US" becomes "en-US" so forLanguageTag parses it. Only the language "en" is
			// looked up, so titles are keyed by bare language.
			String title = candidate == null ? null
				: titles.get(Locale.forLanguageTag(candidate.replace('_', '-')).getLanguage());
			if (title != null)
			{
				return title;
			}
		}
		// "First" depends on the map's iteration order. An empty map gives null.
		return titles.values().stream().findFirst().orElse(null);
	}

	private static TypeDescription describe(TypeInfo type, String locale, String pubLocale)
	{
		return new TypeDescription(type.name(), title(type.titles(), locale, pubLocale), type.fields());
	}
}
