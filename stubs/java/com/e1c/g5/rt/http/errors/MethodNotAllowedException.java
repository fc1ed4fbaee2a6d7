// Stand-in for the engine's HTTP error: answered with 405 Method Not Allowed and an Allow header.
package com.e1c.g5.rt.http.errors;

import com.e1c.g5.rt.http.HttpMethod;

import java.util.Set;

public class MethodNotAllowedException
	extends RuntimeException
{
	private final Set<HttpMethod> allowedMethods;

	public MethodNotAllowedException(Set<HttpMethod> allowedMethods)
	{
		super("Allowed: " + allowedMethods); //$NON-NLS-1$
		this.allowedMethods = allowedMethods;
	}

	public Set<HttpMethod> getAllowedMethods()
	{
		return allowedMethods;
	}
}
