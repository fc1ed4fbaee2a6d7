/*
 * Serves POST requests whose path starts with "search-substring", running a substring search over
 * one or more named entities and writing the result list back with status 200. handleRequest reads
 * a SearchRequest, checks its required fields and fills in defaults for the optional filter, page
 * and joined tables. The search mode then picks one of three SubstringSearchService methods:
 * "begin" gets the trimmed search string as one piece, while "beginOfWords" and "anywhere" get it
 * split into words on whitespace. Any failed check or unknown mode raises BadRequestException
 * before the service is called.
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
import com.e1c.g5rt.appengine.core.runtime.espi.IContainerInfoProvider;
import com.e1c.g5rt.appengine.core.ui.runtime.ObjectSerializer;
import com.e1c.g5rt.appengine.core.ui.shared.common.FilterCondition;
import com.e1c.g5rt.appengine.core.ui.shared.common.FilterExpression;
import com.e1c.g5rt.appengine.core.ui.shared.common.FilterItemGroup;
import com.e1c.g5rt.appengine.core.ui.shared.common.FilterItemGroupKind;
import com.e1c.g5rt.appengine.core.ui.shared.common.JoinedTable;
import com.e1c.g5rt.appengine.core.ui.shared.common.JoinedTableType;
import com.e1c.g5rt.appengine.core.ui.shared.common.NestedFilterGroup;
import com.e1c.g5rt.appengine.ui.core.http.AbstractUiHttpHandler;
import com.e1c.g5rt.appengine.ui.core.runtime.UiContext;
import com.e1c.g5rt.appengine.ui.misc.runtime.SubstringSearchService;
import com.e1c.g5rt.serialization.G5Module;
import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.collections.ArrayG5Type;
import com.e1c.g5rt.types.collections.iface.IG5Array;
import com.e1c.g5rt.types.collections.impl.G5Array;
import com.e1c.g5rt.types.utils.Name;
import com.e1c.g5rt.types.utils.NamespaceUtils;
import com.e1c.g5rt.utils.common.G5Preconditions;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import javax.inject.Inject;

public final class SearchSubstringHandler
    extends AbstractUiHttpHandler
{

    /**
     * As in the presentation handler, the serializer is shared with the superclass and also kept
     * here for reading requests and writing responses.
     */
    @Inject
    /* package */ SearchSubstringHandler(
        final SubstringSearchService service,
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
        // A null request fails the precondition; any path with the "search-substring" prefix
        // matches.
        G5Preconditions.checkArgumentNotNull(request);

        return request.getPath().startsWith(searchPath);
    }

    @Override
    protected void handleRequest(final ServerHttpRequest request)
    {
        // Only POST passes, and the check runs before the body is read.
        if (!allowedMethods.contains(request.getMethod()))
        {
            throw new MethodNotAllowedException(allowedMethods);
        }

        // The search string is required, and null is rejected. An empty or whitespace-only string
        // is still accepted here.
        final SearchRequest searchRequest =
            this.serializer.deserialize(request.getBody(), SearchRequest.class);
        final String searchString = searchRequest.searchString;
        if (searchString == null)
        {
            throw new BadRequestException();
        }

        // Without a filter in the request, an empty AND group is used
        final FilterItemGroup filter = searchRequest.filter != null ? searchRequest.filter
            : FilterItemGroup.builder()
                .withKind(FilterItemGroupKind.AND).withUse(true)
                .withItems(
                    G5Array.init(
                        ArrayG5Type.INSTANCE
                            .specialize(G5TypeSet.typeSet(
                                FilterCondition.TYPE,
                                NestedFilterGroup.TYPE,
                                FilterExpression.TYPE))))
                .build();

        // A page below 1 is raised to 1, so 0 and -3 both become page 1. pageSize stays nullable
        // and is passed to the service as received.
        final int page = Math.max(searchRequest.page, 1);
        final Integer pageSize = searchRequest.pageSize;

        final String searchMode = searchRequest.searchMode;
        // The mode is checked for null and emptiness before the entity list, so a request missing
        // both fails on the mode.
        if (searchMode == null || searchMode.isEmpty())
        {
            throw new BadRequestException();
        }
        final List<String> entities = searchRequest.entities;
        // At least one entity is required.
        if (entities == null || entities.isEmpty())
        {
            throw new BadRequestException();
        }
        for (final String entity : entities)
        {
            // Every entity must have non-whitespace text, so a list such as ["Catalog.A", "  "] is
            // rejected as a whole.
            if (entity == null || entity.trim().isEmpty())
            {
                throw new BadRequestException();
            }
        }
        // Each entity is parsed into a Name, keeping list order; parse failures are left to
        // NamespaceUtils.
        final List<Name> names =
            StreamSupport.stream(entities).map(NamespaceUtils::parseFullName)
                .collect(Collectors.toList());

        // Without joined tables in the request, an empty array typed for JoinedTable is used
        // instead.
        final IG5Array<JoinedTable> joinedTables = searchRequest.joinedTables != null
            ? searchRequest.joinedTables
            : G5Array.initOf(JoinedTableType.INSTANCE.asTypeSet());

        final List<?> result;
        // searchMode is already known to be non-null here, so the string switch cannot fail on
        // null.
        switch (searchMode)
        {
        // The whole trimmed string is one prefix, so "  foo bar " is searched as "foo bar".
        case "begin": //$NON-NLS-1$
            result = this.service.searchByPrefix(names, filter, page, pageSize,
                searchString.trim(), joinedTables, searchRequest.mainTableAlias);
            break;
        // The string is split into words, so "  foo  bar " becomes ["foo", "bar"].
        case "beginOfWords": //$NON-NLS-1$
            result = service.searchByWordPrefixes(names, filter, page, pageSize,
                splitWords(searchString), joinedTables,
                searchRequest.mainTableAlias);
            break;
        case "anywhere": //$NON-NLS-1$
            result = this.service.searchAnywhere(names, filter, page, pageSize,
                splitWords(searchString), joinedTables,
                searchRequest.mainTableAlias);
            break;
        // An unrecognized mode is reported only after all other fields have passed their checks.
        default:
            throw new BadRequestException();
        }

        final IServerHttpResponse serverResponse = request.getResponse();
        serverResponse.setStatusCode(HttpURLConnection.HTTP_OK);
        serverResponse.setContentType(HttpConstants.CONTENT_TYPE);
        this.serializer.serialize(serverResponse.content(), result);
    }

    /**
     * Trimming first keeps leading whitespace from producing an empty first word. A
     * whitespace-only string trims to "" and splits into a single empty word, [""].
     */
    private static List<String> splitWords(final String searchString)
    {
        return Arrays.asList(WHITESPACE
            .split(searchString.trim()));
    }

    /**
     * The field initializers give the defaults used when a property is absent from the JSON.
     */
    private static final class SearchRequest
    {

        @JsonProperty("entities")
        List<String> entities;

        @JsonProperty("searchString")
        String searchString;

        /**
         * The filter and the joined tables are read with the G5 typed-value deserializer, not
         * plain bean mapping.
         */
        @JsonProperty("filter")
        @JsonDeserialize(using = G5Module.DeserializeTypedValue.class)
        FilterItemGroup filter;

        /**
         * Defaults to 1 when absent; handleRequest also clamps smaller values up to 1.
         */
        @JsonProperty("page")
        int page = 1;

        /**
         * Boxed so that an absent page size stays null instead of becoming 0.
         */
        @JsonProperty("pageSize")
        Integer pageSize;

        @JsonProperty("searchMode")
        String searchMode;

        @JsonProperty("mainTableAlias")
        String mainTableAlias = "";

        @JsonProperty("joinedTables")
        @JsonDeserialize(using = G5Module.DeserializeTypedValue.class)
        IG5Array<JoinedTable> joinedTables;

    }

    // ~ Static fields/initializers ====================================================================================

    private static final ResourcePath searchPath = ResourcePath.parse("search-substring"); //$NON-NLS-1$

    /**
     * Immutable single-element set of POST, also reported in MethodNotAllowedException.
     */
    private static final Set<HttpMethod> allowedMethods =
        Collections.singleton(HttpMethod.POST);

    /**
     * Matches runs of one or more whitespace characters, so repeated spaces between words yield no
     * empty words.
     */
    private static final Pattern WHITESPACE = Pattern
        .compile("\\s+"); //$NON-NLS-1$

    // ~ Fields ========================================================================================================

    private final SubstringSearchService service;

    private final ObjectSerializer serializer;

}
