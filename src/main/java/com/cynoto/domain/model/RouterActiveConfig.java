/*
 * Tracks, per router id, a temporary busy mode that the app starts (reset, reboot, upgrade,
 * network recovery or AP unbind), plus how long that mode should still last. The start methods and
 * intRouterNormal all go through setRouterActiveMode, which writes the mode code to ClientCache.
 * getRouterActiveMode reads back a two-element array of mode code and start time and works out the
 * remaining wait from the elapsed time. Once a wait has run out, it writes the normal mode back to
 * the cache, so a stale busy state clears itself on the next read. Callers receive a RouterActive
 * holding the mode and the milliseconds left.
 */
package com.cynoto.domain.model;

import android.text.TextUtils;

import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.Router;

public class RouterActiveConfig {

    /**
     * An empty rid, or a cache entry that is missing or not exactly two longs, yields normal with
     * zero left. Otherwise element 0 is the mode code and element 1 is a start time in
     * milliseconds.
     */
    public static RouterActive getRouterActiveMode(final String rid) {
        RouterActive activeMode;
        if (TextUtils.isEmpty(rid)) {
            activeMode = new RouterActive(RouterActiveMode.ACTIVE_MODE_CODE_NORMAL, 0);
        } else {
            long[] activeModeArray = ClientCache.getRouterActiveMode(rid);
            if (activeModeArray == null || activeModeArray.length != 2) {
                activeMode = new RouterActive(RouterActiveMode.ACTIVE_MODE_CODE_NORMAL, 0);
            } else {
                RouterActiveMode mode = RouterActiveMode.fromActiveModeCode(activeModeArray[0]);
                // Elapsed milliseconds since the mode was set. If the clock was set backwards this
                // is negative, and the time left can then exceed the full wait.
                long time = System.currentTimeMillis() - activeModeArray[1];
                long leftTime = 0;
                switch (mode) {
                    case ACTIVE_MODE_CODE_NORMAL:
                        leftTime = 0;
                        break;
                    case ACTIVE_MODE_CODE_RESET_ING:
                        // Example: a reset started 30,000 ms ago leaves 90,000 - 30,000 = 60,000
                        // ms. At 95,000 ms elapsed the value is -5,000, so the cache is set back
                        // to normal and the result is normal with 0 left. At exactly 90,000 ms the
                        // mode stays reset with 0 left, because the test is strictly less than
                        // zero.
                        leftTime = WAIT_TIME_RESET - time;
                        if (leftTime < 0) {
                            intRouterNormal(rid);
                            mode = RouterActiveMode.ACTIVE_MODE_CODE_NORMAL;
                            leftTime = 0;
                        }
                        break;
                    case ACTIVE_MODE_CODE_REBOOT_ING:
                        leftTime = WAIT_TIME_REBOOT - time;
                        if (leftTime < 0) {
                            intRouterNormal(rid);
                            mode = RouterActiveMode.ACTIVE_MODE_CODE_NORMAL;
                            leftTime = 0;
                        }
                        break;
                    case ACTIVE_MODE_CODE_UPGRADE_ING:
                        leftTime = WAIT_TIME_UPGRADE - time;
                        if (leftTime < 0) {
                            intRouterNormal(rid);
                            mode = RouterActiveMode.ACTIVE_MODE_CODE_NORMAL;
                            leftTime = 0;
                        }
                        break;
                    case ACTIVE_MODE_CODE_RECOVERY_NETWORK_ING:
                        leftTime = WAIT_TIME_RECOVERY_NETWORK - time;
                        if (leftTime < 0) {
                            intRouterNormal(rid);
                            mode = RouterActiveMode.ACTIVE_MODE_CODE_NORMAL;
                            leftTime = 0;
                        }
                        break;
                    case ACTIVE_MODE_CODE_UNBIND_AP_ING:
                        leftTime = WAIT_TIME_UNBIND_AP_ING - time;
                        if (leftTime < 0) {
                            intRouterNormal(rid);
                            mode = RouterActiveMode.ACTIVE_MODE_CODE_NORMAL;
                            leftTime = 0;
                        } else {
                            // Unbinding also ends early once the router manager knows the router
                            // and it no longer reports itself as an AP. An unknown router (null)
                            // keeps the countdown running.
                            Router router = RouterManager.sharedInstance().getRouterById(rid);
                            if (router != null && !router.isAp()) {
                                intRouterNormal(rid);
                                mode = RouterActiveMode.ACTIVE_MODE_CODE_NORMAL;
                                leftTime = 0;
                            }
                        }
                        break;
                    default:
                        mode = RouterActiveMode.ACTIVE_MODE_CODE_NORMAL;
                        leftTime = 0;
                        break;
                }
                activeMode = new RouterActive(mode, leftTime);
            }
        }
        return activeMode;
    }

