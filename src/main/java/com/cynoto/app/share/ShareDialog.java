package com.cynoto.app.share;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoto.support.uitl.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * 分享：a dialog with the text and its icon; a tap on it opens Umeng's share board, and the text
 * goes to the platform picked there. The outcome is shown as a toast.
 */
public class ShareDialog extends Dialog implements View.OnClickListener, ShareBoardlistener, UMShareListener {

    private final Activity activity;
    private String text;

    public ShareDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Shows the text with the icon (a drawable) left of it; a null title shows none.
     */
    public void show(String title, String text, int iconRes, boolean cancelable) {
        this.text = text;
        TextView content = new TextView(activity);
        content.setText(text);
        content.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        content.setOnClickListener(this);
        setContentView(content);
        setTitle(title);
        setCancelable(cancelable);
        show();
    }

    @Override
    public void onClick(View v) {
        dismiss();
        new ShareAction(activity).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA,
                SHARE_MEDIA.QZONE).setShareboardclickCallback(this).open();
    }

    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA platform) {
        new ShareAction(activity).withText(text).setPlatform(platform).setCallback(this).share();
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        ToastUtil.show(activity, "分享成功", Toast.LENGTH_SHORT, ToastUtil.ToastType.SUCCESS);
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        ToastUtil.show(activity, "分享失败", Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
    }
}
