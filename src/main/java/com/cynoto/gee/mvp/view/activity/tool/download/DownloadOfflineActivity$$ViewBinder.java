/*
 * Copies the activity's views out of the inflated layout into its fields, and clears them again
 * later. bind looks up each id as a required view and casts it to the field's declared type. A
 * layout that lacks an id, or holds a view of another type there, therefore fails during bind, and
 * the error quotes the field name. unbind sets the same eight fields to null so the activity stops
 * holding those views.
 */
package com.cynoto.gee.mvp.view.activity.tool.download;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.cynoto.R;
import com.cynoto.gee.mvp.view.widget.NoScrollViewPager;

/**
 * T is bounded to DownloadOfflineActivity so the binder can write that activity's package-private
 * fields directly.
 */
public class DownloadOfflineActivity$$ViewBinder<T extends com.cynoto.gee.mvp.view.activity.tool.download.DownloadOfflineActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sliding_tab_layout, "field 'tabLayout'");
    target.tabLayout = (SlidingTabLayout) finder.castView(view, R.id.sliding_tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.vp_download_offline_view_pager, "field 'viewPager'");
    target.viewPager = (NoScrollViewPager) finder.castView(view, R.id.vp_download_offline_view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.rl_add_task_layout, "field 'rlAddTaskLayout'");
    target.rlAddTaskLayout = (RelativeLayout) finder.castView(view, R.id.rl_add_task_layout, "field 'rlAddTaskLayout'");
    view = finder.findRequiredView(source, R.id.rl_find_source_layout, "field 'rlFindSourceLayout'");
    target.rlFindSourceLayout = (RelativeLayout) finder.castView(view, R.id.rl_find_source_layout, "field 'rlFindSourceLayout'");
    view = finder.findRequiredView(source, R.id.rl_bottom_layout, "field 'rlBottomLayout'");
    target.rlBottomLayout = (RelativeLayout) finder.castView(view, R.id.rl_bottom_layout, "field 'rlBottomLayout'");
    view = finder.findRequiredView(source, R.id.btn_jump_2_disk_manage, "field 'btnJump2DiskManage'");
    target.btnJump2DiskManage = (Button) finder.castView(view, R.id.btn_jump_2_disk_manage, "field 'btnJump2DiskManage'");
    view = finder.findRequiredView(source, R.id.rl_no_usable_disk_null, "field 'rlNoUsableDiskNull'");
    target.rlNoUsableDiskNull = (RelativeLayout) finder.castView(view, R.id.rl_no_usable_disk_null, "field 'rlNoUsableDiskNull'");
    // vPreparePage is declared as a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.v_prepare_page, "field 'vPreparePage'");
    target.vPreparePage = view;
  }

  /**
   * Clears exactly the fields bind set, so a field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
    target.rlAddTaskLayout = null;
    target.rlFindSourceLayout = null;
    target.rlBottomLayout = null;
    target.btnJump2DiskManage = null;
    target.rlNoUsableDiskNull = null;
    target.vPreparePage = null;
  }
}
