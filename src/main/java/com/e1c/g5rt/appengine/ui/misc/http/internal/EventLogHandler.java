/*
 * Accepts POST requests on the exact path "eventlog" and logs the body as a LogRecord through the
 * "eventlog" sink. Unlike the error log handler, it builds on AbstractUiHttpHandler and implements
 * handleRequest. Before logging, it stamps the record with the identity of a "principal" request
 * attribute when one is present. It replies 200 with the runtime content type and writes no body.
 */
package com.e1c.g5rt.appengine.ui.misc.http.internal;

import com.e1c.g5.rt.http.HttpMethod;
import com.e1c.g5.rt.http.ResourcePath;
import com.e1c.g5.rt.http.errors.MethodNotAllowedException;
import com.e1c.g5rt.appengine.core.http.espi.IServerHttpResponse;
import com.e1c.g5rt.appengine.core.http.espi.ServerHttpRequest;
import com.e1c.g5rt.appengine.core.http.runtime.HttpConstants;
import com.e1c.g5rt.appengine.core.runtime.RuntimeContext;
import com.e1c.g5rt.appengine.core.runtime.espi.IContainerInfoProvider;
import com.e1c.g5rt.appengine.core.ui.runtime.ObjectSerializer;
import com.e1c.g5rt.appengine.core.variant.shared.identity.IPrincipal;
import com.e1c.g5rt.appengine.ui.core.http.AbstractUiHttpHandler;
import com.e1c.g5rt.appengine.ui.core.runtime.UiContext;
import com.e1c.g5rt.appengine.ui.misc.runtime.LogRecord;
import com.e1c.g5rt.appengine.ui.misc.runtime.LogSink;
import com.e1c.g5rt.utils.common.G5Preconditions;

import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

public final class EventLogHandler extends AbstractUiHttpHandler {

	@Inject
	public EventLogHandler(ObjectSerializer serializer, UiContext uiRuntime,
			@Named("eventlog") LogSink eventLogService, RuntimeContext coreRuntime, IContainerInfoProvider infoProvider) { //$NON-NLS-1$
		// The serializer goes to the base class and is also kept here for deserializing request
		// bodies.
		super(serializer, uiRuntime, coreRuntime, infoProvider);
		this.eventLogService = eventLogService;
		this.serializer = serializer;
	}

	@Override
	public boolean matches(ServerHttpRequest request) {
		G5Preconditions.checkArgumentNotNull(request);
		return request.getPath().equals(eventLogPath);
	}

	@Override
	protected void handleRequest(ServerHttpRequest request) {
		G5Preconditions.checkArgumentNotNull(request);
		if (!allowedMethods.contains(request.getMethod()))
			throw new MethodNotAllowedException(allowedMethods);

		LogRecord record = serializer.deserialize(request.getBody(),
				LogRecord.class);
		G5Preconditions.checkArgumentNotNull(record);
		// The attribute may be absent, which gives null. A value of any type other than IPrincipal
		// fails the cast with ClassCastException.
		IPrincipal principal = (IPrincipal) request.getAttributes().get("principal"); //$NON-NLS-1$
		// When the principal or its identity is null, setUser is not called and the record keeps
		// whatever user value came from the body.
		if (principal != null && principal.identity() != null) {
			record.setUser(principal.identity().toString());
		}
		// Logging happens only after the user is stamped, so the sink receives the final record.
		eventLogService.log(record);
		IServerHttpResponse response = request.getResponse();
		// No content is written; the status and content type are the whole reply.
		response.setStatusCode(HttpURLConnection.HTTP_OK);
		response.setContentType(HttpConstants.CONTENT_TYPE);
	}

	private final ObjectSerializer serializer;
	private final LogSink eventLogService;
	private final static ResourcePath eventLogPath = ResourcePath.parse("eventlog"); //$NON-NLS-1$
	private final static Set<HttpMethod> allowedMethods = Collections.singleton(HttpMethod.POST);
}
