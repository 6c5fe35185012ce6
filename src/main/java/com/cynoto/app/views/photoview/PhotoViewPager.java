package com.cynoto.app.views.photoview;

import android.content.Context;
import android.support.v4.app.v;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo viewer's pager. It keeps the short names the photo screen calls ViewPager's methods
 * by (from the obfuscated build it was written against): a(adapter), b() for the adapter, a(page),
 * c() for the current page, a(listener).
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(PagerAdapter adapter) {
        setAdapter(adapter);
    }

    public v b() {
        return (v) getAdapter();
    }

    public void a(int item) {
        setCurrentItem(item);
    }

    public int c() {
        return getCurrentItem();
    }

    public void a(OnPageChangeListener listener) {
        addOnPageChangeListener(listener);
    }
}
