/*
 * Builds GetComponentWithDepsHandler instances for Dagger's Factory interface from eight
 * providers, one per constructor argument. get() calls createInstance, which reads every provider
 * at call time and passes the values to newInstance in the constructor's order. newInstance
 * reaches the package-private constructor from inside the same package. create wraps a set of
 * providers into a new factory without reading any of them.
 */
package com.e1c.g5rt.appengine.ui.misc.http.internal;

import com.e1c.g5rt.appengine.core.rtmetadata.api.RtMetadataSnapshot;
import com.e1c.g5rt.appengine.core.runtime.MetadataAccess;
import com.e1c.g5rt.appengine.core.runtime.RuntimeContext;
import com.e1c.g5rt.appengine.core.runtime.espi.IContainerInfoProvider;
import com.e1c.g5rt.appengine.core.ui.runtime.ObjectSerializer;
import com.e1c.g5rt.appengine.ui.core.runtime.UiContext;
import com.e1c.g5rt.appengine.ui.misc.common.ComponentLoader;
import com.e1c.g5rt.appengine.ui.misc.common.ComponentStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class GetComponentWithDepsHandlerFactory implements Factory<GetComponentWithDepsHandler> {
  /**
   * Provider fields follow the constructor's parameter order: store, loader, metadata access,
   * serializer, snapshot, UI context, runtime context, container info.
   */
  private final Provider<ComponentStore> componentStoreProvider;

  private final Provider<ComponentLoader> componentLoaderProvider;

  private final Provider<MetadataAccess> metadataAccessProvider;

  private final Provider<ObjectSerializer> runtimeLookupProvider;

  /**
   * Supplies the snapshot that the handler passes to the component store on each lookup. It is
   * read once per built handler, so a handler keeps the snapshot it got at construction.
   */
  private final Provider<RtMetadataSnapshot> metadataSnapshotProvider;

  private final Provider<UiContext> uiContextProvider;

  private final Provider<RuntimeContext> runtimeContextProvider;

  private final Provider<IContainerInfoProvider> containerInfoProvider;

  public GetComponentWithDepsHandlerFactory(
      Provider<ComponentStore> componentStoreProvider,
      Provider<ComponentLoader> componentLoaderProvider,
      Provider<MetadataAccess> metadataAccessProvider,
      Provider<ObjectSerializer> runtimeLookupProvider,
      Provider<RtMetadataSnapshot> metadataSnapshotProvider,
      Provider<UiContext> uiContextProvider,
      Provider<RuntimeContext> runtimeContextProvider,
      Provider<IContainerInfoProvider> containerInfoProvider) {
    this.componentStoreProvider = componentStoreProvider;
    this.componentLoaderProvider = componentLoaderProvider;
    this.metadataAccessProvider = metadataAccessProvider;
    this.runtimeLookupProvider = runtimeLookupProvider;
    this.metadataSnapshotProvider = metadataSnapshotProvider;
    this.uiContextProvider = uiContextProvider;
    this.runtimeContextProvider = runtimeContextProvider;
    this.containerInfoProvider = containerInfoProvider;
  }

  /**
   * Each call reads all eight providers again and builds a new handler; any sharing of
   * dependencies between handlers depends on the providers themselves.
   */
  public GetComponentWithDepsHandler createInstance() {
    return newInstance(
        componentStoreProvider.get(),
        componentLoaderProvider.get(),
        metadataAccessProvider.get(),
        runtimeLookupProvider.get(),
        metadataSnapshotProvider.get(),
        uiContextProvider.get(),
        runtimeContextProvider.get(),
        containerInfoProvider.get());
  }

  public static GetComponentWithDepsHandlerFactory create(
      Provider<ComponentStore> componentStoreProvider,
      Provider<ComponentLoader> componentLoaderProvider,
      Provider<MetadataAccess> metadataAccessProvider,
      Provider<ObjectSerializer> runtimeLookupProvider,
      Provider<RtMetadataSnapshot> metadataSnapshotProvider,
      Provider<UiContext> uiContextProvider,
      Provider<RuntimeContext> runtimeContextProvider,
      Provider<IContainerInfoProvider> containerInfoProvider) {
    return new GetComponentWithDepsHandlerFactory(
        componentStoreProvider,
        componentLoaderProvider,
        metadataAccessProvider,
        runtimeLookupProvider,
        metadataSnapshotProvider,
        uiContextProvider,
        runtimeContextProvider,
        containerInfoProvider);
  }

  /**
   * Takes ready values instead of providers, so a caller that already holds the dependencies can
   * build a handler without wrapping them.
   */
  public static GetComponentWithDepsHandler newInstance(
      ComponentStore componentStore,
      ComponentLoader componentLoader,
      MetadataAccess metadataAccess,
      ObjectSerializer runtimeLookup,
      RtMetadataSnapshot metadataSnapshot,
      UiContext uiContext,
      RuntimeContext runtimeContext,
      IContainerInfoProvider containerInfoProvider) {
    // The argument order must match the constructor's exactly. The serializer and the snapshot are
    // adjacent parameters of different types, so a swap would not compile.
    return new GetComponentWithDepsHandler(
        componentStore,
        componentLoader,
        metadataAccess,
        runtimeLookup,
        metadataSnapshot,
        uiContext,
        runtimeContext,
        containerInfoProvider);
  }

  /**
   * get() delegates to createInstance, so each request for the handler through this factory yields
   * a separate instance.
   */
  @Override
  public GetComponentWithDepsHandler get() {
    return createInstance();
  }
}
