/*
 * Stand-in for the obfuscated name (y) of support-v4's ViewCompat in the build the older
 * OverScrollView was written against: c(view, mode) is ViewCompat.setOverScrollMode.
 */
package android.support.v4.view;

import android.view.View;

public class y {

    public static void c(View view, int overScrollMode) {
        ViewCompat.setOverScrollMode(view, overScrollMode);
    }
}
