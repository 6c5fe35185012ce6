/*
 * A navigation bar built entirely in code: a left button, a full-size FrameLayout holding a
 * centred single-line title, and a right button aligned to the parent's right. XML attributes give
 * each button a text or an icon and give the bar a title. They are read before the children are
 * built, so only the (Context, AttributeSet) constructor applies them. Button clicks go to a
 * NavigationListener when one is set; without one the left button acts as back and the right
 * button does nothing. Setters later swap a button between text and icon and resize it in place.
 */
package com.cynoto.app.views;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.app.compat.ClipboardHelper;
import com.cynoto.model.AppRefresher;
import com.cynoto.support.utils.DensityUtil;
import com.cynoto.ui.base.BaseActivity;

public class UINavigationView extends RelativeLayout implements View.OnClickListener {

	private Button leftButton;
	private Button rightButton;

    private TextView titleView;
	
	private FrameLayout contentContainer;

	/**
	 * Values read from XML; null or 0 when absent.
	 */
	private String leftText = null;
	private String titleText = null;
	private String rightText = null;
    private int leftIconRes = 0;

    private int rightIconRes = 0;
	
	public UINavigationView(Context context) {
		super(context);
		
		initContent();
	}

    public UINavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        initContent();
    }

    /**
     * TypedArray indices follow the attribute array order: 0 left text, 1 right text, 2 title, 3
     * left icon, 4 right icon.
     */
    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs,
                    new int[]{R.attr.btn_leftText, R.attr.btn_rightText,R.attr.tv_title,R.attr.left_drawable,R.attr.right_drawable});

            CharSequence leftTitle = a.getText(0);
            CharSequence rightTitle = a.getText(1);
            CharSequence mTitle = a.getText(2);
            leftIconRes = a.getResourceId(3,0);
            rightIconRes = a.getResourceId(4,0);

            a.recycle();

            if (leftTitle != null) {
                leftText = leftTitle.toString();
            }
            if (rightTitle != null) {
                rightText = rightTitle.toString();
            }
            if (mTitle != null) {
                titleText = mTitle.toString();
            }

        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initContent() {
		Log.i("coder","-----initContent----");
        // 子视图垂直居中
		this.setGravity(Gravity.CENTER_VERTICAL);
		// Sets this bar's id to R.id.nav, replacing any id given in the layout XML.
		this.setId(R.id.nav);

		Context context = getContext();

		leftButton = new Button(context);
		// Both buttons start invisible and are shown only when they get a text or an icon.
		leftButton.setVisibility(View.INVISIBLE);
        leftButton.setGravity(Gravity.CENTER_VERTICAL);
        // Minimum width and height are both nav_height, so a shown button is at least that size in
        // each direction.
        leftButton.setMinHeight(context.getResources().getDimensionPixelSize(R.dimen.nav_height));
        leftButton.setMinWidth(context.getResources().getDimensionPixelSize(R.dimen.nav_height));
        leftButton.setGravity(Gravity.CENTER);
        leftButton.setPadding(0,0,0,0);
        leftButton.setId(R.id.nav_left);


        // Wraps the content width and fills the bar height, 10 px from the left edge.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params2.setMargins(10,0,0,0);
        params2.addRule(RelativeLayout.CENTER_VERTICAL);


		// Text takes priority over an icon. With no text, the icon becomes the background and the
		// drawable's minimum width sets the button width. With text, the button gets a 25 px left
		// margin, white text at nav_left_title_size and a transparent background.
		if (leftText == null || TextUtils.isEmpty(leftText)) {
            if(leftIconRes != 0){
                Drawable drawable = getResources().getDrawable(leftIconRes);
                if (ClipboardHelper.isSdkAtLeast(16)) {
                    leftButton.setBackground(drawable);
                } else {
                    leftButton.setBackgroundDrawable(drawable);
                }
                leftButton.setVisibility(View.VISIBLE);
                params2.width = drawable.getMinimumWidth();
            }
        } else {
            params2.setMargins(25,0, 0, 0);
            leftButton.setLayoutParams(params2);
            leftButton.setText(leftText);
            leftButton.setTextColor(Color.WHITE);
            leftButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.nav_left_title_size));
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setBackgroundResource(R.color.transparent);
		}

        leftButton.setLayoutParams(params2);
		this.addView(leftButton);
		leftButton.setOnClickListener(this);

		contentContainer = new FrameLayout(context);
		// 内容容器
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Spans the whole bar, with 75 (through DensityUtil.dip2px) taken from each side, so the
        // title is confined to the middle and ellipsizes there.
        params4.addRule(RelativeLayout.CENTER_IN_PARENT);
        params4.setMargins(DensityUtil.dip2px(context,75),0,DensityUtil.dip2px(context,75),0);
		contentContainer.setLayoutParams(params4);
        
		this.addView(contentContainer);


        // 中间的title视图
        titleView = new TextView(context);
        titleView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(Color.WHITE);

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.nav_title_size));

        if (titleText != null) {
            titleView.setText(titleText);
        }

        titleView.setGravity(Gravity.CENTER);
        contentContainer.addView(titleView);

		rightButton = new Button(context);
		rightButton.setVisibility(View.INVISIBLE);
		rightButton.setTextColor(Color.WHITE);
        rightButton.setMinHeight(context.getResources().getDimensionPixelSize(R.dimen.nav_height));
        rightButton.setMinWidth(context.getResources().getDimensionPixelSize(R.dimen.nav_height));
        rightButton.setId(R.id.nav_right);

        // An icon shows the right button with that icon as background. The background stays if
        // text is also given below, whereas the left button's text case replaces it with
        // transparent.
        if(rightIconRes != 0){
            rightButton.setBackgroundResource(rightIconRes);
            rightButton.setVisibility(View.VISIBLE);
        }else{
            rightButton.setBackgroundResource(R.color.transparent);
        }

		// Wrapped width, full height, 10 px from the right edge.
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params3.setMargins(0, 0, 10, 0);
		params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params3.addRule(RelativeLayout.CENTER_VERTICAL);
		rightButton.setLayoutParams(params3);

        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.nav_right_title_size));

		// Same text-over-icon choice as the left button; text keeps the white colour and the
		// nav_right_title_size set above.
		if (rightText == null || TextUtils.isEmpty(rightText)) {

            if(rightIconRes != 0){

                Drawable drawable = getResources().getDrawable(rightIconRes);

                if (ClipboardHelper.isSdkAtLeast(16)) {
                    rightButton.setBackground(drawable);
                } else {
                    rightButton.setBackgroundDrawable(drawable);
                }
                rightButton.setVisibility(View.VISIBLE);
                params3.width = drawable.getMinimumWidth();
            }
		} else {
			rightButton.setText(rightText);
			rightButton.setVisibility(View.VISIBLE);
		}
        params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params3.addRule(RelativeLayout.CENTER_VERTICAL);
		rightButton.setLayoutParams(params3);
		rightButton.setOnClickListener(this);
		this.addView(rightButton);
	}


	public Button getLeftButton() {
		return leftButton;
	}

	public Button getRightButton() {
		return rightButton;
	}

	/** The left button under the names that some screens give it. */
	public Button getBackView() {
		return leftButton;
	}

	public Button getLeftView() {
		return leftButton;
	}
	
	public TextView getTitleView() {
		return titleView;
	}
	
	/**
	 * A null title is ignored, leaving the current one.
	 */
	public void setTitle(String title) {
		if (title != null) {
			getTitleView().setText(title);
		}
	}

    /**
     * Delegates to setTitleRes, where resource id 0 is ignored.
     */
    public void setTitle(int titleRes) {
        setTitleRes(titleRes);
    }

    public void setTitleRes(int titleRes) {
        if (titleRes != 0) {
            getTitleView().setText(getResources().getString(titleRes));
        }
    }
	
	/**
	 * Switches the right button to text and always shows it.
	 */
	public void setRightText(String text) {
		applyText(text, getRightButton());
		getRightButton().setVisibility(VISIBLE);
	}

    public void setRightText(int textRes) {
        setRightTextRes(textRes);
    }

    public void setRightTextRes(int textRes) {
        if(textRes != 0) {
            applyText(getResources().getString(textRes), getRightButton());
            getRightButton().setVisibility(VISIBLE);
        }
    }

    public void setRightIcon(int iconRes) {
        applyIcon(iconRes,getRightButton() );
    }


    /**
     * Changes only the text; a left button never shown stays invisible, unlike after setRightText
     * or setBackText.
     */
    public void setLeftText(String text) {
        applyText(text, getLeftButton());
    }

    /** The left button as a back button with this text, shown. */
    public void setBackText(String text) {
        setLeftText(text);
        getLeftButton().setVisibility(VISIBLE);
    }

    public void setLeftIcon(int iconRes) {
        applyIcon(iconRes,getLeftButton() );
    }

	/**
	 * Shared text style for either button: white text at nav_right_title_size and no background.
	 * The width goes back to wrap-content so the text decides it; the change is made on the
	 * button's existing RelativeLayout params.
	 */
	private void applyText(String text, Button button) {
		button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.nav_right_title_size));
        button.setTextColor(Color.WHITE);

        if (Build.VERSION.SDK_INT < 16) {
            button.setBackgroundDrawable(null);
        } else {
            button.setBackground(null);
        }
		((LayoutParams) button.getLayoutParams()).width = LayoutParams.WRAP_CONTENT;
	}

    /**
     * Icon mode: clears the text, uses the drawable as background and sets the width to the
     * drawable's minimum width. iconRes must name a drawable resource.
     */
    private void applyIcon(int iconRes, Button button) {
        button.setText("");
        Drawable drawable = getResources().getDrawable(iconRes);
        if (Build.VERSION.SDK_INT < 16) {
            button.setBackgroundDrawable(drawable);
        }else{
            button.setBackground(drawable);
        }
        ((LayoutParams)button.getLayoutParams()).width = drawable.getMinimumWidth();
    }

    	
	public void navigateHome() {
		AppRefresher.goBack();
	}
	
	
	@Override
	public void onClick(View v) {
		// With a listener, a left click calls onLeftClick then onNavBack, and a right click calls
		// onRightClick then onNavRightClick.
		if (v == getLeftButton()) {
			if (listener != null) {
				listener.onLeftClick(this);
				listener.onNavBack(this);
			} else {
				// The default back action needs the Activity behind the context.
				Activity context = findActivity(getContext());
				// Inside a BaseActivity the back action is navigateHome, which calls
				// AppRefresher.goBack(); any other Activity is finished.
				if (context instanceof BaseActivity) {
					navigateHome();
				} else {
					context.finish();
				}
			}
		} else if (v == getRightButton()) {
			if (listener != null) {
				listener.onRightClick(this);
				listener.onNavRightClick(this);
			} 
		}
	}
	
	/**
	 * Screens name the two clicks differently (onLeftClick or onNavBack, onRightClick or
	 * onNavRightClick): each name is a no-op here and both names of a click are called.
	 */
	public interface NavigationListener {
		public default void onLeftClick(UINavigationView view) {}
		public default void onRightClick(UINavigationView view) {}
		public default void onNavBack(UINavigationView view) {}
		public default void onNavRightClick(UINavigationView view) {}
	}
	
	private NavigationListener listener;

	/**
	 * Unwraps ContextWrapper layers until it reaches an Activity, or a context that is not a
	 * wrapper, which is then cast.
	 */
	private static Activity findActivity(Context context) {
		while (!(context instanceof Activity) && context instanceof ContextWrapper) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		return (Activity) context;
	}
	
	public void setNavigationListener(NavigationListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Adds the view to the content frame after the title, so it is stacked over the title in the
	 * same area.
	 */
	public void addContent(View view) {
		contentContainer.addView(view);
	}

}
