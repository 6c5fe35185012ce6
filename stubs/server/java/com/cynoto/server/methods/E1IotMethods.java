/*
 * Stand-in for the vendor's router API (a plain stand-in on this machine, JDK only; it commands no
 * router and no device): the smart-home method that only the oldest version (E1) calls, on the
 * same devices as IotMethods (a router's "iot").
 * - device.iot.del_dev {id}: the device is unbound from the router (taken off its list).
 */
package com.cynoto.server.methods;

import com.cynoto.server.ApiError;
import com.cynoto.server.JsonList;
import com.cynoto.server.JsonMap;
import com.cynoto.server.MethodGroup;
import com.cynoto.server.Registry;
import com.cynoto.server.RomCall;

public class E1IotMethods extends MethodGroup {

    @Override
    public void register(Registry registry) {
        registry.rom(this, "device.iot.del_dev");
    }

    @Override
    public Object rom(RomCall call) throws ApiError {
        JsonList devices = call.router.children("iot");
        JsonMap device = devices.find("id", call.need("id"));
        if (device == null) {
            throw ApiError.of(ApiError.NOT_FOUND, "no such device");
        }
        devices.remove(device);
        return new JsonMap();
    }
}
