package com.cynoto.gee.di.component;

import android.content.Context;

import com.cynoto.GeeApplication;
import com.cynoto.domain.interactor.RequestApi;
import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.di.module.ApplicationModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * A base component upon which all the other components will depend.
 */
@Singleton
@Component(modules = {ApplicationModule.class})
public interface ApplicationComponent {

    //Exposed to sub-graphs.
    Context getContext();

    // Activity and fragment components see only these getters. An ApplicationModule binding not
    // listed here cannot reach their injected fields.
    StApi getStApi();

    RomApi getRomApi();

    RequestApi getRequestApi();

    GeeApplication getApplication();

}
