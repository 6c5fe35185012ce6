/*
 * A tab button that inflates an icon, a name, a count badge and a red dot, and switches between a
 * normal look (normal icon, grey text) and an active look (active icon, blue text). On press it
 * shows the active look. If the finger drags away it reverts, unless the tab is selected. When the
 * finger lifts within 50 pixels of where it went down, the tap goes to the registered
 * OnClickListener. The selected flag, changed only by setSelectedStatus, decides which look is
 * restored after a drag or a cancel.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynoto.R;

/**
 * 自定义 tabItem 控件
 */
public class TabItemView extends RelativeLayout {

    TextView count;
    ImageView redPointView;

    private String amountNum;

    private OnClickListener listener;
    private String name;

    private Context mContext;

    ImageView iconView;
    TextView text;

    private int icon;
    private int icon_action;

    /**
     * True while this tab is the chosen one; a drag, release or cancel then keeps the active look
     * instead of reverting.
     */
    private boolean selected;

    /**
     * Where the current gesture started, recorded on ACTION_DOWN and measured against on move and
     * up.
     */
    float downX, downY;

    /**
     * Only one listener is held; a later call replaces the earlier one, and null turns tap
     * reporting off.
     */
    public void setClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * A separate interface from View.OnClickListener, so the tap goes through onTouchEvent rather
     * than through the platform click handling.
     */
    public interface OnClickListener {
        void onClick(View v);
    }

    public TabItemView(Context context) {
        super(context);

        mContext = context;
        initView();
    }

    public TabItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The attributes are read before initView, because initView applies the icon and name that
     * they set.
     */
    public TabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        initAttributes(attrs);

        initView();
    }

    private void initAttributes(AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attributeSet, R.styleable.TabItemView);
            // The attributes are the text, the normal icon and the active icon. A resource id of 0
            // means the attribute was not set.
            CharSequence s = ta.getText(R.styleable.TabItemView_tabItemViewS);
            icon = ta.getResourceId(R.styleable.TabItemView_tabItemViewIcon, 0);
            icon_action = ta.getResourceId(R.styleable.TabItemView_tabItemViewIcon_action, 0);

            ta.recycle();
            // Without a text attribute the name stays null, and initView keeps whatever text the
            // layout gives.
            if (s != null) {
                name = s.toString();
            }
        }
    }

    /**
     * Looks up the four child views that the touch and setter methods below rely on.
     */
    private void initView() {
        inflate(mContext, R.layout.tab_item_main, this);
        iconView = (ImageView) findViewById(R.id.iv_tab_icon_view);
        redPointView = (ImageView) findViewById(R.id.iv_tab_red_point);
        text = (TextView) findViewById(R.id.tv_tab_name);
        count = (TextView) findViewById(R.id.amount_num_tv);
        // An icon id of 0 means the attribute was absent, so the layout's own image is kept.
        if (icon != 0) {
            iconView.setImageResource(icon);
        }
        if (!TextUtils.isEmpty(name)) {
            text.setText(name);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Stored so that later move and up events can measure how far the finger has
                // travelled.
                downX = event.getX();
                downY = event.getY();

                iconView.setImageResource(icon_action);
                text.setTextColor(mContext.getResources().getColor(
                        R.color.text_color_blue));
                // Returning true claims the gesture, so the move, up and cancel events that follow
                // are delivered here.
                return true;

            case MotionEvent.ACTION_MOVE:

                float moveX = event.getX();
                float moveY = event.getY();

                float move = distance(downX, moveX, downY, moveY);

                // Example: down at (0,0), move to (20,25) gives about 32, which is past 30, so an
                // unselected tab drops the pressed look.
                if (!selected && move > 30) {
                    iconView.setImageResource(icon);
                    text.setTextColor(mContext.getResources().getColor(
                            R.color.text_color_757575));
                }

                break;
            case MotionEvent.ACTION_UP:

                float upX = event.getX();
                float upY = event.getY();

                float distance = distance(downX, upX, downY, upY);

                // A release is a tap when the finger lands less than 50 pixels from the down
                // point. Example: down (0,0), up (30,40) gives exactly 50, which is not a tap. On
                // a tap the pressed look is left in place, and the listener is expected to settle
                // it with setSelectedStatus.
                if (distance < 50) {
                    if (listener != null) {
                        listener.onClick(this);
                    }
                } else {
                    if (selected) {
                        iconView.setImageResource(icon_action);
                        text.setTextColor(mContext.getResources().getColor(
                                R.color.text_color_blue));
                    } else {
                        iconView.setImageResource(icon);
                        text.setTextColor(mContext.getResources().getColor(
                                R.color.text_color_757575));
                    }
                }

                break;
            // A cancelled gesture reverts an unselected tab to grey; a selected tab already shows
            // the active look.
            case MotionEvent.ACTION_CANCEL:

                if (!selected) {
                    iconView.setImageResource(icon);
                    text.setTextColor(mContext.getResources().getColor(
                            R.color.text_color_757575));
                }

                break;
            default:
                break;
        }
        // Move, up and cancel also pass through to RelativeLayout's own handling.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Euclidean distance between two points; each pair of coordinates is squared, so the order of
     * the arguments does not change the result.
     */
    private float distance(float newX, float oldX, float newY, float oldY) {
        return (float) Math.sqrt((newX - oldX) * (newX - oldX) + (newY - oldY) * (newY - oldY));
    }

    /**
     * Stores the flag and applies the matching look straight away, so the look and the flag agree
     * afterwards.
     */
    public void setSelectedStatus(boolean state) {
        selected = state;

        if (state) {
            iconView.setImageResource(icon_action);
            text.setTextColor(mContext.getResources().getColor(
                    R.color.text_color_blue));
        } else {
            iconView.setImageResource(icon);
            text.setTextColor(mContext.getResources().getColor(
                    R.color.text_color_757575));
        }

    }

    /**
     * Shows the amount badge, capped at "99+".
     *
     * @param number
     */
    public void setAmount(int number) {

        // Negative counts are ignored.
        if (number < 0 || count == null)
            return;

        String tabNum;
        // Counts above 99 are shown as "99+": 150 gives "99+", 7 gives "7" and 0 gives "0".
        if (number > 99) {
            tabNum = "99+";
        } else {
            tabNum = String.valueOf(number);
        }

        count.setText(tabNum);
        count.setVisibility(View.VISIBLE);
    }

    /**
     * Shows or fully hides the red dot; GONE takes the dot out of the layout rather than just
     * hiding it.
     */
    public void setNewMessageState(boolean newMessageState) {

        if (newMessageState) {
            redPointView.setVisibility(View.VISIBLE);
        } else {
            redPointView.setVisibility(View.GONE);
        }

    }
}
