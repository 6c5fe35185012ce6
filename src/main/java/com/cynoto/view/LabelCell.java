/*
 * Settings-row view that inflates item_comm_label_cell into itself and binds a name, a value, a
 * switch, a value icon, an arrow and a divider. initView reads the state fields once to set texts
 * and visibilities; initAttributes sets nothing and runs right before, so the fields still hold
 * their Java defaults at that point. As a result, the arrow, switch and icon are hidden and the
 * texts stay as the layout has them. Setters and getters then act on the child views directly.
 */
package com.cynoto.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cynoto.R;
import com.cynoto.support.widget.SwitchButton;

/**
 * label 内容展示类型
 */
public class LabelCell extends RelativeLayout {
    int icon;
    String name;
    String value;
    boolean hasSwitch;
    boolean hasValueIcon;
    boolean arrowStat;
    boolean bottomLineStat;
    float bottomLineMarginLeft;
    TextView labelName;
    TextView labelValue;
    SwitchButton labelChekbox;
    SimpleDraweeView valueIcon;
    ImageView arrowRight;
    ImageView divider;

    /**
     * This constructor skips initView, so every child reference stays null: setters become no-ops
     * and getters return null.
     */
    public LabelCell(Context context) {
        super(context);
    }

    public LabelCell(Context context, AttributeSet attrs){
        super(context, attrs);
        initAttributes(attrs);
        initView();
    }

    public LabelCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
        initView();
    }

    private void initAttributes(AttributeSet attributeSet) {
    }

    private void initView(){
        inflate(getContext(), R.layout.item_comm_label_cell,this);
        this.labelName = (TextView) findViewById(R.id.tv_label_name);
        this.labelValue = (TextView) findViewById(R.id.tv_label_item_value);
        this.labelChekbox = (SwitchButton) findViewById(R.id.sb_label_chekbox);
        this.valueIcon = (SimpleDraweeView) findViewById(R.id.sdv_label_value_icon);
        this.arrowRight = (ImageView) findViewById(R.id.iv_arrow_icon);
        this.divider = (ImageView) findViewById(R.id.iv_view_divider);

        if (!TextUtils.isEmpty(this.name)){
            this.labelName.setText(name);
        }
        if (!TextUtils.isEmpty(this.value)){
            this.labelValue.setText(value);
            this.labelValue.setVisibility(View.VISIBLE);
        }
        if (!this.arrowStat) {
            this.arrowRight.setVisibility(View.GONE);
        }else{
            this.arrowRight.setVisibility(View.VISIBLE);
        }
        if (this.hasSwitch){
            this.labelChekbox.setVisibility(View.VISIBLE);
        }else{
            this.labelChekbox.setVisibility(View.GONE);
        }

        if (this.hasValueIcon){
            this.valueIcon.setVisibility(View.VISIBLE);
        }else{
            this.valueIcon.setVisibility(View.GONE);
        }

        // Margin applies only when the divider is enabled and the margin is non-negative; the
        // float is truncated by the cast, so 12.7 becomes 12.
        if (this.bottomLineStat && this.bottomLineMarginLeft>=0){
            LayoutParams layoutParams = (LayoutParams) this.divider.getLayoutParams();
            layoutParams.setMargins((int)this.bottomLineMarginLeft,0,0,0);
        }
    }

    public void setLabelName(String value){
        // Null or empty strings are ignored and the old text stays; the int overload below has no
        // such check.
        if (this.labelName != null && !TextUtils.isEmpty(value)) {
            labelName.setText(value);
        }
    }

    public void setLabelName(int value){
        if (this.labelName != null) {
            labelName.setText(value);
        }
    }

    public void setLabelValue(String value){
        if (this.labelValue != null && !TextUtils.isEmpty(value)) {
            labelValue.setText(value);
        }
    }

    /**
     * TextView.setText(int) reads the value as a string resource id, so setLabelValue(5) does not
     * display "5".
     */
    public void setLabelValue(int value){
        if (this.labelValue != null) {
            labelValue.setText(value);
        }
    }

    public String getLabelValue(){
        // Returns null when the layout was never inflated.
        return this.labelValue != null ? this.labelValue.getText().toString() : null;
    }

    public void setValueIcon(String path){
        if(this.valueIcon != null && !TextUtils.isEmpty(path)) {
            // The path is parsed to a Uri and loaded by the Fresco drawee view.
            valueIcon.setImageURI(Uri.parse(path));
        }
    }

    public void setDividerMarginLeft(int marginLeft){
        // Ignored unless the divider is enabled, and ignored for negative margins; the divider is
        // not null-checked, so this relies on initView having run.
        if (this.bottomLineStat && marginLeft>=0){
            LayoutParams layoutParams = (LayoutParams) this.divider.getLayoutParams();
            layoutParams.setMargins(marginLeft,0,0,0);
        }
    }

    public SimpleDraweeView getValueIcon(){
        return valueIcon;
    }

    /**
     * Returns the SwitchButton typed as CheckBox.
     */
    public CheckBox getChekBox(){
        return labelChekbox;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener changeListener){
        if (labelChekbox != null){
            labelChekbox.setOnCheckedChangeListener(changeListener);
        }
    }

    public void setLabelChekbox(boolean checked){
        if (labelChekbox != null){
            labelChekbox.setChecked(checked,false);
        }
    }
}
