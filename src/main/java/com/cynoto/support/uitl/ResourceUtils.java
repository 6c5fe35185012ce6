package com.cynoto.support.uitl;

import android.content.Context;
import android.text.TextUtils;

/**
 * 按名称查找资源id (names come from server or config data); 0 when there is no such resource.
 */
public class ResourceUtils {

    public static int getStringId(Context context, String name) {
        return getId(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    private static int getId(Context context, String name, String type) {
        if (context == null || TextUtils.isEmpty(name)) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
