/*
 * Holds the ROM API repository, the ST API repository and the cache repository in final fields.
 * Instances come only from Builder, whose build refuses to create one unless all three are set, so
 * the accessors never return null. ApiManager stores the built instance for global access.
 */
package com.cynoto.domain.interactor;

import com.cynoto.domain.cache.CacheDataRepository;
import com.cynoto.domain.newrepository.RomApiRepository;
import com.cynoto.domain.newrepository.StApiRepository;

public final class RequestApi {

    private final RomApiRepository romApi;

    private final StApiRepository stApi;

    private final CacheDataRepository cacheModule;


    private RequestApi(Builder builder) {
        this.romApi = builder.romApi;
        this.stApi = builder.stApi;
        this.cacheModule = builder.cacheModule;
    }

    public RomApiRepository romApi() {
        return romApi;
    }

    public StApiRepository stApi() {
        return stApi;
    }

    public CacheDataRepository cacheModule() {
        return cacheModule;
    }



    public static class Builder{

        private RomApiRepository romApi;

        private StApiRepository stApi;

        private CacheDataRepository cacheModule;

        public Builder romApi(RomApiRepository romApi) {
            this.romApi = romApi;
            return this;
        }

        public Builder stApi(StApiRepository stApi) {
            this.stApi = stApi;
            return this;
        }

        public Builder cacheModule(CacheDataRepository module) {
            this.cacheModule = module;
            return this;
        }

        /**
         * Throws IllegalStateException if any of the three is missing. Each build call creates a
         * new instance that shares the same repository references.
         */
        public RequestApi build(){
            if (romApi==null||stApi==null||cacheModule==null) {
                throw new IllegalStateException("api init data == null");
            }
            return  new RequestApi(this);
        }
    }

}
