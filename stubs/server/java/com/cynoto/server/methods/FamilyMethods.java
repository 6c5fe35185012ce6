/*
 * Stand-in for the vendor's cloud and router APIs (a plain stand-in on this machine, JDK only; it
 * commands no router): family control. The router's "parent_ctrl" holds {rules [{id, weekday
 * ("Mon,Tue,..."), start, stop ("HH:MM")}], maps [{mac, rule, disabled}]}: a rule is a time window
 * on some weekdays, and a map puts one device under one rule (disabled 1: the rule is off for it).
 * - network.parent_ctrl.query: option mac (key all: every mapped MAC; key enabled: those with a rule
 *   on) or option rule, key mac (the rules of the MAC in value.mac, with their disabled flag).
 * - network.parent_ctrl.add: option rule (value.rules [{id, weekday, HMS [{timestart, timestop}]}])
 *   or option mac, key rule (value.maps [{rule [ids], mac [macs]}]).
 * - network.parent_ctrl.del: option rule (value.rule [ids], with their maps) or option mac
 *   (value.mac [macs]; with clean "1" the rules left without a device go too).
 * - network.parent_ctrl.enable/disable: value.maps [{mac [macs], rule [ids]}].
 * - app.api_v1.parentctrl.GetCtrledDevices (cloud, older ROMs): {status (1 when a rule is on), macs}.
 */
package com.cynoto.server.methods;

import com.cynoto.server.ApiError;
import com.cynoto.server.JsonList;
import com.cynoto.server.JsonMap;
import com.cynoto.server.MethodGroup;
import com.cynoto.server.Registry;
import com.cynoto.server.RomCall;
import com.cynoto.server.StCall;
import com.cynoto.server.State;

import java.util.Iterator;

public class FamilyMethods extends MethodGroup {

    private static final String TIME = "([01][0-9]|2[0-3]):[0-5][0-9]";
    private static final String WEEKDAYS = "Sun|Mon|Tue|Wed|Thu|Fri|Sat";

    @Override
    public void register(Registry registry) {
        registry.rom(this, "network.parent_ctrl.query", "network.parent_ctrl.add", "network.parent_ctrl.del",
                "network.parent_ctrl.enable", "network.parent_ctrl.disable");
        registry.st(this, "app.api_v1.parentctrl.GetCtrledDevices");
    }

    @Override
    public Object rom(RomCall call) throws ApiError {
        JsonMap ctrl = call.router.child("parent_ctrl");
        JsonList rules = ctrl.children("rules");
        JsonList maps = ctrl.children("maps");
        JsonMap value = call.data.map("value") == null ? new JsonMap() : call.data.map("value");
        String option = call.need("option");
        switch (call.method) {
            case "network.parent_ctrl.query":
                if ("mac".equals(option)) {
                    return new JsonMap().set("mac", macs(maps, "enabled".equals(call.need("key"))));
                }
                return new JsonMap().set("rules", rulesOf(rules, maps, first(value, "mac")));
            case "network.parent_ctrl.add":
                if ("rule".equals(option)) {
                    addRules(rules, value);
                } else {
                    addMaps(rules, maps, value);
                }
                return new JsonMap();
            case "network.parent_ctrl.del":
                if ("rule".equals(option)) {
                    for (Object id : need(value, "rule")) {
                        rules.remove(rules.find("id", String.valueOf(id)));
                        removeMaps(maps, null, String.valueOf(id));
                    }
                } else {
                    for (Object mac : need(value, "mac")) {
                        removeMaps(maps, String.valueOf(mac), null);
                    }
                    if ("1".equals(value.str("clean"))) {
                        for (Iterator<Object> it = rules.iterator(); it.hasNext(); ) {
                            if (maps.find("rule", ((JsonMap) it.next()).str("id")) == null) {
                                it.remove();
                            }
                        }
                    }
                }
                return new JsonMap();
            default:
                int disabled = "network.parent_ctrl.disable".equals(call.method) ? 1 : 0;
                for (Object item : need(value, "maps")) {
                    JsonMap asked = (JsonMap) item;
                    for (Object mac : need(asked, "mac")) {
                        for (Object id : need(asked, "rule")) {
                            mapOf(maps, String.valueOf(mac), String.valueOf(id)).put("disabled", disabled);
                        }
                    }
                }
                return new JsonMap();
        }
    }

