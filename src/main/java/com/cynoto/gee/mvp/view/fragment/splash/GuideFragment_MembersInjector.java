/*
 * Supplies GuideFragment's presenter. create wraps a presenter provider. Each injectMembers call
 * takes a presenter from the provider and passes it, with the fragment, to
 * BaseFragment_MembersInjector.injectPresenter, so the presenter is set through the base class's
 * injection.
 */
package com.cynoto.gee.mvp.view.fragment.splash;

import com.cynoto.gee.mvp.presenter.DefaultFragmentPresenter;
import com.cynoto.gee.mvp.view.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuideFragment_MembersInjector implements MembersInjector<GuideFragment> {
  private final Provider<DefaultFragmentPresenter> presenterProvider;

  public GuideFragment_MembersInjector(
      Provider<DefaultFragmentPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GuideFragment> create(
      Provider<DefaultFragmentPresenter> presenterProvider) {  
    return new GuideFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GuideFragment instance) {  
    BaseFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
