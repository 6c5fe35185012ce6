/*
 * Shows the Fcw settings for one rid: the black or white list mode, a notification switch, and
 * three counters of intercepted events. initPresetData has the presenter fetch the mode, the
 * switch state and the counts, and these come back through the notifyGetted callbacks. Toggling
 * the switch goes to the presenter, and the fail callbacks put the switch back. Tapping the mode
 * row opens the list screen for a result that triggers a fresh mode fetch, and each counter row
 * opens its own web page.
 */
package com.cynoto.gee.mvp.view.activity.tool.fcw;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.inter.FcwData;
import com.cynoto.gee.mvp.contract.FcwContract;
import com.cynoto.gee.mvp.presenter.FcwPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.web.WebLoader;
import com.cynoto.gee.mvp.view.widget.FcwItemCellView;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.gee.mvp.view.widget.SwitchButton;

public class FcwActivity extends BaseActivity<FcwPresenter> implements FcwContract.View {


    @Bind(R.id.icv_fcw_mode)
    ItemCellView icvFcwMode;
    @Bind(R.id.icv_fcw_notify_switch)
    ItemCellView icvFcwNotifySwitch;
    @Bind(R.id.fcw_ivc_stranger)
    FcwItemCellView fcwIvcStranger;
    @Bind(R.id.fcw_ivc_unknown_join_waring)
    FcwItemCellView fcwIvcUnknownJoinWaring;
    @Bind(R.id.fcw_ivc_fcw_twx_password_waring)
    FcwItemCellView fcwIvcFcwTwxPasswordWaring;

    private static final String PARAM_RID = "PARAM_RID";
    /**
     * Request code passed to the black/white list screen and matched again in onActivityResult.
     */
    private static final int FOR_RESULT_CODE_SET_BLACK_WHITE_LIST = 1;    //防蹭网设置黑白名单

    public static Intent getCallingIntent(Context context, String action, String rid) {
        Intent i = new Intent(context, FcwActivity.class);
        i.putExtra(PARAM_RID, rid);
        i.setAction(action);
        return i;
    }

