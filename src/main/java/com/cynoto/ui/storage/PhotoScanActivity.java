/*
 * Shows a full-screen, swipeable gallery of images whose URLs and starting index come from the
 * launching intent's image_urls and image_index extras. Each page is a fragment that loads its URL
 * into an ImageView. A page listener keeps a position-of-count text in step with the pager. The
 * current page is saved in the instance state and restored in place of the intent's index.
 */
package com.cynoto.ui.storage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.app.views.photoview.PhotoViewPager;
import com.cynoto.support.uitl.ImageUtil;
import com.cynoto.support.utils.ViewUtil;

public class PhotoScanActivity extends FragmentActivity {

	private int currentPosition;
	
	PhotoViewPager viewPager;
	
	TextView indicatorView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		if (!ViewUtil.hasSmartBar()) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		setContentView(R.layout.activity_photo_scan);

		// Defaults to the first image when no index is passed; a saved state further down
		// overrides it.
		currentPosition = getIntent().getIntExtra("image_index", 0);

		String[] imgUrls = getIntent().getStringArrayExtra("image_urls");

		viewPager = (PhotoViewPager) findViewById(R.id.pager);
		
		PhotoPagerAdapter adapter = new PhotoPagerAdapter(
				getSupportFragmentManager(), imgUrls);
		viewPager.setAdapter(adapter);
		indicatorView = (TextView) findViewById(R.id.indicator);
		// Starts at 1 of count; if the pager then moves to a different start index, the page
		// listener rewrites it.
		CharSequence text = getString(R.string.viewpager_indicator, 1, viewPager.getAdapter().getCount());
		indicatorView.setText(text);
		// 更新下标
		viewPager.addOnPageChangeListener(new PhotoPageListener(this));

		if(savedInstanceState!=null){
			currentPosition = savedInstanceState.getInt(STATE_POSITION);
		}
		// The page listener is already attached, so jumping here to index 3 of 5 fires
		// onPageSelected and the indicator reads 4 of 5.
		viewPager.setCurrentItem(currentPosition);
	}

	private static final String STATE_POSITION = "STATE_POSITION";

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_POSITION, viewPager.getCurrentItem());
	}

	private class PhotoPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * May be null when the intent has no image_urls extra; getCount then reports 0 pages.
		 */
		public String[] urls;

		public PhotoPagerAdapter(FragmentManager fm, String[] urls) {
			super(fm);
			this.urls = urls;
		}

		@Override
		public int getCount() {
			return urls == null ? 0 : urls.length;
		}

		@Override
		public Fragment getItem(int position) {
			// The URL goes into the fragment's arguments so that a page rebuilt by the state
			// adapter can load it again.
			return PhotoFragment.newInstance(urls[position]);
		}

	}

	/**
	 * Shows which picture of how many is in view.
	 */
	static class PhotoPageListener extends ViewPager.SimpleOnPageChangeListener {

		private final PhotoScanActivity activity;

		PhotoPageListener(PhotoScanActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPageSelected(int position) {
			// Positions start at zero, so position 0 of 5 shows 1 and 5.
			activity.indicatorView.setText(activity.getString(R.string.viewpager_indicator, position + 1,
					activity.viewPager.getAdapter().getCount()));
		}
	}

	/**
	 * One picture, loaded from its address.
	 */
	public static class PhotoFragment extends Fragment {

		public static PhotoFragment newInstance(String url) {
			PhotoFragment fragment = new PhotoFragment();
			Bundle args = new Bundle();
			args.putString("url", url);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			ImageView image = new ImageView(inflater.getContext());
			ImageUtil.loadUrl(inflater.getContext(), image, getArguments().getString("url"), 0);
			return image;
		}
	}
}
