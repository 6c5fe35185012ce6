/*
 * Displays one label and value line with an optional right-side action text. initAttrs stores the
 * string ids and the can-action flag, initView finds the three text views by id, and initData
 * copies each non-zero id into its view and shows or hides the action. After that, callers update
 * the value with setValue, read it with getValue and reach the action view through getAction.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cynoto.R;

public class ItemPppoeInfoView extends BaseCustomView {

    private int nameResid;
    private int valueResid;
    private int actionResid;
    private boolean canAction;
    TextView name;
    TextView value;
    TextView action;

    public ItemPppoeInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            // The can-action attribute decides whether the action is shown. Without attrs it stays
            // hidden.
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ItemPppoeInfoCell);
            nameResid = array.getResourceId(R.styleable.ItemPppoeInfoCell_itemPppoeInfoCellName, 0);
            valueResid = array.getResourceId(R.styleable.ItemPppoeInfoCell_itemPppoeInfoCellValue, 0);
            actionResid = array.getResourceId(R.styleable.ItemPppoeInfoCell_itemPppoeInfoCellAction, 0);
            canAction = array.getBoolean(R.styleable.ItemPppoeInfoCell_itemPppoeInfoCellCanAction, false);
            array.recycle();
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.layout_item_pppoe_account_detail;
    }

    @Override
    protected void initView() {
        name = (TextView) findViewById(R.id.tv_item_title);
        value = (TextView) findViewById(R.id.tv_item_value);
        action = (TextView) findViewById(R.id.tv_item_right_desc);
    }

    @Override
    protected void initData() {
        if (nameResid != 0) {
            name.setText(nameResid);
        }
        if (valueResid != 0) {
            value.setText(valueResid);
        }
        if (actionResid != 0) {
            action.setText(actionResid);
        }
        // Visibility follows canAction alone, so an action text declared by attribute stays hidden
        // unless the flag is true.
        if (canAction) {
            action.setVisibility(View.VISIBLE);
        } else {
            action.setVisibility(View.GONE);
        }
    }

    /**
     * Returned so callers can attach a click listener or change the text, since the class has no
     * setter for the action itself.
     */
    public TextView getAction() {
        return action;
    }

    public void setValue(String val) {
        // Empty or null input keeps the existing value, so this method cannot clear it.
        if (!TextUtils.isEmpty(val)) {
            value.setText(val);
        }
    }

    public String getValue() {
        return value.getText().toString();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {

    }
}
