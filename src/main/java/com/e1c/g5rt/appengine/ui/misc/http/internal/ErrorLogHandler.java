/*
 * Accepts POST requests on the exact path "errorlog", turns the request body into a LogRecord,
 * hands it to the injected error log sink and answers 200 with the runtime content type and no
 * body. matches decides routing and handle does the work: method check first, then deserialize,
 * log and respond, in that order. A body that cannot be deserialized, or that yields null, throws
 * before anything is logged or any status is set.
 */
package com.e1c.g5rt.appengine.ui.misc.http.internal;

import com.e1c.g5.rt.http.HttpMethod;
import com.e1c.g5.rt.http.ResourcePath;
import com.e1c.g5.rt.http.errors.MethodNotAllowedException;
import com.e1c.g5rt.appengine.core.http.espi.IServerHttpResponse;
import com.e1c.g5rt.appengine.core.http.espi.ServerHttpRequest;
import com.e1c.g5rt.appengine.core.http.runtime.HttpConstants;
import com.e1c.g5rt.appengine.core.http.runtime.HttpRequestHandler;
import com.e1c.g5rt.appengine.core.runtime.api.RuntimeScope;
import com.e1c.g5rt.appengine.core.ui.runtime.ObjectSerializer;
import com.e1c.g5rt.appengine.ui.misc.runtime.LogRecord;
import com.e1c.g5rt.appengine.ui.misc.runtime.LogSink;
import com.e1c.g5rt.utils.common.G5Preconditions;
import com.google.common.collect.ImmutableSet;

import java.net.HttpURLConnection;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Handler for processing error log records.
 */
@RuntimeScope
public final class ErrorLogHandler implements HttpRequestHandler {

	/**
	 * Compared with equals in matches rather than a prefix test, so a longer path such as
	 * errorlog/x is not routed here.
	 */
	private static final ResourcePath errorLogPath = ResourcePath.parse("errorlog"); //$NON-NLS-1$
	/**
	 * Also handed to MethodNotAllowedException, so the rejection carries the permitted method set.
	 */
	private static final Set<HttpMethod> allowedMethods = ImmutableSet.of(HttpMethod.POST);

	@Inject
	ErrorLogHandler(@Named("errorlog") LogSink errorLogService,  ObjectSerializer serializer) { //$NON-NLS-1$
		this.errorLogService = errorLogService;
		this.serializer = serializer;
	}

	@Override
	public void handle(ServerHttpRequest request) {
		G5Preconditions.checkArgumentNotNull(request);
		if (!allowedMethods.contains(request.getMethod()))
			throw new MethodNotAllowedException(allowedMethods);

		processRequest(request);
	}

	private void processRequest(ServerHttpRequest request) {
		LogRecord record = serializer.deserialize(request.getBody(),
				LogRecord.class);
		G5Preconditions.checkArgumentNotNull(record);
		errorLogService.log(record);
		// A null body makes writeResponse set only the status and content type; nothing is
		// serialized.
		writeResponse(request.getResponse(), null);
	}

	private void writeResponse(IServerHttpResponse response, Object body) {
		response.setStatusCode(HttpURLConnection.HTTP_OK);
		response.setContentType(HttpConstants.CONTENT_TYPE);
		
		if (body != null) {
			serializer.serialize(response.content(), body);
		}
	}

	@Override
	public boolean matches(ServerHttpRequest request) {
		G5Preconditions.checkArgumentNotNull(request);
		return request.getPath().equals(errorLogPath);
	}

	private final LogSink errorLogService;
	private final ObjectSerializer serializer;
}
