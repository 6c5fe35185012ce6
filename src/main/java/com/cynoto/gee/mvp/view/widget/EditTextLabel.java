/*
 * Compound input widget made of a label, an edit field, a clear button, a password show/hide check
 * box and two divider lines. initAttrs copies XML attributes into private fields. initData turns
 * those fields into text, hint, visibility, padding and input type on the bound child views, so it
 * must run after initAttrs and after the views are bound. initListener links the clear button's
 * visibility to focus and text changes, and links the check box to switching between hidden and
 * visible password input. The public methods forward to the inner ChangedEditText or toggle the
 * label.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.support.uitl.ViewUtil;

/**
 * <p>标签文本框（默认常规文本输入）</p>
 * <p>如果需要密码框，添加如下属性：isUseForPwd=true</p>
 * <p>针对密码框，默认显示密码切换按钮</p>
 * <p>如果需要内置Label默认是不显示，添加如下属性：showLabel=false</p>
 */

public class EditTextLabel extends BaseCustomView {
    @Bind(R.id.v_top_line)
    View vTopLine;
    @Bind(R.id.tv_label_view)
    TextView tvLabelView;
    @Bind(R.id.cet_edit_text)
    ChangedEditText cetEditText;
    @Bind(R.id.iv_clear_input)
    ImageButton ivClearInput;
    @Bind(R.id.cb_pwd_hide_show)
    CheckBox cbPwdHideShow;
    @Bind(R.id.v_bottom_line)
    View vBottomLine;

    /**
     * Holds 0 when no label attribute was given, and initData then leaves the label text as it is.
     */
    private int labelResId;
    /**
     * Holds 0 when no hint attribute was given, and initData then sets no hint.
     */
    private int editHintResId;
    /**
     * When true, initData shows the check box and starts the field as a hidden password.
     */
    private boolean isUseForPwd;
    private boolean showTopLine;
    private boolean showBottomLine;
    private boolean showLabel;

    public EditTextLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            // A resource id of 0 means the attribute was not set. Without attrs every flag stays
            // false, so the label is hidden too.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.EditTextLabel);
            labelResId = typedArray.getResourceId(R.styleable.EditTextLabel_editTextLabelLabel, 0);
            editHintResId = typedArray.getResourceId(R.styleable.EditTextLabel_editTextLabelEditHint, 0);
            isUseForPwd = typedArray.getBoolean(R.styleable.EditTextLabel_editTextLabelUseForPwd, false);
            showTopLine = typedArray.getBoolean(R.styleable.EditTextLabel_editTextLabelShowTopLine, false);
            showBottomLine = typedArray.getBoolean(R.styleable.EditTextLabel_editTextLabelShowBottomLine, false);
            showLabel = typedArray.getBoolean(R.styleable.EditTextLabel_editTextLabelShowLabel, true);
            typedArray.recycle();
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.view_edit_text_label;
    }

    @Override
    protected void initData() {
        if (labelResId != 0) {
            tvLabelView.setText(labelResId);
        }
        if (editHintResId != 0) {
            cetEditText.setHint(editHintResId);
        }
        // The label is shown or hidden on every call. Without attrs, showLabel stays false, so the
        // label is gone.
        tvLabelView.setVisibility(showLabel ? VISIBLE : GONE);
        if (!showLabel && cetEditText != null) {
            // With the label gone, the field gets a 16dp left padding instead. Top, right and
            // bottom padding are set to 0 here, replacing whatever values they had before.
            cetEditText.setPadding(ViewUtil.dip2px(getContext(), 16), 0, 0, 0);
        }
        vTopLine.setVisibility(showTopLine ? VISIBLE : GONE);
        vBottomLine.setVisibility(showBottomLine ? VISIBLE : GONE);
        if (isUseForPwd) {
            cbPwdHideShow.setVisibility(VISIBLE);
            // Starting the box unchecked matches the hidden-password input type set on the next
            // line. The checked state always means the text is readable.
            cbPwdHideShow.setChecked(false);
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            // isUseForPwd is false in this branch, so the check box always ends up GONE.
            cbPwdHideShow.setVisibility(isUseForPwd ? VISIBLE : GONE);
        }
    }

    @Override
    protected void initListener() {
        cbPwdHideShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checked gives TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, which shows the text.
                // Unchecked goes back to the masked TYPE_TEXT_VARIATION_PASSWORD.
                if (isChecked) {
                    setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        cetEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The clear button appears only while the field has focus and holds at least one
                // character. Leaving the field always hides it.
                boolean isShowClearIcon = hasFocus && !TextUtils.isEmpty(cetEditText.getText().toString());
                ivClearInput.setVisibility(isShowClearIcon ? VISIBLE : GONE);
            }
        });

        cetEditText.setOnTextChangedListener(new ChangedEditText.OnTextChangedListener() {
            @Override
            public void change(boolean isTextDisappear) {
                // This reacts to text changes. The button hides when the change reports the text
                // as gone, and it shows only if the field also has focus.
                boolean isShowClearIcon = !isTextDisappear && cetEditText.hasFocus();
                ivClearInput.setVisibility(isShowClearIcon ? VISIBLE : GONE);
            }
        });

        ivClearInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing sets the text to an empty string rather than null, so getText
                // afterwards returns "".
                cetEditText.setText("");
            }
        });
    }

    /**
     * This replaces the edit field's whole input type, so a caller must pass the class bits, such
     * as TYPE_CLASS_TEXT, together with any variation.
     */
    public void setInputType(int inputType) {
        cetEditText.setInputType(inputType);
    }

    public void setText(String text) {
        cetEditText.setText(text);
    }

    public String getText() {
        // Returns the current contents as a String. The result is "" when the field is empty.
        return cetEditText.getText().toString();
    }

    public void setImeOptions(int imeOptions) {
        cetEditText.setImeOptions(imeOptions);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener l) {
        cetEditText.setOnEditorActionListener(l);
    }

    public void setEditTextHint(int hintResId) {
        cetEditText.setHint(hintResId);
    }

    public void setEditTextHint(String hintText) {
        cetEditText.setHint(hintText);
    }

    /**
     * The null check lets this run before the views are bound without throwing. In that case it
     * has no effect.
     */
    public void hideLabelView() {
        if (tvLabelView != null) {
            tvLabelView.setVisibility(GONE);
        }
    }

    public void showLabelView() {
        if (tvLabelView != null) {
            tvLabelView.setVisibility(VISIBLE);
        }
    }
}
