/*
 * Decides whether an ad may be shown now by comparing the server-sent AdvertInfo with the copy
 * UserManager keeps for the same ad type. The checks run in order: dismissed image URL, show
 * window, per-day cache key, then frequency limit. The first sighting of an ad on a given day only
 * records the key, preloads the image and returns false, so display starts from a later call once
 * that key is stored. Each limited showing that passes writes the current time back through
 * UserManager.
 */
package com.cynoto.domain.model;

import android.content.Context;
import android.text.TextUtils;

import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.uitl.DateUtil;
import com.cynoto.support.uitl.ImageUtil;

/**
 * <h3>modify 功能说明: 广告展示的时候，判断展示的广告是否有效</h3>
 */
public class AdvertModel {

    /**
     * @param advertInfo 需要展示的广告信息
     */
    public static boolean isHasAdvert(Context context, AdvertInfo advertInfo, UserManager.AdvertTypeEnum advertTypeEnum) {
        if (advertTypeEnum != null) {
            LogUtil.logNormalError("AdvertInfo=" + advertTypeEnum.getType());
        }

        // A null ad is never shown, while the type may be null and is passed on to UserManager as
        // it is.
        if (advertInfo == null) {
            return false;
        }

        String nowAdvertImageUrl = advertInfo.getAdImageUrl();//获取当前需要广告图片的url

        AdvertInfo userAdvertData = UserManager.sharedInstance().getAdvertData(advertTypeEnum);

        if (userAdvertData != null) {
            String invalidAdImageUrl = userAdvertData.getInvalidAdImageUrl();
            if (!TextUtils.isEmpty(nowAdvertImageUrl) && !TextUtils.isEmpty(invalidAdImageUrl)) {
                // A dismissed image is blocked only when both URLs are non-empty and equal, so a
                // new image URL for the same type can show again.
                if (nowAdvertImageUrl.equals(invalidAdImageUrl)) {
                    LogUtil.logNormalError("AdvertInfo=" + "adImageUrl=" + nowAdvertImageUrl);
                    LogUtil.logNormalError("AdvertInfo=" + "invalidAdImageUrl=" + invalidAdImageUrl);
                    LogUtil.logNormalError("AdvertInfo=" + "广告已被用户关闭，不再显示，关闭时间="
                            + userAdvertData.getInvalidAdImageUrlSetTime());
                    return false;
                }
            }
        }

        long begin = advertInfo.getShowBegin();
        long end = advertInfo.getShowEnd();

        long limitTime = advertInfo.getLimitTime();
        long currentTime = System.currentTimeMillis();

        // begin and end are in seconds: with begin=100 and end=200, only times strictly between
        // 100000 and 200000 ms pass. An empty image URL also fails here.
        if (currentTime <= begin * 1000 || currentTime >= end * 1000 || TextUtils.isEmpty(nowAdvertImageUrl)) {
            LogUtil.logNormalError("AdvertInfo=" + "不符合条件，不播放");
            return false;
        }

        String time = DateUtil.getToday_yyyyMMdd();
        String todayDateAndPicTimeListKey = time + nowAdvertImageUrl;
        String userDataTodayDateAndPicTimeListKey = null;
        if (userAdvertData != null) {
            userDataTodayDateAndPicTimeListKey = userAdvertData.getCacheAdvertDateAndUrl();
        }

        LogUtil.logNormalError("AdvertInfo=" + "todayPicKey=" + todayDateAndPicTimeListKey);
        LogUtil.logNormalError("AdvertInfo=" + "userDataTodayPicKey=" + userDataTodayDateAndPicTimeListKey);
        LogUtil.logNormalError("AdvertInfo=" + "limitTime=" + limitTime);

        // When no stored copy exists, the stored key is null, equals fails, and the else branch
        // caches the key.
        if (todayDateAndPicTimeListKey.equals(userDataTodayDateAndPicTimeListKey)) {
            if (limitTime == 0) {
                LogUtil.logNormalError("AdvertInfo" + "无限制，一直播放，今天已经缓存数据");
                return true;
            }

            long cacheTime = 0L;
            if (userAdvertData != null) {
                cacheTime = userAdvertData.getCacheAdvertCreateTime();
            }
            if (cacheTime == 0L) {
                UserManager.sharedInstance().setCacheAdvertCreateTime(advertInfo, advertTypeEnum);
                LogUtil.logNormalError("AdvertInfo=" + "有限制，第一次播放时间" + currentTime);
                return true;
            }

            // limitTime is in seconds: with limitTime=3600 and the last showing at 1000000 ms, a
            // call at 4600001 ms passes, while one at 4600000 ms does not.
            if ((currentTime - cacheTime) > 1000 * limitTime) {
                UserManager.sharedInstance().setCacheAdvertCreateTime(advertInfo, advertTypeEnum);
                LogUtil.logNormalError("AdvertInfo=" + "有限制，已超过上次播放后的限制时间，可以播放，上次播放时间=" + cacheTime);
                LogUtil.logNormalError("AdvertInfo=" + "有限制，已超过上次播放后的限制时间，可以播放，本次播放时间=" + currentTime);
                return true;
            } else {
                LogUtil.logNormalError("AdvertInfo=" + "有限制，未超过上次播放后的限制时间，不可以播放，上次播放时间=" + cacheTime);
                LogUtil.logNormalError("AdvertInfo=" + "有限制，未超过上次播放后的限制时间，不可以播放，本次播放时间=" + currentTime);
            }

        } else {
            LogUtil.logNormalError("AdvertInfo=" + "无限制，一直播放，今天未缓存数据，进行数据缓存，不做展示");
            // Records today's key and preloads the image, so the next call today reaches the limit
            // checks above.
            UserManager.sharedInstance().setCacheAdvertDateAndUrl(advertInfo, advertTypeEnum);
            ImageUtil.loadUrlOnly(context, nowAdvertImageUrl);
        }
        LogUtil.logNormalError("AdvertInfo=不符合条件，不播放");
        return false;
    }


}
