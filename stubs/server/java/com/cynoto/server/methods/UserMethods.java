/*
 * Stand-in for the vendor's cloud and router APIs (a plain stand-in on this machine, JDK only; it
 * commands no router): the cloud's account methods on the start and login path: log in, exchange
 * the token, read the profile, log out. The app sends the password as MD5(password); the seed keeps
 * it in plain text.
 */
package com.cynoto.server.methods;

import com.cynoto.server.ApiError;
import com.cynoto.server.JsonMap;
import com.cynoto.server.MethodGroup;
import com.cynoto.server.Registry;
import com.cynoto.server.StCall;
import com.cynoto.server.State;

public class UserMethods extends MethodGroup {

    @Override
    public void register(Registry registry) {
        registry.st(this,
                "user.api_v1.user.UserLogin",
                "user.api_v1.user.UserLoginByMobile",
                "user.api_v1.user.GetUserInfoByToken",
                "ucore.api_v1.user.Getprofile",
                "m.api_v1.open.Logout");
    }

    @Override
    public Object st(StCall call) throws ApiError {
        switch (call.method) {
            case "user.api_v1.user.UserLogin":
                // the oldest version (E1) sends the account as email
                return login(call, call.str("field").length() > 0 ? call.str("field") : call.str("email"));
            case "user.api_v1.user.UserLoginByMobile":
                return login(call, call.str("mobile"));
            case "user.api_v1.user.GetUserInfoByToken":
                return exchangeToken(call);
            case "ucore.api_v1.user.Getprofile":
                return profile(call.user());
            case "m.api_v1.open.Logout":
                return logout(call);
            default:
                return super.st(call);
        }
    }

    /**
     * trans_data {uid, token, expire (seconds the token lasts), username}. An unknown account and
     * a wrong password get the same error.
     */
    private Object login(StCall call, String account) throws ApiError {
        JsonMap user = call.state.userByAccount(account);
        String password = call.str("password");
        if (user == null || !State.md5(user.str("password")).equalsIgnoreCase(password)) {
            throw ApiError.of(ApiError.LOGIN_FAILED, "wrong account or password");
        }
        String uid = user.str("uid");
        return new JsonMap()
                .set("uid", uid)
                .set("token", call.state.issueToken(uid))
                .set("expire", call.state.tokenLifetime())
                .set("username", user.str("username"));
    }

    /**
     * A new token for a valid one; the old one stays valid until it expires (the splash sends
     * other calls with it at the same time).
     */
    private Object exchangeToken(StCall call) throws ApiError {
        String uid = call.user().str("uid");
        return new JsonMap()
                .set("uid", uid)
                .set("token", call.state.issueToken(uid))
                .set("expire", call.state.tokenLifetime());
    }

    /**
     * trans_data {profile {uid, username, email, mobile, cc, sex, has_mobile, avatars {b, m, s}},
     * modifiable {username {is_rename_code (0 = may rename), is_rename_msg}}}.
     */
    public static JsonMap profile(JsonMap user) {
        String avatar = user.str("avatar");
        boolean canRename = user.flag("can_rename");
        return new JsonMap()
                .set("profile", new JsonMap()
                        .set("uid", user.str("uid"))
                        .set("username", user.str("username"))
                        .set("email", user.str("email"))
                        .set("mobile", user.str("mobile"))
                        .set("cc", user.str("cc"))
                        .set("sex", user.integer("sex", 1))
                        .set("has_mobile", user.str("mobile").length() > 0 ? 1 : 0)
                        .set("avatars", new JsonMap().set("b", avatar).set("m", avatar).set("s", avatar)))
                .set("modifiable", new JsonMap()
                        .set("username", new JsonMap()
                                .set("is_rename_code", canRename ? 0 : 1)
                                .set("is_rename_msg", canRename ? "" : "the user name can not be changed")));
    }

    /**
     * Ends the token and drops the push token the app names.
     */
    private Object logout(StCall call) throws ApiError {
        JsonMap user = call.user();
        String pushToken = call.str("push_token");
        if (pushToken.length() > 0 && pushToken.equals(user.str("push_token"))) {
            user.put("push_token", "");
        }
        call.state.revokeToken(call.token());
        return new JsonMap();
    }
}
