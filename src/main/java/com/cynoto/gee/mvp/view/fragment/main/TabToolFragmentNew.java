/*
 * Shows the tools tab as two child fragments, a shortcut part and a system part, each in its own
 * FrameLayout. initPresetData creates the children or reuses those the child FragmentManager
 * already holds. notifyFragOnPause and notifyFragOnResume pass the parent's pause and resume on to
 * both children. The layout has to be bound before initPresetData, because the container ids must
 * exist when the children are added.
 */
package com.cynoto.gee.mvp.view.fragment.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.gee.mvp.contract.TabToolContractNew;
import com.cynoto.gee.mvp.presenter.TabToolPresenterNew;
import com.cynoto.gee.mvp.view.common.BaseFragment;
import com.cynoto.gee.mvp.view.widget.CommonTitleBar;
import com.cynoto.gee.util.ActivityUtil;

/**
 * 工具箱页面-改版
 */
public class TabToolFragmentNew extends BaseFragment<TabToolPresenterNew> implements TabToolContractNew.View {

    @Bind(R.id.nav)
    CommonTitleBar mTitle;
    @Bind(R.id.fl_tool_shortcut_layout)
    FrameLayout flToolShortcutLayout;
    @Bind(R.id.fl_tool_system_layout)
    FrameLayout flToolSystemLayout;

    /**
     * The child FragmentManager is kept after initPresetData. The transaction field is not
     * assigned anywhere in this class.
     */
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    /**
     * Both child fields stay null until initPresetData runs, and the pause and resume forwarders
     * check for that.
     */
    private Fragment toolShortcutFragment;
    private Fragment toolSystemFragment;


    public static TabToolFragmentNew getCallingFragment() {
        return new TabToolFragmentNew();
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initArgumentsData() {
        if (getArguments() == null) {
            return;
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.fragment_tab_tool_new;
    }

    @Override
    protected void initViewData() {
        mTitle.setTitle(R.string.main_footer_item_name_tool);
        mTitle.setLeftBackBtnGone();
    }

    @Override
    protected void initPresetData() {

        // Both child fragments are created here unless the child manager already holds them. Each
        // goes into its own container.
        fragmentManager = getChildFragmentManager();
        // findFragmentById returns a child already attached to that container, for example one
        // restored by the manager. Reusing it keeps the container from getting a second child.
        Fragment restoredShortcut = fragmentManager.findFragmentById(R.id.fl_tool_shortcut_layout);
        Fragment restoredSystem = fragmentManager.findFragmentById(R.id.fl_tool_system_layout);

        toolShortcutFragment = restoredShortcut != null ? restoredShortcut : TabToolShortcutFragment.getCallingFragment();
        toolSystemFragment = restoredSystem != null ? restoredSystem : TabToolSystemFragment.getCallingFragment();

        // The hint is set on reused children as well as new ones. Only new ones are added.
        toolShortcutFragment.setUserVisibleHint(true);
        if (restoredShortcut == null) {
            ActivityUtil.addFragment2Activity(fragmentManager, R.id.fl_tool_shortcut_layout, toolShortcutFragment, null);
        }
        toolSystemFragment.setUserVisibleHint(true);
        if (restoredSystem == null) {
            ActivityUtil.addFragment2Activity(fragmentManager, R.id.fl_tool_system_layout, toolSystemFragment, null);
        }

    }

    @Override
    protected void initListener() {
    }

    @Override
    public void notifyFragOnPause() {
        // Each child is notified only if its field is set. Both casts rely on the fields holding
        // the types created in initPresetData.
        if (toolShortcutFragment != null) {
            ((TabToolShortcutFragment) toolShortcutFragment).notifyOnPauseByParent();
        }

        if (toolSystemFragment != null) {
            ((TabToolSystemFragment) toolSystemFragment).notifyOnPauseByParent();
        }
    }

    @Override
    public void notifyFragOnResume() {
        // Resume is forwarded in the same order as pause: shortcut first, then system.
        if (toolShortcutFragment != null) {
            ((TabToolShortcutFragment) toolShortcutFragment).notifyOnResumeByParent();
        }

        if (toolSystemFragment != null) {
            ((TabToolSystemFragment) toolSystemFragment).notifyOnResumeByParent();
        }
    }
}
