/*
 * Links SplashAdFragment's four views (root layout, advert image, skip area and progress bar) to
 * its fields by id, and unbind sets all four back to null. The fragment's handler null-checks
 * mPgbLoading because unbind can leave it null while messages are still queued.
 */
package com.cynoto.gee.mvp.view.fragment.splash;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cynoto.R;

public class SplashAdFragment$$ViewBinder<T extends SplashAdFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup raises an error naming the quoted field if the layout lacks the id or the view
    // has a different type.
    view = finder.findRequiredView(source, R.id.rl_root_layout, "field 'mRlRootLayout'");
    target.mRlRootLayout = finder.castView(view, R.id.rl_root_layout, "field 'mRlRootLayout'");
    view = finder.findRequiredView(source, R.id.iv_advert_pic, "field 'mIvAdvertPic'");
    target.mIvAdvertPic = finder.castView(view, R.id.iv_advert_pic, "field 'mIvAdvertPic'");
    view = finder.findRequiredView(source, R.id.rl_skip_layout, "field 'rlSkipLayout'");
    target.rlSkipLayout = finder.castView(view, R.id.rl_skip_layout, "field 'rlSkipLayout'");
    view = finder.findRequiredView(source, R.id.pgb_loading, "field 'mPgbLoading'");
    target.mPgbLoading = finder.castView(view, R.id.pgb_loading, "field 'mPgbLoading'");
  }

  @Override public void unbind(T target) {
    target.mRlRootLayout = null;
    target.mIvAdvertPic = null;
    target.rlSkipLayout = null;
    target.mPgbLoading = null;
  }
}
