/*
 * Builds a bottom action sheet in code. The Builder or the add methods collect SheetItems; prepare
 * turns them into a vertical layout of title, message and buttons; show runs prepare whenever
 * items changed since the last layout. Each button dismisses the dialog first, then calls its
 * item's listeners. The number passed is the item's position among all added items, so a negative
 * button keeps its number though it is drawn last.
 */
package com.cynoto.app.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynoto.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of buttons at the bottom of the screen, under an optional title and message. Neutral
 * buttons are listed in the order added; a negative one (cancel) is set apart below them. A press
 * closes the sheet and then tells the button's listener, with the button's number.
 */
public class ActionSheetDialog extends Dialog {

    /**
     * Told of a pressed button under each name the screens use; each name is called.
     */
    public interface OnSheetItemClickListener {
        /**
         * Empty defaults let a screen override just the name it uses. All three run on every
         * press, so overriding more than one runs each of them.
         */
        default void on(int which) {
        }

        default void onClick(int whichButton) {
        }

        default void onDialogButtonClicked(ActionSheetDialog actionSheet, int buttonIndex) {
        }
    }

    /**
     * Pure aliases adding no methods, so any of them can be passed where OnSheetItemClickListener
     * is taken.
     */
    public interface ActionSheetClickListener extends OnSheetItemClickListener {
    }

    public interface OnActionSheetSelected extends OnSheetItemClickListener {
    }

    public static class SheetItem {
        public enum ButtonKind {
            ButtonTypeNeutral, ButtonTypeNegative
        }

        /**
         * The kinds under the name one screen uses.
         */
        public interface ButtonType {
            /**
             * Interface fields are implicitly static final, so these are the very enum constants:
             * ButtonType.ButtonTypeNegative == ButtonKind.ButtonTypeNegative.
             */
            ButtonKind ButtonTypeNeutral = ButtonKind.ButtonTypeNeutral;
            ButtonKind ButtonTypeNegative = ButtonKind.ButtonTypeNegative;
        }

        final String text;
        final ButtonKind kind;
        final OnSheetItemClickListener listener;
        /**
         * Each add method fills one of listener or clickListener and passes null for the other; a
         * press checks both.
         */
        final View.OnClickListener clickListener;

        SheetItem(String text, ButtonKind kind, OnSheetItemClickListener listener, View.OnClickListener clickListener) {
            this.text = text;
            this.kind = kind;
            this.listener = listener;
            this.clickListener = clickListener;
        }
    }

    /**
     * The kinds under the name most screens use (ActionSheetStyle.ButtonKind).
     */
    public static class ActionSheetStyle extends SheetItem {
        /**
         * Private, so no instance is made outside this class and the null fields are never read.
         */
        private ActionSheetStyle() {
            super(null, null, null, null);
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * build applies this one flag to both the back key and touches outside the sheet.
         */
        private boolean cancelable = true;
        private String title;
        private String message;
        private final List<SheetItem> items = new ArrayList<SheetItem>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, OnSheetItemClickListener listener) {
            items.add(new SheetItem(text, SheetItem.ButtonKind.ButtonTypeNeutral, listener, null));
            return this;
        }

        public Builder setNegativeButton(String text, OnSheetItemClickListener listener) {
            items.add(new SheetItem(text, SheetItem.ButtonKind.ButtonTypeNegative, listener, null));
            return this;
        }

        public ActionSheetDialog build() {
            ActionSheetDialog dialog = new ActionSheetDialog(context, title, message);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            // Items are copied at build time, so buttons added to the Builder afterwards never
            // reach this dialog; laidOut starts false, so the first show lays them out.
            dialog.items.addAll(items);
            return dialog;
        }

        public ActionSheetDialog create() {
            return build();
        }
    }

    private final String title;
    private final String message;
    private final List<SheetItem> items = new ArrayList<SheetItem>();
    /**
     * False whenever items changed after the last prepare; show checks it to rebuild only when
     * needed.
     */
    private boolean laidOut;

