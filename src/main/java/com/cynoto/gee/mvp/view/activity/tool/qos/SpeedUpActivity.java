/*
 * Lists the devices on the current router with their speed-up state and lets the user start or
 * stop speeding one up. initPresetData reads the current router id, passes it to the presenter and
 * asks for the list. The presenter answers through the SpeedUpContract.View callbacks. Each list
 * that arrives replaces the adapter, and the adapter reports button taps and countdown ends back
 * here, where they are passed on to the presenter. A tip mask shows while a game speed-up runs.
 * Its link opens the game speed-up screen for a result, and returning from that screen re-queries
 * the status.
 */
package com.cynoto.gee.mvp.view.activity.tool.qos;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.tools.SpeedUpStatus;
import com.cynoto.gee.app.analysis.AnalysisHelper;
import com.cynoto.gee.mvp.contract.SpeedUpContract;
import com.cynoto.gee.mvp.presenter.SpeedUpPresenter;
import com.cynoto.gee.mvp.view.adapter.SpeedUpAdapter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.widget.SimpleRecyclerView;
import com.cynoto.support.adapter.superadapter.IMulItemViewType;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;
import com.cynoto.support.log.LogUtil;

import java.util.List;

/**
 * Serves as the presenter's view, as the adapter's listener for row buttons and countdown ends,
 * and as the handler for positive dialog buttons.
 */
public class SpeedUpActivity extends BaseActivity<SpeedUpPresenter> implements SpeedUpContract.View, SpeedUpAdapter.SpeedUpListener, IPositiveButtonDialogListener {

    @Bind(R.id.rv_speed_up_device_list_view)
    SimpleRecyclerView rvSpeedUpDeviceListView;

    @Bind(R.id.ll_speed_up_null_layout)
    LinearLayout llSpeedUpNullLayout;

    @Bind(R.id.rl_game_speed_up_running_tip_mask)
    RelativeLayout rlGameSpeedUpRuningTipMask;

    @Bind(R.id.tv_game_speep_up_running_tip)
    TextView tvGameSpeepUpRunningTip;

    private SpeedUpAdapter adapter;

    /**
     * Router id read in initPresetData. It is reused when the game speed-up screen is opened from
     * the tip link.
     */
    private String rid;

    /**
     * Request code of the bandwidth-not-set dialog, matched in onPositiveButtonClicked. The HNAT
     * tip dialog uses -1 instead, so its confirm falls to the default branch there.
     */
    private final int DIALOG_REQUEST_CODE_NEED_SPEED_TEST = 1;
    /**
     * Passed when opening game speed-up. onActivityResult matches it to refresh the mask, whatever
     * result code comes back.
     */
    private final int FOR_RESULT_CODE_GAME_SPEED_UP = 3;


