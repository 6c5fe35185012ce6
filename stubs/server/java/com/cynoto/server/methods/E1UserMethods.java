/*
 * Stand-in for the vendor's cloud and router APIs (a plain stand-in on this machine, JDK only; it
 * sends no SMS and talks to no WeChat): the oldest version's (E1) user calls that no other group
 * answers in the shape its screens read.
 * - ucore.api_v1.user.RegisterAndLoginByMobileCode {mobile, regcode, password,
 *   confirm_password}: registers as RegisterByMobileCode does (AccountMethods) and logs the new
 *   user in: trans_data {uid, token, expire, username}, as UserLogin answers.
 * - app.api_v1.router.GetWechatQrticket: the user's routers as the devices WeChat can bind, each
 *   {id (rid), mac, name, ip, online, type "router", device_id (the id WeChat knows it by: its
 *   MAC without colons)}. The list is under the key the E1 screen reads, whose name its code
 *   hides (it reads an empty name).
 */
package com.cynoto.server.methods;

import com.cynoto.server.ApiError;
import com.cynoto.server.JsonList;
import com.cynoto.server.JsonMap;
import com.cynoto.server.MethodGroup;
import com.cynoto.server.Registry;
import com.cynoto.server.StCall;
import com.cynoto.server.State;

public class E1UserMethods extends MethodGroup {

    @Override
    public void register(Registry registry) {
        registry.st(this, "ucore.api_v1.user.RegisterAndLoginByMobileCode", "app.api_v1.router.GetWechatQrticket");
    }

    @Override
    public Object st(StCall call) throws ApiError {
        switch (call.method) {
            case "ucore.api_v1.user.RegisterAndLoginByMobileCode":
                new AccountMethods().st(new StCall(call.state, "ucore.api_v1.user.RegisterByMobileCode", call.params, call.files));
                JsonMap user = call.state.users().find("mobile", call.need("mobile"));
                return new JsonMap()
                        .set("uid", user.str("uid"))
                        .set("token", call.state.issueToken(user.str("uid")))
                        .set("expire", call.state.tokenLifetime())
                        .set("username", user.str("username"));
            case "app.api_v1.router.GetWechatQrticket":
                String uid = call.user().str("uid");
                JsonList devices = new JsonList();
                for (Object item : call.state.routers()) {
                    JsonMap router = (JsonMap) item;
                    if (uid.equals(router.str("owner"))) {
                        devices.add(new JsonMap()
                                .set("id", router.str("rid"))
                                .set("mac", State.colonMac(router.str("mac")))
                                .set("name", router.str("name"))
                                .set("ip", router.str("ip"))
                                .set("online", router.flag("online") ? 1 : 0)
                                .set("type", "router")
                                .set("device_id", State.plainMac(router.str("mac"))));
                    }
                }
                return new JsonMap().set("", devices);
            default:
                return super.st(call);
        }
    }
}
