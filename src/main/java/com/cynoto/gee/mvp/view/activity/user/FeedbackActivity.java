/*
 * Collects feedback text and a contact string and passes both to the presenter for submission.
 * Submission starts from the commit button through onClick, or from the keyboard's done action in
 * either input. Both paths reach doCommitFeedback, which rejects empty or whitespace-only feedback
 * before calling the presenter. The presenter reports back through notifyCommitFeedbackSuccess,
 * which shows a message, logs an analytics event and closes the screen.
 */
package com.cynoto.gee.mvp.view.activity.user;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.gee.app.analysis.AnalysisHelper;
import com.cynoto.gee.mvp.contract.FeedbackContract;
import com.cynoto.gee.mvp.presenter.FeedbackPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.support.uitl.SoftInputUtil;

/**
 * <p>意见反馈</p>
 */
public class FeedbackActivity extends BaseActivity<FeedbackPresenter> implements FeedbackContract.View {

	@Bind(R.id.edt_feedback_content)
	EditText edtFeedbackContent;
	@Bind(R.id.edt_feedback_contact)
	EditText edtFeedbackContact;
	@Bind(R.id.btn_commit)
	Button btnCommit;

	/**
	 * 功能描述：开启FeedbackActivity
	 *
	 * @param context
	 * @param action  当前页面操作
	 */
	public static Intent getCallingIntent(Context context, String action) {
		Intent callingIntent = new Intent(context, FeedbackActivity.class);
		callingIntent.setAction(action);
		return callingIntent;
	}

	@Override
	protected void initInject() {
		getActivityComponent().inject(this);
	}

	@Override
	protected void initIntentData() {

	}

	@Override
	protected int loadViewLayout() {
		return R.layout.activity_feedback;
	}

	@Override
	protected void initListener() {
		btnCommit.setOnClickListener(this);
		// One listener is shared by both inputs, so pressing done in either field submits the
		// whole form.
		TextView.OnEditorActionListener onDone = new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				switch (actionId) {
					case EditorInfo.IME_ACTION_DONE:
						// The keyboard is hidden before submitting, even when validation then
						// rejects the text.
						SoftInputUtil.hideSoftInput(v);
						doCommitFeedback();
						handled = true;
						break;
				}
				// Returning false for any action other than done leaves that action to the
				// editor's default handling.
				return handled;
			}
		};
		edtFeedbackContent.setOnEditorActionListener(onDone);
		edtFeedbackContact.setOnEditorActionListener(onDone);
	}

	@Override
	protected void initViewData() {
		setTitle(R.string.about_feedback);
	}

	@Override
	protected void initPresetData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_commit:
				doCommitFeedback();
				break;
		}
	}

	@Override
	public void doCommitFeedback() {
		String feedbackContent = edtFeedbackContent.getText().toString();
		String contact = edtFeedbackContact.getText().toString();

		// Text made only of spaces trims to empty and is rejected. For example, "   " shows the
		// about_input_suggestion error and nothing is sent. The contact value is not checked and
		// is passed on even if it is empty.
		if(TextUtils.isEmpty(feedbackContent) || TextUtils.isEmpty(feedbackContent.trim())){
			showErrorMsg(R.string.about_input_suggestion);
			return;
		}

		// The untrimmed feedback text is sent, so leading and trailing spaces are kept.
		presenter.commitFeedback(feedbackContent,contact);
	}

	@Override
	public void notifyCommitFeedbackSuccess() {
		// The analytics event is logged only here, after success, and not on each attempt.
		showSuccessMsg(R.string.uc_feedback_success);
		AnalysisHelper.onEvent("event_uc_feedback_commit");
		finish();
	}

}
