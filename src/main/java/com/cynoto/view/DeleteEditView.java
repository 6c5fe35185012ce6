/*
 * Input box made of an EditText and a delete icon: tapping the icon empties the text, and the
 * public setters pass text, hint, input type, filters and focus straight to the inner EditText.
 * Two numeric modes pair an input type with a DigitsKeyListener that limits which characters can
 * be typed. The inner views are looked up only in initView, so every setter needs that to have run
 * first.
 */
package com.cynoto.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.cynoto.R;

/**
 * 删除输入内容Edit框
 */
public class DeleteEditView extends BaseCustomView {
    /**
     * These strings only decide which characters are accepted; number format and size limits come
     * from setFilters.
     */
    private final String DIGITS_DECIMAL_NUMBER = "1234567890.";  //允许输入的英文数字有：可输入小数
    private final String DIGITS_INTEGER_NUMBER = "1234567890";  //允许输入的英文数字有：只能输入整数

    private EditText mEditInputText;

    private ImageView mIvDeleteIcon;

    public DeleteEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.view_delete_edit;
    }

    @Override
    protected void initView() {
        mEditInputText = (EditText) findViewById(R.id.edit_input_text);
        mIvDeleteIcon = (ImageView) findViewById(R.id.iv_delete_icon);
    }

    @Override
    protected void initData() {
    }

    public void setText(String inputText) {
        mEditInputText.setText(inputText);
    }

    public Editable getText() {
        return mEditInputText.getText();
    }

    public void setTextHint(String hintText) {
        mEditInputText.setHint(hintText);
    }
    public void setTextHint(int hintTextResId) {
        // 0 is skipped because it is never a valid resource id, so the hint stays as it was.
        if(hintTextResId != 0){
            setTextHint(mContext.getResources().getString(hintTextResId));
        }
    }

    public void setInputType(int inputType) {
        mEditInputText.setInputType(inputType);
    }

    public void setRequestFocus() {
        mEditInputText.requestFocus();
    }

    public void setFilters(InputFilter[] editInputFilter) {
        mEditInputText.setFilters(editInputFilter);
    }

    public void setInputTypeDecimalNumber() {
        // The key listener is set after the input type because setting an input type afterwards
        // can replace it and drop the digit limit.
        setInputType(InputType.TYPE_CLASS_PHONE);  //输入单位为M的时候则可输入小数
        mEditInputText.setKeyListener(DigitsKeyListener.getInstance(DIGITS_DECIMAL_NUMBER));
    }

    public void setInputTypeIntegerNumber() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        mEditInputText.setKeyListener(DigitsKeyListener.getInstance(DIGITS_INTEGER_NUMBER));
    }

    @Override
    protected void initListener() {
        mIvDeleteIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the delete icon acts: the text is emptied while the hint is kept.
        switch (v.getId()) {
            case R.id.iv_delete_icon:
                mEditInputText.setText("");
                break;
            default:
                break;
        }

    }

}
