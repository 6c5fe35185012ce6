package com.cynoto.model;

import android.text.TextUtils;

import com.cynoto.domain.model.AdvertInfo;
import com.cynoto.domain.model.manager.UserManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.Serializable;

/**
 * The start-up ad as the extension screen shows it: the user's open-screen ad that the main
 * version fetched and keeps (AdvertInfo of ADVERT_OPEN).
 */
public class AdConfig implements Serializable {

    private final AdvertInfo advert;

    private AdConfig(AdvertInfo advert) {
        this.advert = advert;
    }

    /**
     * The kept ad with a picture, or null.
     */
    public static AdConfig getCached() {
        AdvertInfo advert = UserManager.sharedInstance().getAdvertData(UserManager.AdvertTypeEnum.ADVERT_OPEN);
        return advert == null || TextUtils.isEmpty(advert.getAdImageUrl()) ? null : new AdConfig(advert);
    }

    /**
     * How long the ad shows, in seconds (0: not given).
     */
    public int getDuration() {
        return advert.getShowTime();
    }

    /**
     * The picture on this phone: the file it was saved to, else the image cache's copy of its URL;
     * null when it has not been loaded.
     */
    public String getImagePath() {
        if (!TextUtils.isEmpty(advert.getLocalPath())) {
            return advert.getLocalPath();
        }
        if (!ImageLoader.getInstance().isInited()) {
            return null;
        }
        File file = ImageLoader.getInstance().getDiskCache().get(advert.getAdImageUrl());
        return file != null && file.exists() ? file.getAbsolutePath() : null;
    }

    /**
     * The page the ad leads to.
     */
    public String getUrl() {
        return advert.getRedirectUrl();
    }

    public String getTitle() {
        return advert.getTitle();
    }
}
