/*
 * Maps router encryption strings to three constants and offers checks on raw strings. fromValue
 * returns null for an unknown or null value.
 */
package com.cynoto.domain.model.router;

public enum WiFiEncryption
{
    NONE("none"),
    MIXED_PSK("mixed-psk"),
    MIXED_WPA("mixed-wpa");
    
    private final String value;
    
    private WiFiEncryption(String value)
    {
        this.value = value;
    }
    
    public String getValue()
    {
        return this.value;
    }
    
    public static WiFiEncryption fromValue(String value)
    {
        for (WiFiEncryption e : WiFiEncryption.values())
        {
            if (e.value.equals(value))
                return e;
        }
        
        return null;
    }
    
    /**
     * True only for "mixed-psk". The constant's string is the receiver of equals, so a null
     * argument returns false.
     */
    public static boolean isAuth(String encryption)
    {
        return MIXED_PSK.getValue().equals(encryption);
    }
    
    /**
     * True only for "mixed-wpa"; null returns false.
     */
    public static boolean is8021xRunning(String encryption)
    {
        return MIXED_WPA.getValue().equals(encryption);
    }
}
