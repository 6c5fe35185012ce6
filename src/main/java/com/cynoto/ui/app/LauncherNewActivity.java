/*
 * Shows either the guide fragment or the advert fragment in the launcher container, chosen by the
 * intent action that getCallingIntent sets. The advert is passed as a serialized extra, and
 * initView reads it back. If there is no intent, or the action or extra does not match a case, the
 * screen hands off through Navigator.launcherFinsh. A result returned for
 * FOR_RESULT_CODE_ADVERT_DETAIL moves on through Navigator.launcherNew.
 */
package com.cynoto.ui.app;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import com.cynoto.R;
import com.cynoto.domain.model.AdvertInfo;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.navigat.Navigator;

@Deprecated
public class LauncherNewActivity extends BaseActivity {
	
	/**
	 * onActivityResult checks only this request code; the result code and data are ignored.
	 */
	public static final int FOR_RESULT_CODE_ADVERT_DETAIL = 1;
	
	private static final String PARAM_ADVERT_INFO = "PARAM_ADVERT_INFO";
	
	private AdvertInfo mAdvertInfo;
	
	/**
	 * The action should be "gudie" or "advert". Any other action, or "advert" with a null info,
	 * makes initView call Navigator.launcherFinsh instead of showing a fragment.
	 */
	public static Intent getCallingIntent(Context context, String action, AdvertInfo info) {
		Intent intent = new Intent(context, LauncherNewActivity.class);
		//"advert"--广告页面，gudie--引导页面
		intent.setAction(action);
		intent.putExtra(PARAM_ADVERT_INFO, info);
		return intent;
	}
	
	@Override
	protected boolean isUseBaseTitleBar() {
		return false;
	}
	@Override
	protected boolean isUseTransStatusBar() {
		return false;
	}

	@Override
	protected int loadViewLayout() {
		return R.layout.activity_launcher;
	}
	
	@Override
	protected void initView() {
		setSwipeBackEnable(false);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		
		Intent intent = getIntent();
		if (null != intent) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			
			//显示引导页
			if ("gudie".equals(intent.getAction())) {
				Fragment fragment = new GuideFragment();
				// commitAllowingStateLoss does not throw if the activity state is already saved,
				// but the added fragment may then be lost on restore.
				ft.add(R.id.main_launcher_container, fragment).commitAllowingStateLoss();
			}
			//显示广告页
			else if ("advert".equals(intent.getAction())
					&& null != (mAdvertInfo = (AdvertInfo) intent.getSerializableExtra(PARAM_ADVERT_INFO))) {
				Fragment fragment = AdvertFragment.newInstance(mAdvertInfo);
				ft.add(R.id.main_launcher_container, fragment).commitAllowingStateLoss();
			}
			else {
				Navigator.launcherFinsh(this);
			}
		}
		else {
			Navigator.launcherFinsh(this);
		}
	}

	@Override
	protected void initLocalData() {
		
	}
	
	@Override
	protected void initListener() {
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case FOR_RESULT_CODE_ADVERT_DETAIL:
				// This runs for this request code whatever the result code or data.
				Navigator.launcherNew(this, null);
				break;
		}
		
	}
}
