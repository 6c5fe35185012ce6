/*
 * Stand-in for toolsfinal's cn.finalteam.toolsfinal.adapter.ViewHolderAdapter: its row holder,
 * which keeps the row's view.
 */
package cn.finalteam.toolsfinal.adapter;

import android.view.View;

public class ViewHolderAdapter {

    public static class ViewHolder {
        public final View view;

        public ViewHolder(View view) {
            this.view = view;
        }
    }
}
