/*
 * Converts and formats data sizes and speeds in decimal steps of 1000 across B, KB, MB, GB and TB.
 * TrafficUnit carries each unit's rank and labels. Unit and TrafficUnitEnum wrap it for older
 * screens and for speed-limit inputs, and Traffic pairs a value with a TrafficUnit and formats it.
 * The static getTargetTraffic converts between two units by their rank difference, and
 * getAutoTraffic picks the largest unit that keeps the value at least 1. A TrafficUtil instance
 * holds a value with a Unit and delegates to these methods.
 */
package com.cynoto.support.uitl;

import android.support.annotation.NonNull;

public class TrafficUtil {

    public static final int BASE_UNIT_1000 = 1000;
    /**
     * Bits per byte, used by toMb.
     */
    public static final int BASE_UNIT_8 = 8;
    /**
     * Divisor the traffic mappers apply to the router's raw values. It is 1: the screens read the
     * mapped real-time and total traffic as bytes (TrafficUnit.UnitB), e.g. download_speed in bit/s
     * divided by BASE_UNIT_8 and BASE_UNIT gives B/s.
     */
    public static final int BASE_UNIT = 1;

    public enum TrafficUnit {
        UnitB(1, "B", "B/s"),  // 能存储的最小单位    1B=8bit (位)
        UnitKB(2, "KB", "KB/s"),
        UnitMB(3, "MB", "MB/s"),
        UnitGB(4, "GB", "GB/s"),
        UnitTB(5, "TB", "TB/s");

        private int rate;   // 单位从小到大，数字从小到大
        private String sizeUnitDesc;
        private String speedUnitDesc;

        TrafficUnit(int rate, String sizeUnitDesc, String speedUnitDesc) {
            this.rate = rate;
            this.sizeUnitDesc = sizeUnitDesc;
            this.speedUnitDesc = speedUnitDesc;
        }

        public int getUnitRate() {
            return rate;
        }

        public String getSizeUnitDesc() {
            return sizeUnitDesc;
        }

        public String getSpeedUnitDesc() {
            return speedUnitDesc;
        }
    }

    /**
     * 旧版页面使用的流量单位（1000进制），与 TrafficUnit 一一对应；toString 为大小单位，如 "MB"
     */
    public enum Unit {
        UnitB(TrafficUnit.UnitB),
        UnitK(TrafficUnit.UnitKB),
        UnitM(TrafficUnit.UnitMB),
        UnitG(TrafficUnit.UnitGB),
        UnitT(TrafficUnit.UnitTB);

        private TrafficUnit trafficUnit;

        Unit(TrafficUnit trafficUnit) {
            this.trafficUnit = trafficUnit;
        }

