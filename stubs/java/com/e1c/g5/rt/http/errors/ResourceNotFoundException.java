// Stand-in for the engine's HTTP error: answered with 404 Not Found.
package com.e1c.g5.rt.http.errors;

public class ResourceNotFoundException
	extends RuntimeException
{
	public ResourceNotFoundException()
	{
	}

	public ResourceNotFoundException(String message)
	{
		super(message);
	}
}
