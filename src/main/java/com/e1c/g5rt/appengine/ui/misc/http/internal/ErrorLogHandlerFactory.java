/*
 * Dagger factory for ErrorLogHandler. get resolves a LogSink and an ObjectSerializer from its
 * providers on every call and passes them to newInstance, which reaches the package-private
 * constructor. create is the static form of the constructor.
 */
package com.e1c.g5rt.appengine.ui.misc.http.internal;

import com.e1c.g5rt.appengine.core.ui.runtime.ObjectSerializer;
import com.e1c.g5rt.appengine.ui.misc.runtime.LogSink;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ErrorLogHandlerFactory implements Factory<ErrorLogHandler> {
  private final Provider<LogSink> errorLogServiceProvider;

  private final Provider<ObjectSerializer> serializerProvider;

  public ErrorLogHandlerFactory(
      Provider<LogSink> errorLogServiceProvider, Provider<ObjectSerializer> serializerProvider) {
    this.errorLogServiceProvider = errorLogServiceProvider;
    this.serializerProvider = serializerProvider;
  }

  @Override
  public ErrorLogHandler get() {
    // Both providers are queried on each call, so whether handlers share a sink or serializer
    // depends on how those providers are scoped.
    return newInstance(errorLogServiceProvider.get(), serializerProvider.get());
  }

  public static ErrorLogHandlerFactory create(
      Provider<LogSink> errorLogServiceProvider, Provider<ObjectSerializer> serializerProvider) {
    return new ErrorLogHandlerFactory(errorLogServiceProvider, serializerProvider);
  }

  public static ErrorLogHandler newInstance(LogSink errorLogService, ObjectSerializer serializer) {
    return new ErrorLogHandler(errorLogService, serializer);
  }
}
