package com.e1c.g5rt.appengine.ui.misc.runtime;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A log record sent by a client: its level, message and the user it comes from.
 */
public final class LogRecord
{
	/**
	 * The fields have no getters; JsonProperty makes Jackson read and write them directly.
	 */
	@JsonProperty("level")
	private String level;

	@JsonProperty("message")
	private String message;

	@JsonProperty("user")
	private String user;

	/**
	 * Lets the server overwrite the user that the client sent.
	 */
	public void setUser(String user)
	{
		this.user = user;
	}
}
