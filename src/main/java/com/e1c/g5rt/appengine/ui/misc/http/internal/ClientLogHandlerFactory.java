/*
 * Builds ClientLogHandler instances for Dagger's Factory interface from five providers, one per
 * constructor argument. get() delegates to createInstance, which asks each provider for a value at
 * call time and passes the values to newInstance in constructor order. create wraps a set of
 * providers into a factory. newInstance builds a handler directly from ready values, without
 * providers.
 */
package com.e1c.g5rt.appengine.ui.misc.http.internal;

import com.e1c.g5rt.appengine.core.runtime.RuntimeContext;
import com.e1c.g5rt.appengine.core.runtime.espi.IContainerInfoProvider;
import com.e1c.g5rt.appengine.core.ui.runtime.ObjectSerializer;
import com.e1c.g5rt.appengine.ui.core.runtime.UiContext;
import com.e1c.g5rt.appengine.ui.misc.runtime.LogSink;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ClientLogHandlerFactory implements Factory<ClientLogHandler> {
  private final Provider<ObjectSerializer> runtimeLookupProvider;

  private final Provider<UiContext> uiContextProvider;

  /**
   * Supplies the sink for the constructor's parameter qualified as "clientlog"; the Provider type
   * alone does not carry that name.
   */
  private final Provider<LogSink> clientLogSinkProvider;

  private final Provider<RuntimeContext> runtimeContextProvider;

  private final Provider<IContainerInfoProvider> containerInfoProvider;

  public ClientLogHandlerFactory(
      Provider<ObjectSerializer> runtimeLookupProvider,
      Provider<UiContext> uiContextProvider,
      Provider<LogSink> clientLogSinkProvider,
      Provider<RuntimeContext> runtimeContextProvider,
      Provider<IContainerInfoProvider> containerInfoProvider) {
    this.runtimeLookupProvider = runtimeLookupProvider;
    this.uiContextProvider = uiContextProvider;
    this.clientLogSinkProvider = clientLogSinkProvider;
    this.runtimeContextProvider = runtimeContextProvider;
    this.containerInfoProvider = containerInfoProvider;
  }

  /**
   * Providers are read on every call, so each call builds a new handler; whether its dependencies
   * are shared depends on what each provider returns.
   */
  public ClientLogHandler createInstance() {
    return newInstance(
        runtimeLookupProvider.get(),
        uiContextProvider.get(),
        clientLogSinkProvider.get(),
        runtimeContextProvider.get(),
        containerInfoProvider.get());
  }

  public static ClientLogHandlerFactory create(
      Provider<ObjectSerializer> runtimeLookupProvider,
      Provider<UiContext> uiContextProvider,
      Provider<LogSink> clientLogSinkProvider,
      Provider<RuntimeContext> runtimeContextProvider,
      Provider<IContainerInfoProvider> containerInfoProvider) {
    return new ClientLogHandlerFactory(
        runtimeLookupProvider,
        uiContextProvider,
        clientLogSinkProvider,
        runtimeContextProvider,
        containerInfoProvider);
  }

  public static ClientLogHandler newInstance(
      ObjectSerializer runtimeLookup,
      UiContext uiContext,
      LogSink clientLogSink,
      RuntimeContext runtimeContext,
      IContainerInfoProvider containerInfoProvider) {
    // Argument order matches the ClientLogHandler constructor: serializer, UI context, sink,
    // runtime context, container info provider.
    return new ClientLogHandler(
        runtimeLookup,
        uiContext,
        clientLogSink,
        runtimeContext,
        containerInfoProvider);
  }

  /**
   * Each get() builds a new handler by way of createInstance.
   */
  @Override
  public ClientLogHandler get() {
    return createInstance();
  }
}
