/*
 * Stand-in for the obfuscated name (v) of support-v4's FragmentStatePagerAdapter in the build the
 * older photo screen was written against: b() is getCount and a(position) is getItem.
 */
package android.support.v4.app;

public abstract class v extends FragmentStatePagerAdapter {

    public v(o fm) {
        super(fm.manager);
    }

    public abstract int b();

    public abstract Fragment a(int position);

    @Override
    public int getCount() {
        return b();
    }

    @Override
    public Fragment getItem(int position) {
        return a(position);
    }
}
