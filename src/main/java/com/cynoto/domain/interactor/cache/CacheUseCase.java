/*
 * Reads and writes cached values by string key, sending every call through the one CacheRepository
 * given at construction. The asynchronous methods hand the repository's result and a subscriber to
 * the inherited execute and return its Subscription. The synch methods return the repository's
 * result directly, without execute.
 */
package com.cynoto.domain.interactor.cache;

import com.cynoto.domain.cache.CacheTransform;
import com.cynoto.domain.interactor.UseCase;
import com.cynoto.domain.interactor.subscriber.DefaultSubscriber;
import com.cynoto.domain.repository.CacheRepository;

import rx.Subscriber;
import rx.Subscription;

public class CacheUseCase extends UseCase {

    private final CacheRepository cacheRepository;

    public CacheUseCase(CacheRepository cacheRepository) {
        this.cacheRepository = cacheRepository;
    }

    public <T> Subscription saveCache(String keyArg, T type, CacheTransform<T> cacheTransform, Subscriber subscriber) {
        return execute(cacheRepository.saveCache(keyArg, type, cacheTransform), subscriber);
    }

    public <T> Subscription saveCache(String keyArg, T type, CacheTransform<T> cacheTransform) {
        // Callers that need no result get a fresh DefaultSubscriber typed to the value.
        return execute(cacheRepository.saveCache(keyArg, type, cacheTransform), new DefaultSubscriber<T>());
    }

    public <T> Subscription clearCache(String keyArg, CacheTransform<T> cacheTransform) {
        // Clearing is a save of null under the key, so it goes through the same repository path as
        // saveCache.
        return execute(cacheRepository.saveCache(keyArg, null, cacheTransform), new DefaultSubscriber<T>());
    }

    public <T> Subscription loadCache(String keyArg, CacheTransform<T> cacheTransform, Subscriber subscriber) {
        return execute(cacheRepository.loadCache(keyArg, cacheTransform), subscriber);
    }

    public <T> T synchLoadCache(String keyArg, CacheTransform<T> cacheTransform) {
        return cacheRepository.synchLoadCache(keyArg, cacheTransform);
    }

    public <T> boolean synchSaveCache(String keyArg, T type, CacheTransform<T> cacheTransform) {
        return cacheRepository.synchSaveCache(keyArg, type, cacheTransform);
    }

}
