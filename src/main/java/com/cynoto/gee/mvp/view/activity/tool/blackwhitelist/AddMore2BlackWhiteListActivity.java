/*
 * Screen that lists connected devices so the user can tick several and add them to the black or
 * white list for the id passed as rid, with the mode chosen by an intent extra. The overridden
 * base-activity hooks read the intent, build the list and bottom commit bar, wire the listeners
 * and ask the presenter to load data. The presenter answers through the contract view methods,
 * which fill the list, show or hide the bar and set the title's right-hand text. Item taps flip a
 * device's selected flag in place, a commit click hands off to the presenter, and success closes
 * the screen with RESULT_OK.
 */
package com.cynoto.gee.mvp.view.activity.tool.blackwhitelist;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.gee.mvp.contract.AddMore2BlackWhiteListContract;
import com.cynoto.gee.mvp.presenter.AddMore2BlackWhiteListPresenter;
import com.cynoto.gee.mvp.view.adapter.BlackWhiteListFragAdapter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.util.ViewAnimationUtil;
import com.cynoto.support.adapter.superadapter.OnItemClickListener;

import java.util.List;

/**
 * Title: AddMore2BlackWhiteListActivity
 * Description: 新增添加到 黑/白 名单 页面
 */
public class AddMore2BlackWhiteListActivity extends BaseActivity<AddMore2BlackWhiteListPresenter> implements AddMore2BlackWhiteListContract.View, OnItemClickListener {

    /**
     * These extra keys are shared by getCallingIntent and initIntentData, so both must use the
     * same strings or the values arrive as null and false.
     */
    private static final String PARAM_RID = "PARAM_RID";
    private static final String PARAM_IS_WHITE_LIST_MODE = "PARAM_IS_WHITE_LIST_MODE";

    @Bind(R.id.rv_data_list_list_view)
    RecyclerView rvDataListListView;
    @Bind(R.id.rl_add_more_commit_layout)
    RelativeLayout rlAddMoreCommitLayout;
    @Bind(R.id.ll_data_list_null_mask)
    LinearLayout llDataListNullMask;
    @Bind(R.id.tv_data_list_null)
    TextView tvDataListNull;

    private String rid;
    /**
     * This stays false, which means black-list mode, when there is no intent or no extra.
     */
    private boolean isWhiteListMode = false;
    private BlackWhiteListFragAdapter adapter;
    private ViewAnimationUtil viewAnimation;

    /**
     * 获取调用的 Intent
     */
    public static Intent getCallingIntent(Context context, String action, String rid, boolean isWhiteListMode) {
        Intent intent = new Intent(context, AddMore2BlackWhiteListActivity.class);
        intent.putExtra(PARAM_RID, rid);
        intent.putExtra(PARAM_IS_WHITE_LIST_MODE, isWhiteListMode);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected void initInject() {
        this.getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {
        // Without an intent, rid stays null and the mode stays black list, and both go unchanged
        // to the presenter in initPresetData.
        if (this.getIntent() != null) {
            Intent intent = this.getIntent();
            rid = intent.getStringExtra(PARAM_RID);
            isWhiteListMode = intent.getBooleanExtra(PARAM_IS_WHITE_LIST_MODE, false);
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_add_more_2_black_white_list;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.black_white_list_add_more_title);
        // The empty-list hint names the list that the devices would be added to.
        tvDataListNull.setText(isWhiteListMode ? R.string.black_white_list_null_can_add_white : R.string.black_white_list_null_can_add_black);

        // 设置列表的 布局管理器
        rvDataListListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        adapter = new BlackWhiteListFragAdapter(this);
        // This blank footer, as tall as the h_w_240 dimension, adds empty space below the last
        // row.
        View footerView = new View(this);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(0, getResources().getDimensionPixelSize(R.dimen.h_w_240));
        footerView.setLayoutParams(layoutParams);
        adapter.addFooterView(footerView);
        rvDataListListView.setAdapter(adapter);

        viewAnimation = new ViewAnimationUtil();
        // From here on the animation helper owns the commit bar and shows or hides it for
        // showBottomView and hideBottomView.
        viewAnimation.initBottomViewAnimation(rlAddMoreCommitLayout);
    }

    @Override
    protected void initListener() {
        // The activity itself is the click listener, so the case in onClick must keep matching
        // this view's id.
        rlAddMoreCommitLayout.setOnClickListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_add_more_commit_layout:
                // 提交
                presenter.addMore2BlackWhiteList();
                break;
        }
    }

    @Override
    public void onItemClick(View itemView, int viewType, int position) {
        // A null item is ignored, so nothing is toggled and the bar is not rechecked.
        ConnDevice data = adapter.getItem(position);
        if (data != null) {
            // This toggles the selection on the device object itself and redraws only this row,
            // then lets the presenter decide whether the commit bar should show.
            data.setSelected(!data.isSelected());
            adapter.notifyItemChanged(position);
            presenter.checkBottomViewState();
        }
    }

    @Override
    public void onClickRightBtn() {
        presenter.onRightBtnClick();
    }

    @Override
    protected void initPresetData() {
        // initData must run first so that the presenter has rid and the mode before it loads the
        // list.
        presenter.initData(rid, isWhiteListMode);
        presenter.getBlackWhiteDataList();
    }

    @Override
    public void notifyGettedConnList(List<ConnDevice> blackWhiteDatalist) {
        // The adapter is filled before the empty check. A null or empty list shows the hint mask,
        // and the bar state is rechecked because the data it depends on was just replaced.
        adapter.replaceAll(blackWhiteDatalist);

        llDataListNullMask.setVisibility(blackWhiteDatalist == null || blackWhiteDatalist.size() == 0 ? View.VISIBLE : View.GONE);
        presenter.checkBottomViewState();
    }

    @Override
    public void showSave4Blacklist(boolean isShow) {
        if (isShow) {
            setTitleRightText(R.string.save);
        } else {
            // An empty string hides the right-hand title text.
            setTitleRightText("");
        }
    }

    @Override
    public void showRightBtnMode4Whitelist(int whiteListRightBtnMode) {
        // Mode 0 shows no text, 1 offers select all and -1 offers cancel; any other value leaves
        // the current text unchanged.
        switch (whiteListRightBtnMode) {
            case 0:
                setTitleRightText("");
                break;
            case 1:
                setTitleRightText(R.string.select_all);
                break;

            case -1:
                setTitleRightText(R.string.cancel);
                break;
        }
    }

    @Override
    public void showBottomView() {
        viewAnimation.showBottomView();
    }

    @Override
    public void hideBottomView() {
        viewAnimation.hideBottomView();
    }

    @Override
    public void notifyAddMoreSuccess() {
        // This reports success to the caller before the screen closes.
        setResult(RESULT_OK);
        finish();
    }

}
