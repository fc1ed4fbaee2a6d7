/*
 * Dagger factory for EventLogHandler. It holds five providers, resolves all of them on each get
 * call and forwards the values to newInstance in constructor order. create and newInstance are
 * static shortcuts for building the factory or the handler directly.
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
public final class EventLogHandlerFactory implements Factory<EventLogHandler> {
  private final Provider<ObjectSerializer> serializerProvider;

  private final Provider<UiContext> runtimeProvider;

  private final Provider<LogSink> eventLogServiceProvider;

  private final Provider<RuntimeContext> containerProvider;

  private final Provider<IContainerInfoProvider> infoProvider;

  /**
   * Only stores the providers; none is resolved until get is called.
   */
  public EventLogHandlerFactory(
      Provider<ObjectSerializer> serializerProvider,
      Provider<UiContext> runtimeProvider,
      Provider<LogSink> eventLogServiceProvider,
      Provider<RuntimeContext> containerProvider,
      Provider<IContainerInfoProvider> infoProvider) {
    this.serializerProvider = serializerProvider;
    this.runtimeProvider = runtimeProvider;
    this.eventLogServiceProvider = eventLogServiceProvider;
    this.containerProvider = containerProvider;
    this.infoProvider = infoProvider;
  }

  @Override
  public EventLogHandler get() {
    // The argument order must follow the handler constructor: serializer, UI context, sink, core
    // runtime, info provider. runtimeProvider feeds uiRuntime and containerProvider feeds
    // coreRuntime, despite the differing names.
    return newInstance(
        serializerProvider.get(),
        runtimeProvider.get(),
        eventLogServiceProvider.get(),
        containerProvider.get(),
        infoProvider.get());
  }

  public static EventLogHandlerFactory create(
      Provider<ObjectSerializer> serializerProvider,
      Provider<UiContext> runtimeProvider,
      Provider<LogSink> eventLogServiceProvider,
      Provider<RuntimeContext> containerProvider,
      Provider<IContainerInfoProvider> infoProvider) {
    return new EventLogHandlerFactory(
        serializerProvider,
        runtimeProvider,
        eventLogServiceProvider,
        containerProvider,
        infoProvider);
  }

  /**
   * Bypasses the providers, building a handler from ready instances.
   */
  public static EventLogHandler newInstance(
      ObjectSerializer serializer,
      UiContext uiRuntime,
      LogSink eventLogService,
      RuntimeContext coreRuntime,
      IContainerInfoProvider infoProvider) {
    return new EventLogHandler(serializer, uiRuntime, eventLogService, coreRuntime, infoProvider);
  }
}
