/*
 * Shows a per-device limit dialog with download and upload fields, and two flags choose the unit
 * for each direction separately, MBps or KBps. The unit decides each field's input filter,
 * keyboard type and hint text, and the prefilled strings are written only after that. On confirm,
 * the trimmed text is parsed and checked for blank, non-numeric or zero values, and both values go
 * to the listener in the units shown, with no conversion. showTip opens a separate message dialog
 * with cancel and confirm labels and empty callbacks.
 */
package com.cynoto.view.dialog;

import static com.cynoto.support.uitl.TrafficUtil.TrafficUnitEnum.UnitKBps;
import static com.cynoto.support.uitl.TrafficUtil.TrafficUnitEnum.UnitMBps;

import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.cynoto.R;
import com.cynoto.support.uitl.EditTextUtil;
import com.cynoto.support.uitl.NumberDecimalEditInputFilter;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.widget.DialogTool.Bulider;
import com.cynoto.widget.DialogTool.CommonDialogListener;
import com.rey.material.app.Dialog;
import com.rey.material.widget.EditText;

public class ShowDeviceSmartQosLimitSetDialog {
	/**
	 * The KBps bound is the MBps bound times 1000 (125 × 1000 = 125000), so the two bounds differ
	 * by exactly the factor between the units.
	 */
	private static final int LIMIT_MAX_KBPS_VALUE = 125000;
	private static final int LIMIT_MAX_MBPS_VALUE = 125;
	
