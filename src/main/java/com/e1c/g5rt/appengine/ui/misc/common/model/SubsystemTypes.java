package com.e1c.g5rt.appengine.ui.misc.common.model;

import java.util.List;

/**
 * The types of a subsystem, each with its full name and title.
 */
public record SubsystemTypes(String subsystem, List<SubsystemTypes.TypeTitle> types)
{
	/**
	 * name is the full type name as the snapshot stores it.
	 */
	public record TypeTitle(String name, String title)
	{
	}
}
