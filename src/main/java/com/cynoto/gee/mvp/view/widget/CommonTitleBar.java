/*
 * Title bar that inflates its own layout on construction, looks up its back area, back icon, title
 * and right text button, and routes their clicks to itself. A left click goes to the registered
 * left listener or, when none is set, finishes the hosting Activity; a right click reaches only a
 * registered right listener. Setters change text, icons, backgrounds and visibility of these child
 * views directly.
 */
package com.cynoto.gee.mvp.view.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynoto.R;

public class CommonTitleBar extends RelativeLayout implements View.OnClickListener {
    private LinearLayout mRlRootLayout;
    private RelativeLayout mRlLeftBackBtn;
    private ImageView mIvLeftBackBtn;
    private TextView mTvTitle;
    private TextView mTvRightBtn;
    public Context mContext;

    private OnTitleBarClickLeftListener leftListener;
    private OnTitleBarClickRightListener rightListener;

    public CommonTitleBar(Context context) {
        super(context);
        init(context);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflated with this as root and attached, so the findViewById lookups in initView can
        // find the children; they must run after this line.
        LayoutInflater.from(mContext).inflate(loadViewLayout(), this, true);
        initView();
        initListener();
    }

    public void setOnClickLeftListener(OnTitleBarClickLeftListener l) {
        this.leftListener = l;
    }

    public void setOnClickRightListener(OnTitleBarClickRightListener l) {
        this.rightListener = l;
    }

    private int loadViewLayout() {
        return R.layout.view_common_title_bar;
    }

    private void initView() {
        mRlRootLayout = (LinearLayout) findViewById(R.id.rl_root_layout);
        mRlLeftBackBtn = (RelativeLayout) findViewById(R.id.rl_left_back_btn);
        mIvLeftBackBtn = (ImageView) findViewById(R.id.iv_left_back_btn);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvRightBtn = (TextView) findViewById(R.id.tv_right_btn);
    }

    /**
     * Takes a resource id applied as the background, so a color resource or a drawable resource
     * both fit setBackgroundResource.
     */
    public void setRootLayoutBgColor(int colorResId) {
        mRlRootLayout.setBackgroundResource(colorResId);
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

    public void setRightBtnVisible() {
        mTvRightBtn.setVisibility(View.VISIBLE);
    }

    public void setRightBtnGone() {
        mTvRightBtn.setVisibility(View.GONE);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setTitle(int titleResId) {
        mTvTitle.setText(titleResId);
    }

    /**
     * Sets the icon as the ImageView background, not its image source.
     */
    public void setLeftBtnIcon(int leftBtnIconResId){
        mIvLeftBackBtn.setBackgroundResource(leftBtnIconResId);
    }

    public void setRightBtnText(String rightBtnText) {
        // Null or empty text hides the button and leaves its old text; anything else sets the text
        // and shows it.
        if (!TextUtils.isEmpty(rightBtnText)) {
            mTvRightBtn.setText(rightBtnText);
            this.setRightBtnVisible();
        } else {
            this.setRightBtnGone();
        }
    }

    public void setRightBtnText(int rightBtnResId) {
        // A resource id of 0 hides the button; any other id is set as text and shows it.
        if (rightBtnResId != 0) {
            mTvRightBtn.setText(rightBtnResId);
            this.setRightBtnVisible();
        } else {
            this.setRightBtnGone();
        }
    }

    public void setRightBtnBg(int drawaleResId) {
        mTvRightBtn.setBackgroundResource(drawaleResId);
    }

    private void initListener() {
        mRlLeftBackBtn.setOnClickListener(this);
        // Both children use this view as their click listener, and onClick tells them apart by
        // view id.
        mTvRightBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left_back_btn:
                if (leftListener != null) {
                    leftListener.onClickLeftBackBtn();
                } else {
                    // With no left listener the context must be an Activity, otherwise this cast
                    // throws ClassCastException.
                    Activity activity = (Activity) getContext();
                    activity.finish();
                }

                break;


            case R.id.tv_right_btn:
                if (rightListener != null) {
                    rightListener.onClickRightBtn();
                }
                break;

            default:
                break;
        }
    }

    public interface OnTitleBarClickLeftListener {

        public void onClickLeftBackBtn();

    }

    public interface OnTitleBarClickRightListener {
        public void onClickRightBtn();
    }
}