    private ActionSheetDialog(Context context, String title, String message) {
        super(context);
        this.title = title;
        this.message = message;
        // requestWindowFeature has to run before any content is set, which the constructor
        // guarantees.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void addButton(String text, OnSheetItemClickListener listener, SheetItem.ButtonKind kind) {
        items.add(new SheetItem(text, kind, listener, null));
        // Clearing the flag makes the next show rebuild the sheet so the new button appears.
        laidOut = false;
    }

    public void addButton(String text, View.OnClickListener listener, SheetItem.ButtonKind kind) {
        items.add(new SheetItem(text, kind, null, listener));
        laidOut = false;
    }

    public void addItem(String text, OnSheetItemClickListener listener, SheetItem.ButtonKind kind) {
        addButton(text, listener, kind);
    }

    public void addSheetItem(String text, OnSheetItemClickListener listener, SheetItem.ButtonKind kind) {
        addButton(text, listener, kind);
    }

    /**
     * Builds the sheet from the buttons added so far; show does it too when needed.
     */
    public void prepare() {
        // A fresh layout replaces the old content view on every call, so calling prepare again
        // does not double the buttons.
        LinearLayout sheet = new LinearLayout(getContext());
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(0xFFF2F2F2);
        addText(sheet, title, 16, 0xFF212121);
        addText(sheet, message, 14, 0xFF757575);
        List<SheetItem> negatives = new ArrayList<SheetItem>();
        // index counts every item, negatives included. With items [A neutral, Cancel negative, B
        // neutral], A gets 0 and B gets 2.
        int index = 0;
        for (SheetItem item : items) {
            if (item.kind == SheetItem.ButtonKind.ButtonTypeNegative) {
                negatives.add(item);
            } else {
                addItemButton(sheet, item, index, 0xFF212121);
            }
            index++;
        }
        // Negatives come after all neutral buttons, each under a 12-pixel gap. SheetItem keeps
        // Object's equals, so indexOf finds this very instance: Cancel in the example above gets
        // 1.
        for (SheetItem item : negatives) {
            View gap = new View(getContext());
            sheet.addView(gap, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 12));
            addItemButton(sheet, item, items.indexOf(item), 0xFFE53935);
        }
        setContentView(sheet);
        Window window = getWindow();
        // Bottom gravity with full width and wrapped height pins the sheet to the lower edge of
        // the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        laidOut = true;
    }

    public void setupItems() {
        prepare();
    }

    public void setupView() {
        prepare();
    }

    public void initItems() {
        prepare();
    }

    public void layoutItems() {
        prepare();
    }

    @Override
    public void show() {
        // A dialog shown again after dismissal keeps its views unless a button was added in
        // between.
        if (!laidOut) {
            prepare();
        }
        super.show();
    }

    private void addText(LinearLayout sheet, String text, int sizeSp, int color) {
        // A null or empty title or message adds no view, so there is no blank padded row.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        // The text size is in sp, but the padding is in raw pixels.
        view.setPadding(24, 24, 24, 24);
        sheet.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void addItemButton(LinearLayout sheet, final SheetItem item, final int which, int color) {
        Button button = new Button(getContext());
        button.setText(item.text);
        button.setTextColor(color);
        button.setBackgroundColor(0xFFFFFFFF);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before any listener runs, so every callback sees it
                // already closed.
                dismiss();
                if (item.listener != null) {
                    // The three names fire in this order for one press, each with the same number.
                    item.listener.on(which);
                    item.listener.onClick(which);
                    item.listener.onDialogButtonClicked(ActionSheetDialog.this, which);
                }
                if (item.clickListener != null) {
                    item.clickListener.onClick(v);
                }
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 1-pixel top margin lets the sheet's background show between buttons as a thin line.
        params.topMargin = 1;
        sheet.addView(button, params);
    }
}
