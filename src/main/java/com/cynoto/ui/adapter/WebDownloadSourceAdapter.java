/*
 * Binds each DownloadTask into a row showing an icon for its source type and its URL text, then
 * reflows that text once the TextView has been laid out. A one-shot global layout listener waits
 * until the view's size is known. It then asks TextHelper.autoSplitText for a re-split string and
 * replaces the text only when that string is non-empty.
 */
package com.cynoto.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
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
	public void onBind(SuperViewHolder holder, int viewType, int position, DownloadTask item) {
		if (item != null) {
			// Zero means "no icon chosen". A null source type, or one outside the four handled
			// cases, leaves the image view untouched.
			int soureTypeResId = 0;
			if (item.getSourceTypeEnum() != null) {
				switch (item.getSourceTypeEnum()) {
					case TYPE_MAGNET: soureTypeResId = R.drawable.icon_source_type_magnet; break;
					case TYPE_FTP: soureTypeResId = R.drawable.icon_source_type_ftp; break;
					case TYPE_THUNDER: soureTypeResId = R.drawable.icon_source_type_thunder; break;
                    case TYPE_BT: soureTypeResId = R.drawable.icon_source_type_bt; break;
					default:
						break;
				}
			}
			if (soureTypeResId != 0) {
				holder.setImageResource(R.id.iv_source_type, soureTypeResId);
			}
			TextView textView = holder.getView(R.id.tv_source_name);
			textView.setText(item.getdUrl());
			// A new listener is added on every bind. Because each removes itself on its first
			// layout callback, each runs at most once.
			textView.getViewTreeObserver().addOnGlobalLayoutListener(new MyOnGlobalLayoutListener(textView));
		}
	}

    /**
     * Keeps the TextView to reflow so the callback can reach it after layout, when its measured
     * width is available.
     */
    private class MyOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private TextView textView;

        MyOnGlobalLayoutListener(TextView textView) {
            this.textView = textView;
        }

        @Override
        public void onGlobalLayout() {
            // Removing itself first stops later layout passes, including the one caused by setText
            // below, from calling it again and resplitting repeatedly.
            textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            String newText = TextHelper.autoSplitText(textView);
            // An empty result from TextHelper keeps the unsplit URL already set in onBind.
            if (!TextUtils.isEmpty(newText)) {
                textView.setText(newText);
            }
        }
    }
}
