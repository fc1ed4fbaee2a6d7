/*
 * A Dagger factory that builds PresentationHandler instances from five injected Providers. get
 * delegates to provide, which asks each provider for its current value and passes the values to
 * newInstance, which calls the handler's package-private constructor. create is a static wrapper
 * around the public constructor. The factory stores only the providers, and it asks them for
 * values again on every call.
 */
package com.e1c.g5rt.appengine.ui.misc.http.internal;

import com.e1c.g5rt.appengine.core.runtime.RuntimeContext;
import com.e1c.g5rt.appengine.core.runtime.espi.IContainerInfoProvider;
import com.e1c.g5rt.appengine.core.ui.runtime.ObjectSerializer;
import com.e1c.g5rt.appengine.ui.core.runtime.UiContext;
import com.e1c.g5rt.appengine.ui.misc.runtime.PresentationService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class PresentationHandlerFactory implements Factory<PresentationHandler>
{
  /**
   * Providers are held rather than values, so each dependency is resolved only when a handler is
   * built.
   */
  private final Provider<PresentationService> serviceProvider;

  private final Provider<ObjectSerializer> serializerProvider;

  private final Provider<UiContext> uiContextProvider;

  private final Provider<RuntimeContext> runtimeContextProvider;

  private final Provider<IContainerInfoProvider> containerInfoProvider;

  /**
   * Only stores the providers; none of them is called here.
   */
  public PresentationHandlerFactory(Provider<PresentationService> serviceProvider,
      Provider<ObjectSerializer> serializerProvider, Provider<UiContext> uiContextProvider,
      Provider<RuntimeContext> runtimeContextProvider,
      Provider<IContainerInfoProvider> containerInfoProvider)
  {
    this.serviceProvider = serviceProvider;
    this.serializerProvider = serializerProvider;
    this.uiContextProvider = uiContextProvider;
    this.runtimeContextProvider = runtimeContextProvider;
    this.containerInfoProvider = containerInfoProvider;
  }

  /**
   * Each call fetches a value from all five providers and builds a new handler, so whether
   * handlers share dependencies depends entirely on the providers.
   */
  public PresentationHandler provide()
  {
    return newInstance(
        serviceProvider.get(),
        serializerProvider.get(),
        uiContextProvider.get(),
        runtimeContextProvider.get(),
        containerInfoProvider.get());
  }

  /**
   * Equivalent to calling the constructor; it exists as a static entry point for generated
   * component code.
   */
  public static PresentationHandlerFactory create(
      Provider<PresentationService> serviceProvider,
      Provider<ObjectSerializer> serializerProvider,
      Provider<UiContext> uiContextProvider,
      Provider<RuntimeContext> runtimeContextProvider,
      Provider<IContainerInfoProvider> containerInfoProvider)
  {
    return new PresentationHandlerFactory(
        serviceProvider,
        serializerProvider,
        uiContextProvider,
        runtimeContextProvider,
        containerInfoProvider);
  }

  /**
   * Builds a handler straight from ready values without providers; it is the public path to the
   * package-private constructor.
   */
  public static PresentationHandler newInstance(
      PresentationService service,
      ObjectSerializer serializer,
      UiContext uiContext,
      RuntimeContext runtimeContext,
      IContainerInfoProvider containerInfoProvider)
  {
    return new PresentationHandler(
        service,
        serializer,
        uiContext,
        runtimeContext,
        containerInfoProvider);
  }

  /**
   * Builds a new handler on every call through provide.
   */
  @Override
  public PresentationHandler get()
  {
    return provide();
  }
}
