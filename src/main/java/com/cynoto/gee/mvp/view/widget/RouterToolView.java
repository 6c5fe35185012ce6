/*
 * Menu tile that inflates an icon, a tip text and a name text into this LinearLayout and fills
 * them from XML attributes. The constructor inflates the layout, looks up the three children,
 * reads the attributes, then applies them through the public setters, which callers can also use
 * later. The setters ignore empty strings and zero ids, so the value already shown stays. The name
 * setter that takes an id also rejects negative ids. Only the tip hides itself when given empty
 * text, and showToolName switches the name's visibility.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cynoto.R;

/**
 *
 * 功能菜单列表的工具版块
 *
 */
public class RouterToolView extends LinearLayout {

    private View mSystemToolViewContrainer;
    private SimpleDraweeView mSystemToolIcon;
    private TextView mToolTip;
    private TextView mToolName;
    private String tip;
    private String name;
    private int iconResId;// 默认图标
    private boolean isShowToolName = true;// 是否显示工具名称

    public RouterToolView(Context context) {
        this(context, null);
    }


    public RouterToolView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RouterToolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true, the children are added to this layout and inflate returns this
        // layout itself, so the findViewById calls search its own children.
        mSystemToolViewContrainer = LayoutInflater.from(context).inflate(R.layout.view_system_tool, this, true);
        // initViews must come before setViewsData so the setters find non-null children.
        // initBaseData sits between them, so attribute values are read before they are applied.
        initViews();
        initBaseData(context, attrs);
        setViewsData();
    }

    private void setViewsData() {
        setSystemToolIconRes(iconResId);
        setSystemToolTip(tip);
        setSystemToolName(name);
        showToolName(isShowToolName);
    }


    private void initBaseData(Context context, AttributeSet attrs) {

        TypedArray mTypeArray = context.obtainStyledAttributes(attrs,
                R.styleable.RouterToolView);

        tip = mTypeArray.getString(R.styleable.RouterToolView_routerToolViewTip);
        name = mTypeArray.getString(R.styleable.RouterToolView_routerToolViewName);
        // 0 means no icon attribute; setSystemToolIconRes skips 0 and keeps whatever background
        // the layout gives.
        iconResId = mTypeArray.getResourceId(R.styleable.RouterToolView_routerToolViewIcon, 0);
        isShowToolName = mTypeArray.getBoolean(R.styleable.RouterToolView_routerToolViewShowToolName, true);

        mTypeArray.recycle();

    }

    private void initViews() {

        if (mSystemToolViewContrainer != null) {
            mSystemToolIcon = (SimpleDraweeView) mSystemToolViewContrainer.findViewById(R.id.sdv_system_tool_icon_pic);
            mToolTip = (TextView) mSystemToolViewContrainer.findViewById(R.id.tv_system_tool_tool_tip);
            mToolName = (TextView) mSystemToolViewContrainer.findViewById(R.id.tv_system_tool_tool_name);
            // At this point isShowToolName still holds its field default, true, because attributes
            // are read afterwards; showToolName in setViewsData applies the real value.
            if (isShowToolName) {
                mToolName.setVisibility(VISIBLE);
            } else {
                mToolName.setVisibility(GONE);
            }

        }

    }

    /**
     * 设置tool icon图标
     *
     * @param resId
     */
    public void setSystemToolIconRes(int resId) {
        if (mSystemToolIcon != null && resId != 0) {
            // The resource goes to the view's background, while setSystemToolIconUrl sets the
            // image, so the two do not replace each other.
            mSystemToolIcon.setBackgroundResource(resId);
        }
    }

    /**
     * 设置tool icon图标
     *
     * @param url
     */
    public void setSystemToolIconUrl(String url) {
        // A null or empty URL leaves the current image unchanged.
        if (mSystemToolIcon != null && !TextUtils.isEmpty(url)) {
            mSystemToolIcon.setImageURI(Uri.parse(url));
        }
    }


    /**
     * 设置tool name
     *
     * @param name
     */
    public void setSystemToolName(String name) {
        // A null or empty name leaves the current text, so a missing attribute keeps the layout's
        // own text.
        if (mToolName != null && !TextUtils.isEmpty(name)) {
            mToolName.setText(name);
        }
    }

    /**
     * 设置tool name
     *
     * @param resId
     */
    public void setSystemToolName(int resId) {
        if (mToolName != null && resId > 0) {
            mToolName.setText(resId);
        }
    }

    /**
     * 设置tool tip
     *
     * @param tip
     */
    public void setSystemToolTip(String tip) {
        // Unlike the name setters, empty text here hides the tip view instead of keeping the old
        // text.
        if (mToolTip != null && !TextUtils.isEmpty(tip)) {
            mToolTip.setVisibility(VISIBLE);
            mToolTip.setText(tip);
        } else if (mToolTip != null && TextUtils.isEmpty(tip)) {
            mToolTip.setVisibility(GONE);
        }
    }

    /**
     *
     * 是否显示tool name
     *
     * @param isShowToolName
     */
    public void showToolName(boolean isShowToolName) {
        if (mToolName != null) {
            if (isShowToolName) {
                mToolName.setVisibility(VISIBLE);
            } else {
                mToolName.setVisibility(GONE);
            }
        }
    }
}
