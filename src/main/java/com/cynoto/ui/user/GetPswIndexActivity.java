/*
 * Offers two ways to reset a password, by phone or by email. The user name taken from the intent's
 * "user_name" extra is passed to Navigator.resetPwd, with "phone" or "mail" naming the route.
 */
package com.cynoto.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.cynoto.R;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.navigat.Navigator;

@Deprecated
public class GetPswIndexActivity extends BaseActivity {

	private String userName;
	private LinearLayout mPhoneType;
	private LinearLayout mMailType;

    /**
     * The bundle should hold a "user_name" string, which initLocalData reads.
     */
    public static Intent getCallingIntent(Context context, String action, Bundle bundle) {
        Intent intent = new Intent(context, GetPswIndexActivity.class);
        intent.setAction(action);
        intent.putExtras(bundle);
        return intent;
    }
	
	@Override
	protected int loadViewLayout() {
		return R.layout.view_user_reset_pwd_index;
	}

	@Override
	protected void initView() {
		setTitle(R.string.reset_pwd_title);
		mPhoneType = (LinearLayout) findViewById(R.id.ll_reset_pwd_by_phone);
		mMailType = (LinearLayout) findViewById(R.id.ll_reset_pwd_by_email);
		
	}

	@Override
	protected void initLocalData() {
		// Null when the extra is absent; it is passed on to the reset screen as it is.
		userName = getIntent().getStringExtra("user_name");
	}

	@Override
	protected void initListener() {
		mPhoneType.setOnClickListener(this);
		mMailType.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Lets the base class handle its own clicks before the two reset rows are checked.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_reset_pwd_by_phone:
			Navigator.resetPwd(GetPswIndexActivity.this, userName, "phone");
			break;
		case R.id.ll_reset_pwd_by_email:
			Navigator.resetPwd(GetPswIndexActivity.this, userName, "mail");
			break;
		default:
			break;
		}
	}
}
