package com.cynoto.gee.mvp.view.common;

import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter field that every activity inherits from BaseActivity. The component and
 * the per-activity injectors call the static injectPresenter.
 */
public final class BaseActivity_MembersInjector<P extends BasePresenter>
    implements MembersInjector<BaseActivity<P>> {
  private final Provider<P> presenterProvider;

  public BaseActivity_MembersInjector(Provider<P> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static <P extends BasePresenter> MembersInjector<BaseActivity<P>> create(
      Provider<P> presenterProvider) {
    return new BaseActivity_MembersInjector<P>(presenterProvider);
  }

  @Override
  public void injectMembers(BaseActivity<P> instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Overwrites whatever presenter the activity already holds.
   */
  public static <P extends BasePresenter> void injectPresenter(BaseActivity<P> instance, P presenter) {
    instance.presenter = presenter;
  }
}
