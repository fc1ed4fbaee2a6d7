/*
 * Dagger factory for TypeInfoHandler. The constructor stores six providers. get resolves all of
 * them on each call and forwards the values to newInstance, which passes them to the handler
 * constructor unchanged. create is the static counterpart of the constructor.
 */
package com.e1c.g5rt.appengine.ui.misc.http.internal;

import com.e1c.g5rt.appengine.core.rtmetadata.api.RtMetadataSnapshot;
import com.e1c.g5rt.appengine.core.runtime.espi.IContainerInfoProvider;
import com.e1c.g5rt.appengine.core.ui.runtime.ObjectSerializer;
import com.e1c.g5rt.appengine.ui.core.runtime.UiContext;
import com.e1c.g5rt.appengine.ui.misc.common.TypeInfoService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class TypeInfoHandlerFactory implements Factory<TypeInfoHandler> {
  private final Provider<TypeInfoService> typeInfoServiceProvider;

  private final Provider<RtMetadataSnapshot> metadataProvider;

  private final Provider<ObjectSerializer> serializerProvider;

  private final Provider<UiContext> runtimeProvider;

  /**
   * Supplies the handler's coreRuntime argument; its name does not reflect the RuntimeContext
   * type.
   */
  private final Provider<com.e1c.g5rt.appengine.core.runtime.RuntimeContext> containerProvider;

  private final Provider<IContainerInfoProvider> infoProvider;

  public TypeInfoHandlerFactory(
      Provider<TypeInfoService> typeInfoServiceProvider,
      Provider<RtMetadataSnapshot> metadataProvider,
      Provider<ObjectSerializer> serializerProvider,
      Provider<UiContext> runtimeProvider,
      Provider<com.e1c.g5rt.appengine.core.runtime.RuntimeContext> containerProvider,
      Provider<IContainerInfoProvider> infoProvider) {
    this.typeInfoServiceProvider = typeInfoServiceProvider;
    this.metadataProvider = metadataProvider;
    this.serializerProvider = serializerProvider;
    this.runtimeProvider = runtimeProvider;
    this.containerProvider = containerProvider;
    this.infoProvider = infoProvider;
  }

  @Override
  public TypeInfoHandler get() {
    // The order follows the handler constructor: type info service, snapshot, serializer, UI
    // context, core runtime, info provider. Reordering would still compile only where types
    // coincide, so keep the two in step.
    return newInstance(
        typeInfoServiceProvider.get(),
        metadataProvider.get(),
        serializerProvider.get(),
        runtimeProvider.get(),
        containerProvider.get(),
        infoProvider.get());
  }

  public static TypeInfoHandlerFactory create(
      Provider<TypeInfoService> typeInfoServiceProvider,
      Provider<RtMetadataSnapshot> metadataProvider,
      Provider<ObjectSerializer> serializerProvider,
      Provider<UiContext> runtimeProvider,
      Provider<com.e1c.g5rt.appengine.core.runtime.RuntimeContext> containerProvider,
      Provider<IContainerInfoProvider> infoProvider) {
    return new TypeInfoHandlerFactory(
        typeInfoServiceProvider,
        metadataProvider,
        serializerProvider,
        runtimeProvider,
        containerProvider,
        infoProvider);
  }

  /**
   * Creates a handler from ready instances without going through any provider.
   */
  public static TypeInfoHandler newInstance(
      TypeInfoService typeInfoService,
      RtMetadataSnapshot metadataSnapshot,
      ObjectSerializer serializer,
      UiContext uiRuntime,
      com.e1c.g5rt.appengine.core.runtime.RuntimeContext coreRuntime,
      IContainerInfoProvider infoProvider) {
    return new TypeInfoHandler(
        typeInfoService, metadataSnapshot, serializer, uiRuntime, coreRuntime, infoProvider);
  }
}
