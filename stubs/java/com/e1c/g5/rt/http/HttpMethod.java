// Stand-in for the engine's HTTP method enumeration.
package com.e1c.g5.rt.http;

public enum HttpMethod
{
	GET, HEAD, POST, PUT, DELETE, PATCH, OPTIONS, TRACE
}
