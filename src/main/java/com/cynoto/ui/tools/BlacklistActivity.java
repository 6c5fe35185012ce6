/*
 * Shows the current blacklist in a list and lets the user tick entries and remove them from the
 * blacklist. The presenter loads the list and calls back notifyGettedBlacklist, which fills the
 * adapter and resets the pending-removal set. Taps on rows or on the title bar's select-all button
 * keep two things in step: each device's selected flag in blackList, and the same devices in
 * cancelBlacklist. The commit button sends either a clear-all or a remove-by-MAC request, and each
 * success callback reloads the list.
 */
package com.cynoto.ui.tools;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.cynoto.R;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.Device;
import com.cynoto.domain.model.inter.DeviceModel;
import com.cynoto.mvp.presenter.v1.tools.BlacklistPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.tools.BlacklistView;
import com.cynoto.support.adapter.superadapter.OnItemClickListener;
import com.cynoto.ui.adapter.BlacklistAdapter;
import com.cynoto.util.AnalyAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单管理。
 *
 */
@Deprecated
public class BlacklistActivity extends BaseActivity<BlacklistPresenter> implements BlacklistView, OnItemClickListener {

    private Button mBtnCommit;
    private RecyclerView mLvBlacklistListView;
    private RelativeLayout mRlBlacklistNull;

    /**
     * Null until the first notifyGettedBlacklist; every handler below checks for null or empty
     * before using it.
     */
    private List<ConnDevice> blackList;    //blacklist.
    /**
     * Devices ticked for removal, always a subset of blackList. Its size is compared with
     * blackList's size to tell "all selected" from "some selected".
     */
    private List<Device> cancelBlacklist = new ArrayList<Device>();  //wait to cancel blacklist sets.
    private BlacklistAdapter adapter;


    /**
     * Builds the launch intent for this screen and carries the caller's action string.
     */
    public static Intent getCallingIntent(Context context, String action) {
        Intent intent = new Intent(context, BlacklistActivity.class);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_tool_black_list;
    }

    @Override
    protected void initView() {
        setTitle(R.string.title_blacklist);
        mLvBlacklistListView = (RecyclerView) findViewById(R.id.lv_blacklist_list_view);
        mLvBlacklistListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new BlacklistAdapter(this);
        mLvBlacklistListView.setAdapter(adapter);

        mRlBlacklistNull = (RelativeLayout) findViewById(R.id.rl_blacklist_null);
        mBtnCommit = (Button) findViewById(R.id.btn_commit);

        //设置最初是隐藏的, 等获取到"黑名单"内容后再在"notifyGettedBlacklist"方法中去确定显示隐藏状态.
        mBtnCommit.setVisibility(View.GONE);
    }

    @Override
    protected void initLocalData() {
    }

    @Override
    protected void initListener() {
        mBtnCommit.setOnClickListener(this);    //btn: 解除.
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void initPresenter() {
        presenter = new BlacklistPresenter(this);
    }

    @Override
    protected void initBaseProperty() {
        // Needs the presenter created by initPresenter; the result comes back asynchronously
        // through notifyGettedBlacklist.
        presenter.getBlackList();
    }

    @Override
    public void notifyGettedBlacklist(List<ConnDevice> dataList) {
        // A fresh empty set on every load, so ticks from an earlier list never count against the
        // new one. This matters after a removal, because the success callbacks reload the list.
        cancelBlacklist = new ArrayList<Device>();//每次初始化取消列表

        this.blackList = dataList;
        adapter.replaceAll(this.blackList);

        // Also puts the right button back to "select all", which matches the pending set just
        // emptied.
        this.setDataByBlacklistSize();
    }

    //根据黑名单的长度, 来确定显示不同的内容.
    private void setDataByBlacklistSize() {
        // 没有黑名单,显示"无黑名单"信息.
        if (blackList == null || blackList.size() == 0) {
            titleBar.setRightBtnGone();
            mRlBlacklistNull.setVisibility(View.VISIBLE);
            mBtnCommit.setVisibility(View.GONE);

        // 有黑名单, 显示"黑名单列表".
        } else {
            titleBar.setRightBtnVisible();
            titleBar.setRightBtnText(R.string.select_all);    //可以切换为: "取消"操作.
            mRlBlacklistNull.setVisibility(View.GONE);
            mBtnCommit.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void notifyClearAllBlacklistSuccess() {    //黑名单: 清空完成(成功).
        // Reloads the list so the screen shows the empty state.
        presenter.getBlackList();
    }

    @Override
    public void notifyRemoveBlacklistByMacSuccess() {
        // Reloads the list; only the devices that were not removed come back.
        presenter.getBlackList();
    }

    @Override
    public void onClickRightBtn () {
        if (blackList != null && blackList.size() != 0) {
            //全选切换为"取消".
            //保存全选状态.
            if (blackList.size() != cancelBlacklist.size()) {
                for (ConnDevice d : blackList) {
                    d.setSelected(true);
                }
                titleBar.setRightBtnText(R.string.cancel);
                cancelBlacklist.clear();
                cancelBlacklist.addAll(blackList);

            //清空所有选中,全不选,
            } else {
                for (ConnDevice d : blackList) {
                    d.setSelected(false);
                }
                //将右侧按钮文字改为: "全选".
                titleBar.setRightBtnText(R.string.select_all);
                cancelBlacklist.clear();
            }

            // Pushes the changed selected flags to the rows.
            adapter.replaceAll(blackList);
        }
    }

    @Override
    public void onItemClick(View itemView, int viewType, int position) {
        // The adapter was filled from blackList, so the same position indexes both lists.
        ConnDevice item = adapter.getItem(position);

        //取消选中操作
        if (item.isSelected()) {
            // List.remove(Object) finds the entry by equals and drops only the first match.
            cancelBlacklist.remove(item);//从待取消列表中删除
            blackList.get(position).setSelected(false);
        //选中操作
        } else {
            cancelBlacklist.add(item);//取消列表中加入
            blackList.get(position).setSelected(true);
        }

        //刷新adapter.
        adapter.replaceAll(blackList);

        //全部选中时右侧按钮显示"取消"
        if (null != blackList && blackList.size() != 0 && blackList.size() == cancelBlacklist.size()) {
            titleBar.setRightBtnText(R.string.cancel);

        } else {
            titleBar.setRightBtnText(R.string.select_all);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                //解除黑名单(删除所有移出黑名单列表中的内容)

                //黑名单为空时只提示, 不发生解除操作.
                if (null != blackList && blackList.size() != 0) {
                    //待解除列表中有设备, 解除选中项黑名单.
                    if (cancelBlacklist.size() != 0) {

                        //取消列表的长度等于黑名单的长度, 解除全部.
                        if (cancelBlacklist.size() == blackList.size()) {
                            // When every device is ticked, one clear-all request is sent instead
                            // of a list of MACs.
                            presenter.clearAllBlacklist();

                        //移除黑名单列表中的选定项目.
                        } else {
                            // cancelBlacklist holds ConnDevice entries typed as Device; their MACs
                            // are gathered into a single removal request.
                            presenter.removeBlacklistByMacs(DeviceModel.getDeviceMacs(cancelBlacklist));
                        }

                    //待解除列表中无数据, 提示未选择
                    } else {
                        showErrorTip(R.string.tip_cancel_blacklist_null);
                    }

                //黑名单内无数据, 无需解除.
                } else {
                    showSuccessTip(R.string.tip_blacklist_null);
                }

                //BI统计: 解除黑名单事件.
                AnalyAgent.onEvent(this, "blacklist_remove", "blacklist");
                break;
            default:
                break;
        }
    }
}
