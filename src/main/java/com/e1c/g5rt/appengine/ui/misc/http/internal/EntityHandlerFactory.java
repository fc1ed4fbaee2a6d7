/*
 * Builds EntityHandler instances for Dagger's Factory interface from five providers, one per
 * constructor argument. get() calls createInstance, which reads every provider at call time and
 * hands the values to newInstance. Because the EntityHandler constructor is package-private,
 * newInstance is how code outside its package can construct one, and this class sits in that
 * package. create wraps providers without reading them.
 */
package com.e1c.g5rt.appengine.ui.misc.http.internal;

import com.e1c.g5rt.appengine.core.runtime.RuntimeContext;
import com.e1c.g5rt.appengine.core.runtime.espi.IContainerInfoProvider;
import com.e1c.g5rt.appengine.core.ui.runtime.ObjectSerializer;
import com.e1c.g5rt.appengine.ui.core.runtime.UiContext;
import com.e1c.g5rt.appengine.ui.misc.runtime.EntityService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class EntityHandlerFactory implements Factory<EntityHandler> {
  /**
   * The entity service is listed first because it is the constructor's first parameter; the order
   * of these providers follows the constructor.
   */
  private final Provider<EntityService> entityServiceProvider;

  private final Provider<ObjectSerializer> runtimeLookupProvider;

  private final Provider<UiContext> uiContextProvider;

  private final Provider<RuntimeContext> runtimeContextProvider;

  private final Provider<IContainerInfoProvider> containerInfoProvider;

  public EntityHandlerFactory(
      Provider<EntityService> entityServiceProvider,
      Provider<ObjectSerializer> runtimeLookupProvider,
      Provider<UiContext> uiContextProvider,
      Provider<RuntimeContext> runtimeContextProvider,
      Provider<IContainerInfoProvider> containerInfoProvider) {
    this.entityServiceProvider = entityServiceProvider;
    this.runtimeLookupProvider = runtimeLookupProvider;
    this.uiContextProvider = uiContextProvider;
    this.runtimeContextProvider = runtimeContextProvider;
    this.containerInfoProvider = containerInfoProvider;
  }

  /**
   * Each call reads all five providers again and returns a new handler.
   */
  public EntityHandler createInstance() {
    return newInstance(
        entityServiceProvider.get(),
        runtimeLookupProvider.get(),
        uiContextProvider.get(),
        runtimeContextProvider.get(),
        containerInfoProvider.get());
  }

  public static EntityHandlerFactory create(
      Provider<EntityService> entityServiceProvider,
      Provider<ObjectSerializer> runtimeLookupProvider,
      Provider<UiContext> uiContextProvider,
      Provider<RuntimeContext> runtimeContextProvider,
      Provider<IContainerInfoProvider> containerInfoProvider) {
    return new EntityHandlerFactory(
        entityServiceProvider,
        runtimeLookupProvider,
        uiContextProvider,
        runtimeContextProvider,
        containerInfoProvider);
  }

  public static EntityHandler newInstance(
      EntityService entityService,
      ObjectSerializer runtimeLookup,
      UiContext uiContext,
      RuntimeContext runtimeContext,
      IContainerInfoProvider containerInfoProvider) {
    // Arguments are passed in the EntityHandler constructor's order: service, serializer, UI
    // context, runtime context, container info provider.
    return new EntityHandler(
        entityService,
        runtimeLookup,
        uiContext,
        runtimeContext,
        containerInfoProvider);
  }

  @Override
  public EntityHandler get() {
    // get() delegates to createInstance, so every injection of this factory's product builds a
    // separate handler object.
    return createInstance();
  }
}
