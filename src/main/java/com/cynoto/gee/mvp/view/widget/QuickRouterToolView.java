/*
 * Custom LinearLayout that shows a tool tile made of an icon, a name label and a selection marker.
 * Its initial icon, name, name visibility and selected state come from the RouterToolView XML
 * attributes. The three-argument constructor inflates the layout, reads the attributes, looks up
 * the children and applies the values, in that order. The public setters then change the same
 * children at runtime, and each one ignores empty or zero input instead of clearing the view.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cynoto.R;


public class QuickRouterToolView extends LinearLayout {

    private SimpleDraweeView mSystemToolIcon;
    private TextView mToolName;
    private ImageView mSelectedView;

    private int iconResId;
    private String name;
    private boolean isShowToolName=true;
    private boolean isSelected=false;

    private View mSystemToolViewContrainer;

    public QuickRouterToolView(Context context) {
        this(context, null);
    }

    public QuickRouterToolView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickRouterToolView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflating with attachToRoot true returns this view itself, so the later lookups search
        // the children just added to this layout.
        mSystemToolViewContrainer = LayoutInflater.from(context).inflate(R.layout.view_quick_system_tool, this, true);
        // attributes are read first so initViews can apply the selected and name-visibility flags
        initBaseData(context, attrs);
        initViews();
        setViewsData();
    }

    /**
     * An icon id of 0 or a null name from XML leaves the layout's own defaults in place, because
     * both setters skip such values.
     */
    private void setViewsData() {
        setSystemToolIconRes(iconResId);
        setSystemToolName(name);
    }

    private void initBaseData(Context context, AttributeSet attrs) {
        TypedArray mTypeArray = context.obtainStyledAttributes(attrs, R.styleable.RouterToolView);
        name = mTypeArray.getString(R.styleable.RouterToolView_routerToolViewName);
        // Missing attributes fall back to no icon (0), a visible name and the unselected marker.
        iconResId = mTypeArray.getResourceId(R.styleable.RouterToolView_routerToolViewIcon, 0);
        isShowToolName = mTypeArray.getBoolean(R.styleable.RouterToolView_routerToolViewShowToolName, true);
        isSelected = mTypeArray.getBoolean(R.styleable.RouterToolView_routerToolViewSelected,false);
        // recycle hands the TypedArray back for reuse, so every value must be read before this
        // call.
        mTypeArray.recycle();
    }

    private void initViews() {
        if (mSystemToolViewContrainer != null) {
            mSystemToolIcon = (SimpleDraweeView) mSystemToolViewContrainer.findViewById(R.id.sdv_quick_system_tool_icon_pic);
            mToolName = (TextView) mSystemToolViewContrainer.findViewById(R.id.tv_quick_system_tool_tool_name);
            mSelectedView = (ImageView) mSystemToolViewContrainer.findViewById(R.id.tv_quick_system_tool_tool_tip);

            if (isSelected) {
                mSelectedView.setBackgroundResource(R.drawable.ic_system_tools_quicktool_tool_selected);
            } else {
                mSelectedView.setBackgroundResource(R.drawable.ic_system_tools_quicktool_tool_unselected);
            }

            if (isShowToolName) {
                mToolName.setVisibility(View.VISIBLE);
            } else {
                mToolName.setVisibility(View.GONE);
            }

        }

    }


    /**
     * The resource is set as the background of the drawee, while setSystemToolIconUrl sets its
     * image content. A URL image is therefore drawn over a resource icon rather than replacing it.
     */
    public void setSystemToolIconRes(int resId) {
        if (mSystemToolIcon != null && resId != 0) {
            mSystemToolIcon.setBackgroundResource(resId);
        }
    }

    public void setSystemToolIconUrl(String url) {
        if (mSystemToolIcon != null && !TextUtils.isEmpty(url)) {
            mSystemToolIcon.setImageURI(Uri.parse(url));
        }
    }

    public void setSystemToolName(String name) {
        if (mToolName != null && !TextUtils.isEmpty(name)) {
            mToolName.setText(name);
        }
    }

    /**
     * Resource ids of zero or below are ignored, and the current text stays.
     */
    public void setSystemToolName(int resId) {
        if (mToolName != null && resId > 0) {
            mToolName.setText(resId);
        }
    }

    public void showToolName(boolean isShowToolName) {
        if (mToolName != null) {
            if (isShowToolName) {
                mToolName.setVisibility(View.VISIBLE);
            } else {
                mToolName.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores the flag and swaps the marker between the selected and unselected drawables, the same
     * choice initViews makes from the XML attribute.
     */
    public void setIsChecked(boolean isSelected) {
        this.isSelected = isSelected;
        if (isSelected) {
            mSelectedView.setBackgroundResource(R.drawable.ic_system_tools_quicktool_tool_selected);
        } else {
            mSelectedView.setBackgroundResource(R.drawable.ic_system_tools_quicktool_tool_unselected);
        }
    }

}
