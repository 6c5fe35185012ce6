/*
 * Static Gson helpers convert between JSON strings and model objects, and copy router entities
 * parsed from server JSON into the app's Router and RouterAuth models. All parsing and serializing
 * goes through two shared Gson instances: a plain one, and one that also handles maps with object
 * keys. The synchronized methods lock on the class, so calls to any of them run one at a time. The
 * unsynchronized ones can run alongside them.
 */
package com.cynoto.domain.mapper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.cynoto.domain.entity.RouterAuthEntity;
import com.cynoto.domain.entity.RouterListEntity;
import com.cynoto.domain.model.request.ApiAction;
import com.cynoto.domain.model.request.ClientApiAction;
import com.cynoto.domain.model.router.Router;
import com.cynoto.domain.model.router.RouterAuth;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TransformTool {
    /**
     * Default Gson shared by every non-map conversion in this class.
     */
    protected static final Gson gson = new Gson();
    /**
     * Complex map key serialization writes maps whose keys are objects as arrays of key/value
     * pairs, so such maps survive a round trip. The map methods below must use this instance for
     * both directions.
     */
    protected static final Gson gsonMapComplax = new GsonBuilder().enableComplexMapKeySerialization().create();
    
    /**
     * string to object
     * 
     * @param classOfT
     * @param json
     * @return T
     */
    public static synchronized <T> T transformStringToModel(Class<T> classOfT, String json) throws JsonSyntaxException {

        T clientDataEntity;
        try {
            clientDataEntity = gson.fromJson(json, classOfT);
        } catch (JsonSyntaxException e) {
            throw e;
        }

        return clientDataEntity;
    }
    
    /**
     * object to string
     * 
     * @param object
     * @return String
     */
    public static synchronized <T> String transformModelToString(T object) {
        String json = null;
        try {
            Type type = new TypeToken<T>() {
            }.getType();
            json = gson.toJson(object, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return json;
    }
    /**
     * Serializes with the complex-key Gson. Pair it with transformStringToMapModel to read the
     * result back.
     */
    public static synchronized <T> String transformMapModelToString(T object) {
        return gsonMapComplax.toJson(object);
    }

    /**
     * Parses with the complex-key Gson into the given Type, such as a parameterized Map type built
     * from a TypeToken.
     */
    public static synchronized <T> T transformStringToMapModel(Type type, String clientDataJson) {
        return gsonMapComplax.fromJson(clientDataJson, type);
    }

    /**
     * Parses into an arbitrary Type, for targets like generic lists that a Class object cannot
     * describe.
     */
    public static synchronized <T> T transformStringToModel(Type type, String clientDataJson) {
        return gson.fromJson(clientDataJson, type);
    }


    public static List<RouterListEntity> transformRouterEntity(String trans_data) {

        // The anonymous TypeToken subclass keeps the full List<RouterListEntity> type, so Gson
        // builds RouterListEntity elements instead of generic maps.
        Type type = new TypeToken<List<RouterListEntity>>() {
        }.getType();
        return gson.fromJson(trans_data, type);
    }
    
    /**
     * Parses a JSON array into RouterAuthEntity objects. Malformed input reaches the caller as
     * JsonSyntaxException.
     */
    public static List<RouterAuthEntity> transformRoutersAuthEntity(String trans_data) throws JsonSyntaxException {

        List<RouterAuthEntity> routerAuths = null;
        try {
            Type type = new TypeToken<List<RouterAuthEntity>>() {
            }.getType();
            routerAuths = gson.fromJson(trans_data, type);
        } catch (JsonSyntaxException e) {
            throw e;
        }
        return routerAuths;
    }

    /**
     * Parses a response string into ApiAction. The catch only rethrows, so a syntax error still
     * reaches the caller.
     */
    public static ApiAction transformResponseModel(String trans_data) throws JsonSyntaxException {
        ApiAction apiAction = null;
        try {
            Type type = new TypeToken<ApiAction>() {
            }.getType();
            apiAction = gson.fromJson(trans_data, type);
        } catch (JsonSyntaxException e) {
            throw e;
        }

        return apiAction;
    }

    /**
     * Synchronized counterpart of transformResponseModel, producing a ClientApiAction.
     */
    public static synchronized ClientApiAction transformClientResponseModel(String trans_data) throws JsonSyntaxException {
        ClientApiAction clientApiAction = null;
        try {
            Type type = new TypeToken<ClientApiAction>() {
            }.getType();
            clientApiAction = gson.fromJson(trans_data, type);
        } catch (JsonSyntaxException e) {
            throw e;
        }

        return clientApiAction;
    }

    /**
     * Returns null, not an empty list, when reuterEntitys is null or empty. Otherwise it builds
     * one Router per entity, each owned by uid.
     */
    public static List<Router> transform(String uid, List<RouterListEntity> reuterEntitys) {
        List<Router> routers = null;
        if (reuterEntitys != null && reuterEntitys.size() > 0) {
            routers = new ArrayList<Router>();
            for (int i = 0; i < reuterEntitys.size(); i++) {
                RouterListEntity routerEntity = reuterEntitys.get(i);
                Router router = new Router();
                router.setOwnerUserId(uid);
                // Each entity's MAC must be non-null. Colons are stripped and letters uppercased,
                // so "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF".
                router.setMac(routerEntity.getMac().replace(":", "").toUpperCase());
                router.setIp(routerEntity.getIp());
                router.setDeviceModel(routerEntity.getModel());
                router.setAliasName(routerEntity.getName());
                // Each of these integer flags becomes true only when it equals 1. Values such as 0
                // or 2 give false.
                router.setIsAp(routerEntity.getIsAp() == 1 ? true : false);
                router.setIsRpt(routerEntity.getRpt() == 1 ? true : false);
                router.setIsOnline(routerEntity.getIsOnline() == 1 ? true : false);
                router.setRid(routerEntity.getRid());
                router.setRomVersion(routerEntity.getRomVersion());

                routers.add(router);
            }
        }

        return routers;
    }

    /**
     * A null entity yields null. Otherwise the fields are copied, with expireTime stored as the
     * client secret's expiry time.
     */
    public static RouterAuth transformRouterAuthEntityToRouterAuth(RouterAuthEntity routerAuthEntity) {
        RouterAuth routerAuth = null;
        if (routerAuthEntity != null) {
            routerAuth = new RouterAuth();
            routerAuth.setRid(routerAuthEntity.getRid());
            routerAuth.setClientSecret(routerAuthEntity.getClientSecret());
            routerAuth.setMac(routerAuthEntity.getMac());
            routerAuth.setClientSecretExpiredTime(routerAuthEntity.getExpireTime());
        }
        return routerAuth;
    }
}
