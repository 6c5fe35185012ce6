/*
 * Stand-in for the vendor's cloud and router APIs (a plain stand-in on this machine, JDK only; it
 * commands no router): the cloud's message center: each user's messages (a device message keeps
 * its device in "detail") and push switches. The device page of a message also calls the router's
 * device.notify.* and device.sta.get_conn_record, which DeviceMethods answers. UpdateMessageStatus
 * also marks a router's weekly report read by its mid.
 */
package com.cynoto.server.methods;

import com.cynoto.server.ApiError;
import com.cynoto.server.Json;
import com.cynoto.server.JsonList;
import com.cynoto.server.JsonMap;
import com.cynoto.server.MethodGroup;
import com.cynoto.server.Registry;
import com.cynoto.server.StCall;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MessageMethods extends MethodGroup {

    private static final String[] LIST_KEYS = {"mid", "type", "rid", "title", "content", "url", "pic_url",
            "createtime", "ignore_offline", "is_read"};

    @Override
    public void register(Registry registry) {
        registry.st(this,
                "m.api_v1.message.GetMessageList",
                "m.api_v1.message.GetMessageView",
                "m.api_v1.message.HasNewMessage",
                "m.api_v1.message.UpdateMessageStatus",
                "m.api_v1.message.SetAllRead",
                "m.api_v1.message.DelAllMessage",
                "m.api_v1.message.GetCloseSwitch",
                "m.api_v1.message.ChangeSwitchStatus");
    }

    @Override
    public Object st(StCall call) throws ApiError {
        JsonMap user = call.user();
        switch (call.method) {
            case "m.api_v1.message.GetMessageList":
                return list(call, user);
            case "m.api_v1.message.GetMessageView":
                return view(call, user);
            case "m.api_v1.message.HasNewMessage":
                for (Object item : user.children("messages")) {
                    if (!((JsonMap) item).flag("is_read")) {
                        return 1;
                    }
                }
                return 0;
            case "m.api_v1.message.UpdateMessageStatus":
                JsonMap message = user.children("messages").find("mid", call.need("mid"));
                if (message == null) {
                    message = weeklyReport(call, user, call.need("mid"));
                }
                if (message == null) {
                    throw ApiError.of(ApiError.NOT_FOUND, "message not found");
                }
                message.put("is_read", "1".equals(call.str("status")) ? 1 : 0);
                return new JsonMap();
            case "m.api_v1.message.SetAllRead":
                for (Object item : user.children("messages")) {
                    ((JsonMap) item).put("is_read", 1);
                }
                return new JsonMap();
            case "m.api_v1.message.DelAllMessage":
                user.children("messages").clear();
                return new JsonMap();
            case "m.api_v1.message.GetCloseSwitch":
                JsonList closed = new JsonList();
                for (Object item : user.children("message_switches")) {
                    JsonMap one = (JsonMap) item;
                    if (!one.flag("status")) {
                        closed.add(one.integer("msgtype", 0));
                    }
                }
                return closed;
            case "m.api_v1.message.ChangeSwitchStatus":
                return changeSwitch(call, user);
            default:
                return super.st(call);
        }
    }

    /**
     * The weekly report of this mid of one of the user's routers (it is read like a message), or
     * null.
     */
    private static JsonMap weeklyReport(StCall call, JsonMap user, String mid) {
        for (Object item : call.state.routers()) {
            JsonMap report = ((JsonMap) item).map("weekly_report");
            if (user.str("uid").equals(((JsonMap) item).str("owner")) && report != null && mid.equals(report.str("mid"))) {
                return report;
            }
        }
        return null;
    }

    /**
     * params: mid (the oldest message shown; empty for the newest page), count. trans_data is the
     * page, newest first: [{mid, type, rid, title, content, url, pic_url, createtime,
     * ignore_offline, is_read}].
     */
    private Object list(StCall call, JsonMap user) {
        List<JsonMap> messages = new ArrayList<JsonMap>();
        for (Object item : user.children("messages")) {
            messages.add((JsonMap) item);
        }
        Collections.sort(messages, new Comparator<JsonMap>() {
            @Override
            public int compare(JsonMap a, JsonMap b) {
                return Long.compare(b.num("createtime", 0), a.num("createtime", 0));
            }
        });
        int from = 0;
        String after = call.str("mid");
        if (after.length() > 0) {
            from = messages.size();
            for (int i = 0; i < messages.size(); i++) {
                if (after.equals(messages.get(i).str("mid"))) {
                    from = i + 1;
                }
            }
        }
        int count = (int) call.params.num("count", 20);
        JsonList page = new JsonList();
        for (int i = from; i < messages.size() && page.size() < count; i++) {
            JsonMap one = new JsonMap();
            for (String key : LIST_KEYS) {
                one.put(key, messages.get(i).get(key));
            }
            page.add(one);
        }
        return page;
    }

    /**
     * trans_data {uid, rid, mid, title, content, type, is_read, create_ts, ignore_offline,
     * trans_data (the message's own data as a JSON text, e.g. the device of a device message)}; an
     * empty list when the message is gone.
     */
    private Object view(StCall call, JsonMap user) throws ApiError {
        JsonMap message = user.children("messages").find("mid", call.need("mid"));
        if (message == null) {
            return new JsonList();
        }
        JsonMap detail = message.map("detail");
        return new JsonMap()
                .set("uid", user.str("uid"))
                .set("rid", message.str("rid"))
                .set("mid", message.str("mid"))
                .set("title", message.str("title"))
                .set("content", message.str("content"))
                .set("type", message.integer("type", 0))
                .set("is_read", message.integer("is_read", 0))
                .set("create_ts", message.num("createtime", 0))
                .set("ignore_offline", message.integer("ignore_offline", 1))
                .set("trans_data", Json.write(detail == null ? new JsonMap() : detail));
    }

    /**
     * params: msgtype, status (1 on, 0 off).
     */
    private Object changeSwitch(StCall call, JsonMap user) throws ApiError {
        String type = call.need("msgtype");
        JsonList switches = user.children("message_switches");
        JsonMap one = switches.find("msgtype", type);
        if (one == null) {
            one = new JsonMap().set("msgtype", call.params.integer("msgtype", 0));
            switches.add(one);
        }
        one.put("status", "1".equals(call.need("status")) ? 1 : 0);
        return new JsonMap();
    }
}
