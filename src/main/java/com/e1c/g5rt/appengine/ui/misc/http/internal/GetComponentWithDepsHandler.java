/*
 * Serves a component model, chosen by a qualified name in the query string, at the
 * "get-component-with-deps" path. handleRequest checks three things in order, the GET method, the
 * exact path and the componentName parameter, and throws on the first that fails. renderComponent
 * then asks the component store for the model, using the injected metadata snapshot and the
 * optional locale parameters. It sets a 200 JSON response, enables compression when the client
 * accepts it, and writes the model.
 */
package com.e1c.g5rt.appengine.ui.misc.http.internal;

import com.e1c.annotations.Nullable;
import com.e1c.g5.rt.http.HttpMethod;
import com.e1c.g5.rt.http.ResourcePath;
import com.e1c.g5.rt.http.errors.BadRequestException;
import com.e1c.g5.rt.http.errors.MethodNotAllowedException;
import com.e1c.g5.rt.http.errors.ResourceNotFoundException;
import com.e1c.g5rt.appengine.core.http.espi.IServerHttpResponse;
import com.e1c.g5rt.appengine.core.http.espi.ServerHttpRequest;
import com.e1c.g5rt.appengine.core.http.runtime.HttpConstants;
import com.e1c.g5rt.appengine.core.rtmetadata.api.RtMetadataSnapshot;
import com.e1c.g5rt.appengine.core.runtime.MetadataAccess;
import com.e1c.g5rt.appengine.core.runtime.RuntimeContext;
import com.e1c.g5rt.appengine.core.runtime.espi.IContainerInfoProvider;
import com.e1c.g5rt.appengine.core.ui.runtime.ObjectSerializer;
import com.e1c.g5rt.appengine.ui.core.http.AbstractUiHttpHandler;
import com.e1c.g5rt.appengine.ui.core.runtime.UiContext;
import com.e1c.g5rt.appengine.ui.misc.common.ComponentLoader;
import com.e1c.g5rt.appengine.ui.misc.common.ComponentStore;
import com.e1c.g5rt.appengine.ui.misc.common.model.ComponentModel;
import com.e1c.g5rt.types.utils.Name;
import com.e1c.g5rt.types.utils.NamespaceUtils;
import com.e1c.g5rt.types.utils.QName;
import com.e1c.g5rt.utils.common.G5Preconditions;
import com.google.common.collect.ImmutableSet;

import java.net.HttpURLConnection;
import java.util.Set;

import javax.inject.Inject;

public final class GetComponentWithDepsHandler
	extends AbstractUiHttpHandler
{
	/**
	 * matches uses startsWith with this prefix, so longer paths still reach handleRequest and are
	 * rejected there.
	 */
	private static final ResourcePath componentPath =
		ResourcePath.parse("get-component-with-deps"); //$NON-NLS-1$

	/**
	 * The query parameter must hold a full qualified name; it is parsed by parseComponentName.
	 */
	private static final String componentNameParam = "componentName"; //$NON-NLS-1$

	private static final Set<HttpMethod> allowedMethods = ImmutableSet.of(HttpMethod.GET);

	private final MetadataAccess metadataAccess;
	private final ComponentStore componentStore;
	private final ComponentLoader componentLoader;
	/**
	 * This one snapshot is passed to the component store on every lookup made by this handler.
	 */
	private final RtMetadataSnapshot metadataSnapshot;

	@Inject
	/* package */ GetComponentWithDepsHandler(ComponentStore componentStore,
		ComponentLoader componentLoader,
		MetadataAccess metadataAccess,
		ObjectSerializer runtimeLookup, RtMetadataSnapshot metadataSnapshot,
		UiContext uiContext,
		RuntimeContext runtimeContext,
		IContainerInfoProvider containerInfoProvider)
	{
		super(runtimeLookup, uiContext, runtimeContext, containerInfoProvider);
		this.componentLoader = componentLoader;
		this.metadataAccess = metadataAccess;
		this.metadataSnapshot = metadataSnapshot;
		this.componentStore = componentStore;
	}

	@Override
	public boolean matches(ServerHttpRequest request)
	{
		G5Preconditions.checkArgumentNotNull(request);
		return request.getPath().startsWith(componentPath);
	}

	@Override
	public void handleRequest(ServerHttpRequest request)
	{
		G5Preconditions.checkArgumentNotNull(request);

		if (!allowedMethods.contains(request.getMethod()))
		{
			throw new MethodNotAllowedException(allowedMethods);
		}

		// Example: "get-component-with-deps" leaves zero segments after skipping one and passes;
		// "get-component-with-deps/a" leaves one segment and gets a bad request.
		if (request.getPath().skip(1).size() != 0)
		{
			throw new BadRequestException();
		}

		// A missing parameter and a name that does not parse to a QName both yield null, so both
		// end in the same bad request.
		QName componentName =
			parseComponentName(request.getQueryParameters().get(componentNameParam));
		if (componentName == null)
		{
			throw new BadRequestException();
		}

		if (request.getPath().startsWith(componentPath))
		{
			renderComponent(componentName, request);
		}
		else
		{
			throw new ResourceNotFoundException();
		}
	}

	private void renderComponent(QName name, ServerHttpRequest request)
	{
	    // Both locale values are null when absent and are passed to the store as they are.
	    String locale = request.getQueryParameters().get("locale"); //$NON-NLS-1$
		String pubLocale = request.getQueryParameters().get("pubLocale"); //$NON-NLS-1$
		ComponentModel model =
			componentStore.getComponent(metadataSnapshot, name, locale, pubLocale);

		// Status and content type are set here, before writeResult writes the body.
		setJsonResponseHeaders(request.getResponse());
		// Compression is turned on only when acceptsCompression reports that the client supports
		// it; otherwise the model is written uncompressed.
		if (acceptsCompression(request))
		{
			enableCompression(request.getResponse());
		}

		writeResult(request, model);
	}

	private static void setJsonResponseHeaders(IServerHttpResponse response)
	{
		response.setStatusCode(HttpURLConnection.HTTP_OK);
		response.setContentType(HttpConstants.CONTENT_TYPE);
	}

	@Nullable
	private static QName parseComponentName(@Nullable String componentName)
	{
		// Returning early keeps null away from the name parser.
		if (componentName == null)
		{
			return null;
		}

		Name name = NamespaceUtils.parseFullName(componentName);
		// parseFullName can return a Name that is not a QName; such a name is treated the same as
		// a missing one.
		if (!(name instanceof QName))
		{
			return null;
		}

		return (QName)name;
	}
}
