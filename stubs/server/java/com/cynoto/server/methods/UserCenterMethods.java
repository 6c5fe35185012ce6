/*
 * Stand-in for the vendor's cloud and router APIs (a plain stand-in on this machine, JDK only; it
 * commands no router): the cloud's methods of the user center: order count, name and gender,
 * avatar upload, password change, the cloud's PPPoE account backups, the operators' phone book and
 * feedback. Like the login, the password is kept in plain text (the app sends it plain here).
 */
package com.cynoto.server.methods;

import com.cynoto.server.ApiError;
import com.cynoto.server.JsonList;
import com.cynoto.server.JsonMap;
import com.cynoto.server.MethodGroup;
import com.cynoto.server.Registry;
import com.cynoto.server.StCall;
import com.cynoto.server.State;

public class UserCenterMethods extends MethodGroup {

    @Override
    public void register(Registry registry) {
        registry.st(this,
                "store.api_v1.call.GetOrderNum",
                "user.api_v1.user.ChangUserNameSex",
                "user.api_v1.user.ChangeUserAvatars",
                "user.api_v1.user.ChangeUserPwd",
                "app.api_v1.pppoe.GetPppoeList",
                "app.api_v1.pppoe.ChangePppoeStatus",
                "app.api_v1.pppoe.DeleteSinglePppoe",
                "app.api_v1.operators.GetoperatorsList",
                "app.api_v1.mobile.AddFeedback");
    }

    @Override
    public Object st(StCall call) throws ApiError {
        switch (call.method) {
            case "store.api_v1.call.GetOrderNum":
                return new JsonMap().set("num", call.user().integer("order_num", 0));
            case "user.api_v1.user.ChangUserNameSex":
                return changeNameSex(call);
            case "user.api_v1.user.ChangeUserAvatars":
                return changeAvatar(call);
            case "user.api_v1.user.ChangeUserPwd":
                return changePassword(call);
            case "app.api_v1.pppoe.GetPppoeList":
                return pppoeList(call);
            case "app.api_v1.pppoe.ChangePppoeStatus":
                call.user().child("pppoe").put("auto_backup", "1".equals(call.need("status")) ? 1 : 0);
                return new JsonMap();
            case "app.api_v1.pppoe.DeleteSinglePppoe":
                return deletePppoe(call);
            case "app.api_v1.operators.GetoperatorsList":
                return operators(call);
            case "app.api_v1.mobile.AddFeedback":
                return feedback(call);
            default:
                return super.st(call);
        }
    }

    /**
     * params: profile = JSON {username} or {sex (1 male, 2 female)}. A name is 4 to 20 characters
     * and needs the user's can_rename.
     */
    private Object changeNameSex(StCall call) throws ApiError {
        JsonMap user = call.user();
        JsonMap profile = call.params.map("profile");
        if (profile == null || profile.isEmpty()) {
            throw ApiError.param("profile");
        }
        if (profile.containsKey("username")) {
            String name = profile.str("username").trim();
            if (name.length() < 4 || name.length() > 20) {
                throw ApiError.param("username");
            }
            if (!user.flag("can_rename")) {
                throw ApiError.of(ApiError.NO_PERMISSION, "the user name can not be changed");
            }
            user.put("username", name);
        }
        if (profile.containsKey("sex")) {
            int sex = profile.integer("sex", 0);
            if (sex != 1 && sex != 2) {
                throw ApiError.param("sex");
            }
            user.put("sex", sex);
        }
        return new JsonMap();
    }

    /**
     * A multipart upload with the picture in the file field pic. The avatar gets a new URL (its
     * count of uploads); trans_data {b, m, s} are its sizes' URLs.
     */
    private Object changeAvatar(StCall call) throws ApiError {
        JsonMap user = call.user();
        byte[] pic = call.files.get("pic");
        if (pic == null || pic.length == 0) {
            throw ApiError.param("pic");
        }
        int count = user.integer("avatar_uploads", 0) + 1;
        String url = "http://static.example/avatar/" + user.str("uid") + "-" + count + ".png";
        user.put("avatar_uploads", count);
        user.put("avatar_size", pic.length);
        user.put("avatar", url);
        return new JsonMap().set("b", url).set("m", url).set("s", url);
    }

    /**
     * params: oldpwd, newpwd (6 to 20 characters). trans_data {token, expire}: a new token; the
     * old one stays valid until it expires.
     */
    private Object changePassword(StCall call) throws ApiError {
        JsonMap user = call.user();
        if (!user.str("password").equals(call.str("oldpwd"))) {
            throw ApiError.of(ApiError.LOGIN_FAILED, "the old password is wrong");
        }
        String newPassword = call.need("newpwd");
        if (newPassword.length() < 6 || newPassword.length() > 20) {
            throw ApiError.param("newpwd");
        }
        user.put("password", newPassword);
        return new JsonMap()
                .set("token", call.state.issueToken(user.str("uid")))
                .set("expire", call.state.tokenLifetime());
    }

    /**
     * trans_data {status ("1" auto backup on, "2" off), list [{id, router_name, mac, username,
     * password, operators, date}]}: router name, MAC and ISP come from the backed-up router.
     */
    private Object pppoeList(StCall call) throws ApiError {
        JsonMap pppoe = call.user().child("pppoe");
        JsonList list = new JsonList();
        for (Object item : pppoe.children("accounts")) {
            JsonMap account = (JsonMap) item;
            JsonMap router = call.state.router(account.str("rid"));
            JsonMap wan = router == null ? new JsonMap() : router.child("wan");
            list.add(new JsonMap()
                    .set("id", account.str("id"))
                    .set("router_name", router == null ? "" : router.str("name"))
                    .set("mac", router == null ? "" : State.colonMac(router.str("mac")))
                    .set("username", account.str("account"))
                    .set("password", account.str("password"))
                    .set("operators", wan.str("isp"))
                    .set("date", account.num("time", 0)));
        }
        return new JsonMap()
                .set("status", pppoe.flag("auto_backup") ? "1" : "2")
                .set("list", list);
    }

    private Object deletePppoe(StCall call) throws ApiError {
        JsonList accounts = call.user().child("pppoe").children("accounts");
        JsonMap account = accounts.find("id", call.need("id"));
        if (account == null) {
            throw ApiError.of(ApiError.NOT_FOUND, "account not found");
        }
        accounts.remove(account);
        return new JsonMap();
    }

    /**
     * trans_data [[name, tel], ...] from the seed's operators.
     */
    private Object operators(StCall call) {
        JsonList list = new JsonList();
        for (Object item : call.state.root().children("operators")) {
            JsonMap operator = (JsonMap) item;
            JsonList pair = new JsonList();
            pair.add(operator.str("name"));
            pair.add(operator.str("tel"));
            list.add(pair);
        }
        return list;
    }

    /**
     * params: rid, title, desc, contact, deviceInfo. Kept in the state's feedback list.
     */
    private Object feedback(StCall call) throws ApiError {
        JsonMap user = call.user();
        String desc = call.need("desc");
        call.state.root().children("feedback").add(new JsonMap()
                .set("uid", user.str("uid"))
                .set("rid", call.str("rid"))
                .set("title", call.str("title"))
                .set("desc", desc)
                .set("contact", call.str("contact"))
                .set("device_info", call.str("deviceInfo"))
                .set("time", State.nowSeconds()));
        return new JsonMap();
    }
}
