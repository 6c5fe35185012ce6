package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.cynoto.support.uitl.EmailUtil;

import java.util.List;

/**
 * 邮箱自动补全输入框: once the text holds an "@", the drop-down offers the text completed with each
 * mail domain that EmailUtil matches; picking one puts it in the field.
 */
public class EmailAutoCompleteTextView extends AutoCompleteTextView {

    private ArrayAdapter<String> emailAdapter;

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view filters only while it has an adapter.
        emailAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line);
        setAdapter(emailAdapter);
    }

    /**
     * The suggestions are EmailUtil's list as it is, so the adapter's own prefix filter is not run.
     */
    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        List<String> emails = EmailUtil.getEmailPostfixList(getContext(), text.toString());
        emailAdapter.clear();
        emailAdapter.addAll(emails);
        if (emails.isEmpty()) {
            dismissDropDown();
        } else if (hasFocus()) {
            showDropDown();
        }
    }
}
