/*
 * Contract for an adapter with header and footer views; remove and get take no argument, so the
 * signatures deal with one header and one footer. The position checks tell those slots apart from
 * data items.
 */
package com.cynoto.support.adapter.superadapter.internal;

import android.view.View;

interface IHeaderFooter {
	/** 是否有头View */
	boolean hasHeaderView();

	/** 是否有脚View */
	boolean hasFooterView();

	/** 是否是头View */
	boolean isHeaderView(int position);

	/** 是否是脚View */
	boolean isFooterView(int position);

	/** 增加头View */
	void addHeaderView(View headerView);

	/** 增加脚View */
	void addFooterView(View footerView);

	/** 移除头View */
	boolean removeHeaderView();

	/** 移除脚View */
	boolean removeFooterView();

	/** 获取头View */
	View getHeaderView();

	/** 获取脚View */
	View getFooterView();
}
