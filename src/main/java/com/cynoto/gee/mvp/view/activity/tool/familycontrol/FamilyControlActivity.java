/*
 * Lists the family-controlled devices for the rid the screen was started with and lets the user
 * delete several at once. The screen has two modes, chosen by the flag passed to
 * notifyGettedFamilyControlAllDeviceList. In normal mode a tap opens that device's own screen, and
 * a long press switches to edit mode. In edit mode taps toggle selection, the title changes, a
 * Cancel button appears and a delete bar slides up. Cancel and the back key leave edit mode and
 * slide the bar down. Back in normal mode finishes with RESULT_OK.
 */
package com.cynoto.gee.mvp.view.activity.tool.familycontrol;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.gee.mvp.contract.FamilyControlContract;
import com.cynoto.gee.mvp.presenter.FamilyControlPresenter;
import com.cynoto.gee.mvp.view.adapter.FamilyControlAdapter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.support.adapter.superadapter.OnItemClickListener;
import com.cynoto.support.adapter.superadapter.OnItemLongClickListener;
import com.cynoto.support.uitl.ViewUtil;

import java.util.List;

public class FamilyControlActivity extends BaseActivity<FamilyControlPresenter> implements FamilyControlContract.View, OnItemClickListener, OnItemLongClickListener {
    private static final String PARAM_RID = "PARAM_RID";

    public static Intent getCallingIntent(Context packageContext, String action, String rid) {
        Intent intent = new Intent(packageContext, FamilyControlActivity.class);
        intent.putExtra(PARAM_RID, rid);
        intent.setAction(action);
        return intent;
    }

    @Bind(R.id.tv_family_control_device_desc)
    TextView tvFamilyControlDeviceDesc;
    @Bind(R.id.tv_family_control_device_null_more_desc)
    TextView tvFamilyControlDeviceNullMoreDesc;
    @Bind(R.id.v_line)
    View vLine;
    @Bind(R.id.rv_family_control_device_list_view)
    RecyclerView rvFamilyControlDeviceListView;
    @Bind(R.id.rl_family_control_del)
    RelativeLayout rlFamilyControlDel;

    private String rid;
    private FamilyControlAdapter adapter;
    private ObjectAnimator delViewShowAnimation;
    private ObjectAnimator delViewHideAnimation;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {
        if (getIntent() != null) {
            rid = getIntent().getStringExtra(PARAM_RID);
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_family_control;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.conn_family_control_title);

        rvFamilyControlDeviceListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new FamilyControlAdapter(this);

        // A blank view with height h_w_240 is appended after the last row, leaving empty space at
        // the end of the list.
        View footerView = new View(this);
        footerView.setLayoutParams(new AbsListView.LayoutParams(0, getResources().getDimensionPixelSize(R.dimen.h_w_240)));
        adapter.addFooterView(footerView);

        rvFamilyControlDeviceListView.setAdapter(adapter);

        // The animators read the delete bar's measured height once, here. The bar must therefore
        // be bound before this call, and the animators keep that height even if the bar later
        // changes size.
        initAnimator();
    }

    @Override
    public void initAnimator() {
        // Show moves the bar up by its own measured height over 200 ms, and hide runs the same
        // path in reverse. For a 120 px bar, show goes from 0 to -120 and hide goes from -120 back
        // to 0.
        delViewShowAnimation = ObjectAnimator.ofFloat(rlFamilyControlDel, "translationY", 0, -ViewUtil.getViewMeasuredHeight(rlFamilyControlDel)).setDuration(200);
        delViewHideAnimation = ObjectAnimator.ofFloat(rlFamilyControlDel, "translationY", -ViewUtil.getViewMeasuredHeight(rlFamilyControlDel), 0).setDuration(200);
    }

    @Override
    protected void initListener() {
        rlFamilyControlDel.setOnClickListener(FamilyControlActivity.this);
        adapter.setOnItemClickListener(FamilyControlActivity.this);
        adapter.setOnItemLongClickListener(FamilyControlActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_family_control_del:
                presenter.delSelectedFamilyControlDeviceList();
                break;
        }
    }

    @Override
    protected void initPresetData() {
        presenter.initData(rid);
        presenter.getFamilyControlAllDeviceMacList();
    }

    @Override
    public void notifyGettedFamilyControlAllDeviceList(boolean isEdit, List<ConnDevice> datalist) {
        // A null or empty list counts as empty, and an empty list forces normal mode. With isEdit
        // true and no devices, the adapter still gets false, the normal title is kept and the
        // right button text is cleared.
        boolean isNull = (datalist == null || datalist.size() == 0);
        tvFamilyControlDeviceDesc.setText(isNull ? R.string.family_control_device_null_desc : R.string.family_control_device_desc);
        tvFamilyControlDeviceNullMoreDesc.setVisibility(isNull ? View.VISIBLE : View.GONE);
        adapter.notifyPageStatusChanged(!isNull && isEdit, datalist);

        setTitleRightText(!isNull && isEdit ? getString(R.string.cancel) : "");
        setTitle(!isNull && isEdit ? R.string.conn_family_control_edit_title : R.string.conn_family_control_title);
    }

    @Override
    public void notifyDelSelectedFamilyControlDeviceListNull() {
        showErrorMsg(R.string.family_control_del_device_list_null);
    }

    @Override
    public void notifyDelSelectedFamilyControlDeviceListSuccess() {
        showSuccessMsg(R.string.family_control_del_device_list_success);
        // The bar slides down only if the adapter still reports edit mode. The mode itself is not
        // changed here.
        if (adapter.isPageStatusEdit()) {
            delViewHideAnimation.start();
        }
    }

    @Override
    public void onItemClick(View view, int viewType, int position) {
        ConnDevice dataItem = adapter.getItem(position);
        if (dataItem != null) {
            // In edit mode a tap only flips the item's selection and redraws its row. Otherwise it
            // opens that device's screen, passing rid and the device.
            if (adapter.isPageStatusEdit()) {
                dataItem.setSelected(!dataItem.isSelected());
                adapter.notifyItemChanged(position);
            } else {
                Navigator.jump2DeviceFamilyControl4Result(this, null, rid, dataItem, false, -1);
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int viewType, int position) {
        // A long press is ignored while already editing. Otherwise it re-renders the presenter's
        // current list in edit mode, slides the delete bar up and flips the pressed item's
        // selection.
        if (!adapter.isPageStatusEdit()) {
            notifyGettedFamilyControlAllDeviceList(true, FamilyControlActivity.this.presenter.getDeviceListData());
            delViewShowAnimation.start();
            ConnDevice dataItem = adapter.getItem(position);
            if (dataItem != null) {
                dataItem.setSelected(!dataItem.isSelected());
                adapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onClickRightBtn() {
        // Edit mode ends by re-rendering the same list with isEdit false. Outside edit mode the
        // right button shows no text, and this method does nothing.
        if (adapter.isPageStatusEdit()) {
            notifyGettedFamilyControlAllDeviceList(false, FamilyControlActivity.this.presenter.getDeviceListData());
            delViewHideAnimation.start();
        }
    }

    @Override
    public void onBackPressed() {
        // Back while editing acts like Cancel and keeps the screen open. Only in normal mode does
        // it finish, and always with RESULT_OK.
        if(adapter.isPageStatusEdit()) {
            onClickRightBtn();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }
}
