/*
 * Stand-in for the obfuscated name (t) of support-v4's FragmentPagerAdapter in the build the older
 * screens were written against: a(position) is getItem and b() is getCount. A screen overrides
 * either the short names or the long ones.
 */
package android.support.v4.app;

public abstract class t extends FragmentPagerAdapter {

    public t(FragmentManager fm) {
        super(fm);
    }

    /** The manager as r_() gives it (see o). */
    public t(o fm) {
        super(fm.manager);
    }

    public Fragment a(int position) {
        return null;
    }

    public int b() {
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        return a(position);
    }

    @Override
    public int getCount() {
        return b();
    }
}
