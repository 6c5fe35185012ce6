/*
 * Lets the user pick an area code from grouped entries and returns it to the caller. The presenter
 * parses the area configuration for the current language and hands the entries to
 * notifiyDatasParseSucess. That method fills the adapter and expands every group. Group clicks are
 * swallowed so the groups stay expanded. A child click puts the entry's area code in the
 * "areacode" extra, sets RESULT_OK and finishes.
 */
package com.cynoto.ui.app;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.domain.model.i18n.AreaCodeEntity;
import com.cynoto.mvp.presenter.v1.app.AreaLocalSelectPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.app.AreaLocalSelectView;
import com.cynoto.ui.adapter.AreaLocalSelectAdapter;

import java.util.List;

/**
 * 地区选择
 *
 */
@Deprecated
public class AreaLocalSelectActivity extends BaseActivity<AreaLocalSelectPresenter> implements AreaLocalSelectView{

	public static Intent getCallingIntent(Context context, String action) {
		Intent intent = new Intent(context, AreaLocalSelectActivity.class);
		intent.setAction(action);
		return intent;
	}
	
	@Bind(R.id.el_area_local_select_locales)
	ExpandableListView mAreaList;
	
	private AreaLocalSelectAdapter adapter;
	
	@Override
	protected int loadViewLayout() {
		return R.layout.activity_area_local_select;
	}

	@Override
	protected void initView() {
		// Must run before mAreaList is used, since the binding sets that field.
		ButterKnife.bind(this);
		setTitle(R.string.area_local_select_act_top_title);
		// The adapter starts with no data so the list has an adapter before parsing finishes.
		adapter = new AreaLocalSelectAdapter(this, null);
		mAreaList.setAdapter(adapter);
	}

	@Override
	protected void initLocalData() {
		presenter.parseAreaConfig(language);
		
	}

	@Override
	protected void initListener() {
		mAreaList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// 使之不可点击
				return true;
			}
		});
		mAreaList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				AreaCodeEntity codeEntity = (AreaCodeEntity) adapter.getChild(groupPosition, childPosition); 
				Intent result = new Intent();
				result.putExtra("areacode",codeEntity.getAreaCode());
				setResult(RESULT_OK, result);
				finish();
				// The result is already set and the activity is finishing, so the return value has
				// no further effect here.
				return false;
			}
			
		});
	}

	@Override
	protected void initPresenter() {
		presenter = new AreaLocalSelectPresenter(this);
	}

	@Override
	public void notifiyDatasParseSucess(List<AreaCodeEntity> datas) {
		if(adapter == null){
			adapter = new AreaLocalSelectAdapter(this, datas);
		}
		else {
			// Usual path, since initView already created the adapter.
			adapter.setDatas(datas);
		}
		
		if(adapter != null){
			// Expands every group so all children are visible without tapping.
			for(int i = 0; i< adapter.getGroupCount() ;i++){
				mAreaList.expandGroup(i);
			}
		}
	}
}
