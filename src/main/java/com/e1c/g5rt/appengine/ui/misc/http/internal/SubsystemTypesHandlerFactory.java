/*
 * Dagger factory for SubsystemTypesHandler. The constructor stores six providers without resolving
 * them. get resolves each one on every call and passes the values to newInstance, which calls the
 * handler constructor in the same order. create mirrors the constructor as a static method.
 */
package com.e1c.g5rt.appengine.ui.misc.http.internal;

import com.e1c.g5rt.appengine.core.rtmetadata.api.RtMetadataSnapshot;
import com.e1c.g5rt.appengine.core.runtime.RuntimeContext;
import com.e1c.g5rt.appengine.core.runtime.espi.IContainerInfoProvider;
import com.e1c.g5rt.appengine.core.ui.runtime.ObjectSerializer;
import com.e1c.g5rt.appengine.ui.misc.common.SubsystemTypesService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class SubsystemTypesHandlerFactory implements Factory<SubsystemTypesHandler> {
  private final Provider<SubsystemTypesService> typeServiceProvider;

  private final Provider<RtMetadataSnapshot> metadataProvider;

  private final Provider<ObjectSerializer> serializerProvider;

  /**
   * Fully qualified here, and it supplies the handler's uiRuntime argument.
   */
  private final Provider<com.e1c.g5rt.appengine.ui.core.runtime.UiContext> runtimeProvider;

  /**
   * Despite its name, supplies the handler's RuntimeContext, passed as coreRuntime.
   */
  private final Provider<RuntimeContext> containerProvider;

  private final Provider<IContainerInfoProvider> infoProvider;

  public SubsystemTypesHandlerFactory(
      Provider<SubsystemTypesService> typeServiceProvider,
      Provider<RtMetadataSnapshot> metadataProvider,
      Provider<ObjectSerializer> serializerProvider,
      Provider<com.e1c.g5rt.appengine.ui.core.runtime.UiContext> runtimeProvider,
      Provider<RuntimeContext> containerProvider,
      Provider<IContainerInfoProvider> infoProvider) {
    this.typeServiceProvider = typeServiceProvider;
    this.metadataProvider = metadataProvider;
    this.serializerProvider = serializerProvider;
    this.runtimeProvider = runtimeProvider;
    this.containerProvider = containerProvider;
    this.infoProvider = infoProvider;
  }

  @Override
  public SubsystemTypesHandler get() {
    // The order must match the handler constructor: type service, snapshot, serializer, UI
    // context, core runtime, info provider.
    return newInstance(
        typeServiceProvider.get(),
        metadataProvider.get(),
        serializerProvider.get(),
        runtimeProvider.get(),
        containerProvider.get(),
        infoProvider.get());
  }

  public static SubsystemTypesHandlerFactory create(
      Provider<SubsystemTypesService> typeServiceProvider,
      Provider<RtMetadataSnapshot> metadataProvider,
      Provider<ObjectSerializer> serializerProvider,
      Provider<com.e1c.g5rt.appengine.ui.core.runtime.UiContext> runtimeProvider,
      Provider<RuntimeContext> containerProvider,
      Provider<IContainerInfoProvider> infoProvider) {
    return new SubsystemTypesHandlerFactory(
        typeServiceProvider,
        metadataProvider,
        serializerProvider,
        runtimeProvider,
        containerProvider,
        infoProvider);
  }

  /**
   * Builds a handler directly from instances, skipping the providers.
   */
  public static SubsystemTypesHandler newInstance(
      SubsystemTypesService typeService,
      RtMetadataSnapshot metadataSnapshot,
      ObjectSerializer serializer,
      com.e1c.g5rt.appengine.ui.core.runtime.UiContext uiRuntime,
      RuntimeContext coreRuntime,
      IContainerInfoProvider infoProvider) {
    return new SubsystemTypesHandler(
        typeService, metadataSnapshot, serializer, uiRuntime, coreRuntime, infoProvider);
  }
}
