/*
 * Base for the topology tiles: each subclass names a layout, and the constructor inflates it into
 * this LinearLayout before calling initViews and then initListeners, so child lookups finish
 * before any listener is attached. Subclasses are their own click listener and report taps through
 * the shared TopoCallback field, which is null until it is set.
 */
package com.cynoto.app.views.topoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cynoto.model.router.ApRouter;

public abstract class BaseSubView extends LinearLayout implements View.OnClickListener {

    public Context context;
    public TopoCallback callback;

    /**
     * The subclass hooks run from inside this superclass constructor, so any subclass field
     * initializer runs afterwards and would overwrite fields assigned in initViews.
     */
    public BaseSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(getLayoutId(), this, true);
        initViews();
        initListeners();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initListeners();

    protected void setCallback(TopoCallback callback) {
        this.callback = callback;
    }

    /**
     * Told which node of the topology was tapped.
     */
    public interface TopoCallback {
        void onInternetClick();

        /**
         * @param restricted whether the router is a restricted (satellite) one
         */
        void onOnlineRouterClick(boolean restricted);

        void onOfflineRouterClick(boolean restricted);

        void onStorageClick();

        void onApRouterClick(ApRouter router);
    }
}
