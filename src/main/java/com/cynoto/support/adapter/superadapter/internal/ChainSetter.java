/*
 * Declares setters that each take a view id, apply one property or listener to that child view,
 * and return VH, so several calls can be chained on one holder. How an id is resolved to a view is
 * left to implementations.
 */
package com.cynoto.support.adapter.superadapter.internal;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.FloatRange;
import android.support.v7.widget.RecyclerView;
import android.text.method.MovementMethod;
import android.view.View;
import android.widget.Adapter;
import android.widget.ImageView;

/**
 * description: 提供视图的链式设置
 */
interface ChainSetter<VH> {

    VH setBackgroundColor(int viewId, int colorId);

    VH setBackgroundResource(int viewId, int backgroundRes);

    VH setText(int viewId, CharSequence text);

    VH setTextColor(int viewId, int textColor);

    VH setTextColor(int viewId, ColorStateList textColor);

    VH setImageResource(int viewId, int imageResId);

    VH setImageBitmap(int viewId, Bitmap bitmap);

    VH setImageUri(int viewId, Uri uri);

    VH setImageDrawable(int viewId, Drawable drawable);

    /**
     * The value is annotated to lie between 0.0 and 1.0 inclusive.
     */
    VH setAlpha(int viewId, @FloatRange(from = 0.0D, to = 1.0D) float value);

    VH setChecked(int viewId, boolean checked);

    VH setColorFilter(int viewId, ColorFilter colorFilter);

    /**
     * Takes a plain int, unlike the ColorFilter-object overload above.
     */
    VH setColorFilter(int viewId, int colorFilter);

    VH setScaleType(int imageViewId, ImageView.ScaleType imageScaleType);

    VH setProgress(int viewId, int progress);

    VH setMax(int viewId, int max);

    VH setRating(int viewId, float rating);

    VH setTag(int viewId, Object tag);

    /**
     * Takes a key as well as the tag, as View.setTag(int, Object) does.
     */
    VH setTag(int viewId, int key, Object tag);

    VH setEnabled(int viewId, boolean enable);

    VH setOnClickListener(int viewId, View.OnClickListener listener);

    VH setOnTouchListener(int viewId, View.OnTouchListener listener);

    VH setOnLongClickListener(int viewId, View.OnLongClickListener listener);

    VH setVisibility(int viewId, int visibility);

    /**
     * One overload takes a RecyclerView adapter and the next an android.widget.Adapter, so both
     * list widget families are covered.
     */
    VH setAdapter(int viewId, RecyclerView.Adapter adapter);

    VH setAdapter(int viewId, Adapter adapter);

    VH setMovementMethod(int viewId, MovementMethod method);

}
