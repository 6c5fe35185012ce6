package com.cynoto.model.router;

import android.content.Context;

import com.cynoto.domain.model.manager.TagConnNameIconCacheManager;

/**
 * The names and icons the user gave devices: the names are the ones synced with the cloud that
 * the domain keeps; the icons are the last device icon answer's custom and brand icon ids.
 */
public class RouterManager2 {

    /**
     * Hears when a device icon answer brought the icon ids.
     */
    public interface IconListener {
        void onRouterLoaded(RouterManager2 router);

        /**
         * Told when the icons could not be had.
         */
        default void onIconError(String message) {
        }
    }

    private static RouterManager2 instance;

    private IconListener listener;
    private int customIcon = -1;
    private int brandIcon = -1;

    public static synchronized RouterManager2 getInstance() {
        if (instance == null) {
            instance = new RouterManager2();
        }
        return instance;
    }

    /**
     * The name the user gave the device of this MAC; null when none.
     */
    public String getNameByMac(String mac) {
        return TagConnNameIconCacheManager.getDeviceNameFromCache(mac);
    }

    /**
     * The listener replaces the one before; it hears the next icon answer.
     */
    public void registerListener(Context context, IconListener listener) {
        this.listener = listener;
    }

    void setIcons(int customIcon, int brandIcon) {
        this.customIcon = customIcon;
        this.brandIcon = brandIcon;
        if (listener != null) {
            listener.onRouterLoaded(this);
        }
    }

    /**
     * The icon id the user picked; -1 when none.
     */
    public int getCustomIcon() {
        return customIcon;
    }

    /**
     * The icon id of the device's brand; -1 when unknown.
     */
    public int getBrandIcon() {
        return brandIcon;
    }
}
