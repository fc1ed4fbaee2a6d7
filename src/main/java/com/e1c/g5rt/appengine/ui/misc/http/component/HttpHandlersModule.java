package com.e1c.g5rt.appengine.ui.misc.http.component;

import com.e1c.g5rt.appengine.core.http.runtime.HttpRequestHandler;
import com.e1c.g5rt.appengine.core.runtime.api.RuntimeScope;
import com.e1c.g5rt.appengine.ui.misc.http.internal.ClientLogHandler;
import com.e1c.g5rt.appengine.ui.misc.http.internal.EntityHandler;
import com.e1c.g5rt.appengine.ui.misc.http.internal.ErrorLogHandler;
import com.e1c.g5rt.appengine.ui.misc.http.internal.EventLogHandler;
import com.e1c.g5rt.appengine.ui.misc.http.internal.GetComponentWithDepsHandler;
import com.e1c.g5rt.appengine.ui.misc.http.internal.PresentationHandler;
import com.e1c.g5rt.appengine.ui.misc.http.internal.SearchSubstringHandler;
import com.e1c.g5rt.appengine.ui.misc.http.internal.SubsystemTypesHandler;
import com.e1c.g5rt.appengine.ui.misc.http.internal.TypeInfoHandler;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoSet;

import javax.inject.Named;

/**
 * Provides HTTP handlers.
 */
@Module
public interface HttpHandlersModule
{
	/**
	 * Provides the entity handler.
	 */
	@RuntimeScope
	@Named("ui")
	@Binds
	@IntoSet
	public abstract HttpRequestHandler bindEntityHandler(EntityHandler handler);

	/**
	 * Adds the presentation handler to the "ui" set, so it is served alongside the entity and
	 * search handlers in that group.
	 */
	@RuntimeScope
	@Named("ui")
	@Binds
	@IntoSet
	public abstract HttpRequestHandler bindPresentationHandler(PresentationHandler handler);

	/**
	 * Joins the "sys" set with the type info handler.
	 */
	@RuntimeScope
	@Named("sys")
	@Binds
	@IntoSet
	public abstract HttpRequestHandler bindTypeInfoHandler(TypeInfoHandler handler);

	/**
	 * Joins the "ui" set with the substring search handler.
	 */
	@RuntimeScope
	@Named("ui")
	@Binds
	@IntoSet
	public abstract HttpRequestHandler bindSearchSubstringHandler(SearchSubstringHandler handler);

	/**
	 * Provides the client log handler.
	 */
	@RuntimeScope
	@Named("sys")
	@Binds
	@IntoSet
	public abstract HttpRequestHandler bindClientLogHandler(ClientLogHandler handler);

	/** Provides the event log HTTP request handler */
	@RuntimeScope
	@Named("sys")
	@Binds
	@IntoSet
	public abstract HttpRequestHandler bindEventLogHandler(EventLogHandler handler);

	/** Provides the error log HTTP request handler */
	@RuntimeScope
	@Named("sys")
	@Binds
	@IntoSet
	public abstract HttpRequestHandler bindErrorLogHandler(ErrorLogHandler handler);

	/**
	 * Joins the "sys" set with the subsystem types handler.
	 */
	@RuntimeScope
	@Named("sys")
	@Binds
	@IntoSet
	public abstract HttpRequestHandler bindSubsystemTypesHandler(SubsystemTypesHandler handler);

	/**
	 * Provides the component and dependencies retrieval handler.
	 */
	@RuntimeScope
	@Named("sys")
	@Binds
	@IntoSet
	public abstract HttpRequestHandler bindGetComponentWithDepsHandler(GetComponentWithDepsHandler handler);
}
