package com.cynoto.model.router;

import android.text.TextUtils;
import android.widget.ImageView;

import com.cynoto.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Loads a device's picture from its URL into a view, with a picture of the app's own while it
 * loads or when it fails.
 */
public class DeviceIconLoader {

    private static DisplayImageOptions options(int placeholder) {
        return new DisplayImageOptions.Builder().showImageOnLoading(placeholder).showImageOnFail(placeholder)
                .showImageForEmptyUri(placeholder).cacheInMemory(true).cacheOnDisk(true).build();
    }

    public static void display(ImageView view, String url, int placeholder) {
        ImageLoader.getInstance().displayImage(url, view, options(placeholder));
    }

    public static void loadIcon(ImageView view, String url, int placeholder) {
        display(view, url, placeholder);
    }

    /**
     * The device's picture by URL; without one, the app's device picture (every type has the
     * same one here).
     */
    public static void showIcon(ImageView view, String iconType, String iconUrl) {
        if (TextUtils.isEmpty(iconUrl)) {
            view.setImageResource(R.drawable.default_device_icon);
        } else {
            display(view, iconUrl, R.drawable.default_device_icon);
        }
    }
}
