/*
 * A tab cell that inflates the tab_item layout into itself and fills an icon, a title and an
 * optional count badge from XML attributes. On press, touch handling swaps in the active icon and
 * text colour. Release, cancel, or a move of more than 10 px restores the normal ones. The tab
 * click listener fires only when the finger lifts less than 50 px from where it went down.
 * setAmount later updates the badge, capping the shown count at "99+".
 */
package com.cynoto.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynoto.R;

/**
 * The (Context) and (Context, AttributeSet) constructors keep the context and inflate the layout;
 * only the latter reads attributes. The three-argument one leaves every child view unset.
 */
public class TabItemView extends RelativeLayout {


    /**
     * Called for a completed tap; it passes no arguments, so a listener shared by several tabs
     * cannot tell them apart.
     */
    public interface TabClickListener {
        public void onClick();
    }

    private TabClickListener clickListener;

    public void setOnTabClickListener(TabClickListener clickListener) {
        this.clickListener = clickListener;
    }

    ImageView iconView;

    TextView textView;

    TextView amountView;

    /**
     * Point of the last ACTION_DOWN, used to measure how far the finger has moved.
     */
    float downX, downY;

    private int iconRes;

    /**
     * Icon shown while pressed; iconRes is put back on release, cancel or a long move.
     */
    private int activeIconRes;

    private String title;
    private String amount;

    private Context context;


    public TabItemView(Context context) {
        super(context);
        this.context = context;
        initView();

    }

    public TabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);


        this.context = context;

        readAttributes(attrs);
        initView();
    }

    /**
     * TypedArray indices follow the order of the attribute array: 0 name, 1 icon, 2 pressed icon,
     * 3 number. Missing icons stay 0 and missing texts leave title and amount null.
     */
    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {

            TypedArray a = getContext().obtainStyledAttributes(attrs,
                    new int[]{R.attr.tab_name, R.attr.tab_icon, R.attr.tab_icon_action ,R.attr.tab_num});


            CharSequence mtitle = a.getText(0);

            CharSequence amountTiTle = a.getText(3);

            iconRes = a.getResourceId(1, 0);

            activeIconRes = a.getResourceId(2, 0);

            a.recycle();

            if (mtitle != null) {
                title = mtitle.toString();
            }
            if (amountTiTle != null) {
                amount = amountTiTle.toString();
            }

        }
    }

    public TabItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    private void initView() {


        // Attaches the tab_item children to this layout; the lookups below depend on this having
        // run first.
        inflate(context, R.layout.tab_item, this);

        iconView = (ImageView) findViewById(R.id.tab_icon_view);
        textView = (TextView) findViewById(R.id.tab_text);


        // An icon id of 0 leaves the layout's own icon in place, and an empty title leaves the
        // layout's own text.
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
        }

        if (!TextUtils.isEmpty(title)) {
            textView.setText(title);
        }

        // amountView is always looked up; it is shown here only when an initial number is given.
        amountView = (TextView) findViewById(R.id.amount_num_tv);
        if (!TextUtils.isEmpty(amount)) {
            amountView.setVisibility(VISIBLE);
            amountView.setText(amount);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                // Returning true on DOWN keeps the rest of the gesture coming to this view.
                iconView.setImageResource(activeIconRes);
                textView.setTextColor(context.getResources().getColor(R.color.tab_text_action_color));
                return true;
            }

            case MotionEvent.ACTION_UP: {

                float upX = event.getX();
                float upY = event.getY();
                // Example: down at (0,0) and up at (30,40) is a distance of 50, not below 50, so
                // no click fires.
                if (distance(downX, upX, downY, upY) < 50) {
                    if (clickListener != null) {
                        clickListener.onClick();
                    }
                }
                iconView.setImageResource(iconRes);
                textView.setTextColor(context.getResources().getColor(R.color.tab_text_color));
            }
            break;

            case MotionEvent.ACTION_MOVE: {
                float moveX = event.getX();
                float moveY = event.getY();
                // Past 10 px the pressed look is cleared, though a release within 50 px still
                // counts as a click.
                if (distance(downX, moveX, downY, moveY) > 10) {
                    iconView.setImageResource(iconRes);
                    textView.setTextColor(context.getResources().getColor(R.color.tab_text_color));
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                iconView.setImageResource(iconRes);
                textView.setTextColor(context.getResources().getColor(R.color.tab_text_color));
                break;
            }

        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Straight-line distance between (x1,y1) and (x2,y2); the arguments come as both x values
     * first, then both y values.
     */
    private float distance(float x1, float x2, float y1, float y2) {
        float x = x1 - x2;
        float y = y1 - y2;
        return FloatMath.sqrt(x * x + y * y);
    }

    /**
     * 设置消息数量
     */
    public void setAmount(int number) {
        // Negative numbers leave the badge as it is. 0 shows "0" and 150 shows "99+", and the
        // badge is made visible in both cases.
        if (number<0) {
            return;
        }

        if(amountView != null) {
            String nums = (number > 99) ? "99+" : String.valueOf(number);
            amountView.setText(nums);
            amountView.setVisibility(VISIBLE);
        }

    }
}
