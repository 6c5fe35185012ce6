/*
 * Implements the cache repository on top of DataCacheTool. For each call, the CacheTransform
 * supplies the preferences file name, builds the stored key from the caller's argument, and
 * converts the entity to and from a string. The Rx versions wrap these steps in Observable.create,
 * so nothing runs until subscription and the work repeats on every subscribe. The synch versions
 * run at once on the caller's thread. Loads pass the transform's validity term, so an entry that
 * is missing or expired comes back as null.
 */
package com.cynoto.domain.cache;

import android.text.TextUtils;

import com.cynoto.domain.exception.CacheException;
import com.cynoto.domain.repository.CacheRepository;

import rx.Observable;
import rx.Subscriber;

public class CacheDataRepository implements CacheRepository {

	@Override
	public <T> Observable<Boolean> saveCache(final String keyArg, final T type,
			final CacheTransform<T> cacheTransform) {
		return Observable.create(new Observable.OnSubscribe<Boolean>() {

			@Override
			public void call(Subscriber<? super Boolean> subscriber) {

				try {
					// A null transform is reported through onError, whereas an empty key or file
					// name below is reported as false through onNext.
					if (cacheTransform == null) {
						subscriber.onError(new CacheException(
								"no CacheTransform"));
						subscriber.onCompleted();
						return;
					}
					String fillName = cacheTransform.getFileName();
					String key = cacheTransform.getKey(keyArg);
					String value = null;
					if (type != null) {
						value = cacheTransform.buildValue(type);
					}
					// A null entity or a null built value is stored as an empty string, which
					// DataCacheTool.save writes but reports as false.
					if (value == null) {
						value = "";
					}
					if (TextUtils.isEmpty(key) || TextUtils.isEmpty(fillName)) {
						subscriber.onNext(false);
					} else {
						boolean result = DataCacheTool.save(fillName, key, value);
						subscriber.onNext(result);
					}

				} catch (Exception e) {
					e.printStackTrace();
					subscriber.onError(new CacheException(e.getCause()));
				}
				subscriber.onCompleted();
			}
		});
	}

	@Override
	public <T> Observable<T> loadCache(final String keyArg,
			final CacheTransform<T> cacheTransform) {

		return Observable.create(new Observable.OnSubscribe<T>() {

			@Override
			public void call(Subscriber<? super T> subscriber) {

				try {
					if (cacheTransform == null) {
						subscriber.onError(new CacheException("no CacheTransform"));
						subscriber.onNext(null);
						subscriber.onCompleted();
						return;
					}

					String fillName = cacheTransform.getFileName();
					String key = cacheTransform.getKey(keyArg);
					String cacheString = DataCacheTool.load(fillName, key, cacheTransform.cacheValidityTerm());
					// Load returns null once the validity term has passed and an empty string for
					// a key never written, so both cases reach the subscriber as a null item.
					if (TextUtils.isEmpty(cacheString)) {
						subscriber.onNext(null);

					} else {
						T result = cacheTransform.transCache(cacheString);
						if(result != null){
							subscriber.onNext(result);
						}else{
							subscriber.onNext(null);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					subscriber.onError(new CacheException(e.getCause()));
				}
				subscriber.onCompleted();
			}
		});
	}

	@Override
	public <T> T synchLoadCache(String keyArg, CacheTransform<T> cacheTransform) {

		if (cacheTransform != null) {
			String fillName = cacheTransform.getFileName();
			String key = cacheTransform.getKey(keyArg);
			String cacheString = DataCacheTool.load(fillName, key,
					cacheTransform.cacheValidityTerm());
			// Unlike loadCache, exceptions from the transform or from storage are not caught here
			// and propagate to the caller.
			if (!TextUtils.isEmpty(cacheString)) {
				return cacheTransform.transCache(cacheString);
			}
		}
		return null;
	}

	@Override
	public <T> boolean synchSaveCache(String keyArg, T type,
			CacheTransform<T> cacheTransform) {

		if (cacheTransform != null) {
			String fillName = cacheTransform.getFileName();
			String key = cacheTransform.getKey(keyArg);
			String value = null;
			if (type != null) {
				value = cacheTransform.buildValue(type);
			}
			if (value == null) {
				value = "";
			}
			// An empty key or file name returns false without touching storage.
			if (TextUtils.isEmpty(key) || TextUtils.isEmpty(fillName)) {
				return false;
			} else {
				return DataCacheTool.save(fillName, key, value);
			}
		}
		return false;
	}

}
