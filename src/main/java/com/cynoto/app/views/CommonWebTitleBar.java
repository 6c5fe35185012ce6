/*
 * Provides a web page title bar: it inflates its layout into itself, looks up the back area, the
 * close text, the title and the right button, and sends their clicks to onClick. onClick picks the
 * action by view id. Back and right clicks go to the TitleBarListener if one is set, while a close
 * click finishes the hosting Activity directly. Callers set the listener after construction and
 * use the show/hide and text setters to shape the bar.
 */
package com.cynoto.app.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynoto.R;

public class CommonWebTitleBar extends RelativeLayout implements View.OnClickListener {
    /**
     * 上下文
     */
    public Context context;
    /**
     * Optional; while it is null, back and right clicks do nothing.
     */
    private TitleBarListener listener;
    private RelativeLayout leftBackLayout;
    private TextView leftCloseText;
    private TextView titleText;
    private TextView rightButton;
    public CommonWebTitleBar(Context context) {
        super(context);
        init(context);
    }

    public CommonWebTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Attaches the inflated views to this layout (attachToRoot true) so findViews can look
        // them up on this view; findViews and setClickListeners depend on this order.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        findViews();
        setClickListeners();
    }
    public void setListener(TitleBarListener listener) {
        this.listener = listener;
    }
    private int getLayoutId() {
        return R.layout.view_common_web_title_bar;
    }
    private void findViews() {
        leftBackLayout = (RelativeLayout) findViewById(R.id.rl_left_back_btn);
        leftCloseText = (TextView) findViewById(R.id.tv_left_close_btn);
        titleText = (TextView) findViewById(R.id.tv_title);
        rightButton = (TextView) findViewById(R.id.tv_right_btn);
    }
    /**
     * Exposes the same TextView that the right-button setters below change.
     */
    public View getRightButton() {
        return rightButton;
    }
    public void showCloseButton(){
        leftCloseText.setVisibility(VISIBLE);
    }
    public void hideCloseButton(){
        leftCloseText.setVisibility(GONE);
    }

    public void showRightButton() {
        rightButton.setVisibility(VISIBLE);
    }

    public void hideRightButton() {
        rightButton.setVisibility(GONE);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setRightButtonText(String text) {
        rightButton.setText(text);
    }

    public void setRightButtonTextRes(int resId) {
        rightButton.setText(resId);
    }

    public void setRightButtonBackground(int resId) {
        rightButton.setBackgroundResource(resId);
    }

    private void setClickListeners() {
        leftBackLayout.setOnClickListener(this);
        leftCloseText.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Ids come from the inflated layout; a click on any other view falls through with no
        // action.
        switch (v.getId()) {
            case R.id.rl_left_back_btn:
                if(listener != null) {
                    listener.onBackClicked();
                }
                break;
            // Close never consults the listener: it casts getContext to Activity and finishes it,
            // so the bar must live in an Activity context or the cast throws ClassCastException.
            case R.id.tv_left_close_btn:
                ((Activity) getContext()).finish();
                break;
            case R.id.tv_right_btn:
                if(listener != null) {
                    listener.onRightClicked();
                }
                break;
        }
    }
    /**
     * Implemented by the host to handle back and right-button clicks; close is handled inside the
     * bar.
     */
    public interface TitleBarListener {
        public void onBackClicked();
        public void onRightClicked();
    }
}