        /**
         * A linear search over the five constants. It returns null only for a null argument, since
         * each TrafficUnit has a matching Unit. As an overload, it leaves Enum's valueOf(String)
         * in place.
         */
        static Unit valueOf(TrafficUnit trafficUnit) {
            for (Unit unit : values()) {
                if (unit.trafficUnit == trafficUnit) {
                    return unit;
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return trafficUnit.getSizeUnitDesc();
        }
    }

    /**
     * 限速输入框的单位；toString 为显示的文字
     */
    public enum TrafficUnitEnum {
        UnitKBps(TrafficUnit.UnitKB),
        UnitMBps(TrafficUnit.UnitMB);

        private TrafficUnit trafficUnit;

        TrafficUnitEnum(TrafficUnit trafficUnit) {
            this.trafficUnit = trafficUnit;
        }

        @Override
        public String toString() {
            return trafficUnit.getSpeedUnitDesc();
        }
    }

    /**
     * Both fields are set only in constructors; the conversion methods return new instances rather
     * than changing this one.
     */
    private double data;
    private Unit unit;

    /**
     * 不带单位的数值（路由器上报的磁盘大小）按 MB 计
     */
    public TrafficUtil(double data) {
        this(data, Unit.UnitM);
    }

    /**
     * Every conversion and format method reads unit.trafficUnit, so the unit has to be non-null.
     */
    public TrafficUtil(double data, @NonNull Unit unit) {
        this.data = data;
        this.unit = unit;
    }

    public TrafficUtil(@NonNull Traffic traffic) {
        // The Traffic must have its unit set, otherwise the stored Unit is null.
        this(traffic.getData(), Unit.valueOf(traffic.getUnit()));
    }

    public double getData() {
        return data;
    }

    public Unit getUnit() {
        return unit;
    }

    /**
     * 换算到指定单位
     */
    public TrafficUtil toUnit(@NonNull Unit targetUnit) {
        // Example: 2500 KB converted to UnitM gives 2.5 MB.
        return new TrafficUtil(getTargetTraffic(data, unit.trafficUnit, targetUnit.trafficUnit).getData(), targetUnit);
    }

    /**
     * 换算到便于展示的单位（同 getAutoTraffic）
     */
    public TrafficUtil toUnit2() {
        Traffic traffic = getAutoTraffic(data, unit.trafficUnit);
        // getAutoTraffic returns a TrafficUnit, which is mapped back to the matching Unit.
        return new TrafficUtil(traffic.getData(), Unit.valueOf(traffic.getUnit()));
    }

    /**
     * 展示的数值（B、KB取整，MB及以上保留1位小数）
     */
    public String getTraffic() {
        return new Traffic().setData(data).setUnit(unit.trafficUnit).getDataDesc();
    }

    /**
     * 速度单位，如 "MB/s"
     */
    public String getTrafficUnit() {
        return unit.trafficUnit.getSpeedUnitDesc();
    }

    /**
     * 数值加大小单位，如 "12.5GB"
     */
    public String description() {
        return getTraffic() + unit;
    }

    /**
     * 换算成 Mb（兆比特）
     */
    public static double toMb(TrafficUtil traffic) {
        // Example: 1.5 GB becomes 1500 MB, and times 8 that gives 12000 Mb.
        return traffic.toUnit(Unit.UnitM).getData() * BASE_UNIT_8;
    }

    /**
     * 获取自动单位下，展示的数值以及单位的实体类
     *
     * @param sourceData 数值大小
     * @param sourceUnit 数值指定单位(换算倍数为1000,即被当作1000进制)
     * @return
     */
    public static Traffic getAutoTraffic(double sourceData, @NonNull TrafficUnit sourceUnit) {

        // The null check stays despite @NonNull, which Java does not enforce at run time.
        if (sourceUnit == null) {  // 单位不可为null
            return null;
        }

        Traffic trafficResult = null;

        // 换算成B
        if (sourceUnit != TrafficUnit.UnitB) {
            trafficResult = getTargetTraffic(sourceData, sourceUnit, TrafficUnit.UnitB);
        } else {
            trafficResult = new Traffic().setData(sourceData).setUnit(TrafficUnit.UnitB);
        }

        if (trafficResult == null) {    // 换算失败
            return null;
        }

        // From here on sourceData is in bytes, whatever unit it arrived in.
        sourceData = trafficResult.getData();

        // Example: 1500 MB becomes 1.5e9 B, which reaches 1000^3 and is returned as 1.5 GB. Values
        // below 1000 B, negatives included, stay in bytes.
        if (sourceData >= Math.pow(BASE_UNIT_1000, 4)) {  // 当大于等于1000的4次方=1T时，换算成TB展示
            trafficResult = getTargetTraffic(sourceData, TrafficUnit.UnitB, TrafficUnit.UnitTB);

        } else if (sourceData >= Math.pow(BASE_UNIT_1000, 3)) {  // 当大于等于1000的3次方=1G时，换算成GB展示
            trafficResult = getTargetTraffic(sourceData, TrafficUnit.UnitB, TrafficUnit.UnitGB);

        } else if (sourceData >= Math.pow(BASE_UNIT_1000, 2)) {  // 当大于等于1000的2次方=1M时，换算成MB展示
            trafficResult = getTargetTraffic(sourceData, TrafficUnit.UnitB, TrafficUnit.UnitMB);

        } else if (sourceData >= BASE_UNIT_1000) {  // 当大于等于1000时，换算成KB展示
            trafficResult = getTargetTraffic(sourceData, TrafficUnit.UnitB, TrafficUnit.UnitKB);
        }

        return trafficResult;
    }

    /**
     * 根据sourceUnit,targetUnit自动获取数值
     *
     * @param sourceData 原始数值
     * @param sourceUnit 原始单位
     * @param targetUnit 目标单位
     * @return
     */
    public static Traffic getTargetTraffic(double sourceData, @NonNull TrafficUnit sourceUnit, @NonNull TrafficUnit targetUnit) {
        if (sourceUnit == null || targetUnit == null) {  // 单位不可为null
            return null;
        }
        int sourceUnitRate = sourceUnit.getUnitRate();
        int targetUnitRate = targetUnit.getUnitRate();
        // Ranks step by one per factor of 1000, so the rank difference is the power. KB to MB is
        // +1, which divides 2500 by 1000 to give 2.5; GB to KB is -2, which multiplies 3 by
        // 1,000,000.
        int unitOffset = targetUnitRate - sourceUnitRate;
        if (unitOffset != 0) {
            double offsetPow = Math.pow(BASE_UNIT_1000, Math.abs(unitOffset));
            sourceData = unitOffset > 0 ? sourceData / offsetPow : sourceData * offsetPow;
        }
        return new Traffic().setData(sourceData).setUnit(targetUnit);
    }

    /**
     * 带单位的流量实体类
     */
    public static class Traffic {

        private double data;
        private TrafficUnit unit;

        public double getData() {
            return data;
        }

        public Traffic setData(double data) {
            this.data = data;
            return this;
        }

        public TrafficUnit getUnit() {
            return unit;
        }

        public Traffic setUnit(TrafficUnit unit) {
            this.unit = unit;
            return this;
        }

        /**
         * 获取数据描述
         *
         * @return
         */
        public String getDataDesc() {
            String dataDesc = "";
            // The unit must be set first, because a switch on a null enum throws
            // NullPointerException.
            switch (unit) {
                case UnitB:
                case UnitKB:
                    dataDesc = DecimalUtil.getInteger(data);
                    break;
                case UnitMB:
                case UnitGB:
                case UnitTB:
                    dataDesc = DecimalUtil.getDouble1AndFilterDot0(data);
                    break;
            }
            return dataDesc;
        }

        public String getSizeUnitDesc() {
            return unit != null ? unit.getSizeUnitDesc() : null;
        }

        public String getSpeedUnitDesc() {
            return unit != null ? unit.getSpeedUnitDesc() : null;
        }

        /**
         * Joins value and label with no space between them, as in "12.5GB".
         */
        public String getSizeDataWithUnitDesc() {
            return getDataDesc() + getSizeUnitDesc();
        }

        public String getSpeedDataWithUnitDesc() {
            return getDataDesc() + getSpeedUnitDesc();
        }

    }

}
