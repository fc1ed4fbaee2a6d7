// Stand-in for the engine's qualified name: a name in a namespace.
package com.e1c.g5rt.types.utils;

public final class QName
	extends Name
{
	private final Namespace namespace;

	public QName(Namespace namespace, String name)
	{
		super(name);
		this.namespace = namespace;
	}

	public Namespace getNamespace()
	{
		return namespace;
	}

	@Override
	public String toString()
	{
		return namespace + "." + getName(); //$NON-NLS-1$
	}
}
