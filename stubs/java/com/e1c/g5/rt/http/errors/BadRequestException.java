// Stand-in for the engine's HTTP error: answered with 400 Bad Request.
package com.e1c.g5.rt.http.errors;

public class BadRequestException
	extends RuntimeException
{
	public BadRequestException()
	{
	}

	public BadRequestException(String message)
	{
		super(message);
	}
}
