/*
 * Keeps a list of ApRouter wrappers over the router's AP and satellite devices. refresh rebuilds
 * the list from the router's device list, and the finders search it by MAC, so they return null
 * until refresh has run.
 */
package com.cynoto.model;

import com.cynoto.model.router.ApRouter;
import com.cynoto.model.router.Router;
import com.cynoto.model.router.RouterDevice;

import java.util.ArrayList;

/**
 * A router's APs and satellites, found among its devices.
 */
public class ApRouterStore {

    private final Router router;
    private final ArrayList<ApRouter> aps = new ArrayList<ApRouter>();

    public ApRouterStore(Router router) {
        this.router = router;
    }

    public ApRouter findByMac(String mac) {
        for (ApRouter ap : aps) {
            if (RouterDevice.sameMac(ap.getMac(), mac)) {
                return ap;
            }
        }
        return null;
    }

    public ApRouter findRouter(String mac) {
        // Same lookup as findByMac.
        return findByMac(mac);
    }

    /**
     * Takes the APs and satellites from the router's current devices; the ones known keep their
     * object.
     */
    public void refresh() {
        // Built in a separate list because findByMac still searches the old one while matching; a
        // known MAC keeps its ApRouter with the device swapped in, and devices no longer listed
        // drop out.
        ArrayList<ApRouter> fresh = new ArrayList<ApRouter>();
        for (RouterDevice device : router.getDeviceList().getItems()) {
            if (device.isApRouter() || device.isSatellite()) {
                ApRouter ap = findByMac(device.getMac());
                if (ap == null) {
                    ap = new ApRouter();
                }
                ap.setDevice(device);
                fresh.add(ap);
            }
        }
        aps.clear();
        aps.addAll(fresh);
    }
}
