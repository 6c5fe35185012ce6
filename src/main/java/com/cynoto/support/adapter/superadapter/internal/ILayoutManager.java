/*
 * Lets an adapter report whether it holds a RecyclerView layout manager and return it.
 */
package com.cynoto.support.adapter.superadapter.internal;

import android.support.v7.widget.RecyclerView;

interface ILayoutManager {
	/** 是否有分布管理对象 */
	boolean hasLayoutManager();

	/** 获取分布管理对象 */
	RecyclerView.LayoutManager getLayoutManager();
}
