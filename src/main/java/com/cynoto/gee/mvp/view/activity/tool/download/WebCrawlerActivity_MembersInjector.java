/*
 * Supplies WebCrawlerActivity with its presenter. injectMembers asks the provider for a
 * WebCrawlerPresenter and passes it, with the instance, to
 * BaseActivity_MembersInjector.injectPresenter.
 */
package com.cynoto.gee.mvp.view.activity.tool.download;

import com.cynoto.gee.mvp.presenter.WebCrawlerPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebCrawlerActivity_MembersInjector implements MembersInjector<WebCrawlerActivity>{
	  private final Provider<WebCrawlerPresenter> presenterProvider;

	  public WebCrawlerActivity_MembersInjector(Provider<WebCrawlerPresenter> presenterProvider) {
	    this.presenterProvider = presenterProvider;
	  }

	  public static MembersInjector<WebCrawlerActivity> create(
	      Provider<WebCrawlerPresenter> presenterProvider) {
	    return new WebCrawlerActivity_MembersInjector(presenterProvider);
	  }

	  @Override
	  public void injectMembers(WebCrawlerActivity instance) {
	    // get() is called on each injection; whether it returns a new presenter or a shared one
	    // depends on the provider's binding.
	    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
	  }
}
