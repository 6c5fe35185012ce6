package com.cynoto.model.router;

import com.cynoto.model.router.RouterBindStatus.BindState;

/**
 * An AP, satellite or spare router among a router's devices, with what binding and extending it
 * needs: its bind state, signal and upgrade. It is linked to its record in the router's device
 * list.
 */
public class ApRouter extends RouterDevice {

    /**
     * Hears when an AP's data changed.
     */
    public interface RouterInfoListener {
        void onRouterInfoChanged(ApRouter router);
    }

    private transient RouterDevice device;

    /**
     * The AP's record in the router's device list.
     */
    public RouterDevice getDevice() {
        return device;
    }

    public void setDevice(RouterDevice device) {
        this.device = device;
        copyFrom(device);
    }

    /**
     * Takes the data of its record in the router's device list again.
     */
    public void refresh() {
        if (device != null) {
            copyFrom(device);
        }
    }

    /**
     * Writes the bind state back to its record, so the device list shows it too.
     */
    public void save() {
        if (device != null) {
            device.setBindState(getBindState());
        }
    }

    /**
     * Forgets its binding: unbound, nothing in progress.
     */
    public void reset() {
        setBindState(BindState.UNBIND);
        clearProgress();
        setUpgradingFlag(false);
    }

    public void setUpgrading(boolean upgrading) {
        setUpgradingFlag(upgrading);
    }

    public String getIpAddress() {
        return getIp();
    }

    public String getPosition() {
        return getPlace();
    }

    public String getPlaceId() {
        return getPlace();
    }

    public String getRemark() {
        return getDisplayName();
    }

    public boolean isExtenderMode() {
        return extender;
    }

    /**
     * It can be switched to extend the router's Wi-Fi.
     */
    public boolean isApAble() {
        return isModeChangeable();
    }

    /**
     * It is set up and can be bound to the user.
     */
    public boolean isBindable() {
        return isInitialized() && getBindState() != BindState.BIND_BY_OTHERS;
    }

    public boolean isProcessing() {
        return isBinding() || isUnbinding() || isUpgrading();
    }

    public boolean isRomUpgradable() {
        return needsUpgrade();
    }

    public boolean needUpgrade() {
        return needsUpgrade();
    }

    public int getSignalPercent() {
        return signal;
    }

    public boolean isExcellent() {
        return signal >= 70;
    }

    public boolean isGood() {
        return signal >= 40 && signal < 70;
    }

    public boolean isPoor() {
        return signal < 40;
    }

    public boolean isWeakSignal() {
        return isPoor();
    }
}
