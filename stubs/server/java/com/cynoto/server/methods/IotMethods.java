/*
 * Stand-in for the vendor's cloud and router APIs (a plain stand-in on this machine, JDK only; it
 * commands no router and no device): smart-home (IoT) devices. The seed's "uhome" lists the kinds
 * of device the cloud knows {id (the device type, which is a device's model), name, company_name,
 * logo_url, conf_url (the add page), operate_url (the control page), buy_url, is_support_local,
 * is_show ("1": offered on the add screen), is_new}. A router's "iot" holds its devices {id, mac,
 * name, model, vendor, ip, group_id, state {switch ...}, scene (a USB camera's picture colour)}.
 * - app.api_v1.iot.GetUhomeList: the kinds of device.
 * - app.api_v1.iot.CheckUpgradeByList {rid, device_version "type|version,1|version"} (the local
 *   control pages' files the app holds, "1" being the files all pages share): trans_data {type:
 *   {need_update, version, download_url, md5_file}} for each type asked, from the seed's
 *   "iot_local_files" {type: {version, download_url, md5_file}}; need_update 1 when the cloud
 *   has a version other than the app's.
 * - device.iot.list: {list: [device]}. device.iot.set_devinfo: id, name (rename).
 * - apps.uhome.callapi (the pages' and the camera screen's call to a device): operation "get"
 *   {device_id} answers {device_id, state}; "set" {device_id, arguments} merges arguments into the
 *   state; "add" {device_type, name, mac} adds a device of a known kind.
 * - snapshot(): the picture of the phone's LAN router's USB camera, made from its state: a small
 *   PNG filled with its scene colour, while its switch is on. picture(): such a picture, also for
 *   the pictures on a router's disk (E1StoreMethods.diskFile).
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

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class IotMethods extends MethodGroup {

    @Override
    public void register(Registry registry) {
        registry.st(this, "app.api_v1.iot.GetUhomeList", "app.api_v1.iot.CheckUpgradeByList");
        registry.rom(this, "device.iot.list", "device.iot.set_devinfo", "apps.uhome.callapi");
    }

    @Override
    public Object st(StCall call) throws ApiError {
        call.ownRouter();
        if ("app.api_v1.iot.CheckUpgradeByList".equals(call.method)) {
            return localFiles(call);
        }
        return call.state.root().children("uhome");
    }

    private static Object localFiles(StCall call) throws ApiError {
        JsonMap files = call.state.root().child("iot_local_files");
        JsonMap answer = new JsonMap();
        for (String held : call.need("device_version").split(",")) {
            String[] typeVersion = held.split("\\|", -1);
            if (typeVersion.length != 2 || typeVersion[0].length() == 0) {
                throw ApiError.param("device_version");
            }
            JsonMap file = files.map(typeVersion[0]);
            boolean newer = file != null && !file.str("version").equals(typeVersion[1]);
            answer.put(typeVersion[0], new JsonMap().set("need_update", newer ? 1 : 0)
                    .set("version", newer ? file.str("version") : typeVersion[1])
                    .set("download_url", newer ? file.str("download_url") : "")
                    .set("md5_file", newer ? file.str("md5_file") : ""));
        }
        return answer;
    }

    @Override
    public Object rom(RomCall call) throws ApiError {
        JsonList devices = call.router.children("iot");
        switch (call.method) {
            case "device.iot.list":
                return new JsonMap().set("list", devices);
            case "device.iot.set_devinfo":
                device(devices, call.need("id")).put("name", call.need("name"));
                return new JsonMap();
            case "apps.uhome.callapi":
                return callApi(call, devices);
            default:
                return super.rom(call);
        }
    }

    private static Object callApi(RomCall call, JsonList devices) throws ApiError {
        String operation = call.need("operation");
        if ("add".equals(operation)) {
            String type = call.need("device_type");
            if (call.state.root().children("uhome").find("id", type) == null) {
                throw ApiError.of(ApiError.NOT_FOUND, "unknown kind of device");
            }
            long id = 1;
            for (Object item : devices) {
                id = Math.max(id, ((JsonMap) item).num("id", 0) + 1);
            }
            JsonMap device = new JsonMap().set("id", String.valueOf(id)).set("mac", call.str("mac"))
                    .set("name", call.need("name")).set("model", type).set("vendor", "").set("ip", "")
                    .set("group_id", "").set("state", new JsonMap());
            devices.add(device);
            return new JsonMap().set("device_id", device.str("id"));
        }
        JsonMap device = device(devices, call.need("device_id"));
        if ("set".equals(operation)) {
            JsonMap arguments = call.data.map("arguments");
            if (arguments == null || arguments.isEmpty()) {
                throw ApiError.param("arguments");
            }
            device.child("state").putAll(arguments);
        } else if (!"get".equals(operation)) {
            throw ApiError.param("operation");
        }
        return new JsonMap().set("device_id", device.str("id")).set("state", device.child("state"));
    }

    private static JsonMap device(JsonList devices, String id) throws ApiError {
        JsonMap device = devices.find("id", id);
        if (device == null) {
            throw ApiError.of(ApiError.NOT_FOUND, "no such device");
        }
        return device;
    }

    /**
     * The PNG of the LAN router's USB camera, or null while no camera is there or it is off.
     */
    public static byte[] snapshot(State state) throws IOException {
        JsonMap router = state.router(state.root().child("lan").str("rid"));
        JsonMap camera = router == null ? null : router.children("iot").find("vendor", "usb-webcam");
        if (camera == null || !"on".equals(camera.child("state").str("switch"))) {
            return null;
        }
        return picture(camera.str("scene", "#808080"), "png");
    }

    /**
     * A small picture (32 x 24) of one colour ("#RRGGBB") in an image format ImageIO writes ("png",
     * "jpg" ...); empty for another format.
     */
    public static byte[] picture(String rgb, String format) throws IOException {
        BufferedImage image = new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB);
        int colour = Integer.parseInt(rgb.substring(1), 16);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, format, bytes);
        return bytes.toByteArray();
    }
}
