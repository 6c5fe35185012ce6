/*
 * Supplies the presenter to the add-rule activity. Each injectMembers call takes a value from the
 * provider and passes it, with the instance, to the base activity's presenter injector. The
 * presenter therefore lands on the base-class field rather than on anything declared here.
 */
package com.cynoto.gee.mvp.view.activity.tool.familycontrol.version16;

import com.cynoto.gee.mvp.presenter.AddDeviceFamilyControlRuleV16UpPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddDeviceFamilyControlRuleV16UpActivity_MembersInjector implements MembersInjector<AddDeviceFamilyControlRuleV16UpActivity> {
    private final Provider<AddDeviceFamilyControlRuleV16UpPresenter> presenterProvider;

    public AddDeviceFamilyControlRuleV16UpActivity_MembersInjector(Provider<AddDeviceFamilyControlRuleV16UpPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(AddDeviceFamilyControlRuleV16UpActivity instance) {
        BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    }

    /**
     * Only wraps the given provider; nothing is requested from it until injectMembers runs.
     */
    public static MembersInjector<AddDeviceFamilyControlRuleV16UpActivity> create(Provider<AddDeviceFamilyControlRuleV16UpPresenter> presenterProvider) {
        return new AddDeviceFamilyControlRuleV16UpActivity_MembersInjector(presenterProvider);
    }
}
