/*
 * Bean of one model's hardware facts, each held as a string as given, so sizes and speeds keep
 * whatever units their source writes. Setters return this for building in one chain, and every
 * field is null until set.
 */
package com.cynoto.domain.model.router;

/**
 * The hardware of a router model: name, memory, flash, memory type and clock speed. Cached by
 * device model.
 */
public class GeeHardwareInfo {

    /**
     * Identifies the model the other five fields describe; the class does no lookup by it.
     */
    private String deviceModel;
    private String name;
    /**
     * This is text, not a number: no parsing or unit check happens here.
     */
    private String memory;
    private String flashMemory;
    private String memoryType;
    private String clockSpeed;

    public String getDeviceModel() {
        return deviceModel;
    }

    public GeeHardwareInfo setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
        return this;
    }

    public String getName() {
        return name;
    }

    public GeeHardwareInfo setName(String name) {
        this.name = name;
        return this;
    }

    public String getMemory() {
        return memory;
    }

    public GeeHardwareInfo setMemory(String memory) {
        this.memory = memory;
        return this;
    }

    public String getFlashMemory() {
        return flashMemory;
    }

    public GeeHardwareInfo setFlashMemory(String flashMemory) {
        this.flashMemory = flashMemory;
        return this;
    }

    public String getMemoryType() {
        return memoryType;
    }

    public GeeHardwareInfo setMemoryType(String memoryType) {
        this.memoryType = memoryType;
        return this;
    }

    public String getClockSpeed() {
        return clockSpeed;
    }

    public GeeHardwareInfo setClockSpeed(String clockSpeed) {
        this.clockSpeed = clockSpeed;
        return this;
    }
}