	public static void show(final FragmentActivity context, final IOnShowLimitDialogListener listener, final String sourceBwDown, final String sourceBwUp, final boolean isDownMBps, final boolean isUpMBps){
		 final Bulider builder = new Bulider(context);
	        // Automatic dismissal on confirm is off, so a failed check in positiveAction leaves
	        // the dialog open, and only the explicit dismiss closes it.
	        builder.setLayouRseId(R.layout.layout_bandwidth_set)
	        .setCancelText(context.getString(R.string.cancel))
	        .setSureText(context.getString(R.string.confirm))
	        .setTitle(context.getString(R.string.smart_qos_device_limit_set_title))
	        .isAutoPositiveActionClickeDismiss(false).setListener(new CommonDialogListener() {
        // These views are assigned in onBuildDone and used later by positiveAction and the clear
        // handlers; they are null until the dialog is built.
        ImageView clear_bandwidth_down;
        ImageView clear_bandwidth_up;
        EditText edit_bandwidth_down;
        EditText edit_bandwidth_up;
        
        @Override
        public void onBuildDone(Dialog dialog) {
        	edit_bandwidth_down = (EditText) dialog.findViewById(R.id.edit_bandwidth_down);
        	edit_bandwidth_up = (EditText) dialog.findViewById(R.id.edit_bandwidth_up);
        	clear_bandwidth_down = (ImageView) dialog.findViewById(R.id.clear_bandwidth_down);
        	clear_bandwidth_up = (ImageView) dialog.findViewById(R.id.clear_bandwidth_up);
        	String downUnitDes, upUnitDes;
        	// An MBps field gets the filter with the MBps bound and 1, plus a phone keypad, which
        	// offers a '.' key. A KBps field gets the KBps bound and 0, plus TYPE_CLASS_NUMBER
        	// without the decimal flag, a keypad with no point.
        	if(isDownMBps){
        		downUnitDes = UnitMBps.toString();
        		edit_bandwidth_down.setFilters(new InputFilter[]{new NumberDecimalEditInputFilter(LIMIT_MAX_MBPS_VALUE, 1)});
        		edit_bandwidth_down.setInputType(InputType.TYPE_CLASS_PHONE);
        	}else{
        		downUnitDes = UnitKBps.toString();
        		edit_bandwidth_down.setFilters(new InputFilter[]{new NumberDecimalEditInputFilter(LIMIT_MAX_KBPS_VALUE, 0)});
        		edit_bandwidth_down.setInputType(InputType.TYPE_CLASS_NUMBER);
        	}
        	// String.format puts the unit label chosen above into the localized prefix. For
        	// example, with isDownMBps true, the down hint carries the UnitMBps text.
        	edit_bandwidth_down.setHint(String.format(context.getString(R.string.smart_qos_device_limit_down_set_prefix), downUnitDes));
        	if(isUpMBps){
        		upUnitDes = UnitMBps.toString();
        		edit_bandwidth_up.setFilters(new InputFilter[]{new NumberDecimalEditInputFilter(LIMIT_MAX_MBPS_VALUE, 1)});
        		edit_bandwidth_up.setInputType(InputType.TYPE_CLASS_PHONE);
        	}else{
        		upUnitDes = UnitKBps.toString();
        		edit_bandwidth_up.setFilters(new InputFilter[]{new NumberDecimalEditInputFilter(LIMIT_MAX_KBPS_VALUE, 0)});
        		edit_bandwidth_up.setInputType(InputType.TYPE_CLASS_NUMBER);
        	}
        	edit_bandwidth_up.setHint(String.format(context.getString(R.string.smart_qos_device_limit_up_set_prefix), upUnitDes));
        	// The text is set only after both fields have their filter and input type, so the
        	// prefilled values are entered under the settings of the chosen unit.
        	edit_bandwidth_down.setText(sourceBwDown);
        	EditTextUtil.setCursor2Last(edit_bandwidth_down.getInputView());
        	edit_bandwidth_up.setText(sourceBwUp);
        	EditTextUtil.setCursor2Last(edit_bandwidth_up.getInputView());
        	clear_bandwidth_down.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// An emptied field makes the next confirm fail the blank check and show the
					// toast.
					edit_bandwidth_down.setText(null);
				}
			});
        	clear_bandwidth_up.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					edit_bandwidth_up.setText(null);
				}
			});
        }
        
        @Override
        public void positiveAction() {
        	String bwDownStr = edit_bandwidth_down.getText().toString().trim();
        	String bwUpStr = edit_bandwidth_up.getText().toString().trim();
        	// Trimmed blank text, text that is no number (a lone ".") or a zero value in either
        	// field shows a toast and keeps the dialog open.
        	if(TextUtils.isEmpty(bwDownStr) || TextUtils.isEmpty(bwUpStr)){
        		ToastUtil.showErrorMsg(R.string.smart_qos_device_limit_set_title);
        		return ;
        	}
			Double bwDownData;
			Double bwUpData;
			try {
				// Values are parsed as typed, in the field's own unit: with isDownMBps true "1.5"
				// means 1.5 MBps, and with it false "1500" stays 1500 KBps. Nothing is converted
				// here.
				bwDownData = Double.parseDouble(bwDownStr);
				bwUpData = Double.parseDouble(bwUpStr);
			} catch (NumberFormatException e) {
				ToastUtil.showErrorMsg(R.string.smart_qos_device_limit_set_title);
				return ;
			}
			// Unboxing makes "0" and "0.0" equal zero and refuses them, while any nonzero parse,
			// such as "0.5", passes.
			if (bwDownData == 0 || bwUpData == 0) {
				ToastUtil.showErrorMsg(R.string.smart_qos_device_limit_set_title);
				return ;
			}
        	// The dialog is closed before the listener is called, so the callback runs with it
        	// already dismissed. When no listener is set, the dialog still closes.
        	builder.dismiss();
			if(listener != null){
				listener.onLimitDialogClickCommit(bwDownData, bwUpData);
			}
        }
        
        @Override
        public void negativeAction() {
        }
	        }).show();
	}
	
	/**
	 * Unlike the bandwidth tip, this message dialog sets both cancel and confirm labels; every
	 * callback is empty.
	 */
	public static void showTip(FragmentActivity contex){
		Bulider bulider = new Bulider(contex);
		bulider.setCancelText(contex.getString(R.string.cancel))
		.setSureText(contex.getString(R.string.confirm))
		.setMessage(contex.getString(R.string.smart_qos_device_limit_not_set_tip)).setListener(new CommonDialogListener() {
			
			
			@Override
			public void onBuildDone(Dialog dialog) {
				
			}
			
			@Override
			public void positiveAction() {
				
			}
			
			@Override
			public void negativeAction() {
				
			}
		});
		bulider.show();
	}
	
	public interface  IOnShowLimitDialogListener{
		/**
		 * Each argument is in the unit its direction was shown in, as chosen by the show flags, so
		 * the receiver needs those flags to read the values.
		 */
		public void onLimitDialogClickCommit(double downBw, double upBw);
	}

}
