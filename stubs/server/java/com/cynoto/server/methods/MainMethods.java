/*
 * Stand-in for the vendor's cloud and router APIs (a plain stand-in on this machine, JDK only; it
 * commands no router): the cloud's methods of the main screen's tabs: the tools tab's report (ROM
 * upgrade, weekly report, protect news), the user's quick tools of a router, the weekly report,
 * and the recommended tools. Answers come from the router's "weekly_report" and "quick_tools" and
 * the seed's "recommend_tools"; the report's ROM upgrade is what Checkrouterupgrade answers.
 */
package com.cynoto.server.methods;

import com.cynoto.server.ApiError;
import com.cynoto.server.JsonList;
import com.cynoto.server.JsonMap;
import com.cynoto.server.MethodGroup;
import com.cynoto.server.Registry;
import com.cynoto.server.StCall;

public class MainMethods extends MethodGroup {

    private static final String CHECK_ROM_UPGRADE = "app.api_v1.router.Checkrouterupgrade";

    private Registry registry;

    @Override
    public void register(Registry registry) {
        this.registry = registry;
        registry.st(this,
                "app.api_v1.mobile.GetRouterToolReport",
                "app.api_v1.mobile.GetLastWeeklyReport",
                "app.api_v1.mobile.GetDefineTool",
                "app.api_v1.mobile.SetDefineTool",
                "app.api_v1.mobile.GetRecommendApp");
    }

    @Override
    public Object st(StCall call) throws ApiError {
        switch (call.method) {
            case "app.api_v1.mobile.GetRouterToolReport":
                JsonMap router = call.ownRouter();
                Object upgrade = registry.stGroup(CHECK_ROM_UPGRADE)
                        .st(new StCall(call.state, CHECK_ROM_UPGRADE, call.params, call.files));
                return new JsonMap()
                        .set("upgrade_version", new JsonMap().set("code", 0).set("data", upgrade))
                        .set("weekly", new JsonMap().set("code", 0).set("data", weekly(router)))
                        .set("protect", new JsonMap().set("code", 0).set("has_new_message", false));
            case "app.api_v1.mobile.GetLastWeeklyReport":
                return weekly(call.ownRouter());
            case "app.api_v1.mobile.GetDefineTool":
                return quickTools(call.ownRouter());
            case "app.api_v1.mobile.SetDefineTool":
                return setQuickTools(call);
            case "app.api_v1.mobile.GetRecommendApp":
                call.ownRouter();
                return call.state.root().children("recommend_tools");
            default:
                return super.st(call);
        }
    }

    /**
     * {flag (1: there is a report), url, desc, is_read, mid, router_ava_signal}.
     */
    private static JsonMap weekly(JsonMap router) {
        JsonMap report = router.map("weekly_report");
        if (report == null) {
            return new JsonMap().set("flag", 0);
        }
        return new JsonMap()
                .set("flag", 1)
                .set("url", report.str("url"))
                .set("desc", report.str("desc"))
                .set("is_read", report.integer("is_read", 0))
                .set("mid", report.str("mid"))
                .set("router_ava_signal", report.integer("score", 0));
    }

    /**
     * {rid, tool_info (the text of a JSON array of mark ids), limit_num, status}; an empty object
     * while the user has chosen none for this router (the app then shows its defaults).
     */
    private static JsonMap quickTools(JsonMap router) {
        JsonList tools = router.list("quick_tools");
        if (tools == null) {
            return new JsonMap();
        }
        return new JsonMap()
                .set("rid", router.str("rid"))
                .set("tool_info", tools.toString())
                .set("limit_num", 8)
                .set("status", router.integer("quick_tools_sync", 0));
    }

    /**
     * {rid, status ("1": the same tools for all the user's routers), tool_info (a JSON array of
     * mark ids)}.
     */
    private static Object setQuickTools(StCall call) throws ApiError {
        JsonMap router = call.ownRouter();
        JsonList tools = call.params.list("tool_info");
        if (tools == null) {
            throw ApiError.param("tool_info");
        }
        boolean all = "1".equals(call.str("status"));
        for (Object item : call.state.routers()) {
            JsonMap each = (JsonMap) item;
            if (each == router || all && each.str("owner").equals(router.str("owner"))) {
                each.put("quick_tools", tools);
                each.put("quick_tools_sync", all ? 1 : 0);
            }
        }
        return new JsonMap();
    }
}
