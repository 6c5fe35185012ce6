/*
 * Relays the fragment lifecycle to the view. After the base class handles onPause or onResume, it
 * calls the view's matching notify method, but only while a view is attached.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.gee.di.scope.PerFragment;
import com.cynoto.gee.mvp.contract.TabToolContractNew;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import javax.inject.Inject;

@PerFragment
public class TabToolPresenterNew extends BasePresenter<TabToolContractNew.View> implements TabToolContractNew.Presenter {

    @Inject
    TabToolPresenterNew() {

    }

	@Override
	public void onPause() {
		super.onPause();
		if (view != null) {
			view.notifyFragOnPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (view != null) {
			view.notifyFragOnResume();
		}
	}
}
