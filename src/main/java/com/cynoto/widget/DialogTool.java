/*
 * Builds three kinds of dialog: a message dialog put together in code, a 24-hour time picker, and
 * a three-row list dialog. The message dialog can have a title, a message, an extra inflated
 * layout, a cancel button and a confirm button. Each builder only stores its settings through
 * chained setters, and nothing is built until show() runs, so every setter must be called before
 * show(). Results return through the three listener interfaces, and a null listener simply
 * receives no callbacks.
 */
package com.cynoto.widget;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.rey.material.app.Dialog;

/**
 * 旧版页面使用的对话框：提示框、时间选择框、底部三项选择框
 */
public class DialogTool {

    public interface CommonDialogListener {
        /** 对话框内容创建完成、显示之前 */
        void onBuildDone(Dialog dialog);

        /**
         * Runs after a tap on the confirm button, after the dialog has been dismissed unless
         * auto-dismiss was turned off.
         */
        void positiveAction();

        /** 对话框被取消 */
        void negativeAction();
    }

    public interface TimePickerDialogListener {
        /**
         * hour is 0..23 because the picker runs in 24-hour mode.
         */
        void positiveAction(int hour, int minute);
    }

    /**
     * Each row has its own callback, and each callback receives that row's text; the callback is
     * chosen by the row's position, not by its text.
     */
    public interface BottomSheetDialogListener {
        void onOneSheetAction(String result);

        void onTwoSheetAction(String result);

        void onThreeSheetAction(String result);
    }

    /**
     * 提示框：一段文字和一个确定按钮，点击确定关闭对话框并回调 positiveAction
     */
    public static class Bulider {
        private Context context;
        private String sureText;
        private String cancelText;
        private String title;
        private String message;
        private int layoutId;
        /**
         * Defaults to true, so a confirm tap closes the dialog unless the caller opts out.
         */
        private boolean autoDismiss = true;
        private CommonDialogListener listener;
        /**
         * Set anew by each show(), so dismiss() reaches only the dialog of the latest show() and
         * does nothing before the first one.
         */
        private Dialog dialog;

        public Bulider(Context context) {
            this.context = context;
        }

        public Bulider setSureText(String sureText) {
            this.sureText = sureText;
            return this;
        }

        public Bulider setMessage(String message) {
            this.message = message;
            return this;
        }

        public Bulider setListener(CommonDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public Bulider setTitle(String title) {
            this.title = title;
            return this;
        }

        /** 对话框内容布局，显示在文字下方 */
        public Bulider setLayouRseId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        /** 取消按钮文字；不设置则没有取消按钮 */
        public Bulider setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        /** false：点击确定不关闭对话框，由 positiveAction 调用 dismiss 关闭 */
        public Bulider isAutoPositiveActionClickeDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        /**
         * Stacks the views in one vertical LinearLayout: the title if set, the message, the extra
         * layout if its id is non-zero, the cancel button if its text is set, then the confirm
         * button. All listeners are attached before onBuildDone, so that callback sees a complete
         * dialog it can still change before it appears.
         */
        public void show() {
            dialog = new Dialog(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            if (title != null) {
                TextView tvTitle = new TextView(context);
                tvTitle.setText(title);
                layout.addView(tvTitle);
            }
            TextView tvMessage = new TextView(context);
            tvMessage.setText(message);
            layout.addView(tvMessage);
            if (layoutId != 0) {
                // Inflating with layout as the root attaches the inflated views to it directly,
                // placing them below the message.
                View.inflate(context, layoutId, layout);
            }
            if (cancelText != null) {
                Button btnCancel = new Button(context);
                btnCancel.setText(cancelText);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Calls cancel rather than dismiss, so the OnCancelListener set below runs
                        // and reports negativeAction.
                        dialog.cancel();
                    }
                });
                layout.addView(btnCancel);
            }
            Button btnSure = new Button(context);
            btnSure.setText(sureText);
            btnSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing does not pass through the cancel listener, so a confirm tap never
                    // reaches negativeAction. With autoDismiss false, the dialog stays open until
                    // the caller invokes dismiss().
                    if (autoDismiss) {
                        dialog.dismiss();
                    }
                    if (listener != null) {
                        listener.positiveAction();
                    }
                }
            });
            layout.addView(btnSure);
            dialog.setContentView(layout);
            // Reports negativeAction for any cancel of the dialog, not only one from the cancel
            // button.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    if (listener != null) {
                        listener.negativeAction();
                    }
                }
            });
            if (listener != null) {
                listener.onBuildDone(dialog);
            }
            dialog.show();
        }
    }

    /**
     * 时间选择框（24小时制），打开时显示 hour:minute
     */
    public static void showTimePicker(Context context, int hour, int minute, final TimePickerDialogListener listener) {
        // The final true selects 24-hour mode. hour and minute only preset the picker; the
        // listener hears nothing unless the user confirms a time.
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
                if (listener != null) {
                    listener.positiveAction(hourOfDay, minuteOfHour);
                }
            }
        }, hour, minute, true).show();
    }

    /**
     * 底部三项选择框，点击一项关闭对话框并回调该项的文字
     */
    public static class BottomSheetDialogBulider {
        private Context context;
        /**
         * Holds exactly three slots, indexed 0..2 by the three setters; show() passes the whole
         * array to setItems.
         */
        private String[] sheetTexts = new String[3];
        private BottomSheetDialogListener listener;

        public BottomSheetDialogBulider(Context context) {
            this.context = context;
        }

        public BottomSheetDialogBulider setSheetOneText(String text) {
            sheetTexts[0] = text;
            return this;
        }

        public BottomSheetDialogBulider setSheetTwoText(String text) {
            sheetTexts[1] = text;
            return this;
        }

        public BottomSheetDialogBulider setSheetThreeText(String text) {
            sheetTexts[2] = text;
            return this;
        }

        public BottomSheetDialogBulider setListener(BottomSheetDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public void show() {
            new AlertDialog.Builder(context).setItems(sheetTexts, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Without a listener, a tap still closes the list, as setItems dialogs do, but
                    // nothing is reported.
                    if (listener == null) {
                        return;
                    }
                    // Rows map by position: 0 goes to onOneSheetAction, 1 to onTwoSheetAction, and
                    // anything else to onThreeSheetAction. For example, a tap on the second row
                    // calls onTwoSheetAction(sheetTexts[1]).
                    if (which == 0) {
                        listener.onOneSheetAction(sheetTexts[0]);
                    } else if (which == 1) {
                        listener.onTwoSheetAction(sheetTexts[1]);
                    } else {
                        listener.onThreeSheetAction(sheetTexts[2]);
                    }
                }
            }).show();
        }
    }
}
