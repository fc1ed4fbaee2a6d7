package com.e1c.g5rt.appengine.ui.misc.http.internal;

import com.e1c.g5.rt.http.HttpMethod;
import com.e1c.g5.rt.http.ResourcePath;
import com.e1c.g5.rt.http.errors.BadRequestException;
import com.e1c.g5.rt.http.errors.MethodNotAllowedException;
import com.e1c.g5.rt.http.errors.ResourceNotFoundException;
import com.e1c.g5rt.appengine.core.entity.common.EntityReference;
import com.e1c.g5rt.appengine.core.http.espi.ServerHttpRequest;
import com.e1c.g5rt.appengine.core.runtime.RuntimeContext;
import com.e1c.g5rt.appengine.core.runtime.api.RuntimeScope;
import com.e1c.g5rt.appengine.core.runtime.espi.IContainerInfoProvider;
import com.e1c.g5rt.appengine.core.ui.runtime.ObjectSerializer;
import com.e1c.g5rt.appengine.ui.core.http.AbstractUiHttpHandler;
import com.e1c.g5rt.appengine.ui.core.runtime.UiContext;
import com.e1c.g5rt.appengine.ui.misc.runtime.EntityData;
import com.e1c.g5rt.appengine.ui.misc.runtime.EntityService;
import com.e1c.g5rt.serialization.G5Module;
import com.e1c.g5rt.utils.common.G5Preconditions;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

import javax.inject.Inject;

/**
 * Entity handler.
 * 
 */
