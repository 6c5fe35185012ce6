/*
 * Base for exam presenters that report results to an OnItemExamCallback. checkFinish turns a
 * boolean into a pass or not-pass status, optimzieFinish reports a finished optimization, and
 * apiError reports an API-error status. Each of these does nothing when no callback was given.
 */
package com.cynoto.mvp.presenter.v1.tools.exam;

import com.cynoto.mvp.model.ExamItem;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.presenter.tools.exam.OnItemExamCallback;
import com.cynoto.mvp.view.IBaseView;

import rx.Subscriber;

public class ExamBasePresenter extends BasePresenter<IBaseView> {

	protected OnItemExamCallback onExamCallback;

	public ExamBasePresenter(IBaseView mContext, OnItemExamCallback callback) {
		super(mContext);
		this.onExamCallback = callback;
	}

	@Override
	public void onCreate() {
	}

	protected void checkFinish(Boolean statusOk) {
		if(onExamCallback != null){
			if(statusOk){
				onExamCallback.onItemCheckFinish(ExamItem.EXAM_PASS);
			} else {
				onExamCallback.onItemCheckFinish(ExamItem.EXAM_NOT_PASS);
			}
		}
	}

	protected void optimzieFinish(int itemId) {
		if(onExamCallback != null){
			onExamCallback.onOptimizeSuccess(itemId);
		}
	}

	protected void apiError(){
		if(onExamCallback != null){
			onExamCallback.onItemCheckFinish(ExamItem.EXAM_API_ERROR);
		}
	}

	/**
	 * Inner class, so it can call the enclosing presenter's apiError: any stream error is reported
	 * as an API-error result, while onNext and onCompleted do nothing unless a subclass overrides
	 * them.
	 */
	public class ExamBaseSubscriber<T> extends Subscriber<T>{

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
