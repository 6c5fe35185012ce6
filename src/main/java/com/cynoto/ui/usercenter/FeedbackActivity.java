/*
 * Feedback form with a content box, an optional contact box and a submit button. initView looks up
 * the views and initListener attaches the click handler. onClick sends both texts to
 * FeedbackPresenter.feedback. Content that is empty or only whitespace is refused with an error
 * tip, while the contact text is sent without any check.
 */
package com.cynoto.ui.usercenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cynoto.R;
import com.cynoto.mvp.presenter.v1.usercenter.FeedbackPresenter;
import com.cynoto.mvp.view.BaseActivity;

@Deprecated
public class FeedbackActivity extends BaseActivity<FeedbackPresenter> {

    EditText content;
    EditText contact;
    Button submit;

    public static Intent getCallingIntent(Context context, String action) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_usercenter_feedback;
    }

    @Override
    protected void initView() {
        setTitle(R.string.about_feedback);
        content = (EditText) findViewById(R.id.ev_feedback_content);
        contact = (EditText) findViewById(R.id.ev_feedback_contact);
        submit = (Button) findViewById(R.id.btn_commit);
    }

    @Override
    protected void initLocalData() {

    }

    @Override
    protected void initPresenter() {
        presenter = new FeedbackPresenter(this);
    }

    @Override
    protected void initListener() {
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btn_commit:
            String suggestContent = content.getText().toString();
            String suggestContact = contact.getText().toString();
            // The check uses the trimmed content, but the untrimmed strings are sent, so
            // surrounding spaces reach the presenter; " hi " passes the check and is sent as " hi
            // ".
            if (TextUtils.isEmpty(suggestContent) || TextUtils.isEmpty(suggestContent.trim())) {
                showErrorTip(R.string.about_input_suggestion);
            } else {
                presenter.feedback(suggestContent, suggestContact);
            }
            break;
        default:
            break;
        }
    }

}
