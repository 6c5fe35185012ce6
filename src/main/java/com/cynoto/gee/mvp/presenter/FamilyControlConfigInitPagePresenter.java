/*
 * Presenter for the family control config init page; it declares nothing but an injectable
 * no-argument constructor, so any presenter behaviour it has comes from BasePresenter.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.domain.model.familycontrol.FamilyControlRule;
import com.cynoto.gee.mvp.contract.FamilyControlConfigInitPageContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import javax.inject.Inject;

public class FamilyControlConfigInitPagePresenter extends BasePresenter<FamilyControlConfigInitPageContract.View> implements FamilyControlConfigInitPageContract.Presenter {

    @Inject
    public FamilyControlConfigInitPagePresenter() {
        super();
    }

    private FamilyControlRule sourceRule;
}
