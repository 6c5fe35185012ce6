/*
 * Opens a Umeng share board for a ShareEntity and shares to whichever platform the user taps.
 * showShareDialog validates the entity, buildPlatformArray turns its flags into the board's
 * platform list, and the board callback builds a second ShareAction for the chosen platform.
 * CustomShareListener forwards results to the caller's ShareListener.
 */
package com.cynoto.support.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.cynoto.support.log.LogUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareUtil {

    /**
     * Only an Activity context opens the board; any other Context, or null, makes this a silent
     * no-op because instanceof is false.
     */
    public static void showShareDialog(Context context, ShareEntity model, final ShareListener listener) {
        if (context instanceof Activity) {
            showShareDialog((Activity) context, model, listener);
        }
    }


    /**
     * Returns with no feedback when the model is null, any of the four text fields is null or
     * empty, or no platform flag is set; the listener gets no call in these cases.
     */
    public static void showShareDialog(final Activity activity, ShareEntity model, final ShareListener listener) {
        if (model == null) {
            return;
        }
        final String title = model.getTitle();
        final String content = model.getContent();
        final String imagePath = model.getImageUrl();
        final String clickUrl = model.getClickUrl();
        // Logging happens before validation, so rejected entities still show up in the log.
        LogUtil.logNormalInfo("ShareUtil:\n" + "title=" + title + "\n" +
                "content=" + content + "\n" +
                "imagePath=" + imagePath + "\n" +
                "clickUrl=" + clickUrl + "\n");

        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        if (TextUtils.isEmpty(clickUrl)) {
            return;
        }

        // Null here means every show flag was false.
        SHARE_MEDIA[] platformArray = buildPlatformArray(model);
        if (platformArray == null || platformArray.length == 0) {
            return;
        }
        // This action only displays the board; sharing happens in onclick, where a new ShareAction
        // is built for the tapped platform, so each tap sends its own share.
        ShareAction shareAction = new ShareAction(activity)
                .setDisplayList(platformArray).setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        switch (share_media) {
                            // Sina gets a plain post of the title with the image, not a web link;
                            // content and clickUrl are not sent to it.
                            case SINA:
                                new ShareAction(activity).withText(title).withMedia(new UMImage(activity, imagePath)).setPlatform(share_media).
                                        setCallback(new CustomShareListener(listener)).share();
                                break;
                            // Every other platform gets a web card: clickUrl as target, title,
                            // content as description and the image as thumbnail.
                            default:{
                                UMWeb web = new UMWeb(clickUrl);
                                web.setTitle(title);//标题
                                web.setDescription(content);//描述
                                web.setThumb(new UMImage(activity, imagePath));  //缩略图
                                new ShareAction(activity).withMedia(web).setPlatform(share_media).setCallback(new CustomShareListener(listener)).share();
                            }
                        }
                    }
                });
        shareAction.open();
    }

    /**
     * Collects platforms in a fixed order that the board then shows; for example, session and
     * Qzone flags set give [WEIXIN, QZONE]. Returns null rather than an empty array when the model
     * is null or no flag is set, so callers must check for null.
     */
    private static SHARE_MEDIA[] buildPlatformArray(ShareEntity model) {
        SHARE_MEDIA[] platformArray = null;

        if (model != null) {
            List<SHARE_MEDIA> platforms = new ArrayList<>();
            if (model.isShowWechatSession()) {
                platforms.add(SHARE_MEDIA.WEIXIN);
            }
            if (model.isShowWechatTimeline()) {
                platforms.add(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
            if (model.isShowSina()) {
                platforms.add(SHARE_MEDIA.SINA);
            }
            if (model.isShowQzone()) {
                platforms.add(SHARE_MEDIA.QZONE);
            }

            int platformSize = platforms.size();
            if (platformSize != 0) {
                platformArray = new SHARE_MEDIA[platformSize];
                for (int i = 0; i < platformSize; i++) {
                    platformArray[i] = platforms.get(i);
                }
            }
        }

        return platformArray;
    }



    /**
     * Caller callbacks: onShareSuccess when Umeng reports a result, onShareFail on an error; a
     * cancel calls neither.
     */
    public interface ShareListener {
        void onShareFail();
        void onShareSuccess();
    }

    /**
     * 自定义分享监听
     */
    private static class CustomShareListener implements UMShareListener {

        /**
         * May be null; every callback checks it before use.
         */
        private ShareListener listener;

        /**
         * Leaves the listener null; showShareDialog uses only the one-argument constructor.
         */
        private CustomShareListener(){

        }

        public CustomShareListener(ShareListener listener) {
            this.listener = listener;
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * Notifies the caller first, then logs through the error-level logger.
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (listener != null) {
                listener.onShareSuccess();
            }
            LogUtil.logNormalError("ShareUti=分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (listener != null) {
                listener.onShareFail();
            }
            LogUtil.logNormalError("ShareUti=分享失败");
        }

        /**
         * Only logged; the caller's listener hears nothing when the user cancels.
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtil.logNormalError("ShareUti=分享取消");
        }
    }
}
