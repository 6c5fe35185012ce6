package com.cynoto.model.router;

/**
 * Whose a satellite, AP or router is: nobody's, the current user's or another account's.
 */
public class RouterBindStatus {

    public enum BindState {
        UNBIND(0), BIND_BY_MYSELF(1), BIND_BY_OTHERS(2);

        private final int value;

        BindState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * The state for a router's is_bind value; an unknown value counts as unbound.
         */
        public static BindState fromValue(int value) {
            for (BindState state : values()) {
                if (state.value == value) {
                    return state;
                }
            }
            return UNBIND;
        }
    }

    private RouterBindStatus() {
    }

    /**
     * The name TopoView gives this class.
     */
    public static final class DeviceBinding extends RouterBindStatus {
        private DeviceBinding() {
        }
    }

    /**
     * The name the satellite screen gives this class.
     */
    public static final class RouterBindInfo extends RouterBindStatus {
        private RouterBindInfo() {
        }
    }
}
