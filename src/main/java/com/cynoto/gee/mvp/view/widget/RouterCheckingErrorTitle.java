/*
 * Header for a router check error screen, holding a router name, a top-right image and text, and
 * three bottom panels. Only one panel is shown at a time, chosen by the current error type. The
 * two-argument constructor inflates the layout and looks up the children, shows the panel for the
 * default unknown type, then attaches one shared click listener. Clicks are dispatched by view id
 * to whichever of the three listener objects has been registered, and setViewType switches panels
 * later.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynoto.R;

/**
 * 检测错误模块自定义头
 */
public class RouterCheckingErrorTitle extends LinearLayout {
    /**
     * These are the error type codes accepted by setViewType, and since they are private, callers
     * pass the raw values 1, 2 or 3.
     */
    private static final int DNS_ERROR=1;
    private static final int PPPOE_ERROR=2;
    private static final int UNKNOWN_ERROR=3;
    private ImageView rightTopImageView;
    private TextView rightTopTitleView;
    private TextView mainTitleView;
    private LinearLayout mUnknownErrorView;
    private LinearLayout mPPPoEErrorView;
    private LinearLayout mDnsErrorView;
    private Button mSetPPPoEButton;
    private Button mSetDnsButton;
    private View mainView;
    private OnTitleViewClickLinster mLinstener;
    /**
     * Defaults to the unknown-error panel until setViewType changes it.
     */
    private int errorType=UNKNOWN_ERROR;
    private OnDNSSetClickLinstner dnsClickLinstner;
    private OnPPPoESetClickLinstner pppoeClickLinstner;



    /**
     * Only the two-argument constructor inflates the layout and wires the listeners.
     */
    public RouterCheckingErrorTitle(Context context) {
        super(context);
    }

    public RouterCheckingErrorTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init must run first because showing a panel and attaching listeners both use the child
        // references it sets.
        init(context);
        initViewsData();
        initLinstener();
    }

    private void initViewsData() {
        showViewByErrorType();
    }

    private void showViewByErrorType() {
        // Any other code falls to default and leaves the panels as they were, since resetViews
        // runs only inside showItemView. For example, setViewType(5) changes nothing on screen.
        switch (errorType){
            case DNS_ERROR:
                showItemView(mDnsErrorView);
                break;
            case PPPOE_ERROR:
                showItemView(mPPPoEErrorView);
                break;
            case UNKNOWN_ERROR:
                showItemView(mUnknownErrorView);
                break;
            default:
                break;
        }
    }

    /**
     * Hides all three panels first, so exactly the passed views end up visible; setViewType(2)
     * leaves only the PPPoE panel showing.
     */
    private void showItemView(View...v) {
        resetViews();
        for(View view:v){
            view.setVisibility(VISIBLE);
        }
    }

    private void resetViews() {
        mUnknownErrorView.setVisibility(GONE);
        mPPPoEErrorView.setVisibility(GONE);
        mDnsErrorView.setVisibility(GONE);
    }

    private void initLinstener() {
        // One listener serves all four clickable children and chooses the callback by view id. A
        // click before the matching listener is registered does nothing.
        OnClickListener ls=new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.iv_router_checking_error_toptitle_image:
                        if(mLinstener!=null){
                            mLinstener.onRightTopImageClicked();
                        }
                        break;
                    case R.id.tv_router_checking_error_toptitle_text:
                        if(mLinstener!=null){
                            mLinstener.onRightTopTextClicked();
                        }
                        break;

                    case R.id.bt_router_checking_error_bottom_dnsset:
                        if(dnsClickLinstner!=null){
                            dnsClickLinstner.onClick();
                        }
                        break;
                    case R.id.bt_router_checking_error_bottom_pppoeset:
                        if(pppoeClickLinstner!=null){
                            pppoeClickLinstner.onClick();
                        }
                        break;

                    default:
                        break;
                }
            }
        };
        rightTopImageView.setOnClickListener(ls);
        rightTopTitleView.setOnClickListener(ls);
        mSetDnsButton.setOnClickListener(ls);
        mSetPPPoEButton.setOnClickListener(ls);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_routerchecking_error_toptitle, this, true);
        rightTopImageView = (ImageView) findViewById(R.id.iv_router_checking_error_toptitle_image);
        rightTopTitleView = (TextView) findViewById(R.id.tv_router_checking_error_toptitle_text);
        mainTitleView = (TextView) findViewById(R.id.tv_router_checking_error_toptitle_routername);
        mDnsErrorView = (LinearLayout) findViewById(R.id.ll_router_checking_error_bottom_dnserror);
        mPPPoEErrorView = (LinearLayout) findViewById(R.id.ll_router_checking_error_bottom_pppoerror);
        mUnknownErrorView = (LinearLayout) findViewById(R.id.ll_router_checking_error_bottom_unknownerror);
        mSetDnsButton = (Button) findViewById(R.id.bt_router_checking_error_bottom_dnsset);
        mSetPPPoEButton = (Button) findViewById(R.id.bt_router_checking_error_bottom_pppoeset);
    }


    /**
     * The null checks make these methods do nothing if the layout was not inflated by the
     * two-argument constructor.
     */
    public void showRightTopText(boolean isShow){
        if(rightTopTitleView !=null){
            if(isShow){
                rightTopTitleView.setVisibility(View.VISIBLE);
            }else{
                rightTopTitleView.setVisibility(View.GONE);
            }
        }
    }

    public void showRightTopImage(boolean isShow){
        if(rightTopImageView!=null){
            if(isShow){
                rightTopImageView.setVisibility(View.VISIBLE);
            }else{
                rightTopImageView.setVisibility(View.GONE);
            }
        }
    }

    public void showMainTitle(boolean isShow){
        if(mainTitleView !=null){
            if(isShow){
                mainTitleView.setVisibility(View.VISIBLE);
            }else{
                mainTitleView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives the top-right image and text clicks, and a replacement takes effect on the next
     * click.
     */
    public void setOnTitleViewClickedLinster(OnTitleViewClickLinster listner){
        mLinstener=listner;
    }

    public interface OnTitleViewClickLinster{
        public void onSubmitButtonClicked();
        public void onRightTopImageClicked();
        public void onRightTopTextClicked();
    }

    public void setMainTitleText(String subStr){
        if(mainTitleView!=null){
            mainTitleView.setText(subStr);
        }
    }

    public void setRightTopText(String subStr){
        if(rightTopTitleView !=null){
            rightTopTitleView.setText(subStr);
        }
    }

    /**
     * Stores the code and switches panels at once; see showViewByErrorType for values outside 1 to
     * 3.
     */
    public void setViewType(int type){
        errorType=type;
        showViewByErrorType();
    }

    public interface OnDNSSetClickLinstner{
        public void onClick();
    }

    public interface OnPPPoESetClickLinstner{
        public void onClick();
    }



    /**
     * Stored listeners are read at click time, so they may be set before or after the view is
     * shown, and passing null turns off that button's callback.
     */
    public void setDnsSetClickLinstner(OnDNSSetClickLinstner linstner){
        this.dnsClickLinstner=linstner;
    }

    public void setPPPoeSetClickLinstner(OnPPPoESetClickLinstner linstner){
        this.pppoeClickLinstner=linstner;
    }
}