@RuntimeScope
public final class EntityHandler
	extends AbstractUiHttpHandler
{
	/* Known resources */
	private static final ResourcePath entityPath =
		ResourcePath.parse("entity"); //$NON-NLS-1$

	/* Allowed HTTP methods */
	private static final Set<HttpMethod> allowedMethods =
		Collections.singleton(HttpMethod.POST);

	/* Implementation constants */
	private static final String initNewAction = "init-new"; //$NON-NLS-1$
	/**
	 * Action names are matched as the segment after "entity"; changing any of them changes the
	 * request URL.
	 */
	private static final String createAction = "create"; //$NON-NLS-1$
	private static final String readAction = "read"; //$NON-NLS-1$
	private static final String updateAction = "update"; //$NON-NLS-1$
	private static final String deleteAction = "delete"; //$NON-NLS-1$

	/**
	 * Performs the actual entity operations; this handler only decodes requests and encodes
	 * results.
	 */
	private final EntityService entityService;
	/**
	 * Kept for reading request bodies; the same instance is also passed to the base class.
	 */
	private final ObjectSerializer runtimeLookup;

	/**
	 * Constructor.
	 * 
	 * @param entityService
	 *        the entity service, not null
	 */
	@Inject
	/* package */ EntityHandler(EntityService entityService,
		ObjectSerializer runtimeLookup,
		UiContext uiContext,
		RuntimeContext runtimeContext,
		IContainerInfoProvider containerInfoProvider)
	{
		// The serializer is both passed to the base class and kept here for deserializing action
		// bodies.
		super(runtimeLookup, uiContext, runtimeContext, containerInfoProvider);
		this.entityService = entityService;
		this.runtimeLookup = runtimeLookup;
	}

	/**
	 * A prefix match, so "entity/<action>/..." all reach this handler.
	 */
	@Override
	public boolean matches(ServerHttpRequest request)
	{
		G5Preconditions.checkArgumentNotNull(request);
		return request.getPath().startsWith(entityPath);
	}

	@Override
	protected void handleRequest(ServerHttpRequest request)
	{
		G5Preconditions.checkArgumentNotNull(request);

		// Check if supported
		if (!allowedMethods.contains(request.getMethod()))
		{
			throw new MethodNotAllowedException(allowedMethods);
		}

		// Get sub-request for action
		ServerHttpRequest actionRequest = request.skipSegments(1);

		// Check if is a short path to action
		if (actionRequest.getPath().size() < 1)
		{
			throw new ResourceNotFoundException();
		}

		// Do necessary action
		dispatchAction(actionRequest);
	}

	/* package */static final class InitNewBody
	{
		/**
		 * Required: a missing name is rejected with a bad request.
		 */
		@JsonProperty("entityName")
		String entityName;

		/**
		 * May be absent; null is passed to the service as is.
		 */
		@JsonProperty("fieldNames")
		ArrayList<String> fieldNames;
	}

	/* package */static final class CreateBody
	{
		/**
		 * Required; entityData may be null and is passed on unchecked.
		 */
		@JsonProperty("entityName")
		String entityName;

		@JsonProperty("entityData")
		EntityData entityData;
	}

	/* package */static final class ReadBody
	{
		/**
		 * Read as a typed value so the concrete reference type comes from the JSON itself.
		 */
		@JsonProperty("reference")
		@JsonDeserialize(using = G5Module.DeserializeTypedValue.class)
		EntityReference reference;

		@JsonProperty("fieldNames")
		ArrayList<String> fieldNames;
	}

	/* package */static final class UpdateBody
	{
		/**
		 * May be null; only the reference is validated.
		 */
		@JsonProperty("entityData")
		EntityData entityData;

		@JsonProperty("reference")
		@JsonDeserialize(using = G5Module.DeserializeTypedValue.class)
		EntityReference reference;

		/**
		 * An untyped stamp kept as Object; it is passed to the service without checks and may be
		 * null.
		 */
		@JsonProperty("versionStamp")
		@JsonDeserialize(using = G5Module.DeserializeTypedValue.class)
		Object versionStamp;
	}

	/* package */static final class DeleteBody
	{
		/**
		 * Required; the version stamp may be null.
		 */
		@JsonProperty("reference")
		@JsonDeserialize(using = G5Module.DeserializeTypedValue.class)
		EntityReference reference;

		@JsonProperty("versionStamp")
		@JsonDeserialize(using = G5Module.DeserializeTypedValue.class)
		Object versionStamp;
	}

	/*----------------------------------------------------------------------
	 * Request dispatch
	 *--------------------------------------------------------------------*/

	/**
	 * Tries to use passed action name and dispatch it to related handler method.
	 * 
	 * @param request
	 *        the HTTP request to process, not null
	 * @throws ResourceNotFoundException
	 *         thrown if action name is unknown
	 */
	private void dispatchAction(ServerHttpRequest request)
	{
		// The caller has already made sure at least one segment remains, so index 0 exists.
		String actionName = request.getPath().segments().get(0);

		// Get sub-request for the rest of request
		ServerHttpRequest actionRequest = request.skipSegments(1);

		// Dispatch the request to a related action handler
		switch (actionName)
		{
		case initNewAction:
			handleInitNew(actionRequest);
			break;

		case createAction:
			handleCreate(actionRequest);
			break;

		case readAction:
			handleRead(actionRequest);
			break;

		case updateAction:
			handleUpdate(actionRequest);
			break;

		case deleteAction:
			handleDelete(actionRequest);
			break;

		default:
			// Unknown action
			throw new ResourceNotFoundException(""); //$NON-NLS-1$
		}
	}

	/*----------------------------------------------------------------------
	 * Action handlers
	 *--------------------------------------------------------------------*/

	/**
	 * Handles the 'init-new' action.
	 * 
	 * @param request
	 *        the HTTP request for the action, not null
	 */
	private void handleInitNew(ServerHttpRequest request)
	{
		// Deserialize a body from request
		InitNewBody body =
			runtimeLookup.deserialize(request.getBody(), InitNewBody.class);
		// The body is assumed non-null here; only the required field is checked.
		if (body.entityName == null)
		{
			throw new BadRequestException();
		}

		// Prepare and send new entity as a response
		EntityData response = entityService.initNew(body.entityName, body.fieldNames);
		// The service result is serialized as the response body.
		writeResult(request, response);
	}

	/**
	 * Handles the 'create' action.
	 * 
	 * @param request
	 *        the HTTP request for the action, not null
	 */
	private void handleCreate(ServerHttpRequest request)
	{
		// Deserialize a body from request
		CreateBody body =
			runtimeLookup.deserialize(request.getBody(), CreateBody.class);
		// Only the name is validated; the data goes to the service as received.
		if (body.entityName == null)
		{
			throw new BadRequestException();
		}

		// Prepare and send saved entity as a response
		EntityData response = entityService.create(body.entityName, body.entityData);
		writeResult(request, response);
	}

	/**
	 * Handles the 'read' action.
	 * 
	 * @param request
	 *        the HTTP request for the action, not null
	 */
	private void handleRead(ServerHttpRequest request)
	{
		// Deserialize a body from request
		ReadBody body =
			runtimeLookup.deserialize(request.getBody(), ReadBody.class);
		// fieldNames may be null and is passed through unchanged.
		if (body.reference == null)
		{
			throw new BadRequestException();
		}

		// Prepare and send loaded entity as a response
		EntityData response =
			entityService.read(body.reference, body.fieldNames);
		writeResult(request, response);
	}

	/**
	 * Handles the 'update' action.
	 * 
	 * @param request
	 *        the HTTP request for the action, not null
	 */
	private void handleUpdate(ServerHttpRequest request)
	{
		// Deserialize a body from request
		UpdateBody body =
			runtimeLookup.deserialize(request.getBody(), UpdateBody.class);
		// The version stamp and data are not validated here, only the reference.
		if (body.reference == null)
		{
			throw new BadRequestException();
		}

		// Prepare and send updated entity as a response
		EntityData response =
			entityService.update(body.reference, body.versionStamp, body.entityData);
		writeResult(request, response);
	}

	/**
	 * Handles the 'delete' action.
	 * 
	 * @param request
	 *        the HTTP request for the action, not null
	 */
	private void handleDelete(ServerHttpRequest request)
	{
		// Deserialize a body from request
		DeleteBody body =
			runtimeLookup.deserialize(request.getBody(), DeleteBody.class);
		// The version stamp goes to the service unchecked.
		if (body.reference == null)
		{
			throw new BadRequestException();
		}

		// Delete the entity and answer with an empty success response
		entityService.delete(body.reference, body.versionStamp);
		// The response has only a status and no body, unlike the other actions.
		request.getResponse().setStatusCode(HttpURLConnection.HTTP_OK);
	}
}
