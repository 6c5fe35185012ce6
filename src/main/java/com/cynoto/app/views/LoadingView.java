package com.cynoto.app.views;

import com.cynoto.gee.mvp.view.widget.DynamicLoadingView;

/**
 * The older screens' loading overlay: the main version's DynamicLoadingView, shown with
 * showLoading(activity) and taken away with removeLoading().
 */
public class LoadingView extends DynamicLoadingView {
}
