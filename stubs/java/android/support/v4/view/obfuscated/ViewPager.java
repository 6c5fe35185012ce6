/*
 * Stand-in for support-v4's ViewPager under the member names of the obfuscated build the older
 * icon screen was written against: a(listener) is addOnPageChangeListener, and its
 * OnPageChangeListener's a(position) is onPageSelected and b(state) onPageScrollStateChanged.
 */
package android.support.v4.view.obfuscated;

import android.content.Context;
import android.util.AttributeSet;

public class ViewPager extends android.support.v4.view.ViewPager {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void a(int position);

        void b(int state);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(final OnPageChangeListener listener) {
        addOnPageChangeListener(new android.support.v4.view.ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.a(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.b(state);
            }
        });
    }
}
