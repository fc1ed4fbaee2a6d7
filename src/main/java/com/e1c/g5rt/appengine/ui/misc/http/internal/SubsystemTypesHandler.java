/*
 * Serves GET requests that return the types of the subsystem named by the "subsystem" query
 * parameter. matches claims any path beginning with "subsystem-light-types". handleRequest then
 * rejects other methods and paths with more than one segment, so only the bare path is served.
 * loadSubsystemTypes asks the type service using the metadata snapshot, sets status, content type
 * and compression, and returns the model. writeResult then writes that model as the response.
 */
package com.e1c.g5rt.appengine.ui.misc.http.internal;

import com.e1c.g5.rt.http.HttpMethod;
import com.e1c.g5.rt.http.ResourcePath;
import com.e1c.g5.rt.http.errors.BadRequestException;
import com.e1c.g5.rt.http.errors.MethodNotAllowedException;
import com.e1c.g5rt.appengine.core.http.espi.IServerHttpResponse;
import com.e1c.g5rt.appengine.core.http.runtime.HttpConstants;
import com.e1c.g5rt.appengine.core.rtmetadata.api.RtMetadataSnapshot;
import com.e1c.g5rt.appengine.core.runtime.RuntimeContext;
import com.e1c.g5rt.appengine.core.runtime.espi.IContainerInfoProvider;
import com.e1c.g5rt.appengine.core.ui.runtime.ObjectSerializer;
import com.e1c.g5rt.appengine.ui.core.http.AbstractUiHttpHandler;
import com.e1c.g5rt.types.utils.Namespace;
import com.e1c.g5rt.utils.common.G5Preconditions;
import com.google.common.collect.ImmutableSet;

import java.net.HttpURLConnection;
import java.util.Set;

import javax.inject.Inject;

public final class SubsystemTypesHandler extends AbstractUiHttpHandler {

	@Inject
	public SubsystemTypesHandler(com.e1c.g5rt.appengine.ui.misc.common.SubsystemTypesService typeService, RtMetadataSnapshot metadataSnapshot,
			ObjectSerializer serializer, com.e1c.g5rt.appengine.ui.core.runtime.UiContext uiRuntime, RuntimeContext coreRuntime,
			IContainerInfoProvider infoProvider) {
		super(serializer, uiRuntime, coreRuntime, infoProvider);
		this.typeService = typeService;
		this.metadataSnapshot = metadataSnapshot;
	}

	@Override
	public boolean matches(com.e1c.g5rt.appengine.core.http.espi.ServerHttpRequest request) {
		G5Preconditions.checkArgumentNotNull(request);
		// A prefix test, so subsystem-light-types/x is routed here and then rejected by the
		// segment check with 400 instead of going unmatched.
		return request.getPath().startsWith(subsystemTypesPath);
	}

	@Override
	public void handleRequest(com.e1c.g5rt.appengine.core.http.espi.ServerHttpRequest request) {
		// Unlike matches, request is not null-checked here.
		if (!allowedMethods.contains(request.getMethod())) {
			throw new MethodNotAllowedException(allowedMethods);
		}
		//the path must consist of a single segment; the subsystem is passed as a parameter
		if (request.getPath().size() != 1)
			throw new BadRequestException();

		// loadSubsystemTypes runs first, so status, content type and compression are already set
		// when writeResult is called.
		writeResult(request, loadSubsystemTypes(request));
	}

	private com.e1c.g5rt.appengine.ui.misc.common.model.SubsystemTypes loadSubsystemTypes(
			com.e1c.g5rt.appengine.core.http.espi.ServerHttpRequest request) {
		IServerHttpResponse response = request.getResponse();

		// Missing parameters come back as null. locale and pubLocale are forwarded to the service
		// as they are, null included.
		String subsystemName = request.getQueryParameters().get("subsystem"); //$NON-NLS-1$
		String localeParameter = request.getQueryParameters().get("locale"); //$NON-NLS-1$
		String pubLocaleParameter = request.getQueryParameters().get("pubLocale"); //$NON-NLS-1$

		// A missing name (null) or an empty one, as in ?subsystem=, skips the lookup and ends in
		// the 400 below.
		if (subsystemName != null && !subsystemName.isEmpty()) {
			com.e1c.g5rt.appengine.ui.misc.common.model.SubsystemTypes subsystemTypes = typeService.getSubsystemTypes(Namespace.create(subsystemName),
					localeParameter, pubLocaleParameter, metadataSnapshot);
			response.setStatusCode(HttpURLConnection.HTTP_OK);
			response.setContentType(HttpConstants.CONTENT_TYPE);
			// Compression is enabled only when acceptsCompression approves the request.
			if (acceptsCompression(request))
				enableCompression(request.getResponse());

			return subsystemTypes;
		}

		// Reached only when the subsystem name is null or empty.
		throw new BadRequestException("Requesting types for empty subsystem."); //$NON-NLS-1$
	}

	private final RtMetadataSnapshot metadataSnapshot;
	private final com.e1c.g5rt.appengine.ui.misc.common.SubsystemTypesService typeService;
	private static final ResourcePath subsystemTypesPath = ResourcePath.parse("subsystem-light-types"); //$NON-NLS-1$
	private static final Set<HttpMethod> allowedMethods = ImmutableSet.of(HttpMethod.GET);
}
