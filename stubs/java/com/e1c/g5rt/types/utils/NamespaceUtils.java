// Stand-in for the engine's name parsing.
package com.e1c.g5rt.types.utils;

public final class NamespaceUtils
{
	private NamespaceUtils()
	{
	}

	/**
	 * @return a {@link QName} for "namespace.Name", a plain {@link Name} for "Name", null for a null
	 *         or blank string
	 */
	public static Name parseFullName(String fullName)
	{
		if (fullName == null || fullName.isBlank())
		{
			return null;
		}
		int dot = fullName.lastIndexOf('.');
		return dot < 0 ? new Name(fullName)
			: new QName(Namespace.create(fullName.substring(0, dot)), fullName.substring(dot + 1));
	}
}
