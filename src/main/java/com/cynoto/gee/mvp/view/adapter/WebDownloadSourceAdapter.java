/*
 * Binds download tasks to rows showing a source-type icon and the download URL. After binding, a
 * one-shot global layout listener re-splits the URL text with TextHelper once the TextView has
 * been measured, because the split depends on the view's laid-out width.
 */
package com.cynoto.gee.mvp.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.domain.model.tools.DownloadTask;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;
import com.cynoto.support.uitl.TextHelper;

public class WebDownloadSourceAdapter extends SuperAdapter<DownloadTask> {

    public WebDownloadSourceAdapter(Context context) {
        super(context, R.layout.item_web_download_source);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, DownloadTask item) {
        if (null != item) {

            // icon
            int resId = 0;
            // A null or unlisted type leaves resId at 0, so the icon view is cleared.
            if (null != item.getSourceTypeEnum()) {
                switch (item.getSourceTypeEnum()) {
                    case TYPE_MAGNET:
                        resId = R.drawable.icon_source_type_magnet;
                        break;
                    case TYPE_FTP:
                        resId = R.drawable.icon_source_type_ftp;
                        break;
                    case TYPE_THUNDER:
                        resId = R.drawable.icon_source_type_thunder;
                        break;
                    case TYPE_BT:
                        resId = R.drawable.icon_source_type_bt;
                        break;
                    default:
                        break;
                }
            }
            if (resId != 0) {
                holder.setImageResource(R.id.iv_source_type, resId);
            } else {
                // The drawable is cleared directly so a recycled row does not keep the icon of its
                // previous task.
                ImageView iconView = holder.getView(R.id.iv_source_type);
                iconView.setImageDrawable(null);
            }

            TextView textView = holder.getView(R.id.tv_source_name);
            // The raw URL is set first, so the row shows the full text until the layout pass
            // replaces it.
            textView.setText(item.getdUrl());
            // A new listener is added on every bind. Each one removes itself after its first
            // layout, so it runs a single split pass.
            textView.getViewTreeObserver().addOnGlobalLayoutListener(new MyOnGlobalLayoutListener(textView));
        }

    }

    /**
     * Holds the TextView to process after layout; one instance exists per bind.
     */
    private class MyOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private TextView textView;

        MyOnGlobalLayoutListener(TextView textView) {
            this.textView = textView;
        }

        @Override
        public void onGlobalLayout() {
            // The listener is removed before the text is changed, because setText can trigger
            // another layout that would otherwise call this method again.
            textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

            String newText = TextHelper.autoSplitText(textView);
            // An empty result from autoSplitText leaves the raw URL in place.
            if (!TextUtils.isEmpty(newText)) {
                textView.setText(newText);
            }
        }
    }


}
