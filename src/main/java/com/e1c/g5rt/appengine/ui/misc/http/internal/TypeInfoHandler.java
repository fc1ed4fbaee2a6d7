/*
 * Serves GET requests on two single-segment paths. "all-types-info" returns information on every
 * type in the metadata snapshot. "get-type" returns one type, named by the "typeName" query
 * parameter, with optional locale and pubLocale. matches accepts either prefix, and handleRequest
 * validates the method and segment count and picks the service call. Status, content type and
 * compression are set only after the result is computed, then writeResult writes it.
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
import com.e1c.g5rt.types.utils.Name;
import com.e1c.g5rt.types.utils.NamespaceUtils;
import com.e1c.g5rt.types.utils.QName;
import com.e1c.g5rt.utils.common.G5Preconditions;
import com.google.common.collect.ImmutableSet;

import java.net.HttpURLConnection;
import java.util.Set;

import javax.inject.Inject;

/**
 * Provide access to info about metadata types: either for the single type or
 * for all types.
 */
public final class TypeInfoHandler extends AbstractUiHttpHandler {

	@Inject
	public TypeInfoHandler(com.e1c.g5rt.appengine.ui.misc.common.TypeInfoService typeInfoService, RtMetadataSnapshot metadataSnapshot,
			ObjectSerializer serializer, com.e1c.g5rt.appengine.ui.core.runtime.UiContext uiRuntime, RuntimeContext coreRuntime,
			IContainerInfoProvider infoProvider) {
		super(serializer, uiRuntime, coreRuntime, infoProvider);
		this.typeInfoService = typeInfoService;
		this.metadataSnapshot = metadataSnapshot;
	}

	@Override
	public boolean matches(com.e1c.g5rt.appengine.core.http.espi.ServerHttpRequest request) {
		G5Preconditions.checkArgumentNotNull(request);
		// Prefix tests: extra segments still match here and are rejected with 400 in
		// handleRequest.
		return request.getPath().startsWith(allTypesInfoPath) || request.getPath().startsWith(getTypePath);
	}

	@Override
	public void handleRequest(com.e1c.g5rt.appengine.core.http.espi.ServerHttpRequest request) {
		if (!allowedMethods.contains(request.getMethod()))
			throw new MethodNotAllowedException(allowedMethods);

		Object result;
		ResourcePath path = request.getPath();
		// For example, get-type/x has two segments and gives 400.
		if (path.size() != 1)
			throw new BadRequestException();

		if (path.startsWith(allTypesInfoPath)) {
			result = typeInfoService.getAllTypesInfo(metadataSnapshot);
		} else if (path.startsWith(getTypePath)) {
			// parseFullName receives null when typeName is absent.
			Name typeNameObj = NamespaceUtils.parseFullName(request.getQueryParameters().get("typeName")); //$NON-NLS-1$
			// Only a qualified name is accepted; any other Name result from parsing gives 400.
			if (!(typeNameObj instanceof QName))
				throw new BadRequestException();

			QName typeQName = (QName) typeNameObj;
			String localeParameter = request.getQueryParameters().get("locale"); //$NON-NLS-1$
			String pubLocaleParameter = request.getQueryParameters().get("pubLocale"); //$NON-NLS-1$
			result = typeInfoService.getTypeInfo(typeQName, localeParameter, pubLocaleParameter, metadataSnapshot);
		} else
			throw new BadRequestException();

		// Set after the lookup, so a failing service call throws before any 200 status is set.
		IServerHttpResponse response = request.getResponse();
		response.setStatusCode(HttpURLConnection.HTTP_OK);
		response.setContentType(HttpConstants.CONTENT_TYPE);
		if (acceptsCompression(request))
			enableCompression(request.getResponse());

		writeResult(request, result);
	}

	private final com.e1c.g5rt.appengine.ui.misc.common.TypeInfoService typeInfoService;
	private final RtMetadataSnapshot metadataSnapshot;
	private static final ResourcePath allTypesInfoPath = ResourcePath.parse("all-types-info"); //$NON-NLS-1$
	private static final ResourcePath getTypePath = ResourcePath.parse("get-type"); //$NON-NLS-1$
	private static final Set<HttpMethod> allowedMethods = ImmutableSet.of(HttpMethod.GET);
}
