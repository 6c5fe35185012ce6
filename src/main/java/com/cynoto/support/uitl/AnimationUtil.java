package com.cynoto.support.uitl;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

/**
 * 动画工具
 */
public class AnimationUtil {

    private static final int CONTENT_ANIM_DURATION = 300;
    private static final float CONTENT_ANIM_DELAY = 0.15f;

    /**
     * 使指定的容器中的内容显示动画效果: each child fades in while rising from a little below its
     * place, one after another, the next time the container lays out.
     */
    public static void addContentAnim(ViewGroup container) {
        if (container == null) {
            return;
        }
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f));
        set.setDuration(CONTENT_ANIM_DURATION);
        set.setInterpolator(new DecelerateInterpolator());
        container.setLayoutAnimation(new LayoutAnimationController(set, CONTENT_ANIM_DELAY));
        container.scheduleLayoutAnimation();
    }

    /**
     * Drops a view in from moveToY px above its place (moveToY is negative for above).
     */
    public static Animation createInAnimation(Context context, int moveToY) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, moveToY, 0);
        animation.setDuration(CONTENT_ANIM_DURATION);
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }
}
