/*
 * Static helpers around a support FragmentManager that add fragments to a container, look them up
 * by tag, and hide or re-show them. getFragmentByTag is the lookup that both hideFragmentByTag and
 * checkIsFragmentValid rely on. hideFragmentByTag only queues a hide on a transaction the caller
 * owns and must commit. checkIsFragmentValid opens its own transaction and returns it, or null,
 * for the caller to commit. Both call onPause or onResume directly, since hide and show alone do
 * not deliver those callbacks.
 */
package com.cynoto.gee.util;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.cynoto.support.log.LogUtil;

public class ActivityUtil {


    /**
     * 将一个新的fragment添加到指定的父容器中
     *
     * @param manager     fragment管理器
     * @param frameId     父容器id
     * @param fragment    被添加的fragment
     * @param fragmentTag 被添加的fragment的tag
     */
    public static void addFragment2Activity(@NonNull FragmentManager manager, int frameId, @NonNull Fragment fragment, String fragmentTag) {

        // The guard repeats the @NonNull checks at runtime, and a zero container id makes the call
        // silently do nothing.
        if (null != manager && 0 != frameId && null != fragment) {

            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(frameId, fragment, fragmentTag);
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state, at the cost that the add can be lost if the activity is recreated.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 根据Tag查找对应的Fragment页面
     *
     * @param manager     fragment管理器
     * @param fragmentTag 要被查找的fragment的tag
     * @return 找到的fragment,没有则为null
     */
    public static Fragment getFragmentByTag(@NonNull FragmentManager manager, String fragmentTag) {

        Fragment fragment = null;
        // A null or empty tag returns null without querying the manager.
        if (null != manager && !TextUtils.isEmpty(fragmentTag)) {
            fragment = manager.findFragmentByTag(fragmentTag);
        }
        return fragment;


    }


    /**
     * 根据Tag来判断对应的fragment是否存在,如果存在那么就将该层取出并且隐藏掉,
     * 方便再次显示该层fragment的时候,fragment还保持有原来的数据,同时也会回调生命周期
     *
     * @param manager     fragment管理器
     * @param transaction fragment事务管理
     * @param fragmentTag 被隐藏的fragment的tag
     * @return 传入的事务
     */
    public static FragmentTransaction hideFragmentByTag(@NonNull FragmentManager manager, @NonNull FragmentTransaction transaction, String fragmentTag) {

        if (null != manager && null != transaction && !TextUtils.isEmpty(fragmentTag)) {

            Fragment fragment = getFragmentByTag(manager, fragmentTag);

            // A fragment that exists but is not added is left alone, and the transaction comes
            // back unchanged.
            if (null != fragment && fragment.isAdded()) {

                transaction.hide(fragment);
                // onPause runs immediately, before the caller commits the queued hide.
                fragment.onPause();
                LogUtil.logNormalError("==hideFragmentByTag==" + fragmentTag);


            }


        }

        return transaction;
    }


    /**
     * hideFragment的配套,判断这个fragment已经添加到当前的父容器中去了,那么就将其缓存的fragment显示出来,
     * 并且回调其生命周期
     *
     * @param manager     fragment管理器
     * @param fragmentTag 要被检查的fragment的tag
     * @return 新开启的事务,没有可恢复的fragment时为null
     */
    public static FragmentTransaction checkIsFragmentValid(@NonNull FragmentManager manager, String fragmentTag) {

        FragmentTransaction fragmentTransaction = null;

        if (null != manager && !TextUtils.isEmpty(fragmentTag)) {

            Fragment fragment = getFragmentByTag(manager, fragmentTag);


            //如果存活,那么就将缓存的fragment显示出来,然后就回调生命周期
            if (null != fragment && fragment.isAdded()) {

                // onResume runs before the returned transaction is committed, so the fragment only
                // becomes visible once the caller commits.
                fragmentTransaction = manager.beginTransaction();
                fragmentTransaction.show(fragment);
                fragment.onResume();
            }
            //如果fragment已被detach,那么就将它恢复到活跃状态
            else if (null != fragment) {
                // 这里需要attach(fragment)并show(fragment),要不然他不显示页面
                if (fragment.isDetached()) {

                    // Reached only for a found fragment that is not added; if it is also not
                    // detached, nothing is opened and null is returned.
                    fragmentTransaction = manager.beginTransaction();
                    fragmentTransaction.attach(fragment);
                    fragmentTransaction.show(fragment);
                    fragment.onResume();

                }

            }

        }
        // Null means there was nothing to restore, so callers must check for it before committing.
        return fragmentTransaction;

    }
}