    private String rid;
    private int colorBlue;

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
        return R.layout.activity_fcw;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.fcw_title);
        // colorBlue is read here and used by the three setFcwIntercept methods, so this must run
        // before they do.
        colorBlue = getResources().getColor(R.color.blue);
    }

    @Override
    protected void initListener() {
        icvFcwMode.setOnClickListener(this);
        fcwIvcStranger.setOnClickListener(this);
        fcwIvcUnknownJoinWaring.setOnClickListener(this);
        fcwIvcFcwTwxPasswordWaring.setOnClickListener(this);
        // Each state change is sent straight to the presenter, and no copy of the old state is
        // kept here.
        icvFcwNotifySwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                presenter.setFcwNotifySwitchStatus(isChecked);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icv_fcw_mode:  //黑白名单模式
                // The list screen is opened for a result, and onActivityResult reloads the mode
                // when it returns.
                Navigator.jump2BlackWhiteList4Result(this, null, rid, FOR_RESULT_CODE_SET_BLACK_WHITE_LIST);
                break;
            case R.id.fcw_ivc_stranger:     //有陌生设备接入时，爆料啊！
                WebLoader.loadFcwReportStranger(this,rid);
                break;
            case R.id.fcw_ivc_unknown_join_waring: //发现蹭网警报，快去报信！
                WebLoader.loadFcwReportUnknownJoinWaring(this,rid);
                break;
            case R.id.fcw_ivc_fcw_twx_password_waring:  //TWX名称密码有变化，速来曝料！
                WebLoader.loadFcwReportTwxPasswordWaring(this,rid);
                break;
        }
    }

    @Override
    protected void initPresetData() {
        // rid is handed over before the three fetches that follow.
        presenter.initData(rid);
        presenter.getFcwMode();
        presenter.getFcwNotifySwitchStatus();
        presenter.getFcwInterceptCount();
    }


    @Override
    public void notifyGettedFcwMode(boolean isWhiteListRunning) {
        // true shows the white-list text and false shows the black-list text.
        icvFcwMode.setRightDesc(isWhiteListRunning ? R.string.fcw_mode_white_list_running : R.string.fcw_mode_black_list_running);
    }

    @Override
    public void notifyGettedFcwNotifySwitchStatus(boolean isOpen) {
        icvFcwNotifySwitch.setChecked(isOpen);
    }

    @Override
    public void notifyGettedFcwInterceptCount(FcwData data) {
        // Null data is ignored, so the rows keep their previous text.
        if (data != null) {
            setFcwInterceptStrangerData(data);
            setFcwInterceptUnknownJoinWaringData(data);
            setFcwInterceptTwxPasswordWaringData(data);
        }
    }

    /**
     * 截获的陌生设备接入相关数据
     *
     * @param data
     */
    @Override
    public void setFcwInterceptStrangerData(FcwData data) {
        // The count is formatted into the template, and then only the text between the first "有"
        // and the first "台" is colored. For example, in "…有3台…" the span starts after "有" at "3"
        // and ends, exclusive, at "台", so just "3" turns blue. The template must contain both
        // characters in that order, or setSpan gets an invalid range.
        String strangerDescFix = String.format(getString(R.string.fcw_intercept_stranger_fix), data.getStrangerDeviceCount());
        SpannableString sp = new SpannableString(strangerDescFix);
        sp.setSpan(new ForegroundColorSpan(colorBlue), strangerDescFix.indexOf("有") + 1, strangerDescFix.indexOf("台"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fcwIvcStranger.setDesc(sp);
    }

    /**
     * 截获的发现蹭网警报相关数据
     *
     * @param data
     */
    @Override
    public void setFcwInterceptUnknownJoinWaringData(FcwData data) {
        // Two numbers are filled in and colored separately: the device count between the first "有"
        // and the first "台", and the try count between the first "，" and the first "次". For
        // example, "有2台…，5次" colors "2" and "5". All four characters must appear in those orders.
        String unknownJoinWaringDescFix = String.format(getString(R.string.fcw_intercept_unknown_join_waring_fix), data.getUnknownJoinWaringDeviceCount(), data.getUnknownJoinWaringTryTimes());
        SpannableString sp = new SpannableString(unknownJoinWaringDescFix);
        sp.setSpan(new ForegroundColorSpan(colorBlue), unknownJoinWaringDescFix.indexOf("有") + 1, unknownJoinWaringDescFix.indexOf("台"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(colorBlue), unknownJoinWaringDescFix.indexOf("，") + 1, unknownJoinWaringDescFix.indexOf("次"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fcwIvcUnknownJoinWaring.setDesc(sp);
    }

    /**
     * 截获的TWX名称密码有变化警报相关数据
     *
     * @param data
     */
    @Override
    public void setFcwInterceptTwxPasswordWaringData(FcwData data) {
        String twxPasswordWaringDescFix = String.format(getString(R.string.fcw_intercept_twx_password_waring_fix), data.getTwxPasswordWaringTryTimes());
        SpannableString sp = new SpannableString(twxPasswordWaringDescFix);
        // This uses the same scheme with one number, colored from just after the first "现" up to
        // the first "次".
        sp.setSpan(new ForegroundColorSpan(colorBlue), twxPasswordWaringDescFix.indexOf("现") + 1, twxPasswordWaringDescFix.indexOf("次"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fcwIvcFcwTwxPasswordWaring.setDesc(sp);
    }

    @Override
    public void notifySetFcwNotifySwitchStatusOpenSuccess() {
        showSuccessMsg(R.string.fcw_notify_switch_opened);
    }

    @Override
    public void notifySetFcwNotifySwitchStatusOpenFail() {
        // Opening failed, so the switch is set back to off.
        icvFcwNotifySwitch.setChecked(false);
    }

    @Override
    public void notifySetFcwNotifySwitchStatusCloseSuccess() {
        showSuccessMsg(R.string.fcw_notify_switch_closed);
    }

    @Override
    public void notifySetFcwNotifySwitchStatusCloseFail() {
        // Closing failed, so the switch is set back to on.
        icvFcwNotifySwitch.setChecked(true);
    }

    /**
     * 从黑白名单页面返回后重新获取防蹭网模式
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For this request code the mode is fetched again, whatever resultCode the list screen
        // returned; other codes are ignored.
        switch (requestCode) {
            case FOR_RESULT_CODE_SET_BLACK_WHITE_LIST:
                presenter.getFcwMode();
                break;
            default:break;
        }
    }
}
