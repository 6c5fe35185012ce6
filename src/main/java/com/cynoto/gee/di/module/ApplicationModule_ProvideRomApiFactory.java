/*
 * Adapts ApplicationModule.provideRomApi to a Dagger Factory. On each get it first pulls a
 * RequestApi from the supplied provider, then hands it to the module method. A null RomApi fails
 * the not-null check with the given message.
 */
package com.cynoto.gee.di.module;

import com.cynoto.domain.interactor.RequestApi;
import com.cynoto.domain.interactor.api.RomApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideRomApiFactory implements Factory<RomApi> {
  private final ApplicationModule module;
  /**
   * Asked on every get call, so whether RomApi instances share one RequestApi depends on how this
   * provider was built.
   */
  private final Provider<RequestApi> apiProvider;

  public ApplicationModule_ProvideRomApiFactory(ApplicationModule module, Provider<RequestApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public RomApi get() {
    return Preconditions.checkNotNull(
        module.provideRomApi(apiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_ProvideRomApiFactory create(ApplicationModule module, Provider<RequestApi> apiProvider) {
    return new ApplicationModule_ProvideRomApiFactory(module, apiProvider);
  }

  /**
   * Bypasses the provider and uses the caller's RequestApi directly, keeping the same null check.
   */
  public static RomApi provideRomApi(ApplicationModule instance, RequestApi api) {
    return Preconditions.checkNotNull(
        instance.provideRomApi(api), "Cannot return null from a non-@Nullable @Provides method");
  }
}
