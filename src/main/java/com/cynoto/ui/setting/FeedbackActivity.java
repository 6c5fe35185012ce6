/*
 * Collects a contact and feedback text and posts them to the feedback agent's default
 * conversation, with the user id and router MAC addresses appended to the text. The contact is
 * prefilled from AppConfig and written back there, and into the agent's user info, only when it
 * changes. After the reply is added, syncing starts and the screen closes at once.
 */
package com.cynoto.ui.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cynoto.R;
import com.cynoto.api.RequestManager.ApiRequest;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.model.AppConfig;
import com.cynoto.model.UserSession;
import com.cynoto.model.net.ApiResponse;
import com.cynoto.model.net.result.ApiResult.ResultCode;
import com.cynoto.model.router.Router;
import com.cynoto.model.router.RouterManager;
import com.cynoto.ui.base.BaseActivity;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends BaseActivity{
	private EditText contactEdit;
	private EditText contentEdit;
	private Button submitButton;
	private FeedbackAgent feedbackAgent;
	private Conversation conversation;
	private UINavigationView navigationView;
	private UINavigationView titleNavigationView;
	private InputMethodManager inputMethodManager;
	private String savedContact;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_feedback);
	}

	@Override
	protected void handleClick(View v) {
	}
	
	@Override
	protected void initView() {
		titleNavigationView = (UINavigationView) findViewById(R.id.nav);
		titleNavigationView.setTitle(getResources().getString(R.string.sugguest_feedback));
		contactEdit = (EditText) findViewById(R.id.contact_info);
		contentEdit = (EditText) findViewById(R.id.feedback_content);
		submitButton = (Button) findViewById(R.id.submit_feedback);
		navigationView = (UINavigationView) findViewById(R.id.nav);
		navigationView.getLeftButton().setOnClickListener(new NavBackListener(this));
		submitButton.setOnClickListener(new SubmitFeedbackListener(this));
		titleNavigationView.getLeftButton().setOnClickListener(new NavCloseListener(this));
		// Kept in a field so submitFeedback can tell whether the typed contact differs from the
		// stored one.
		savedContact = AppConfig.getInstance().getSavedContact();
		if(!TextUtils.isEmpty(savedContact)){
			contactEdit.setText(savedContact);
		}
		feedbackAgent = new FeedbackAgent(this);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void setListeners() {
	}
	
	final void submitFeedback(){
		String contact = contactEdit.getText().toString().trim();
		final String content = contentEdit.getText().toString().trim();
		// Content is checked after trimming, so whitespace-only input counts as empty and the
		// screen stays open.
		if(TextUtils.isEmpty(content)){
			Toast.makeText(this, getResources().getString(R.string.feedback_notification), Toast.LENGTH_SHORT).show();
		}else{
			// Builds a plain-text appendix such as {uid:42,macs:[A,B,],currentMac:A} for two
			// routers A and B, where each MAC is followed by a comma, including the last. If any
			// step throws, the catch keeps whatever was appended before the failure.
			StringBuffer budget = new StringBuffer();
			try {
				budget.append("{");
				budget.append("uid:");
				budget.append(UserSession.getInstance().getUid());
				budget.append(",");
				budget.append("macs:[");
				ArrayList<Router> curRouterList = RouterManager.getInstance().getRouterList();
			    for (int i = 0; i < curRouterList.size(); i++) {
			    	budget.append(curRouterList.get(i).getMac());
			    	budget.append(",");
			    }
			    budget.append("]");
			    budget.append(",");
				budget.append("currentMac:");
				budget.append(RouterManager.getInstance().getCurrentRouter().getMac());
				budget.append("}");
			} catch (Exception e) {
				e.printStackTrace();
			}
			conversation = feedbackAgent.getDefaultConversation();
			// The appendix follows the content directly, with no separator.
			conversation.addUserReply(content+ budget.toString());
			UserInfo userInfo = feedbackAgent.getUserInfo();
			if(userInfo == null){
				userInfo = new UserInfo();
			}
			Map<String, String> userContact = userInfo.getContact();
			if(userContact == null){
				userContact = new HashMap<String, String>();
			}
			// An empty contact, or one equal to the saved value, leaves the agent's user info and
			// AppConfig untouched. A new contact replaces the entry under the plain key.
			if(!contact.equals(savedContact) && !TextUtils.isEmpty(contact)){
				userContact.put("plain", contact);
				userInfo.setContact(userContact);
				feedbackAgent.setUserInfo(userInfo);
				AppConfig.getInstance().setSavedContact(contact);
			}
			// The success toast and finish happen right after sync starts, without waiting for
			// ConversationSyncListener.
			syncConversation();
			Toast.makeText(this, getResources().getString(R.string.submit_success), Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	
	private void syncConversation() {
		ConversationSyncListener callback = new ConversationSyncListener(this);
        conversation.sync(callback);
    }

	@Override
	protected void onExtra() {
	}

	@Override
	public void onResume(){
		super.onResume();
		// Places the cursor after any existing text in the content field.
		contentEdit.setSelection(contentEdit.getText().toString().length());
		
	}

	@Override
	public void onResponse(ApiRequest request, ResultCode resultCode) {
		
	}

	@Override
	public void onSuccess(ApiRequest request, ApiResponse response) {
		
	}

	@Override
	public void onFailure(ApiRequest request, Throwable error) {
		
	}

	@Override
	public void onFinish(ApiRequest request) {
		
	}
}
