// Stand-in for the engine's argument checks.
package com.e1c.g5rt.utils.common;

public final class G5Preconditions
{
	private G5Preconditions()
	{
	}

	/**
	 * @throws IllegalArgumentException when the argument is null
	 */
	public static <T> T checkArgumentNotNull(T argument)
	{
		if (argument == null)
		{
			throw new IllegalArgumentException();
		}
		return argument;
	}
}
