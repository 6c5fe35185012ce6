package com.cynoto.ui.storage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.app.views.photoview.PhotoViewPager;
import com.cynoto.support.utils.ViewUtil;

public class PhotoScanActivity extends FragmentActivity {

	private int currentPosition;
	
	PhotoViewPager viewPager;
	
	TextView indicatorView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Full screen is requested only on devices without a smart bar.
		if (!ViewUtil.hasSmartBar()) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		setContentView(R.layout.activity_photo_scan);

		// The starting page comes from "image_index", defaulting to 0.
		currentPosition = getIntent().getIntExtra("image_index", 0);

		String[] imgUrls = getIntent().getStringArrayExtra("image_urls");

		viewPager = (PhotoViewPager) findViewById(R.id.pager);
		
		PhotoPagerAdapter adapter = new PhotoPagerAdapter(
				r_(), imgUrls);
		viewPager.a(adapter);
		indicatorView = (TextView) findViewById(R.id.indicator);
		CharSequence text = getString(R.string.viewpager_indicator, 1, viewPager.b().b());
		indicatorView.setText(text);
		// 更新下标
		viewPager.a(new PhotoPageListener(this));

		// After recreation, the saved position wins over the intent extra.
		if(savedInstanceState!=null){
			currentPosition = savedInstanceState.getInt(STATE_POSITION);
		}
		viewPager.a(currentPosition);
	}

	/**
	 * Key under which the current page is saved across recreation.
	 */
	private static final String STATE_POSITION = "STATE_POSITION";

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt(STATE_POSITION, viewPager.c());
	}

	private class PhotoPagerAdapter extends android.support.v4.app.v {

		public String[] urls;

		public PhotoPagerAdapter(android.support.v4.app.o fm, String[] urls) {
			super(fm);
			this.urls = urls;
		}

		@Override
		public int b() {
			// A missing "image_urls" extra gives a count of 0 instead of failing.
			return urls == null ? 0 : urls.length;
		}

		@Override
		public Fragment a(int position) {
			return PhotoFragment.newInstance(urls[position]);
		}

	}

}
