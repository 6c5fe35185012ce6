/*
 * Builds a WPS step item from the view_wps_step_item layout, with a title, a comment and an icon
 * that init sets once from the attributes.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynoto.R;

public class ItemWpsStepView extends LinearLayout {

    int titleId;
    int commentId;
    int icId;

    public ItemWpsStepView(Context context) {
        super(context);
        init(null);
    }

    public ItemWpsStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(infService);
        // attachToRoot true adds the inflated children to this LinearLayout, which is why
        // findViewById below can reach them.
        li.inflate(R.layout.view_wps_step_item, this, true);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ItemWpsStepView);
        // Missing attributes fall back to R.string.empty and R.drawable.gee_default, so setText
        // and setBackgroundResource always receive a real resource id.
        titleId = a.getResourceId(R.styleable.ItemWpsStepView_itemWpsStepViewTitle,R.string.empty);
        TextView mTitle= (TextView) findViewById(R.id.wps_step_item_title);
        mTitle.setText(titleId);
        commentId = a.getResourceId(R.styleable.ItemWpsStepView_itemWpsStepViewComment,R.string.empty);
        TextView mComment= (TextView) findViewById(R.id.wps_step_item_comment);
        mComment.setText(commentId);

        icId = a.getResourceId(R.styleable.ItemWpsStepView_itemWpsStepViewIc,R.drawable.gee_default);
        ImageView mImageView= (ImageView) findViewById(R.id.wps_step_item_icon);
        // The icon is applied as the background rather than the image, so it is stretched to the
        // view's bounds.
        mImageView.setBackgroundResource(icId);
        a.recycle();
    }
}