    /**
     * An empty rid is ignored and a null mode is stored as normal. The flag passed to the cache is
     * true for every mode except normal.
     */
    private static void setRouterActiveMode(final String rid, RouterActiveMode mode) {
        if (!TextUtils.isEmpty(rid)) {
            if (mode == null) {
                mode = RouterActiveMode.ACTIVE_MODE_CODE_NORMAL;
            }

            ClientCache.setRouterActiveMode(rid, mode.getRouterActiveModeCode(),
                    mode != RouterActiveMode.ACTIVE_MODE_CODE_NORMAL);
        }
    }

    public static void intRouterNormal(final String rid) {
        setRouterActiveMode(rid, RouterActiveMode.ACTIVE_MODE_CODE_NORMAL);
    }

    public static void startRouterReset(final String rid) {
        setRouterActiveMode(rid, RouterActiveMode.ACTIVE_MODE_CODE_RESET_ING);
    }

    public static void startRouterReboot(final String rid) {
        setRouterActiveMode(rid, RouterActiveMode.ACTIVE_MODE_CODE_REBOOT_ING);
    }

    public static void startRouterUpgrade(final String rid) {
        setRouterActiveMode(rid, RouterActiveMode.ACTIVE_MODE_CODE_UPGRADE_ING);
    }

    public static void startRouterRecoveryNetwork(final String rid) {
        setRouterActiveMode(rid, RouterActiveMode.ACTIVE_MODE_CODE_RECOVERY_NETWORK_ING);
    }

    public static void startRouterUnbindAp(final String rid) {
        setRouterActiveMode(rid, RouterActiveMode.ACTIVE_MODE_CODE_UNBIND_AP_ING);
    }

    /**
     * Wait durations in milliseconds, compared against elapsed time in getRouterActiveMode.
     */
    private static final int WAIT_TIME_RESET = 90 * 1000;

    private static final int WAIT_TIME_REBOOT = 90 * 1000;

    private static final int WAIT_TIME_UPGRADE = 180 * 1000;

    private static final int WAIT_TIME_UNBIND_AP_ING = 180 * 1000;

    private static final int WAIT_TIME_RECOVERY_NETWORK = 90 * 1000;

    private static final int WAIT_TIME_BIND_AP_STAR = 180 * 1000;

    /**
     * The codes are distinct bit values (0, 1, 2, 4, 8, 16). These are what the cache stores and
     * what fromActiveModeCode maps back.
     */
    public enum RouterActiveMode{
        ACTIVE_MODE_CODE_NORMAL(0),
        ACTIVE_MODE_CODE_RESET_ING(1),
        ACTIVE_MODE_CODE_REBOOT_ING(1 << 1),
        ACTIVE_MODE_CODE_UPGRADE_ING(1 << 2),
        ACTIVE_MODE_CODE_RECOVERY_NETWORK_ING(1 << 3),
        ACTIVE_MODE_CODE_UNBIND_AP_ING(1 << 4);

        private long activeModeCode;

        RouterActiveMode(long code){
            activeModeCode = code;
        }

        public long getRouterActiveModeCode() {
            return activeModeCode;
        }

        /**
         * Linear scan over all constants. Any code that matches none of them, such as 3 or 32,
         * falls back to normal instead of failing.
         */
        public static RouterActiveMode fromActiveModeCode(long code){
            RouterActiveMode[] modes = RouterActiveMode.values();
            for (RouterActiveMode mode : modes){
                if (mode != null && mode.activeModeCode == code){
                    return mode;
                }
            }
            return ACTIVE_MODE_CODE_NORMAL;
        }
    }

    /**
     * The result of getRouterActiveMode: a mode and the milliseconds left, narrowed to an int.
     */
    public static class RouterActive{
        private RouterActiveMode activeMode;
        private int activeLeftTime;

        public RouterActive(RouterActiveMode activeMode, long activeLeftTime) {
            this.activeMode = activeMode;
            // Values above Integer.MAX_VALUE become 0 rather than wrapping on the cast. Negative
            // values are kept as given.
            this.activeLeftTime = activeLeftTime > Integer.MAX_VALUE ? 0 : (int)activeLeftTime;
        }

        public RouterActiveMode getActiveMode() {
            return activeMode;
        }

        public RouterActive setActiveMode(RouterActiveMode activeMode) {
            this.activeMode = activeMode;
            return this;
        }

        public int getActiveLeftTime() {
            return activeLeftTime;
        }

        public RouterActive setActiveLeftTime(int activeLeftTime) {
            this.activeLeftTime = activeLeftTime;
            return this;
        }

        /**
         * True for every mode other than normal, even when the time left is 0.
         */
        public boolean isActiving(){
            return activeMode != RouterActiveMode.ACTIVE_MODE_CODE_NORMAL;
        }
    }
}
