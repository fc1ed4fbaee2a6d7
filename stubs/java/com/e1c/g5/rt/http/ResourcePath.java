// Stand-in for the engine's resource path: the segments of a request path.
package com.e1c.g5.rt.http;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public record ResourcePath(List<String> segments)
{
	/**
	 * Splits a path on '/', leaving out empty segments: "a//b/" gives [a, b].
	 */
	public static ResourcePath parse(String path)
	{
		return new ResourcePath(Arrays.stream(path.split("/")).filter(s -> !s.isEmpty()) //$NON-NLS-1$
			.collect(Collectors.toUnmodifiableList()));
	}

	public boolean startsWith(ResourcePath prefix)
	{
		return segments.size() >= prefix.size() && segments.subList(0, prefix.size()).equals(prefix.segments);
	}

	public int size()
	{
		return segments.size();
	}

	public ResourcePath skip(int count)
	{
		return new ResourcePath(segments.subList(Math.min(count, segments.size()), segments.size()));
	}
}
