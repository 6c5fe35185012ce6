/*
 * Adapts ApplicationModule.provideRequestApi to a Dagger Factory. Each get call invokes the module
 * method again. A null result fails Preconditions.checkNotNull with the given message instead of
 * reaching the caller.
 */
package com.cynoto.gee.di.module;

import com.cynoto.domain.interactor.RequestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideRequestApiFactory implements Factory<RequestApi> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideRequestApiFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public RequestApi get() {
    return Preconditions.checkNotNull(
        module.provideRequestApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_ProvideRequestApiFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideRequestApiFactory(module);
  }

  /**
   * Static form for callers that already hold a module instance, with the same null check as get.
   */
  public static RequestApi provideRequestApi(ApplicationModule instance) {
    return Preconditions.checkNotNull(
        instance.provideRequestApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
