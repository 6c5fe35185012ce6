package com.cynoto.support.parallaxbacklayout;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.cynoto.support.parallaxbacklayout.widget.ParallaxBackLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Gives the activities marked with {@link ParallaxBack} their drag-back layout. Registered with
 * Application.registerActivityLifecycleCallbacks(ParallaxHelper.getInstance()), it keeps the
 * activities in the order they were created, so that a dragged activity can show the one below.
 */
public class ParallaxHelper implements Application.ActivityLifecycleCallbacks {

    private static ParallaxHelper sInstance;

    private final List<Activity> mActivities = new ArrayList<Activity>();
    private final Map<Activity, ParallaxBackLayout> mLayouts = new WeakHashMap<Activity, ParallaxBackLayout>();

    public static synchronized ParallaxHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ParallaxHelper();
        }
        return sInstance;
    }

    /**
     * Lets the user drag the activity back. Before the activity has its content, the layout is
     * attached when the activity starts.
     */
    public static void enableParallaxBack(Activity activity) {
        ParallaxBackLayout layout = getInstance().getParallaxBackLayout(activity, true);
        layout.setEnable(true);
        if (activity.getWindow().peekDecorView() != null && layout.getParent() == null) {
            layout.attachToActivity(activity);
        }
    }

    public static void disableParallaxBack(Activity activity) {
        ParallaxBackLayout layout = getInstance().getParallaxBackLayout(activity, false);
        if (layout != null) {
            layout.setEnable(false);
        }
    }

    /**
     * The activity's layout; with create true it is made, set from the activity's annotation,
     * if there is none yet.
     */
    public ParallaxBackLayout getParallaxBackLayout(Activity activity, boolean create) {
        ParallaxBackLayout layout = mLayouts.get(activity);
        if (layout == null && create) {
            layout = new ParallaxBackLayout(activity);
            ParallaxBack parallaxBack = activity.getClass().getAnnotation(ParallaxBack.class);
            if (parallaxBack != null) {
                layout.setEdge(parallaxBack.edge());
                layout.setLayout(parallaxBack.layout());
            }
            mLayouts.put(activity, layout);
        }
        return layout;
    }

    /**
     * Window content of the activity created before this one and still alive, or null.
     */
    public View getBackView(Activity activity) {
        int index = mActivities.indexOf(activity);
        if (index <= 0) {
            return null;
        }
        Activity back = mActivities.get(index - 1);
        return back.getWindow().peekDecorView();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
        if (activity.getClass().getAnnotation(ParallaxBack.class) != null) {
            getParallaxBackLayout(activity, true);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ParallaxBackLayout layout = mLayouts.get(activity);
        if (layout != null && layout.getParent() == null) {
            layout.attachToActivity(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
        mLayouts.remove(activity);
    }
}
