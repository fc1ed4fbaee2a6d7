/*
 * Serves POST requests whose path starts with "presentation", reading a JSON array of entries that
 * each pair a type name with a list of UUIDs. handleRequest checks the method, deserializes the
 * body into TypeIdsRequest objects and lets collectIdsByType merge them into one set of ids per
 * type name. That map goes to PresentationService.getPresentations, and the returned collection is
 * written back with status 200 through the same ObjectSerializer that read the body. A non-POST
 * request fails before the body is read, and an entry without ids fails the whole request as a bad
 * request.
 */
package com.e1c.g5rt.appengine.ui.misc.http.internal;

import com.e1c.g5.rt.http.HttpMethod;
import com.e1c.g5.rt.http.ResourcePath;
import com.e1c.g5.rt.http.errors.BadRequestException;
import com.e1c.g5.rt.http.errors.MethodNotAllowedException;
import com.e1c.g5rt.appengine.core.http.espi.ServerHttpRequest;
import com.e1c.g5rt.appengine.core.http.espi.IServerHttpResponse;
import com.e1c.g5rt.appengine.core.http.runtime.HttpConstants;
import com.e1c.g5rt.appengine.core.runtime.RuntimeContext;
import com.e1c.g5rt.appengine.core.runtime.api.RuntimeScope;
import com.e1c.g5rt.appengine.core.runtime.espi.IContainerInfoProvider;
import com.e1c.g5rt.appengine.core.ui.runtime.ObjectSerializer;
import com.e1c.g5rt.appengine.ui.core.http.AbstractUiHttpHandler;
import com.e1c.g5rt.appengine.ui.core.runtime.UiContext;
import com.e1c.g5rt.appengine.ui.misc.runtime.PresentationService;
import com.e1c.g5rt.utils.common.G5Preconditions;
import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;

import java.net.HttpURLConnection;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.inject.Inject;

@RuntimeScope
public final class PresentationHandler
    extends AbstractUiHttpHandler
{

    /**
     * The serializer goes to the superclass and is also kept here, because this class needs it
     * both to read the request body and to write the response.
     */
    @Inject
    /* package */ PresentationHandler(
        final PresentationService service,
        final ObjectSerializer serializer,
        final UiContext uiContext,
        final RuntimeContext runtimeContext,
        final IContainerInfoProvider containerInfoProvider)
    {
        super(serializer, uiContext, runtimeContext, containerInfoProvider);

        this.service = service;
        this.serializer = serializer;
    }

    @Override
    public boolean matches(final ServerHttpRequest request)
    {
        // A null request fails the precondition. Otherwise the match is a path prefix, so
        // sub-paths under "presentation" reach this handler too.
        G5Preconditions.checkArgumentNotNull(request);

        return request.getPath().startsWith(presentationPath);
    }

    @Override
    protected void handleRequest(final ServerHttpRequest request)
    {
        // The method is checked first, so a body sent with any other method is never parsed; the
        // exception carries the allowed set so the caller learns that only POST is accepted.
        if (!allowedMethods.contains(request.getMethod()))
        {
            throw new MethodNotAllowedException(allowedMethods);
        }

        final TypeIdsRequest[] requestObjects =
            serializer.deserialize(request.getBody(), TypeIdsRequest[].class);
        // A null result from deserialization is rejected here, before collectIdsByType or the
        // service sees it.
        G5Preconditions.checkArgumentNotNull(requestObjects);

        // The service gets the merged map, not the raw entries, so an id sent twice for the same
        // type reaches it only once.
        final Collection<?> result =
            this.service.getPresentations(collectIdsByType(requestObjects));

        final IServerHttpResponse serverResponse = request.getResponse();
        // Status and content type are set before serialization starts writing to the response
        // content stream.
        serverResponse.setStatusCode(HttpURLConnection.HTTP_OK);
        serverResponse.setContentType(HttpConstants.CONTENT_TYPE);
        serializer.serialize(serverResponse.content(), result);
    }

    /**
     * Unknown JSON properties in an entry are ignored, so only "typeName" and "ids" are read.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    private static final class TypeIdsRequest
    {

        @JsonProperty("typeName")
        private String typeName;

        @JsonProperty("ids")
        private Collection<UUID> ids;

        @JsonGetter("typeName")
        public String getTypeName()
        {
            return this.typeName;
        }

        @JsonSetter("typeName")
        public void setTypeName(final String typeName)
        {
            this.typeName = typeName;
        }

        @JsonGetter("ids")
        public Collection<UUID> getIds()
        {
            return this.ids;
        }

        @JsonSetter("ids")
        public void setIds(final Collection<UUID> ids)
        {
            this.ids = ids;
        }

    }

    // ~ Static fields/initializers ====================================================================================

    private static final ResourcePath presentationPath = ResourcePath.parse("presentation"); //$NON-NLS-1$

    /**
     * A single-element immutable set holding POST; it is also passed into
     * MethodNotAllowedException.
     */
    private static final Set<HttpMethod> allowedMethods =
        Collections.singleton(HttpMethod.POST);

    // ~ Fields ========================================================================================================

    private final PresentationService service;

    private final ObjectSerializer serializer;

    // ~ Methods =======================================================================================================

    private Map<String, HashSet<UUID>> collectIdsByType(
        final TypeIdsRequest[] requestObjects)
    {
        // Entries are grouped by type name, and a HashMap accepts a null key, so entries without
        // "typeName" are grouped together under null. For example, {A,[1]}, {A,[2,1]} and {B,[]}
        // give A mapped to {1,2} and B to an empty set.
        G5Preconditions.checkArgumentNotNull(requestObjects);

        final Map<String, HashSet<UUID>> result = new HashMap<>();
        for (final TypeIdsRequest typeIdsRequest : requestObjects)
        {
            // An entry without "ids" is a bad request.
            if (typeIdsRequest.getIds() == null)
            {
                throw new BadRequestException();
            }
            final String typeName = typeIdsRequest.getTypeName();
            // The set for a type is created on its first appearance and reused for later entries,
            // so ids for one type are combined across entries.
            if (!result.containsKey(typeName))
            {
                result.put(typeName, new HashSet<>());
            }
            final HashSet<UUID> ids = result.get(typeName);
            ids.addAll(typeIdsRequest.getIds());
        }
        return result;
    }
}
