/*
 * Stand-in for the obfuscated name (o) of support-v4's FragmentManager in the build the older
 * download and photo screens were written against, where r_() gave it and the pager adapters (t, v)
 * took it. Here it carries the activity's FragmentManager from r_() to those adapters.
 */
package android.support.v4.app;

public class o {

    final FragmentManager manager;

    public o(FragmentManager manager) {
        this.manager = manager;
    }
}
