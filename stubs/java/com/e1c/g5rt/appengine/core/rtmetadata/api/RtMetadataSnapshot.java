// Stand-in for the engine's metadata snapshot: the application's types and UI components, read
// from JSON by the stand-in engine module.
package com.e1c.g5rt.appengine.core.rtmetadata.api;

import java.util.List;
import java.util.Map;

/**
 * @param types the types, each with its full name, titles by language in order and fields in order
 * @param components the UI components, each with the full names of the components it uses
 */
public record RtMetadataSnapshot(List<TypeInfo> types, List<ComponentInfo> components)
{
	public record TypeInfo(String name, Map<String, String> titles, List<String> fields)
	{
	}

	public record ComponentInfo(String name, Map<String, String> titles, List<String> dependencies)
	{
	}

	/**
	 * @return the type of that full name, or null
	 */
	public TypeInfo type(String fullName)
	{
		return types.stream().filter(t -> t.name().equals(fullName)).findFirst().orElse(null);
	}

	/**
	 * @return the component of that full name, or null
	 */
	public ComponentInfo component(String fullName)
	{
		return components.stream().filter(c -> c.name().equals(fullName)).findFirst().orElse(null);
	}
}
