/*
 * Accepts a log record posted by the client at exactly the "clientlog" path and passes it to a log
 * sink. Only POST is answered. The body becomes a LogRecord, which takes the user from the
 * request's "principal" attribute when one is present. The record then goes to the sink, and the
 * request gets an empty response through the base class.
 */
package com.e1c.g5rt.appengine.ui.misc.http.internal;

import com.e1c.g5.rt.http.HttpMethod;
import com.e1c.g5.rt.http.ResourcePath;
import com.e1c.g5.rt.http.errors.MethodNotAllowedException;
import com.e1c.g5rt.appengine.core.http.espi.ServerHttpRequest;
import com.e1c.g5rt.appengine.core.runtime.RuntimeContext;
import com.e1c.g5rt.appengine.core.runtime.api.RuntimeScope;
import com.e1c.g5rt.appengine.core.runtime.espi.IContainerInfoProvider;
import com.e1c.g5rt.appengine.core.ui.runtime.ObjectSerializer;
import com.e1c.g5rt.appengine.core.variant.shared.identity.IPrincipal;
import com.e1c.g5rt.appengine.ui.core.http.AbstractUiHttpHandler;
import com.e1c.g5rt.appengine.ui.core.runtime.UiContext;
import com.e1c.g5rt.appengine.ui.misc.runtime.LogRecord;
import com.e1c.g5rt.appengine.ui.misc.runtime.LogSink;
import com.e1c.g5rt.utils.common.G5Preconditions;
import com.google.common.collect.ImmutableSet;

import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Saves client log.
 * 
 */
@RuntimeScope
public final class ClientLogHandler
	extends AbstractUiHttpHandler
{

	/**
	 * Checked with equals rather than startsWith, so "clientlog/x" does not match.
	 */
	private static final ResourcePath CLIENT_LOG_PATH = ResourcePath.parse("clientlog"); //$NON-NLS-1$
	private static final Set<HttpMethod> allowedMethods = ImmutableSet.of(HttpMethod.POST);

	private final LogSink clientLogSink;
	/**
	 * The same serializer is handed to the base class; it is kept here to turn the request body
	 * into a LogRecord.
	 */
	private final ObjectSerializer runtimeLookup;

	@Inject
	public ClientLogHandler(ObjectSerializer runtimeLookup, UiContext uiContext,
		@Named("clientlog") LogSink clientLogSink, RuntimeContext runtimeContext, IContainerInfoProvider containerInfoProvider) //$NON-NLS-1$
	{
		super(runtimeLookup, uiContext, runtimeContext, containerInfoProvider);
		this.clientLogSink = clientLogSink;
		this.runtimeLookup = runtimeLookup;
	}

	@Override
	public boolean matches(ServerHttpRequest request)
	{
		G5Preconditions.checkArgumentNotNull(request);
		return request.getPath().equals(CLIENT_LOG_PATH);
	}

	@Override
	protected void handleRequest(ServerHttpRequest request)
	{
		G5Preconditions.checkArgumentNotNull(request);

		if (!allowedMethods.contains(request.getMethod()))
		{
			// The exception carries the allowed set, so the response can name POST as the only
			// accepted method.
			throw new MethodNotAllowedException(allowedMethods);
		}

		storeClientLog(request);
	}

	private void storeClientLog(ServerHttpRequest request)
	{
		LogRecord logRecord =
			runtimeLookup.deserialize(request.getBody(), LogRecord.class);

		G5Preconditions.checkArgumentNotNull(logRecord);

		// The user comes from the server-side principal, not from the posted body; when the
		// attribute or its identity is null, the record's user stays as deserialized.
		IPrincipal principal = (IPrincipal)request.getAttributes().get("principal"); //$NON-NLS-1$
		if (principal != null && principal.identity() != null)
		{
			logRecord.setUser(principal.identity().toString());
		}

		// The user is set before this call, so the logged record already carries it.
		clientLogSink.log(logRecord);

		// The null body means success is signalled without content.
		writeResponse(request.getResponse(), null);
	}
}