    /**
     * The id travels as the intent action rather than as an extra. initIntentData here reads
     * nothing, and the router id comes from RouterManager instead.
     */
    public static Intent getCallingIntent(Context context, String id) {
        Intent callingIntent = new Intent(context, SpeedUpActivity.class);
        callingIntent.setAction(id);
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
        return R.layout.activity_speed_up;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.sys_tool_speed_up);
        rvSpeedUpDeviceListView.setLayoutManager(new LinearLayoutManager(this));
        rvSpeedUpDeviceListView.setEmptyView(llSpeedUpNullLayout);
        initGameSpeedUpRunningMaskView();
    }

    @Override
    protected void initListener() {
        tvGameSpeepUpRunningTip.setOnClickListener(this);
    }

    @Override
    protected void initPresetData() {
        rid = RouterManager.getCurrentRouterId();
        presenter.initData(rid);
        presenter.getSpeedUpList();
    }

    /**
     * Builds the tip from the first string followed by the second string, which is coloured and
     * underlined over its full length so it reads as a link. append adds to any text already in
     * the view, so each call extends the tip.
     */
    public void initGameSpeedUpRunningMaskView() {
        int color = getResources().getColor(R.color.text_color_0097e7);
        String text2 = getString(R.string.speed_up_game_speed_up_running_tip_2);
        SpannableString sp = new SpannableString(text2);
        sp.setSpan(new ForegroundColorSpan(color), 0, text2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new UnderlineSpan(), 0, text2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvGameSpeepUpRunningTip.append(getString(R.string.speed_up_game_speed_up_running_tip_1));
        tvGameSpeepUpRunningTip.append(sp);
    }

    /**
     * Only the tip link is handled. It opens game speed-up with FOR_RESULT_CODE_GAME_SPEED_UP so
     * that onActivityResult can refresh the mask when that screen returns.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_game_speep_up_running_tip:
                Navigator.jump2GameSpeedUp4Result(this, null, rid, FOR_RESULT_CODE_GAME_SPEED_UP);
                break;
        }
    }

    /**
     * While the presenter reports HNAT running, a tap only shows the tip dialog. Otherwise the
     * row's MAC is sent to setSpeedUp. A null item is ignored.
     */
    @Override
    public void onSpeedUpBtnClick(int position, SpeedUpStatus item) {
        if (presenter != null && presenter.isHnatRunning()) {
            showHnatTipDialog();
        } else if (item != null) {
            presenter.setSpeedUp(item.getMac());
        }

    }

    /**
     * Fired by the adapter when a countdown ends. Reloading the list lets rows whose time is over
     * be typed again and switch to the normal layout.
     */
    @Override
    public void countDownTimerFinish() {
            presenter.getSpeedUpList();
    }

    @Override
    public void showHnatTipDialog() {
        SimpleDialogFragment.createBuilder(this).setTitle(R.string.speed_up_hnat_running).setPositiveButtonText(R.string.confirm).setRequestCode(-1).show();
    }

    /**
     * A new adapter is built for every list. Before the old one is dropped, its initTimer is
     * called, the same step onDestroy takes.
     */
    @Override
    public void notifyGettedSpeedUpList(List<SpeedUpStatus> list) {
        if (adapter != null) {
            adapter.initTimer();
        }
        adapter = new SpeedUpAdapter(this, this, list, new IMulItemViewType<SpeedUpStatus>() {
            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public int getItemViewType(int i, SpeedUpStatus speedUpStatus) {
                // Type 0 is used only for a non-null row that is speeding up with time left. Every
                // other row gets type 1. Example: isSpeedUping true with getTimeOver 30 gives 0,
                // and with getTimeOver 0 it gives 1.
                int ret = 1;
                if (speedUpStatus != null && speedUpStatus.isSpeedUping() && speedUpStatus.getTimeOver() > 0) {
                    ret = 0;
                    LogUtil.logNormalError("=888===3=");
                } else {
                    LogUtil.logNormalError("=888===4=");
                    ret = 1;
                }
                return ret;
            }

            @Override
            public int getLayoutId(int i) {
                // Type 0 maps to the in-progress layout, and any other type falls back to the
                // normal layout.
                int ret = R.layout.item_speed_up_normal;
                switch (i) {
                    case 0:
                        LogUtil.logNormalError("=888===5=");
                        ret = R.layout.item_speed_up_ing;
                        break;
                    default:
                        LogUtil.logNormalError("=888===6=");
                        ret = R.layout.item_speed_up_normal;
                        break;
                }
                return ret;
            }
        });
        rvSpeedUpDeviceListView.setAdapter(adapter);


    }

    @Override
    public void showRightText(boolean end) {
        // When end is true, the title's right button shows the stop text, and tapping it reaches
        // onClickRightBtn, which calls presenter.stopSpeedUp. Otherwise the text is cleared.
        if (end) {
            setTitleRightText(R.string.speed_up_stop);
        } else {
            setTitleRightText("");


        }
    }

    @Override
    public void showSetSpeedUpSuccess() {
        showSuccessMsg(R.string.set_success);
        // The analytics event is logged only once the presenter reports that setting a device
        // succeeded.
        AnalysisHelper.onEvent("event_speed_up_device_speed_up");
    }

    @Override
    public void showStopSpeedUpSuccess() {
        showSuccessMsg(R.string.speed_up_stop_tip);
    }

    @Override
    public void showNeedSpeedTestDialog() {
        SimpleDialogFragment.createBuilder(this).setTitle(R.string.smart_qos_bandwidth_not_set_tip_for_speed_up).setPositiveButtonText(R.string.confirm).setNegativeButtonText(R.string.cancel).setRequestCode(DIALOG_REQUEST_CODE_NEED_SPEED_TEST).show();
    }

    @Override
    public void onClickRightBtn() {
        presenter.stopSpeedUp();
    }

    /**
     * After the base teardown, initTimer is called on the last adapter, if one was created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.initTimer();
        }
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // Only the confirm button of the speed test dialog leads anywhere, opening the speed test
        // screen. Other codes, such as the -1 of the HNAT dialog, do nothing.
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_NEED_SPEED_TEST:
                Navigator.jump2SpeedTest4Result(this, null, -1);
                break;
            default:

                break;
        }
    }

    @Override
    public void notifyGettedGameSpeedUpStatus(boolean isRuning) {
        rlGameSpeedUpRuningTipMask.setVisibility(isRuning ? View.VISIBLE : View.GONE);
        // On Android, setOnClickListener(null) still marks the view clickable, so a visible mask
        // takes taps instead of passing them to views behind it.
        rlGameSpeedUpRuningTipMask.setOnClickListener(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The status is re-queried whenever game speed-up returns, regardless of resultCode or
        // data.
        switch (requestCode) {
            case FOR_RESULT_CODE_GAME_SPEED_UP:
                presenter.getGameSpeedUpStatus();
                break;
            default:
                break;
        }
    }
}
