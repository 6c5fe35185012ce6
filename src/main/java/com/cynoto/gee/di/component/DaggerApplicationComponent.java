/*
 * Wires ApplicationModule's provider methods into one object graph. The Builder takes the module,
 * build() checks that it was given and passes it to the constructor, and initialize() wraps each
 * generated factory in a caching provider. Each getter only calls get() on its provider, so the
 * first call runs the module method and later calls return that same object. The provider fields
 * are assigned only in initialize(), which the constructor runs before any getter can be reached.
 */
package com.cynoto.gee.di.component;

import android.content.Context;

import com.cynoto.GeeApplication;
import com.cynoto.domain.interactor.RequestApi;
import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.di.module.ApplicationModule;
import com.cynoto.gee.di.module.ApplicationModule_ProvideApplicationFactory;
import com.cynoto.gee.di.module.ApplicationModule_ProvideContextFactory;
import com.cynoto.gee.di.module.ApplicationModule_ProvideRequestApiFactory;
import com.cynoto.gee.di.module.ApplicationModule_ProvideRomApiFactory;
import com.cynoto.gee.di.module.ApplicationModule_ProvideStApiFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Application-level component. Every binding of ApplicationModule is @Singleton, so each provider
 * is wrapped in DoubleCheck: the module method runs once, on the first get(), and the StApi and
 * RomApi share the one RequestApi.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<Context> provideContextProvider;

  private Provider<RequestApi> provideRequestApiProvider;

  private Provider<StApi> provideStApiProvider;

  private Provider<RomApi> provideRomApiProvider;

  private Provider<GeeApplication> provideApplicationProvider;

  /**
   * Private, so instances come only from Builder.build(), which has already rejected a missing
   * module.
   */
  private DaggerApplicationComponent(ApplicationModule applicationModuleParam) {
    initialize(applicationModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The RequestApi provider is assigned before the StApi and RomApi factories that take it.
   */
  private void initialize(final ApplicationModule applicationModuleParam) {
    this.provideContextProvider =
        DoubleCheck.provider(ApplicationModule_ProvideContextFactory.create(applicationModuleParam));
    this.provideRequestApiProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideRequestApiFactory.create(applicationModuleParam));
    // The factory receives the caching RequestApi provider itself, not a RequestApi, and
    // DoubleCheck.provider is lazy, so no StApi or RequestApi is built during initialize().
    this.provideStApiProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideStApiFactory.create(
                applicationModuleParam, provideRequestApiProvider));
    this.provideRomApiProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideRomApiFactory.create(
                applicationModuleParam, provideRequestApiProvider));
    this.provideApplicationProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideApplicationFactory.create(applicationModuleParam));
  }

  @Override
  public Context getContext() {
    // On the first call this runs the module's provideContext() through the factory's non-null
    // check; every later call returns the cached Context.
    return provideContextProvider.get();
  }

  @Override
  public StApi getStApi() {
    return provideStApiProvider.get();
  }

  @Override
  public RomApi getRomApi() {
    return provideRomApiProvider.get();
  }

  @Override
  public RequestApi getRequestApi() {
    return provideRequestApiProvider.get();
  }

  @Override
  public GeeApplication getApplication() {
    return provideApplicationProvider.get();
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // A null module fails here with NullPointerException, so build() only sees null when this
      // setter was never called.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * ApplicationModule has no no-argument constructor, so build() throws IllegalStateException
     * unless applicationModule(...) was called.
     */
    public ApplicationComponent build() {
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      // Each build() makes a new component with its own DoubleCheck providers, so every
      // "singleton" is one per component object, not one per process.
      return new DaggerApplicationComponent(applicationModule);
    }
  }
}
