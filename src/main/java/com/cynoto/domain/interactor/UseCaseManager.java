/*
 * Holds one process-wide manager that keeps three repositories and builds each use case lazily on
 * first request, caching it for later calls. Setup order matters: shareInstance must create the
 * manager and the setters must supply repositories before any static getter runs. The getters read
 * the static manager directly, and each use case captures whichever repository is present when it
 * is first built. release drops the manager, so the next shareInstance starts with no repositories
 * and no cached use cases.
 */
package com.cynoto.domain.interactor;

import com.cynoto.domain.interactor.api.AppUseCase;
import com.cynoto.domain.interactor.api.AppUseCaseV1;
import com.cynoto.domain.interactor.api.MUseCase;
import com.cynoto.domain.interactor.api.MUseCaseV1;
import com.cynoto.domain.interactor.api.OpenapiUseCase;
import com.cynoto.domain.interactor.api.OpenapiUseCaseV1;
import com.cynoto.domain.interactor.api.UserUseCase;
import com.cynoto.domain.interactor.api.UserUseCaseV1;
import com.cynoto.domain.interactor.cache.CacheUseCase;
import com.cynoto.domain.interactor.openapi.ClientOpenApiUseCase;
import com.cynoto.domain.interactor.openapi.ClientOpenApiUseCaseV1;
import com.cynoto.domain.repository.ApiRepository;
import com.cynoto.domain.repository.CacheRepository;
import com.cynoto.domain.repository.OpenApiRepository;

import rx.Subscription;

public class UseCaseManager {
    /**
     * Created by shareInstance and cleared by release; every static getter dereferences it without
     * a check.
     */
    private static UseCaseManager manager;

    private OpenApiRepository openApiRepository;
    private ApiRepository apiRepository;
    private CacheRepository cacheRepository;

    private CacheUseCase cacheUseCase;

    private UserUseCase userUseCase;
    private UserUseCaseV1 userUseCaseV1;

    private MUseCase mUseCase;
    private MUseCaseV1 mUseCaseV1;

    private AppUseCase appUseCase;
    private AppUseCaseV1 appUseCaseV1;

    private OpenapiUseCase openapiUseCase;
    private OpenapiUseCaseV1 openapiUseCaseV1;

    private ClientOpenApiUseCase clientOpenApiUseCase;
    private ClientOpenApiUseCaseV1 clientOpenApiUseCaseV1;

    private UseCaseManager() {
        super();
    }

    /**
     * Creates a new instance on the first call and on the first call after release; otherwise
     * returns the same object.
     */
    public static UseCaseManager shareInstance() {
        if (manager == null) {
            manager = new UseCaseManager();
        }
        return manager;
    }

    /**
     * Has an empty body, so calling it prepares nothing; repositories still have to come through
     * the setters.
     */
    public void init() {
    }

    /**
     * Replacing a repository here does not reach use cases already cached, since each one received
     * the old reference in its constructor; only use cases built afterwards see the new one.
     */
    public void setApiRepository(ApiRepository apiRepository) {
        this.apiRepository = apiRepository;
    }

    public ApiRepository getApiRepository(){
       return this.apiRepository;
    }

    public void setOpenApiRepository(OpenApiRepository openApiRepository) {
        this.openApiRepository = openApiRepository;
    }

    public void setCacheRepository(CacheRepository cacheRepository) {
        this.cacheRepository = cacheRepository;
    }

    /**
     * The two client open-API getters build on openApiRepository, the cache getter on
     * cacheRepository, and every other getter on apiRepository.
     */
    public static ClientOpenApiUseCase getClientApiUseCase() {
        if (manager.clientOpenApiUseCase == null) {
            manager.clientOpenApiUseCase = new ClientOpenApiUseCase(manager.openApiRepository);
        }
        return manager.clientOpenApiUseCase;
    }

    public static ClientOpenApiUseCaseV1 getClientApiUseCaseV1() {
        if (manager.clientOpenApiUseCaseV1 == null) {
            manager.clientOpenApiUseCaseV1 = new ClientOpenApiUseCaseV1(manager.openApiRepository);
        }
        return manager.clientOpenApiUseCaseV1;
    }

    public static CacheUseCase getCacheUseCase() {
        if (manager.cacheUseCase == null) {
            manager.cacheUseCase = new CacheUseCase(manager.cacheRepository);
        }
        return manager.cacheUseCase;
    }

    public static UserUseCase getUserUseCase() {
        if (manager.userUseCase == null) {
            manager.userUseCase = new UserUseCase(manager.apiRepository);
        }
        return manager.userUseCase;
    }

    public static UserUseCaseV1 getUserUseCaseV1() {
        if (manager.userUseCaseV1 == null) {
            manager.userUseCaseV1 = new UserUseCaseV1(manager.apiRepository);
        }
        return manager.userUseCaseV1;
    }

    public static MUseCase getMUseCase() {
        if (manager.mUseCase == null) {
            manager.mUseCase = new MUseCase(manager.apiRepository);
        }
        return manager.mUseCase;
    }

    public static AppUseCase getAppUseCase() {
        if (manager.appUseCase == null) {
            manager.appUseCase = new AppUseCase(manager.apiRepository);
        }
        return manager.appUseCase;
    }

    public static OpenapiUseCase getOpenapiUseCase() {
        if (manager.openapiUseCase == null) {
            manager.openapiUseCase = new OpenapiUseCase(manager.apiRepository);
        }
        return manager.openapiUseCase;
    }

    public static OpenapiUseCaseV1 getOpenapiUseCaseV1() {
        if (manager.openapiUseCaseV1 == null) {
            manager.openapiUseCaseV1 = new OpenapiUseCaseV1(manager.apiRepository);
        }
        return manager.openapiUseCaseV1;
    }

    public static MUseCaseV1 getmUseCaseV1() {
        if (manager.mUseCaseV1 == null) {
            manager.mUseCaseV1 = new MUseCaseV1(manager.apiRepository);
        }
        return manager.mUseCaseV1;
    }

    public static AppUseCaseV1 getAppUseCaseV1() {
        if (manager.appUseCaseV1 == null) {
            manager.appUseCaseV1 = new AppUseCaseV1(manager.apiRepository);
        }
        return manager.appUseCaseV1;
    }

    /**
     * Puts the given instance in the cache so getOpenapiUseCaseV1 returns it instead of building
     * one; a null here makes the next getter build a fresh one.
     */
    public void setOpenapiUseCaseV1(OpenapiUseCaseV1 openapiUseCaseV1) {
        this.openapiUseCaseV1 = openapiUseCaseV1;
    }

    public static void release() {
        manager = null;
    }

    /**
     * Skips null and already-unsubscribed subscriptions, so the same subscription can be passed in
     * more than once.
     */
    public static void unsubscribe(Subscription subscription) {
        if (null != subscription && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
