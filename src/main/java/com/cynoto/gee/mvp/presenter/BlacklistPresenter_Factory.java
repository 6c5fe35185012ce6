/*
 * Builds a BlacklistPresenter on each get() call. It uses the no-argument constructor and then has
 * the members injector fill the inherited dependencies, so a new, fully injected instance is
 * returned every time.
 */
package com.cynoto.gee.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class BlacklistPresenter_Factory implements Factory<BlacklistPresenter> {
  private final MembersInjector<BlacklistPresenter> blacklistPresenterMembersInjector;

  public BlacklistPresenter_Factory(
      MembersInjector<BlacklistPresenter> blacklistPresenterMembersInjector) {
    // The assert runs only when assertions are enabled. Otherwise a null injector fails later,
    // inside get().
    assert blacklistPresenterMembersInjector != null;
    this.blacklistPresenterMembersInjector = blacklistPresenterMembersInjector;
  }

  @Override
  public BlacklistPresenter get() {
    BlacklistPresenter instance = new BlacklistPresenter();
    blacklistPresenterMembersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<BlacklistPresenter> create(
      MembersInjector<BlacklistPresenter> blacklistPresenterMembersInjector) {
    return new BlacklistPresenter_Factory(blacklistPresenterMembersInjector);
  }
}
