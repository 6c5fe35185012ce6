/*
 * Report dialog whose text is assembled before it is shown: router name, the np line when present,
 * bandwidth description and bandwidth ability, joined by line breaks. The positive button asks the
 * listener to retest; the negative one finishes the test page only when the listener agrees.
 * Message and listener sit in plain fields, not in the fragment's arguments, and are set by
 * showDialogAllowingStateLoss before the fragment is added.
 */
package com.cynoto.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.support.uitl.TrafficUtil;

import java.util.List;

/**
 * 测速报告：运营商、带宽及带宽能力说明；可重新测速，或结束测速
 */
public class SpeedTestReportDialogFragment extends DialogFragment {

    private static final String TAG = "SpeedTestReportDialogFragment";

    private String message;
    private ReportListener listener;

    public interface ReportListener {
        /** 结束测速页面 */
        void finish();

        /** 关闭报告时是否结束测速页面 */
        boolean isSwitchFinish();

        void retest();
    }

    /**
     * 报告可能在页面保存状态之后到达，所以允许丢失状态
     */
    public void showDialogAllowingStateLoss(FragmentManager manager, String np, String bandwidthDesc, String bandwidthAbility,
                                            List<TrafficUtil> speedArray, ReportListener listener, boolean isChangeFonrSpantext,
                                            String deviceRouterName) {
        // The StringBuilder constructor throws on a null name, so deviceRouterName must not be
        // null. Example: name R1, empty np, description 100M and ability HD give the text R1, 100M
        // and HD on three lines.
        StringBuilder builder = new StringBuilder(deviceRouterName);
        if (!TextUtils.isEmpty(np)) {
            builder.append('\n').append(np);
        }
        builder.append('\n').append(bandwidthDesc).append('\n').append(bandwidthAbility);
        this.message = builder.toString();
        this.listener = listener;
        // Adds the fragment by tag in its own transaction; the dialog appears once that
        // transaction runs.
        manager.beginTransaction().add(this, TAG).commitAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(R.string.speed_test_restart, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.retest();
                        }
                    }
                })
                .setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // When isSwitchFinish returns false the dialog just closes and the test
                        // page stays.
                        if (listener != null && listener.isSwitchFinish()) {
                            listener.finish();
                        }
                    }
                })
                .create();
    }
}
