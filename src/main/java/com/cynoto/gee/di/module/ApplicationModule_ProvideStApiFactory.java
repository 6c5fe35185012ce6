/*
 * Adapts ApplicationModule.provideStApi to a Dagger Factory. Each get pulls a RequestApi from the
 * injected provider and passes it to the module. The StApi that comes back must be non-null, or
 * Preconditions throws with the message shown.
 */
package com.cynoto.gee.di.module;

import com.cynoto.domain.interactor.RequestApi;
import com.cynoto.domain.interactor.api.StApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideStApiFactory implements Factory<StApi> {
    private final ApplicationModule module;
    /**
     * Read afresh on every get call, so any sharing of the RequestApi comes from the provider, not
     * from this class.
     */
    private final Provider<RequestApi> apiProvider;

    public ApplicationModule_ProvideStApiFactory(ApplicationModule module, Provider<RequestApi> apiProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
    }

    @Override
    public StApi get() {
        return Preconditions.checkNotNull(
                module.provideStApi(apiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ApplicationModule_ProvideStApiFactory create(ApplicationModule module, Provider<RequestApi> apiProvider) {
        return new ApplicationModule_ProvideStApiFactory(module, apiProvider);
    }

    /**
     * Static entry taking the RequestApi directly, with no provider involved; a null result is
     * rejected the same way.
     */
    public static StApi provideStApi(ApplicationModule instance, RequestApi api) {
        return Preconditions.checkNotNull(
                instance.provideStApi(api), "Cannot return null from a non-@Nullable @Provides method");
    }
}
