/*
 * Sets the three dependencies that every presenter shares on a BackupSettingsPresenter that
 * already exists. It keeps one provider each for the Android Context, StApi and RomApi.
 * injectMembers passes the instance and each provider's current value to the static methods of
 * BasePresenter_MembersInjector, always in the order context, StApi, RomApi.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BackupSettingsPresenter_MembersInjector implements MembersInjector<BackupSettingsPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StApi> stApiProvider;

  private final Provider<RomApi> romApiProvider;

  /**
   * The providers are only stored here; no value is fetched until injectMembers runs.
   */
  public BackupSettingsPresenter_MembersInjector(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
      this.contextProvider = contextProvider;
      this.stApiProvider = stApiProvider;
      this.romApiProvider = romApiProvider;
  }
  
  public static MembersInjector<BackupSettingsPresenter> create(Provider<Context> contextProvider, Provider<StApi> stApiProvider, Provider<RomApi> romApiProvider) {  
      return new BackupSettingsPresenter_MembersInjector(contextProvider, stApiProvider, romApiProvider);
  }

  @Override
  public void injectMembers(BackupSettingsPresenter instance) {  
    // Provider.get is called again for each injected instance, so two presenters mean two requests
    // per provider. Whether both get the same object depends on how that binding is scoped.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectStApi(instance, stApiProvider.get());
    BasePresenter_MembersInjector.injectRomApi(instance, romApiProvider.get());
  }

}