    @Override
    public Object st(StCall call) throws ApiError {
        JsonList on = macs(call.ownRouter().child("parent_ctrl").children("maps"), true);
        return new JsonMap().set("status", on.isEmpty() ? 0 : 1).set("macs", on);
    }

    /**
     * The distinct MACs that have a rule (with a rule on, when enabledOnly).
     */
    private static JsonList macs(JsonList maps, boolean enabledOnly) {
        JsonList list = new JsonList();
        JsonMap seen = new JsonMap();
        for (Object item : maps) {
            JsonMap map = (JsonMap) item;
            if ((!enabledOnly || !map.flag("disabled")) && !seen.containsKey(State.plainMac(map.str("mac")))) {
                seen.put(State.plainMac(map.str("mac")), 1);
                list.add(map.str("mac"));
            }
        }
        return list;
    }

    private static JsonList rulesOf(JsonList rules, JsonList maps, String mac) {
        JsonList list = new JsonList();
        for (Object item : maps) {
            JsonMap map = (JsonMap) item;
            JsonMap rule = rules.find("id", map.str("rule"));
            if (rule != null && State.plainMac(map.str("mac")).equals(State.plainMac(mac))) {
                JsonList hms = new JsonList();
                hms.add(new JsonMap().set("timestart", rule.str("start")).set("timestop", rule.str("stop")));
                list.add(new JsonMap().set("id", rule.str("id")).set("weekday", rule.str("weekday"))
                        .set("HMS", hms).set("disabled", map.integer("disabled", 0)));
            }
        }
        return list;
    }

    private static void addRules(JsonList rules, JsonMap value) throws ApiError {
        for (Object item : need(value, "rules")) {
            JsonMap rule = (JsonMap) item;
            String id = rule.str("id");
            JsonList hms = need(rule, "HMS");
            JsonMap window = hms.map(0);
            if (id.length() == 0 || window == null || !rule.str("weekday").matches("(" + WEEKDAYS + ")(,(" + WEEKDAYS + "))*")
                    || !window.str("timestart").matches(TIME) || !window.str("timestop").matches(TIME)) {
                throw ApiError.param("rules");
            }
            if (rules.find("id", id) != null) {
                throw ApiError.of(ApiError.PARAM_ERROR, "rule " + id + " exists");
            }
            rules.add(new JsonMap().set("id", id).set("weekday", rule.str("weekday"))
                    .set("start", window.str("timestart")).set("stop", window.str("timestop")));
        }
    }

    private static void addMaps(JsonList rules, JsonList maps, JsonMap value) throws ApiError {
        for (Object item : need(value, "maps")) {
            JsonMap asked = (JsonMap) item;
            for (Object id : need(asked, "rule")) {
                if (rules.find("id", String.valueOf(id)) == null) {
                    throw ApiError.of(ApiError.NOT_FOUND, "no rule " + id);
                }
                for (Object mac : need(asked, "mac")) {
                    if (find(maps, String.valueOf(mac), String.valueOf(id)) == null) {
                        maps.add(new JsonMap().set("mac", String.valueOf(mac)).set("rule", String.valueOf(id)).set("disabled", 0));
                    }
                }
            }
        }
    }

    /**
     * Removes the maps of the MAC and/or the rule (null matches any).
     */
    private static void removeMaps(JsonList maps, String mac, String id) {
        for (Iterator<Object> it = maps.iterator(); it.hasNext(); ) {
            JsonMap map = (JsonMap) it.next();
            if ((mac == null || State.plainMac(map.str("mac")).equals(State.plainMac(mac)))
                    && (id == null || map.str("rule").equals(id))) {
                it.remove();
            }
        }
    }

    private static JsonMap find(JsonList maps, String mac, String id) {
        for (Object item : maps) {
            JsonMap map = (JsonMap) item;
            if (State.plainMac(map.str("mac")).equals(State.plainMac(mac)) && map.str("rule").equals(id)) {
                return map;
            }
        }
        return null;
    }

    private static JsonMap mapOf(JsonList maps, String mac, String id) throws ApiError {
        JsonMap map = find(maps, mac, id);
        if (map == null) {
            throw ApiError.of(ApiError.NOT_FOUND, "no rule " + id + " for " + mac);
        }
        return map;
    }

    private static JsonList need(JsonMap map, String key) throws ApiError {
        JsonList list = map.list(key);
        if (list == null || list.isEmpty()) {
            throw ApiError.param(key);
        }
        return list;
    }

    private static String first(JsonMap map, String key) throws ApiError {
        return String.valueOf(need(map, key).get(0));
    }
}
