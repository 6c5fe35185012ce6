/*
 * Base for health check presenters that report each check item's outcome to an OnItemExamCallback.
 * Subclasses call checkFinish, checkIgnore, optimzieFinish or apiError, which translate into
 * ExamItem status codes on the callback, and ExamBaseSubscriber routes any request error to
 * apiError. Every helper does nothing when no callback was given.
 */
package com.cynoto.mvp.presenter.tools.exam;

import com.cynoto.mvp.model.ExamItem;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.IBaseView;

import rx.Subscriber;

public class ExamBasePresenter extends BasePresenter<IBaseView>{
	
	/**
	 * May be null; every reporting helper checks it first.
	 */
	protected OnItemExamCallback onExamCallback;

	public ExamBasePresenter(IBaseView mContext, OnItemExamCallback onExamCallback) {
		super(mContext);
		this.onExamCallback = onExamCallback;
	}
	
	/**
	 * Empty override, so BasePresenter.onCreate does not run for exam presenters.
	 */
	@Override
	public void onCreate() {
	}
	
	/**
	 * A null Boolean would throw NullPointerException on unboxing when a callback is set.
	 */
	protected void checkFinish(Boolean statusOk){
		if (onExamCallback != null) {
			if (statusOk) {
            	onExamCallback.onItemCheckFinish(ExamItem.EXAM_PASS);
			} else {
            	onExamCallback.onItemCheckFinish(ExamItem.EXAM_NOT_PASS);
			}
        }
	}
	 /**
	  * Reports nothing when statusOk is false.
	  */
	 protected void checkIgnore(boolean statusOk){
		 if(onExamCallback != null && statusOk) {
	            onExamCallback.onIgnoreCheck(ExamItem.EXAM_IGNORE);
	        }
	 }
	 protected void optimzieFinish(int itemId){
		 if (onExamCallback != null) {
				onExamCallback.onOptimizeSuccess(itemId);
			}
	 }
	 
	 protected void apiError(){
			 if(onExamCallback != null) {
             	onExamCallback.onItemCheckFinish(ExamItem.EXAM_API_ERROR);
             }
	 }
	 
	 /**
	  * onNext is empty, so subclasses override it to report a result; errors already map to
	  * EXAM_API_ERROR.
	  */
	 public class ExamBaseSubscriber<T> extends Subscriber<T> {

			@Override
	        public void onCompleted() {
			}

	        @Override
	        public void onError(Throwable e) {
	        	apiError();
	        }

	        @Override
	        public void onNext(T t) {
	        }
	    }
}
