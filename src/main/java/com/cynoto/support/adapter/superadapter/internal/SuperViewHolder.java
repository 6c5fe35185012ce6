/*
 * Wraps one item view and offers chainable setters that find a child by id, set one property on it
 * and return the holder, so calls can be strung together. Lookups go through findViewById, which
 * caches each child it finds in childViews, so rows reused by a RecyclerView or a ListView search
 * the view tree only once per id. Each setter casts the found view to the widget type it needs, so
 * the id must name a view of that type inside the item view.
 */
package com.cynoto.support.adapter.superadapter.internal;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.FloatRange;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.util.SparseArray;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Holder of one item view, for a RecyclerView and for a ListView alike. Child views are looked up
 * once and kept by id.
 */
public class SuperViewHolder extends RecyclerView.ViewHolder implements ChainSetter<SuperViewHolder> {

    /**
     * Keyed by view id. The cache stays valid for the holder's life because the item view, and so
     * its children, never changes.
     */
    private final SparseArray<View> childViews = new SparseArray<View>();

    public SuperViewHolder(View itemView) {
        super(itemView);
    }

    public View getItemView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        View childView = childViews.get(id);
        // Only views that are found get cached. An id absent from the item view is searched again
        // on every call and yields null.
        if (childView == null) {
            childView = itemView.findViewById(id);
            if (childView != null) {
                childViews.put(id, childView);
            }
        }
        // The cast is unchecked: because of erasure the real cast happens where the caller assigns
        // the result, so a view of another type throws ClassCastException there.
        return (T) childView;
    }

    public <T extends View> T getView(int id) {
        return findViewById(id);
    }

    @Override
    public SuperViewHolder setBackgroundColor(int viewId, int colorId) {
        // The second argument goes straight to View.setBackgroundColor as a colour value. As with
        // every setter here, an id that is not found gives a NullPointerException.
        getView(viewId).setBackgroundColor(colorId);
        return this;
    }

    @Override
    public SuperViewHolder setBackgroundResource(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    @Override
    public SuperViewHolder setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public SuperViewHolder setText(int viewId, int textResId) {
        TextView textView = getView(viewId);
        // This picks the resource overload of TextView.setText, so the int is read as a string
        // resource id, not shown as a number.
        textView.setText(textResId);
        return this;
    }

    @Override
    public SuperViewHolder setTextColor(int viewId, int textColor) {
        TextView textView = getView(viewId);
        textView.setTextColor(textColor);
        return this;
    }

    @Override
    public SuperViewHolder setTextColor(int viewId, ColorStateList textColor) {
        TextView textView = getView(viewId);
        textView.setTextColor(textColor);
        return this;
    }

    /**
     * colorResId is a colour resource, resolved with the item view's resources.
     */
    public SuperViewHolder setTextColorByResouce(int viewId, int colorResId) {
        // Resources.getColor(int) resolves the colour without a theme.
        return setTextColor(viewId, itemView.getResources().getColor(colorResId));
    }

    /**
     * A null drawable removes the left drawable; the other sides keep theirs.
     */
    public SuperViewHolder setTextLeftDrawable(int viewId, Drawable drawable) {
        TextView textView = getView(viewId);
        // getCompoundDrawables returns left, top, right and bottom, and slots 1 to 3 are passed
        // back unchanged.
        Drawable[] drawables = textView.getCompoundDrawables();
        // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set
        // first; this changes the bounds of the drawable that was passed in.
        setBounds(drawable);
        textView.setCompoundDrawables(drawable, drawables[1], drawables[2], drawables[3]);
        return this;
    }

    /**
     * A null drawable removes the right drawable; the other sides keep theirs.
     */
    public SuperViewHolder setTextRightDrawable(int viewId, Drawable drawable) {
        TextView textView = getView(viewId);
        Drawable[] drawables = textView.getCompoundDrawables();
        setBounds(drawable);
        textView.setCompoundDrawables(drawables[0], drawables[1], drawable, drawables[3]);
        return this;
    }

    private static void setBounds(Drawable drawable) {
        if (drawable != null) {
            // Example: a drawable with an intrinsic size of 24 by 24 px gets bounds (0, 0, 24,
            // 24).
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
    }

    @Override
    public SuperViewHolder setImageResource(int viewId, int imageResId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(imageResId);
        return this;
    }

    @Override
    public SuperViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView imageView = getView(viewId);
        imageView.setImageBitmap(bitmap);
        return this;
    }

    @Override
    public SuperViewHolder setImageUri(int viewId, Uri uri) {
        ImageView imageView = getView(viewId);
        imageView.setImageURI(uri);
        return this;
    }

    @Override
    public SuperViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView imageView = getView(viewId);
        imageView.setImageDrawable(drawable);
        return this;
    }

    public SuperViewHolder setImageLevel(int viewId, int level) {
        ImageView imageView = getView(viewId);
        imageView.setImageLevel(level);
        return this;
    }

    /**
     * Loads url into a SimpleDraweeView. A null or empty url clears the image.
     */
    public SuperViewHolder setSimpleDraweeURI(int viewId, String url) {
        SimpleDraweeView draweeView = getView(viewId);
        // Uri.parse does not check the string.
        Uri uri = TextUtils.isEmpty(url) ? null : Uri.parse(url);
        draweeView.setImageURI(uri);
        return this;
    }

    @Override
    public SuperViewHolder setAlpha(int viewId, @FloatRange(from = 0.0D, to = 1.0D) float value) {
        // The annotation expects 0..1, where 0 is fully transparent.
        getView(viewId).setAlpha(value);
        return this;
    }

    @Override
    public SuperViewHolder setChecked(int viewId, boolean checked) {
        // The view must implement Checkable, such as a CheckBox.
        Checkable checkable = getView(viewId);
        checkable.setChecked(checked);
        return this;
    }

    @Override
    public SuperViewHolder setColorFilter(int viewId, ColorFilter colorFilter) {
        ImageView imageView = getView(viewId);
        imageView.setColorFilter(colorFilter);
        return this;
    }

    @Override
    public SuperViewHolder setColorFilter(int viewId, int colorFilter) {
        ImageView imageView = getView(viewId);
        // The int overload tints the image with that colour in PorterDuff SRC_ATOP mode.
        imageView.setColorFilter(colorFilter);
        return this;
    }

    @Override
    public SuperViewHolder setScaleType(int imageViewId, ImageView.ScaleType imageScaleType) {
        ImageView imageView = getView(imageViewId);
        imageView.setScaleType(imageScaleType);
        return this;
    }

    @Override
    public SuperViewHolder setProgress(int viewId, int progress) {
        ProgressBar progressBar = getView(viewId);
        // ProgressBar clamps the value to its max, so when both change, set max first.
        progressBar.setProgress(progress);
        return this;
    }

    @Override
    public SuperViewHolder setMax(int viewId, int max) {
        ProgressBar progressBar = getView(viewId);
        progressBar.setMax(max);
        return this;
    }

    @Override
    public SuperViewHolder setRating(int viewId, float rating) {
        RatingBar ratingBar = getView(viewId);
        ratingBar.setRating(rating);
        return this;
    }

    @Override
    public SuperViewHolder setTag(int viewId, Object tag) {
        getView(viewId).setTag(tag);
        return this;
    }

    @Override
    public SuperViewHolder setTag(int viewId, int key, Object tag) {
        // key must be a resource id; View.setTag(int, Object) throws IllegalArgumentException
        // otherwise.
        getView(viewId).setTag(key, tag);
        return this;
    }

    @Override
    public SuperViewHolder setEnabled(int viewId, boolean enable) {
        getView(viewId).setEnabled(enable);
        return this;
    }

    @Override
    public SuperViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    @Override
    public SuperViewHolder setOnTouchListener(int viewId, View.OnTouchListener listener) {
        getView(viewId).setOnTouchListener(listener);
        return this;
    }

    @Override
    public SuperViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        getView(viewId).setOnLongClickListener(listener);
        return this;
    }

    @Override
    public SuperViewHolder setVisibility(int viewId, int visibility) {
        // visibility is one of View.VISIBLE, View.INVISIBLE or View.GONE.
        getView(viewId).setVisibility(visibility);
        return this;
    }

    @Override
    public SuperViewHolder setAdapter(int viewId, RecyclerView.Adapter adapter) {
        // This is for a nested RecyclerView; the overload below serves a ListView, GridView or
        // other AdapterView.
        RecyclerView recyclerView = getView(viewId);
        recyclerView.setAdapter(adapter);
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public SuperViewHolder setAdapter(int viewId, Adapter adapter) {
        // The cast is unchecked: the view must be an AdapterView, or a ClassCastException is
        // thrown here.
        AdapterView<Adapter> adapterView = getView(viewId);
        adapterView.setAdapter(adapter);
        return this;
    }

    @Override
    public SuperViewHolder setMovementMethod(int viewId, MovementMethod method) {
        TextView textView = getView(viewId);
        // For example, a LinkMovementMethod makes links in the text clickable.
        textView.setMovementMethod(method);
        return this;
    }
}
