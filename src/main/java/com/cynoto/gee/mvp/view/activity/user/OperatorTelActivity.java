/*
 * Shows operator contacts in a vertical list and dials the telephone number of the tapped entry.
 * initViewData creates the adapter and attaches it, then initListener registers this activity for
 * item clicks. initPresetData asks the presenter for the data, which comes back through
 * updateOperatorTelDataList. Every one of these uses the adapter field, so initViewData must run
 * before initListener.
 */
package com.cynoto.gee.mvp.view.activity.user;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.OperatorContact;
import com.cynoto.gee.mvp.contract.OperatorTelContract;
import com.cynoto.gee.mvp.presenter.OperatorTelPresenter;
import com.cynoto.gee.mvp.view.adapter.OperatorTelAdapter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.support.adapter.superadapter.OnItemClickListener;

import java.util.List;

/**
 * 运营商电话录
 */
public class OperatorTelActivity extends BaseActivity<OperatorTelPresenter> implements OperatorTelContract.View,OnItemClickListener {

    @Bind(R.id.rv_operator_tel_list_view)
    RecyclerView rvOperatorTelListView;

    /**
     * Null until initViewData creates it. The listener setup, the item lookup and the list update
     * all depend on it.
     */
    private OperatorTelAdapter adapter;

    /**
     * 功能描述：开启OperatorTelActivity
     *
     * @param context
     * @param action  当前页面操作
     */
    public static Intent getCallingIntent(Context context, String action) {
        Intent callingIntent = new Intent(context, OperatorTelActivity.class);
        callingIntent.setAction(action);
        return callingIntent;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_operator_tel;
    }

    @Override
    protected void initListener() {
        // Uses the adapter built in initViewData. If this ran before initViewData, the adapter
        // would still be null and the call would throw a NullPointerException.
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.pppoe_operator_address_book);
        // LinearLayoutManager lays the rows out as a single vertical list.
        rvOperatorTelListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OperatorTelAdapter(this);
        rvOperatorTelListView.setAdapter(adapter);
    }

    @Override
    protected void initPresetData() {
        // This only requests the list. The rows appear later, when the presenter calls
        // updateOperatorTelDataList.
        presenter.getOperatorTelDataList();
    }


    @Override
    public void onItemClick(View itemView, int viewType, int position) {
        // The null check skips dialing when the adapter gives no contact for the clicked position.
        OperatorContact operatorContact = adapter.getItem(position);
        if(operatorContact != null){
            Navigator.dialTel(this, operatorContact.getTelephone());
        }
    }

    @Override
    public void updateOperatorTelDataList(List<OperatorContact> dataList) {
        // The presenter's list is handed straight to the adapter and is not filtered here.
        adapter.replaceAll(dataList);
    }
}
