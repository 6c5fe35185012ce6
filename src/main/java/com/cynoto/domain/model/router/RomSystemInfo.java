/*
 * Collects a router's local system details (identity strings, uptime and clock values, and three
 * radio-band flags) through setters that return this, so a caller can chain them after the rid
 * constructor. getRouterBandType is the one derived value: it folds the three band flags into a
 * RouterBandType.
 */
package com.cynoto.domain.model.router;

/**
 * 路由器本地系统信息
 */
public class RomSystemInfo {
    /**
     * The sole constructor sets rid; all other fields stay null, 0 or false until their setters
     * run.
     */
    private String rid;
    private String mac;
    private String model;
    private String board;
    private String pcba;
    private String arch;
    private String version;
    private String country;
    private String uuid;
    private String type;
    /**
     * uptime and systime are plain longs stored as given, with no unit conversion here.
     */
    private long uptime;
    private long systime;
    /**
     * The three band flags are read together only by getRouterBandType.
     */
    private boolean isSupport24g;
    private boolean isSupport5g1;
    private boolean isSupport5g2;

    public RomSystemInfo(String rid) {
        this.rid = rid;
    }

    public String getRid() {
        return rid;
    }

    /**
     * Returns this, so calls like new RomSystemInfo(rid).setMac(m).setModel(x) chain in one
     * expression.
     */
    public RomSystemInfo setRid(String rid) {
        this.rid = rid;
        return this;
    }

    public String getMac() {
        return mac;
    }

    public RomSystemInfo setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public String getModel() {
        return model;
    }

    public RomSystemInfo setModel(String model) {
        this.model = model;
        return this;
    }

    public String getBoard() {
        return board;
    }

    public RomSystemInfo setBoard(String board) {
        this.board = board;
        return this;
    }

    public String getPcba() {
        return pcba;
    }

    public RomSystemInfo setPcba(String pcba) {
        this.pcba = pcba;
        return this;
    }

    public String getArch() {
        return arch;
    }

    public RomSystemInfo setArch(String arch) {
        this.arch = arch;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public RomSystemInfo setVersion(String version) {
        this.version = version;
        return this;
    }

    public String getCountry() {
        return country;
    }

    public RomSystemInfo setCountry(String country) {
        this.country = country;
        return this;
    }

    public String getUuid() {
        return uuid;
    }

    public RomSystemInfo setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public String getType() {
        return type;
    }

    public RomSystemInfo setType(String type) {
        this.type = type;
        return this;
    }

    public long getUptime() {
        return uptime;
    }

    public RomSystemInfo setUptime(long uptime) {
        this.uptime = uptime;
        return this;
    }

    public long getSystime() {
        return systime;
    }

    public RomSystemInfo setSystime(long systime) {
        this.systime = systime;
        return this;
    }

    public boolean isSupport24g() {
        return isSupport24g;
    }

    public RomSystemInfo setSupport24g(boolean support24g) {
        isSupport24g = support24g;
        return this;
    }

    public boolean isSupport5g1() {
        return isSupport5g1;
    }

    public RomSystemInfo setSupport5g1(boolean support5g1) {
        isSupport5g1 = support5g1;
        return this;
    }

    public boolean isSupport5g2() {
        return isSupport5g2;
    }

    public RomSystemInfo setSupport5g2(boolean support5g2) {
        isSupport5g2 = support5g2;
        return this;
    }

    public RouterBandType getRouterBandType() {
        // TRIPLE_BAND needs all three flags, and DUAL_BAND needs 2.4G plus the second 5G flag, not
        // the first. Every other combination, including no 2.4G support, falls to SINGLE_BAND. For
        // example, 24g true, 5g1 true, 5g2 false gives SINGLE_BAND, while 24g true, 5g1 false, 5g2
        // true gives DUAL_BAND.
        return isSupport24g && isSupport5g1 && isSupport5g2 ? RouterBandType.TRIPLE_BAND
                : (isSupport24g && isSupport5g2 ? RouterBandType.DUAL_BAND
                : (isSupport24g ? RouterBandType.SINGLE_BAND : RouterBandType.SINGLE_BAND));
    }
}
