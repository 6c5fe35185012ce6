/*
 * Dagger module that supplies app-wide singletons: the Context passed to the constructor, that
 * context's application object cast to GeeApplication, and one RequestApi built from two
 * repository objects and a cache repository. StApi and RomApi each wrap the matching repository
 * read from the RequestApi passed in, so both depend on the RequestApi binding.
 */
package com.cynoto.gee.di.module;

import android.content.Context;

import com.cynoto.GeeApplication;
import com.cynoto.api.repository.RomApiRepositoryImpl;
import com.cynoto.api.repository.StApiRepositoryImpl;
import com.cynoto.domain.cache.CacheDataRepository;
import com.cynoto.domain.interactor.RequestApi;
import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ApplicationModule {

    private Context context;

    public ApplicationModule(final Context context){
        this.context = context;
    }

    @Provides @Singleton
    GeeApplication provideApplication() {
        // The cast throws ClassCastException if the application context is not a GeeApplication.
        return (GeeApplication)context.getApplicationContext();
    }

    @Provides @Singleton
    Context provideContext() {
        return context;
    }

    @Provides @Singleton
    RequestApi provideRequestApi(){
        return new RequestApi.Builder()
                .romApi(new RomApiRepositoryImpl())
                .stApi(new StApiRepositoryImpl())
                .cacheModule(new CacheDataRepository())
                .build();
    }

    @Provides @Singleton
    StApi provideStApi(RequestApi api) {
        return new StApi(api.stApi());
    }

    @Provides @Singleton
    RomApi provideRomApi(RequestApi api) {
        return new RomApi(api.romApi());
    }
}
