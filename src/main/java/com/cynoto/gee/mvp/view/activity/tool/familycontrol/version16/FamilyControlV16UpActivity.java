/*
 * Lists the devices under family control for one rid and lets the user select some of them for
 * deletion. The presenter's list arrives through notifyGettedFamilyControlAllDeviceList, which
 * also switches the adapter between browse and edit mode. A long press enters edit mode, and the
 * title's right button or Back leaves it. In edit mode, taps toggle each device's selected flag,
 * and the delete bar, slid up by an animator, asks the presenter to remove the selected devices.
 * Outside edit mode, a tap opens that device's own control screen.
 */
package com.cynoto.gee.mvp.view.activity.tool.familycontrol.version16;

import android.animation.ObjectAnimator;
import android.app.Activity;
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
import com.cynoto.gee.mvp.contract.FamilyControlV16UpContract;
import com.cynoto.gee.mvp.presenter.FamilyControlV16UpPresenter;
import com.cynoto.gee.mvp.view.adapter.FamilyControlV16UpAdapter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.support.adapter.superadapter.OnItemClickListener;
import com.cynoto.support.adapter.superadapter.OnItemLongClickListener;
import com.cynoto.support.uitl.ViewUtil;

import java.util.List;

public class FamilyControlV16UpActivity extends BaseActivity<FamilyControlV16UpPresenter> implements FamilyControlV16UpContract.View, OnItemClickListener, OnItemLongClickListener {

    @Bind(R.id.tv_family_control_device_desc_v16_up)
    TextView tvFamilyControlDeviceDesc;
    @Bind(R.id.tv_family_control_device_null_more_desc_v16_up)
    TextView tvFamilyControlDeviceNullMoreDesc;
    @Bind(R.id.v_line_v16_up)
    View vLine;
    @Bind(R.id.rv_family_control_device_list_view_v16_up)
    RecyclerView rvFamilyControlDeviceListView;
    @Bind(R.id.rl_family_control_del_v16_up)
    RelativeLayout rlFamilyControlDel;

    private FamilyControlV16UpAdapter adapter;

    private static final String PARAM_RID = "PARAM_RID";

    /**
     * The rid stored here under PARAM_RID is read back by initIntentData, and the action is set as
     * given.
     */
    public static Intent getCallingIntent(Context context, String action, String rid) {
        Intent i = new Intent(context, FamilyControlV16UpActivity.class);
        i.putExtra(PARAM_RID, rid);
        i.setAction(action);
        return i;
    }

    private String rid;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {
        if (this.getIntent() != null) {
            this.rid = this.getIntent().getStringExtra(PARAM_RID);
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_family_control_v16_up;
    }


    @Override
    protected void initViewData() {
        setTitle(R.string.conn_family_control_title);

        rvFamilyControlDeviceListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        adapter  = new FamilyControlV16UpAdapter(this);
        View emptyView = new View(this);
        // A blank footer, with width 0 and a height taken from the h_w_240 dimension, adds fixed
        // space after the last device row.
        emptyView.setLayoutParams(new AbsListView.LayoutParams(0, getResources().getDimensionPixelSize(R.dimen.h_w_240)));
        adapter.addFooterView(emptyView);
        rvFamilyControlDeviceListView.setAdapter(adapter);

        initAnimator();
    }

    private ObjectAnimator delViewShowAnimation;
    private ObjectAnimator delViewHideAnimation;
    @Override
    public void initAnimator() {
        // Show slides the delete bar up by its own measured height in 200 ms, for example from
        // translationY 0 to -120 if it measures 120 px. Hide runs the same range backwards. The
        // height is read only once, here, so later size changes are not reflected.
        delViewShowAnimation = ObjectAnimator.ofFloat(rlFamilyControlDel, "translationY", 0, -ViewUtil.getViewMeasuredHeight(rlFamilyControlDel)).setDuration(200);
        delViewHideAnimation = ObjectAnimator.ofFloat(rlFamilyControlDel, "translationY", -ViewUtil.getViewMeasuredHeight(rlFamilyControlDel), 0).setDuration(200);
    }

    @Override
    protected void initListener() {
        // adapter is created in initViewData, which must have run before these listeners are set.
        rlFamilyControlDel.setOnClickListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_family_control_del_v16_up:    //del
                presenter.delSelectedFamilyControlDeviceList();
                break;
        }
    }

