/*
 * Lists system tools in a four-column grid filled by the presenter and routes each tap by tool
 * kind. Remote tools open a web page with the current user token and router id, and the signal
 * report tool asks the presenter for a weekly report. Every other local tool opens its detail page
 * by mark id. The presenter answers through notify methods that refill the grid, open the report
 * or show an error.
 */
package com.cynoto.gee.mvp.view.fragment.main;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.RouterTool;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.gee.mvp.contract.TabToolSystemFragContract;
import com.cynoto.gee.mvp.presenter.TabToolSystemFragPresenter;
import com.cynoto.gee.mvp.view.adapter.TabToolSystemAdapter;
import com.cynoto.gee.mvp.view.common.BaseFragment;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.web.WebLoader;
import com.cynoto.gee.util.RouterToolType;
import com.cynoto.support.adapter.superadapter.OnItemClickListener;
import com.cynoto.support.widget.recycler.FullyGridLayoutManager;

import java.util.List;

public class TabToolSystemFragment extends BaseFragment<TabToolSystemFragPresenter> implements TabToolSystemFragContract.View, OnItemClickListener {

    @Bind(R.id.rv_tool_system_list_view)
    RecyclerView rvToolSystemListView;
    private TabToolSystemAdapter adapter;

    public static TabToolSystemFragment getCallingFragment() {
        return new TabToolSystemFragment();
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initArgumentsData() {
        if (getArguments() == null) {
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.fragment_tab_tool_system;
    }

    @Override
    protected void initViewData() {
        // The adapter is created here and used by initListener, so this must run first.
        GridLayoutManager glManager = new FullyGridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false);
        rvToolSystemListView.setLayoutManager(glManager);
        adapter = new TabToolSystemAdapter(getActivity());
        rvToolSystemListView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(View itemView, int viewType, int position) {
        RouterTool item = adapter.getItem(position);
        if (item != null) {
            // A remote item with an empty detail URL does nothing when tapped.
            if (item.isRemoteFunction()) {
                if (!TextUtils.isEmpty(item.getRemoteDetailUrl()))
                    WebLoader.loadRecommendTool(getActivity(), item.getRemoteDetailUrl(), item.getMarkId(), UserManager.getCurrentUserToken(), RouterManager.getCurrentRouterId());
            } else {
                RouterToolType toolType = RouterToolType.getRouteToolByMarkId(item.getMarkId());
                // A local tool whose mark id maps to no type (null) also goes to the detail page,
                // because only SIGNAL_REPORT is singled out.
                if (toolType == RouterToolType.SIGNAL_REPORT) {
                    presenter.getWeeklyReport();
                }else{
                    Navigator.jump2RouterToolsDetailPage(getActivity(), item.getMarkId());
                }


            }
        }
    }

    @Override
    protected void initPresetData() {
        presenter.initData();
    }

    @Override
    public void notifyOnPauseByParent() {
        // Pause and resume from the parent go straight to the presenter.
        presenter.onPause();
    }

    @Override
    public void notifyOnResumeByParent() {
        presenter.onResume();
    }

    @Override
    public void notifyGettedToolList(List<RouterTool> dataList) {
        // Replaces the grid's whole content with the presenter's list.
        adapter.replaceAll(dataList);
    }

    @Override
    public void notifyJump2WeelyReport(String mid) {
        // Opens the weekly report for the id mid in a web page; the failure callback below shows
        // an error message instead.
        WebLoader.loadWeeklyReport(getActivity(), mid);
    }

    @Override
    public void notifyJump2WeelyReportFail() {
        showErrorMsg(R.string.no_weekly_signal_report);
    }
}
