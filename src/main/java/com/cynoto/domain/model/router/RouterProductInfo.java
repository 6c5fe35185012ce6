/*
 * Holds a router's product sheet (name, board, mac, firmware version and hardware figures) as
 * strings decoded by Gson from the annotated keys. The setters return this for chaining, and with
 * no constructor declared, instances come from the implicit no-argument one.
 */
package com.cynoto.domain.model.router;

import com.google.gson.annotations.SerializedName;

public class RouterProductInfo {

    @SerializedName("name")
    private String name;
    @SerializedName("board")
    private String board;
    @SerializedName("mac")
    private String mac;
    @SerializedName("rom_version")
    private String romVersion;
    //CPU主频
    @SerializedName("clock_speed")
    private String clockSpeed;
    //内存
    @SerializedName("memory")
    private String memory;
    //内存类型
    @SerializedName("memory_type")
    private String memoryType;
    //ROM
    @SerializedName("flash_memory")
    private String flashMemory;

    public String getName() {
        return name;
    }

    /**
     * Returning this lets a caller build one as new RouterProductInfo().setName(n).setBoard(b).
     */
    public RouterProductInfo setName(String name) {
        this.name = name;
        return this;
    }

    public String getBoard() {
        return board;
    }

    public RouterProductInfo setBoard(String board) {
        this.board = board;
        return this;
    }

    public String getRomVersion() {
        return romVersion;
    }

    public RouterProductInfo setRomVersion(String romVersion) {
        this.romVersion = romVersion;
        return this;
    }

    public String getMac() {
        return mac;
    }

    public RouterProductInfo setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public String getClockSpeed() {
        return clockSpeed;
    }

    public RouterProductInfo setClockSpeed(String clockSpeed) {
        this.clockSpeed = clockSpeed;
        return this;
    }

    public String getMemory() {
        return memory;
    }

    public RouterProductInfo setMemory(String memory) {
        this.memory = memory;
        return this;
    }

    public String getFlashMemory() {
        return flashMemory;
    }

    public RouterProductInfo setFlashMemory(String flashMemory) {
        this.flashMemory = flashMemory;
        return this;
    }

    public String getMemoryType() {
        return memoryType;
    }

    public RouterProductInfo setMemoryType(String memoryType) {
        this.memoryType = memoryType;
        return this;
    }
}
