/*
 * Title bar for web pages with a back area, a close text button, a title and two right buttons,
 * one text and one image. Clicks on all four buttons go to this view's onClick. Back and both
 * right buttons are forwarded to a single OnTitleBarClickListener when one is set, while close
 * always finishes the hosting Activity. Other methods toggle visibility and set text, background
 * or image on the child views.
 */
package com.cynoto.gee.mvp.view.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynoto.R;

public class CommonWebTitleBar extends RelativeLayout implements View.OnClickListener {
    private RelativeLayout mRlLeftBackBtn;
    private TextView mTvLeftCloseBtn;
    private TextView mTvTitle;
    private TextView mTvRightBtn;
    private ImageView mIvRightBtn;
    public Context mContext;

    /**
     * One listener receives both the back and the right-button events; while it is null, back and
     * right clicks do nothing.
     */
    private OnTitleBarClickListener callbackListener;

    public CommonWebTitleBar(Context context) {
        super(context);
        init(context);
    }

    public CommonWebTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflated into this view before initView so the findViewById lookups find the children.
        LayoutInflater.from(mContext).inflate(loadViewLayout(), this, true);
        initView();
        initListener();
    }

    public void setTitleBarClickListener(OnTitleBarClickListener l) {
        this.callbackListener = l;
    }

    private int loadViewLayout() {
        return R.layout.view_common_web_title_bar;
    }

    private void initView() {
        mRlLeftBackBtn = (RelativeLayout) findViewById(R.id.rl_left_back_btn);
        mTvLeftCloseBtn = (TextView) findViewById(R.id.tv_left_close_btn);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvRightBtn = (TextView) findViewById(R.id.tv_right_btn);
        mIvRightBtn = (ImageView) findViewById(R.id.iv_right_btn);
    }

    public View getLeftBackBtn() {
        return mRlLeftBackBtn;
    }

    public View getRightBtn() {
        return mTvRightBtn;
    }

    public void setLeftBackBtnVisible() {
        mRlLeftBackBtn.setVisibility(View.VISIBLE);
    }

    public void setLeftBackBtnGone() {
        mRlLeftBackBtn.setVisibility(View.GONE);
    }

    public void setLeftCloseBtnVisible() {
        mTvLeftCloseBtn.setVisibility(View.VISIBLE);
    }

    public void setLeftCloseBtnGone() {
        mTvLeftCloseBtn.setVisibility(View.GONE);
    }

    public void setRightBtnVisible() {
        mTvRightBtn.setVisibility(View.VISIBLE);
    }

    public void setRightBtnGone() {
        mTvRightBtn.setVisibility(View.GONE);
    }

    public void setRightIvBtnVisible() {
        mIvRightBtn.setVisibility(View.VISIBLE);
    }

    public void setRightIvBtnGone() {
        mIvRightBtn.setVisibility(View.GONE);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setTitle(int titleResId) {
        mTvTitle.setText(titleResId);
    }

    /**
     * Changes only the text; visibility stays under setRightBtnVisible and setRightBtnGone.
     */
    public void setRightBtnText(String rightBtnText) {
        mTvRightBtn.setText(rightBtnText);
    }

    public void setRightBtnText(int rightBtnResId) {
        mTvRightBtn.setText(rightBtnResId);
    }

    public void setRightBtnBg(int drawaleResId) {
        mTvRightBtn.setBackgroundResource(drawaleResId);
    }

    /**
     * Sets the image source of the image button, while setRightBtnBg sets the background of the
     * text button.
     */
    public void setRightIvBtnImage(int drawaleResId) {
        mIvRightBtn.setImageResource(drawaleResId);
    }

    /**
     * Exposes the close button so callers can change it directly, for example its text or
     * visibility.
     */
    public TextView getmTvLeftCloseBtn() {
        return mTvLeftCloseBtn;
    }

    private void initListener() {
        mRlLeftBackBtn.setOnClickListener(this);
        mTvLeftCloseBtn.setOnClickListener(this);
        mTvRightBtn.setOnClickListener(this);
        mIvRightBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left_back_btn:
                if (callbackListener != null) {
                    callbackListener.onClickLeftBackBtn();
                }
                break;


            // Text and image right buttons fall through to the same callback, so the listener
            // cannot tell which was tapped.
            case R.id.tv_right_btn:
            case R.id.iv_right_btn:
                if (callbackListener != null) {
                    callbackListener.onClickRightBtn();
                }
                break;

            case R.id.tv_left_close_btn:
                // Needs the context to be an Activity, or the cast throws ClassCastException; no
                // listener is consulted for close.
                Activity activity = (Activity) getContext();
                activity.finish();
                break;


            default:
                break;
        }
    }

    public interface OnTitleBarClickListener {

        public void onClickLeftBackBtn();

        public void onClickRightBtn();
    }
}
