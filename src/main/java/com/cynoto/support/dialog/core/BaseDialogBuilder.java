package com.cynoto.support.dialog.core;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Collects a dialog's settings, puts them in the fragment's arguments and shows the fragment.
 * T is the subclass itself, so that every setter returns the subclass for chaining.
 */
public abstract class BaseDialogBuilder<T extends BaseDialogBuilder<T>> {

    public final static String ARG_REQUEST_CODE = "request_code";
    public final static String ARG_CANCELABLE_ON_TOUCH_OUTSIDE = "cancelable_oto";
    public final static String DEFAULT_TAG = "simple_dialog";
    /**
     * Request code of a dialog that was given none.
     */
    public final static int DEFAULT_REQUEST_CODE = -1;

    protected final Context mContext;
    protected final FragmentManager mFragmentManager;
    protected final Class<? extends BaseDialogFragment> mClass;

    private Fragment mTargetFragment;
    private boolean mCancelable = true;
    private boolean mCancelableOnTouchOutside = true;
    private String mTag = DEFAULT_TAG;
    private int mRequestCode = DEFAULT_REQUEST_CODE;

    public BaseDialogBuilder(Context context, FragmentManager fragmentManager, Class<? extends BaseDialogFragment> clazz) {
        mFragmentManager = fragmentManager;
        mContext = context;
        mClass = clazz;
    }

    protected abstract T self();

    protected abstract Bundle prepareArguments();

    /**
     * False keeps the dialog open on back and on a touch outside.
     */
    public T setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        return self();
    }

    public T setCancelableOnTouchOutside(boolean cancelable) {
        mCancelableOnTouchOutside = cancelable;
        return self();
    }

    public T setTag(String tag) {
        mTag = tag;
        return self();
    }

    /**
     * The listeners are looked up on the target fragment first. Its request code becomes the
     * dialog's request code.
     */
    public T setTargetFragment(Fragment fragment, int requestCode) {
        mTargetFragment = fragment;
        mRequestCode = requestCode;
        return self();
    }

    /**
     * Passed back to every listener, so that one listener can tell its dialogs apart.
     */
    public T setRequestCode(int requestCode) {
        mRequestCode = requestCode;
        return self();
    }

    private BaseDialogFragment create() {
        final Bundle args = prepareArguments();
        final BaseDialogFragment fragment = (BaseDialogFragment) Fragment.instantiate(mContext, mClass.getName(), args);
        args.putBoolean(ARG_CANCELABLE_ON_TOUCH_OUTSIDE, mCancelableOnTouchOutside);
        if (mTargetFragment != null) {
            fragment.setTargetFragment(mTargetFragment, mRequestCode);
        } else {
            args.putInt(ARG_REQUEST_CODE, mRequestCode);
        }
        fragment.setCancelable(mCancelable);
        return fragment;
    }

    public DialogFragment show() {
        BaseDialogFragment fragment = create();
        fragment.show(mFragmentManager, mTag);
        return fragment;
    }

    /**
     * Like show, but also after the activity has saved its state; such a dialog is not restored.
     */
    public DialogFragment showAllowingStateLoss() {
        BaseDialogFragment fragment = create();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(fragment, mTag);
        transaction.commitAllowingStateLoss();
        return fragment;
    }
}
