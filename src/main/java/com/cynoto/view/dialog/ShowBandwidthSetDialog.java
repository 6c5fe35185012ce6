/*
 * Shows a dialog with two text fields for download and upload bandwidth, prefilled with the
 * caller's strings, and passes both values as doubles to a listener once the confirm check passes.
 * The anonymous CommonDialogListener finds the views in onBuildDone and keeps them in its fields,
 * which positiveAction reads later, so the build callback must run before a confirm click can be
 * handled. showTip opens a separate message dialog with only a confirm label and callbacks that do
 * nothing.
 */
package com.cynoto.view.dialog;

import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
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

public class ShowBandwidthSetDialog {
	
	public static void show(final FragmentActivity context, final IOnShowBwDialogListener listener, final String sourceBwDown, final String sourceBwUp){
		  final Bulider builder = new Bulider(context);
	        // Automatic dismissal on confirm is turned off, so positiveAction decides itself
	        // whether to close: a failed check returns with the dialog still shown, and only the
	        // explicit builder.dismiss() closes it.
	        builder.setLayouRseId(R.layout.layout_bandwidth_set)
	        .setCancelText(context.getString(R.string.cancel))
	        .setSureText(context.getString(R.string.confirm))
	        .setTitle(context.getString(R.string.smart_qos_bandwidth_dialog_title))
	        .isAutoPositiveActionClickeDismiss(false).setListener(new CommonDialogListener() {
        // These four views are set in onBuildDone and read by positiveAction and the clear-button
        // handlers; they stay null until the dialog has been built.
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
        	edit_bandwidth_down.setHint(R.string.smart_qos_bandwidth_down_hint);
        	edit_bandwidth_up.setHint(R.string.smart_qos_bandwidth_up_hint);
        	// Both fields get a filter with the same arguments, and it is installed before
        	// setText, so the prefilled text is written with the filter already in place.
        	edit_bandwidth_down.setFilters(new InputFilter[]{new NumberDecimalEditInputFilter(1000, 1)});
        	edit_bandwidth_down.setText(sourceBwDown);
        	// This runs after setText so that it acts on the prefilled text rather than on an
        	// empty field.
        	EditTextUtil.setCursor2Last(edit_bandwidth_down.getInputView());
        	edit_bandwidth_up.setFilters(new InputFilter[]{new NumberDecimalEditInputFilter(1000, 1)});
        	edit_bandwidth_up.setText(sourceBwUp);
        	EditTextUtil.setCursor2Last(edit_bandwidth_up.getInputView());
        	clear_bandwidth_down.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Clearing leaves the field empty, so a confirm right after it fails the empty
					// check in positiveAction.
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
        	// Text is trimmed first, so a field of only spaces counts as empty. An empty field,
        	// text that is no number (a lone ".") or a zero value in either box shows a toast and
        	// keeps the dialog open.
        	if(TextUtils.isEmpty(bwDownStr) || TextUtils.isEmpty(bwUpStr)){
        		ToastUtil.showErrorMsg(R.string.smart_qos_bandwidth_not_set);
        		return ;
        	}
			Double bwDownData;
			Double bwUpData;
			try {
				// Both parses share one try block, so if the download text fails, the upload text
				// is never parsed. For example, "12.5" parses to 12.5.
				bwDownData = Double.parseDouble(bwDownStr);
				bwUpData = Double.parseDouble(bwUpStr);
			} catch (NumberFormatException e) {
				ToastUtil.showErrorMsg(R.string.smart_qos_bandwidth_not_set);
				return ;
			}
			// The Doubles are unboxed for the comparison, so "0", "0.0" and "00" all count as zero
			// and are refused, while "0.1" passes.
			if (bwDownData == 0 || bwUpData == 0) {
				ToastUtil.showErrorMsg(R.string.smart_qos_bandwidth_not_set);
				return ;
			}
        	// The dialog is dismissed once both values pass, and also when no listener is set.
        	builder.dismiss();
			if(listener != null){
				// The boxed values unbox into the interface's double parameters.
				listener.onBwDialogClickCommit(bwDownData, bwUpData);
			}
        }
        
        @Override
        public void negativeAction() {
        }
	        }).show();
	}
	
	/**
	 * Builds a message-only dialog with a confirm label; its three callbacks are empty, so it
	 * reports no choice back to the caller.
	 */
	public static void showTip(FragmentActivity contex){
		 Bulider bulider = new Bulider(contex);
	        bulider.setSureText(contex.getString(R.string.confirm))
	        		.setMessage(contex.getString(R.string.smart_qos_bandwidth_not_set_tip)).
	        		setListener(new CommonDialogListener() {
			
			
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
	
	public interface  IOnShowBwDialogListener{
		/**
		 * Called at most once per successful confirm, after the dialog has been dismissed, with
		 * both values parsed and nonzero.
		 */
		public void onBwDialogClickCommit(double downBw, double upBw);
	}

}
