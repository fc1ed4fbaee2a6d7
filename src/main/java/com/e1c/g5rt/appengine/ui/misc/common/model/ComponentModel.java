package com.e1c.g5rt.appengine.ui.misc.common.model;

import java.util.List;

/**
 * A UI component with every component it depends on, directly or not, once each.
 */
public record ComponentModel(String name, String title, List<ComponentModel.Dependency> dependencies)
{
	/**
	 * One entry per direct or indirect dependency, titled for the requested locales.
	 */
	public record Dependency(String name, String title)
	{
	}
}
