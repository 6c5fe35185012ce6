package com.cynoto.domain.model.occhecking;

/**
 * The router's MAC filter mode (device.macfilter.get_status): "deny" is a blacklist, "allow" a
 * whitelist.
 */
public class BlackWhiteSheetStatus {

    public enum FilterType {
        BLACK, WHITE
    }

    private FilterType type;

    public FilterType getType() {
        return type;
    }

    /**
     * Any name other than "allow" is taken as the blacklist, the router's default.
     */
    public void setTypeName(String typeName) {
        this.type = "allow".equals(typeName) ? FilterType.WHITE : FilterType.BLACK;
    }
}