    @Override
    protected void initPresetData() {
        // rid is handed to the presenter before the list request below.
        presenter.initData(rid);
        presenter.getFamilyControlAllDeviceMacList();
    }

    @Override
    public void notifyGettedFamilyControlAllDeviceList(boolean isPageStatusEdit ,List<ConnDevice> dataList) {
        // Null and empty lists are treated alike: the empty-state text and extra hint show, and
        // edit mode is refused. Edit mode is granted only when the list has items and
        // isPageStatusEdit is true, so (true, empty list) still gives browse mode.
        boolean isDeviceListNull = (dataList == null || dataList.size() == 0);
        tvFamilyControlDeviceDesc.setText(isDeviceListNull ? R.string.family_control_device_null_desc : R.string.family_control_device_desc);
        tvFamilyControlDeviceNullMoreDesc.setVisibility(isDeviceListNull ? View.VISIBLE : View.GONE);

        // v16特有adapter
        adapter.notifyPageStatusChanged(isDeviceListNull || !isPageStatusEdit ? false : true, dataList);

        // With items in edit mode, the right button reads cancel and the edit title shows. In
        // every other case the right text is empty and the normal title is used.
        setTitleRightText(isDeviceListNull ? "" : (isPageStatusEdit ? getString(R.string.cancel) : ""));
        setTitle(isDeviceListNull ? R.string.conn_family_control_title : (isPageStatusEdit ? R.string.conn_family_control_edit_title : R.string.conn_family_control_title));
    }

    @Override
    public void notifyDelSelectedFamilyControlDeviceListNull() {
        showErrorMsg(R.string.family_control_del_device_list_null);
    }

    @Override
    public void notifyDelSelectedFamilyControlDeviceListSuccess() {
        showSuccessMsg(R.string.family_control_del_device_list_success);
        // The bar is slid back only while edit mode lasts, since it is shown when edit mode starts
        // and hidden when it ends.
        if(adapter.isPageStatusEdit()){
            delViewHideAnimation.start();
        }
    }

    @Override
    public void onItemClick(View itemView, int viewType, int position) {
        ConnDevice item = adapter.getItem(position);
        // A null item from getItem makes the tap do nothing.
        if(item != null){
            if(adapter.isPageStatusEdit()){
                // The selected flag is kept on the ConnDevice itself, and only this row is
                // redrawn.
                item.setSelected(!item.isSelected());
                adapter.notifyItemChanged(position);
            }else{
                Navigator.jump2DeviceFamilyControl4Result(this, null, rid, item, false,-1);
            }
        }
    }

    @Override
    public void onItemLongClick(View itemView, int viewType, int position) {
        // A long press acts only in browse mode. It enters edit mode with the presenter's current
        // list, shows the delete bar, and then toggles the pressed device, so the press also
        // selects it.
        if(!adapter.isPageStatusEdit()){
            notifyGettedFamilyControlAllDeviceList(true, presenter.getDeviceListData());
            delViewShowAnimation.start();
            ConnDevice item = adapter.getItem(position);
            if(item != null){
                item.setSelected(!item.isSelected());
                adapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onClickRightBtn() {
        // Leaves edit mode by rendering the same list in browse mode and sliding the bar back. In
        // browse mode the button has empty text and this does nothing.
        if(adapter.isPageStatusEdit()){
            notifyGettedFamilyControlAllDeviceList(false, presenter.getDeviceListData());
            delViewHideAnimation.start();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode. Only a press made in browse mode finishes the screen,
        // always with RESULT_OK.
        if (adapter.isPageStatusEdit()) {
            onClickRightBtn();
        } else {
            this.setResult(Activity.RESULT_OK);
            this.finish();
        }
    }
}
