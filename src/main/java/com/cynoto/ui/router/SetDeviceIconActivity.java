/*
 * Lets the user pick an icon for one router device from two pages, custom icons and brand icons,
 * shown by a ViewPager and mirrored by a radio group. The device comes from the intent, and its
 * icon is fetched at start. The fetched icon picks the page and is marked on both pages. Icon
 * events, and the right nav button's reset to the default, change currentIconId. currentIconId is
 * compared with the device's saved icon to decide whether to send a change or to ask before
 * leaving, and a successful save closes the screen.
 */
package com.cynoto.ui.router;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.cynoto.R;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.app.views.AlertDialogHelper;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.model.api.ActivityTracker.ApiCallback.ResultCode;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.router.RouterDevice;
import com.cynoto.model.router.RouterManager2;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.ui.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class SetDeviceIconActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener,
		UINavigationView.NavigationListener,
		RouterManager2.IconListener, IconFragment.IconSelectListener {

	private ViewPager iconPager;
	private IconPagerAdapter iconPagerAdapter;
	private RadioGroup typeGroup;
	private IconFragment brandFragment, customFragment;
	/**
	 * The icon chosen on screen. It differs from device.getIconId() exactly when there is an
	 * unsaved change.
	 */
	int currentIconId;
	RouterDevice device;
	UINavigationView navView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate. The intent must carry "device", since getIconId on a missing
		// extra throws.
		device = (RouterDevice) getIntent().getSerializableExtra("device");
		currentIconId = device.getIconId();

		super.onCreate(savedInstanceState);

		// Registers for icon events and asks the router for the device's icon; the reply is
		// handled in onApiResponse.
		RouterManager2.getInstance().registerListener(this, this);
		RouterApi.fetchDeviceIcon(this, this, device);
	}

	@Override
	protected void onViewClick(View v) {
	}

	@Override
	protected void initView() {
		navView = (UINavigationView) findViewById(R.id.nav);
		navView.setTitle("修改图标");

		iconPager = (ViewPager) findViewById(R.id.vp_iconlist);

		iconPagerAdapter = new IconPagerAdapter(getSupportFragmentManager());

		iconPager.setAdapter(iconPagerAdapter);
		iconPager.addOnPageChangeListener(this);

		// Brand is built with true and custom with false. The adapter returns these same two
		// instances rather than new ones.
		brandFragment = IconFragment.newInstance(true);
		customFragment = IconFragment.newInstance(false);

		// Starts on the custom page; the icon reply may move it to brand.
		iconPager.setCurrentItem(0, true);

		typeGroup = (RadioGroup) findViewById(R.id.rg);

		typeGroup.setOnCheckedChangeListener(this);
	}

	@Override
	protected void setLayout() {
		this.setContentView(R.layout.activity_set_device_icon);
	}

	@Override
	protected void loadData() {
		
	}

	@Override
	protected void bindListeners() {
		navView.setNavigationListener(this);
	}

	@Override
	protected void onPostInit() {

	}


	/**
	 * Two pages: custom icons first, then brand icons.
	 */
	public class IconPagerAdapter extends FragmentPagerAdapter {

		public IconPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0) {
			// Each time the pager asks for a page's fragment, an analytics event names the page
			// type. Any index outside 0 and 1 falls back to custom.
			switch (arg0) {
			case 0:
				MobclickAgent.onEvent(getApplicationContext(), "click_evt_device_icon_type", "custom");
				return customFragment;
			case 1:
				MobclickAgent.onEvent(getApplicationContext(), "click_evt_device_icon_type", "brand");
				return brandFragment;
			default:
				return customFragment;
			}
		}

		@Override
		public int getCount() {
			return 2;
		}

	}

	@Override
	public void onRequestResult(ApiRequest request, ResultCode result) {
		 // Only failures are shown; duration 0 is the short toast length.
		 if (result != ResultCode.ok) {
			 ToastUtil.showToast(this, result.getMessage(), 0, ToastUtil.ToastType.ERROR);
		 }
	}

	@Override
	public void onApiResponse(ApiRequest request, ApiResponse response) {
		switch (request.getAction()) {
		// A successful save closes the screen. A refusal leaves it open with the picked icon, so
		// the user can retry or leave.
		case APP_SET_DEVICE_ICON:
			if (response.isOk()) {
				ToastUtil.showToast(this, "修改成功", 0, ToastUtil.ToastType.SUCCESS);
				this.finish();
			} else {
				ToastUtil.showToast(this, response.getMessage(), 0, ToastUtil.ToastType.ERROR);
			}
			break;
		case APP_GET_DEVICE_ICON:
			// The fetched icon becomes both the saved and the current icon, so no unsaved change
			// is seen. The brand page is shown only if it holds that icon; otherwise the pager
			// stays where it is.
			if (response.isOk()) {
				device.applyResponse(request, response);
				currentIconId = device.getIconId();
				if (brandFragment.hasIcon(device.getIconId())) {
					iconPager.setCurrentItem(1, true);
				}
				brandFragment.selectIcon(device.getIconId());
				customFragment.selectIcon(device.getIconId());

			} else {
				ToastUtil.showToast(this, response.getMessage(), 0, ToastUtil.ToastType.ERROR);
			}
			break;
		}
	}

	@Override
	public void onRequestFailed(ApiRequest request, Throwable errorInfo) {

	}

	@Override
	public void onRequestEnd(ApiRequest request) {

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_custom:
			iconPager.setCurrentItem(0,true);
			break;
		case R.id.rb_brand:
			iconPager.setCurrentItem(1,true);
			break;
		}
	}

	@Override
	public void onIconEvent(IconEvent event) {
		// The chosen id goes to both fragments, so each can reflect it.
		currentIconId = event.iconId;

		brandFragment.selectIcon(currentIconId);
		customFragment.selectIcon(currentIconId);
	}

	@Override
	public void onRouterLoaded(RouterManager2 router) {
		// Unlike the icon reply, each page gets its own icon from the router, and currentIconId is
		// left unchanged.
		customFragment.selectIcon(router.getCustomIcon());
		brandFragment.selectIcon(router.getBrandIcon());
	}

	@Override
	public void onIconError(String message) {
		ToastUtil.showToast(this, message, 0, ToastUtil.ToastType.ERROR);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	// keeps the radio buttons in step with the shown page
	@Override
	public void onPageSelected(int arg0) {
		switch (arg0) {
		case 0:
			typeGroup.check(R.id.rb_custom);
			break;
		case 1:
			typeGroup.check(R.id.rb_brand);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	public void commitIcon2Server(View v) {
		// Example: with saved icon 3 and picked icon 7, it sends 7 and waits for the reply;
		// picking 3 again just closes the screen.
		if (currentIconId != device.getIconId()) {
			MobclickAgent.onEvent(getApplicationContext(), "click_evt_device_icon_submit");
			RouterApi.setDeviceIcon(this, this, device, currentIconId);
		} else {
			finish();
		}
	}

	@Override
	public void onLeftClick(UINavigationView navView) {
		// Same comparison as commitIcon2Server: an unsaved pick opens a save prompt, otherwise the
		// screen closes at once.
		if (currentIconId != device.getIconId()) {
			AlertDialogHelper.showConfirm(this,
					"您刚刚修改了图标，是否保存？",
					"保存", "不保存",
					new SaveConfirmListener(this, navView));
		} else {
			finish();
		}
	}

	@Override
	public void onRightClick(UINavigationView navView) {
		// Resets only the pick, not the saved icon, so leaving afterwards prompts whenever the
		// default differs from the saved icon.
		currentIconId = device.getDefaultIconId();

		if (brandFragment.hasIcon(device.getDefaultIconId())) {
			iconPager.setCurrentItem(1, true);
		}

		brandFragment.selectIcon(device.getDefaultIconId());
		customFragment.selectIcon(device.getDefaultIconId());
	}

	/**
	 * Leaving with an unsaved icon: saving sends it, not saving closes the screen.
	 */
	static class SaveConfirmListener implements AlertDialogHelper.DialogActionListener {
		private final SetDeviceIconActivity activity;
		private final UINavigationView navView;

		SaveConfirmListener(SetDeviceIconActivity activity, UINavigationView navView) {
			this.activity = activity;
			this.navView = navView;
		}

		@Override
		public void positiveAction() {
			// The screen closes only after a successful reply; an error keeps it open.
			activity.commitIcon2Server(navView);
		}

		@Override
		public void negativeAction() {
			activity.finish();
		}
	}
}
