/*
 * Shows a full-width explanatory image and a matching title for a feature, both chosen by the
 * "type" string in the launching intent. onCreate sets the layout, then initViews decodes the
 * full-size bitmap for that type, and loadIntroImage scales it to the screen width and puts it in
 * the ImageView. On KitKat and later the status bar is then made translucent and tinted with the
 * navigation colour. onDestroy recycles the decoded bitmap.
 */
package com.cynoto.ui.jwx;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cynoto.R;
import com.cynoto.app.compat.BitmapUtil;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.support.utils.ViewUtil;
import com.cynoto.ui.base.StatusBarHelper;

/**
 *  极卫星插件不支持说明页面
 */
public class JwxUnsupportIntroducesActivity extends Activity{
	private ImageView introduceImage;
	private UINavigationView navigationView;
	/**
	 * Accepted values of the "type" extra; each is compared with constant.equals(pageType), so a
	 * null or unknown type matches no branch.
	 */
	private final String typePlugin="plugin";
	private final String typeSignal="signal";
	private final String typeSmartControl="smartcontrol";
	private final String typeUnloginPlugin="unlogin_plugin";
	private final String typeSmartLife="smartLife";
	String pageType;
	/**
	 * Full-size bitmap decoded in initViews and recycled in onDestroy; the ImageView holds only
	 * the scaled result.
	 */
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jwx_unsupport_introduces);
		initViews();
		// Must run after initViews, because it reads the bitmap that initViews decodes.
		loadIntroImage();

		// The translucent status bar flag is only available from KitKat (API 19) on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			StatusBarHelper statusBarHelper = new StatusBarHelper(this);
			statusBarHelper.setStatusBarTintEnabled(isStatusBarTintEnabled());
			statusBarHelper.setStatusBarTintResource(getNavigationBarColor());
			// Makes the root view leave room for the status bar, which would otherwise overlap it
			// once it is translucent.
			getContentView().setFitsSystemWindows(shouldFitSystemWindows());
		}
	}

	private boolean isStatusBarTintEnabled() {
		return true;
	}

	private int getNavigationBarColor() {
		return R.color.nav_background_color;
	}

	private boolean shouldFitSystemWindows() {
		return true;
	}

	private View getContentView() {
		// The first child of the content frame is the root view inflated by setContentView.
		return ((ViewGroup)findViewById(android.R.id.content)).getChildAt(0);
	}

	protected void initViews() {
		introduceImage = (ImageView) findViewById(R.id.iv_jwx_introduce);
		navigationView=(UINavigationView) findViewById(R.id.nav);
		if(getIntent()!=null){
			pageType=getIntent().getStringExtra("type");
			if(typePlugin.equals(pageType)){
				navigationView.setTitle(getString(R.string.instaled_plugin));
				bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.jwx_unsupport_plugin);
			}else if(typeSignal.equals(pageType)){
				navigationView.setTitle(getString(R.string.signal_model));
				bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.jwx_unsupport_signal);
			}else if(typeSmartControl.equals(pageType)){
				navigationView.setTitle(getString(R.string.smart_control));
				bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.jwx_unsupport_smartcontral);
			}else if(typeUnloginPlugin.equals(pageType)){
				// The not-logged-in plugin case reuses the plugin title but shows its own image.
				navigationView.setTitle(getString(R.string.instaled_plugin));
				bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.unlogin_unsupport_plugin);
			}else if(typeSmartLife.equals(pageType)){
				navigationView.setTitle(getString(R.string.smart_life));
				bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.jwx_unsuport_smart_life);
			}
		}

	}

	private void loadIntroImage(){
		// Scaled to the full screen width so the image spans the page.
		Bitmap scaledBitmap = BitmapUtil.scaleToWidth(bitmap, ViewUtil.getScreenWidth());
		introduceImage.setImageBitmap(scaledBitmap);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The isRecycled check keeps the bitmap from being recycled twice.
		if (null != bitmap) {
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
				bitmap = null;
			}
		}
	}
}
