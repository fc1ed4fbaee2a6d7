// Stand-in for the engine's runtime component: it includes the HTTP handlers module.
package com.e1c.g5rt.appengine.host;

import com.e1c.g5rt.appengine.core.http.runtime.HttpRequestHandler;
import com.e1c.g5rt.appengine.core.runtime.api.RuntimeScope;
import com.e1c.g5rt.appengine.ui.misc.http.component.HttpHandlersModule;

import java.util.Set;

import javax.inject.Named;

import dagger.Component;

@RuntimeScope
@Component(modules = { HttpHandlersModule.class, HostModule.class })
public interface HostComponent
{
	@Named("ui")
	Set<HttpRequestHandler> uiHandlers();

	@Named("sys")
	Set<HttpRequestHandler> sysHandlers();
}
