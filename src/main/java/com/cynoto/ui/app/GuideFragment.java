/*
 * Shows a three-page welcome guide in a ViewPager. The first two pages share one layout and are
 * filled with a picture, title and description. The last page shows the app version and a start
 * text that leaves through Navigator.launcherFinsh. An XCircleIndicator follows the selected page.
 * A page transformer shrinks the picture to no less than 85% and scales and fades the text to
 * nothing as a page moves away from the centre.
 */
package com.cynoto.ui.app;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynoto.GeeApplication;
import com.cynoto.R;
import com.cynoto.mvp.view.BaseFragment;
import com.cynoto.navigat.Navigator;
import com.cynoto.support.widget.XCircleIndicator;

import java.util.ArrayList;

public class GuideFragment extends BaseFragment{

	private ViewPager mViewPager;
	private ViewPaperAdapter vpAdapter;
	private XCircleIndicator indicator;
	
	@Override
	protected int loadViewLayout() {
		return R.layout.fragment_app_guide;
	}

	@Override
	protected void initView() {
		indicator = (XCircleIndicator) mFragmentView.findViewById(R.id.xCircleIndicator);
		
		View firstPage = View.inflate(getActivity(), R.layout.welcome_page_view, null);
		View secondPage = View.inflate(getActivity(), R.layout.welcome_page_view, null);
		View lastPage = View.inflate(getActivity(), R.layout.welcome_page_last, null);
		
		setPageValue(firstPage, R.drawable.ic_welcome_top_1, R.string.welcome_tip_title_1, R.string.welcome_tip_desc_1);
		setPageValue(secondPage, R.drawable.ic_welcome_top_2, R.string.welcome_tip_title_2, R.string.welcome_tip_desc_2);
		
		TextView version_desc = (TextView) lastPage.findViewById(R.id.version_desc);
		version_desc.setText(String.format(getString(R.string.version_desc), GeeApplication.appVersionName));
		
		TextView tv_start_app = (TextView) lastPage.findViewById(R.id.tv_desc);
		tv_start_app.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Navigator.launcherFinsh(getActivity());
			}
		});
		
		mViewPager = (ViewPager) mFragmentView.findViewById(R.id.vp_guide);
		ArrayList<View> views = new ArrayList<View>();
		views.add(firstPage);
		views.add(secondPage);
		views.add(lastPage);
		
		// Tells the indicator there are three dots and starts on the first one.
		indicator.initData(views.size(), 0);
		indicator.setCurrentPage(0);
		
		vpAdapter = new ViewPaperAdapter(views);
		// A limit of 3 keeps all three pages attached, so the adapter rarely has to remove and
		// re-add them.
		mViewPager.setOffscreenPageLimit(views.size());
		mViewPager.setAdapter(vpAdapter);
		
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				indicator.setCurrentPage(position);
			}
		});
		
		// Installed after the adapter is set, so the pages exist when it first runs.
		setPageTransformer();
	}
	
	/**
	 * Fills one page built from the shared layout. The view must contain all three ids.
	 */
	private void setPageValue(View view, int guidePicResId, int titleResId, int descResId){
		ImageView guidePic = (ImageView) view.findViewById(R.id.iv_guide_pic);
		TextView title = (TextView) view.findViewById(R.id.tv_title);
		TextView desc = (TextView) view.findViewById(R.id.tv_desc);
		guidePic.setImageResource(guidePicResId);
		title.setText(titleResId);
		desc.setText(descResId);
	} 

	@Override
	protected void initLocalData() { }

	@Override
	protected void initListener() { }

	/**
	 * Serves a fixed list of prebuilt views. Each page's object is the view itself, which is why
	 * isViewFromObject compares by identity.
	 */
	private class ViewPaperAdapter extends PagerAdapter {
        
        private ArrayList<View> views;

        public ViewPaperAdapter(ArrayList<View> views) {
            this.views = views;
        }
        
        @Override
        public int getCount() {
            return views != null ? views.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public void destroyItem(View container, int position, Object obj) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }
    }
	
	/**
	 * 设置轮播图动画效果
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setPageTransformer() {
		// The false argument keeps the normal drawing order of pages.
		mViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {

			private static final float MIN_SCALE = 0.85f; //缩放的幅度
			private static final float MIN_TXT_SCALE = 0.0f;
			private static final float MIN_TXT_ALPHA = 0.0f;

			@Override
			public void transformPage(View view, float position) {
				View mGuidePic = view.findViewById(R.id.iv_guide_pic);
				View mTitle = view.findViewById(R.id.tv_title);
				View mDesc = view.findViewById(R.id.tv_desc);

				// Fully off screen: hide the text. Scales are left as they were.
				if (position < -1) { // [-Infinity,-1)  
					if(mTitle != null){
						mTitle.setAlpha(MIN_TXT_ALPHA);
					}

					if(mDesc != null){
						mDesc.setAlpha(MIN_TXT_ALPHA);
					}
				} else if (position <= 1) { // [-1,1]  
					// Modify the default slide transition to shrink the page as well  
					float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));  
					// Text has no floor. For example, at position 0.5 the picture scale is
					// max(0.85, 0.5) = 0.85 and the text scale is 0.5. At position 0.1 both are
					// 0.9.
					float scaleTxtFactor = Math.max(MIN_TXT_SCALE, 1 - Math.abs(position));

					mGuidePic.setScaleX(scaleFactor);
					mGuidePic.setScaleY(scaleFactor);

					// With both text minimums at 0, this reduces to txtScale = scaleTxtFactor, so
					// alpha equals the text scale. For example, 0.5 gives 50% opacity.
					float txtScale =  (scaleTxtFactor - MIN_TXT_SCALE) / (1 - MIN_TXT_SCALE) * 1.0f;
					float txtAlpha =  MIN_TXT_ALPHA + txtScale;
					// Title and description are null-checked here, while the picture is used
					// unchecked above.
					if(mTitle != null){
						mTitle.setScaleX(scaleTxtFactor);
						mTitle.setScaleY(scaleTxtFactor);
						mTitle.setAlpha(txtAlpha);
					}

					if(mDesc != null){
						mDesc.setScaleX(scaleTxtFactor);
						mDesc.setScaleY(scaleTxtFactor);
						mDesc.setAlpha(txtAlpha);
					}
				} else { // (1,+Infinity]  
					if(mTitle != null){
						mTitle.setAlpha(MIN_TXT_ALPHA);
					}

					if(mDesc != null){
						mDesc.setAlpha(MIN_TXT_ALPHA);
					}
				}
			}
		});
	}
}
