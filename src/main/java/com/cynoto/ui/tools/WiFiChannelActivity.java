/*
 * Shows WiFi channel information for the current router in two tabs, 2.4G and 5G, each backed by a
 * WiFiChannelFragment swapped into one container. The intent extra chooses the first tab; after
 * that the radio group listener switches pages and recolors the tab labels. The presenter reports
 * 5G support through notifyGettedIsSupport5g, and until it reports true, a tap on the 5G tab falls
 * back to 2.4G with a tip. Refresh-animation stops are forwarded to whichever fragments exist.
 */
package com.cynoto.ui.tools;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cynoto.R;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.tools.WiFiChannel;
import com.cynoto.mvp.presenter.v1.tools.WiFiChannelPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.tools.WiFiChannelView;

/**
 * WiFi信道页面
 */
@Deprecated
public class WiFiChannelActivity extends BaseActivity<WiFiChannelPresenter> implements WiFiChannelView {
	
	private RadioGroup mRadioGroup;
	private RadioButton mRbChannel24g;
	private RadioButton mRbChannel5g;
	/**
	 * False until the presenter reports otherwise; the listener reads it on every 5G check.
	 */
	private boolean mIsSupport5g;
	private static String PARAM_IS_WIFI_5G_FIRST = "PARAM_IS_WIFI_5G_FIRST";
	private boolean isWiFi5GFirst = false;


	
	private FragmentManager fragmentManager;

	private final String TAG_FRAGMENT_24G = "TAG_FRAGMENT_24G";
	private final String TAG_FRAGMENT_5G = "TAG_FRAGMENT_5G";
	
	private WiFiChannelFragment fragment24g, fragment5g;

	public static Intent getCallingIntent(Context context, String from, boolean isWiFi5GFirst) {
		final Intent intent = new Intent(context, WiFiChannelActivity.class);
		intent.setAction(from);
		intent.putExtra(PARAM_IS_WIFI_5G_FIRST, isWiFi5GFirst);
		return intent;
	}
	
	@Override
	protected int loadViewLayout() {
		return R.layout.activity_wifi_channel__;
	}

	@Override
	protected void initView() {
		setTitle(R.string.sys_tool_wifi_channel);

		mRadioGroup = (RadioGroup) findViewById(R.id.radio_group);
		mRbChannel24g = (RadioButton) findViewById(R.id.rb_channel_24g);
		mRbChannel5g = (RadioButton) findViewById(R.id.rb_channel_5g);

		if (getIntent() != null) {
			// A missing extra defaults to false, opening the 2.4G tab.
			isWiFi5GFirst = getIntent().getBooleanExtra(PARAM_IS_WIFI_5G_FIRST, false);
		}
		setCurrentItem(isWiFi5GFirst);
	}

	@Override
	protected void initLocalData() {
	}

	@Override
	protected void initPresenter() {
		presenter = new WiFiChannelPresenter(this);
		presenter.initData(RouterManager.getCurrentRouterId(), false);
	}

	@Override
	protected void initBaseProperty() {		
			presenter.getWiFiInfo();	
	}
	
	@Override
	public void notifyGettedWiFiChannelData(WiFiChannel wiFiChannel) {
	}
	
	@Override
	public void notifyGettedIsSupport5g(boolean isSupport5g) {
		mIsSupport5g = isSupport5g;
		// Only the unsupported case changes the background; a later true report does not restore
		// it.
		if (!mIsSupport5g) {
			mRbChannel5g.setBackgroundResource(R.drawable.indicator_wifi_channel_not_enabled);
		}

	}
	
	@Override
	public void notifySetChannelAutoFail() {
	}
	
	@Override
	public void notifyStopRefreshAnim() {
		// Either fragment may still be null if its tab has never been shown.
		if (fragment24g != null) {
			fragment24g.notifyStopRefreshAnim();
		}
		if (fragment5g != null) {
			fragment5g.notifyStopRefreshAnim();
		}
	}

	@Override
	public void notifyAutoChannelStarted() {
		
	}

	@Override
	public void notifyAutoChannelStoped() {
		
	}


	private void set24gFragment()	{
		// A fragment is reused only while still added; replace removes the other band's fragment,
		// so switching back creates a fresh instance.
		if (fragment24g == null || !fragment24g.isAdded()) {
			fragment24g = WiFiChannelFragment.getCallingFragment(false);
		}
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.rl_mid_fragment_container, fragment24g, TAG_FRAGMENT_24G);
		// commitAllowingStateLoss lets the swap go through even after the activity state is saved,
		// at the cost of the change being lost if that state is restored.
		transaction.commitAllowingStateLoss();
	}

	private void set5gFragment() {
		if (fragment5g == null || !fragment5g.isAdded()) {
			fragment5g = WiFiChannelFragment.getCallingFragment(true);
		}
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.rl_mid_fragment_container, fragment5g, TAG_FRAGMENT_5G);
		transaction.commitAllowingStateLoss();
	}

	@Override
	protected void initListener() {
		initOnCheckedChangeListener();
	}

	private void initOnCheckedChangeListener() {
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
				switch (checkId) {
					case R.id.rb_channel_24g:
						setWiFiChannelTextColor(true);
						set24gFragment();
						break;
					case R.id.rb_channel_5g:
						if (mIsSupport5g) {
							setWiFiChannelTextColor(false);
							set5gFragment();
						} else {
							// Checking the 2.4G button fires this listener again with its id,
							// which recolors the labels and shows the 2.4G page.
							mRbChannel24g.setChecked(true);
							showErrorTip(R.string.wifi_channel_not_support_5g_desc);
						}
						break;

				}
			}
		});
	}

	/**
	 * Checks the button and also shows the page directly, so the page appears whether or not the
	 * listener is set yet; the 5G case does not consult mIsSupport5g.
	 */
	private void setCurrentItem(boolean isWiFi5G) {
		if (isWiFi5G) {
			mRadioGroup.check(R.id.rb_channel_5g);
			setWiFiChannelTextColor(false);
			set5gFragment();
		} else {
			mRadioGroup.check(R.id.rb_channel_24g);
			setWiFiChannelTextColor(true);
			set24gFragment();
		}
	}

	/**
	 * The selected band's label is blue and the other gray.
	 */
	private void setWiFiChannelTextColor(boolean is24gChannel) {
		int channel24gColor;
		int channel5gColor;
		if (is24gChannel) {
			channel24gColor = getResources().getColor(R.color.text_color_blue);
			channel5gColor = getResources().getColor(R.color.text_color_gray);
		} else {
			channel24gColor = getResources().getColor(R.color.text_color_gray);
			channel5gColor = getResources().getColor(R.color.text_color_blue);
		}
		mRbChannel24g.setTextColor(channel24gColor);
		mRbChannel5g.setTextColor(channel5gColor);
	}
}
