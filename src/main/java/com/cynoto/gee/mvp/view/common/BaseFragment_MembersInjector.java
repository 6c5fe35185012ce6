package com.cynoto.gee.mvp.view.common;

import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter field that every fragment inherits from BaseFragment. The component and
 * the per-fragment injectors call the static injectPresenter.
 */
public final class BaseFragment_MembersInjector<P extends BasePresenter>
    implements MembersInjector<BaseFragment<P>> {
  private final Provider<P> presenterProvider;

  public BaseFragment_MembersInjector(Provider<P> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static <P extends BasePresenter> MembersInjector<BaseFragment<P>> create(
      Provider<P> presenterProvider) {
    return new BaseFragment_MembersInjector<P>(presenterProvider);
  }

  @Override
  public void injectMembers(BaseFragment<P> instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Overwrites whatever presenter the fragment already holds.
   */
  public static <P extends BasePresenter> void injectPresenter(BaseFragment<P> instance, P presenter) {
    instance.presenter = presenter;
  }
}
