package com.cynoto.model.router;

import java.util.Locale;

/**
 * A rate or an amount with its unit. The value is kept in the unit given; normalize moves it to
 * the largest unit that keeps the value at 1024 or more below, e.g. 2048 KB/s becomes 2 MB/s.
 */
public class Speed {

    public enum TrafficUnit {
        UnitB("B/s"), UnitK("KB/s"), UnitM("MB/s"), UnitG("GB/s");

        private final String label;

        TrafficUnit(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    private double value;
    private TrafficUnit unit;

    public Speed(double value, TrafficUnit unit) {
        this.value = value;
        this.unit = unit;
    }

    public double getValue() {
        return value;
    }

    public TrafficUnit getUnit() {
        return unit;
    }

    public TrafficUnit getSpeedUnit() {
        return unit;
    }

    /**
     * A new Speed in the largest unit where the value stays below 1024; the value keeps its size.
     */
    public Speed normalize() {
        double v = value;
        int index = unit.ordinal();
        while (v >= 1024 && index < TrafficUnit.values().length - 1) {
            v = v / 1024;
            index++;
        }
        return new Speed(v, TrafficUnit.values()[index]);
    }

    public Speed adjustUnit() {
        return normalize();
    }

    /**
     * Adds the other amount to this one, in this one's unit.
     */
    public void add(Speed other) {
        value += other.value * Math.pow(1024, other.unit.ordinal() - unit.ordinal());
    }

    /**
     * Value and unit after normalizing, e.g. "1.5MB/s".
     */
    public String format() {
        Speed s = normalize();
        return format(s) + s.unit;
    }

    public String getDisplayText() {
        return format();
    }

    /**
     * As an amount: value and unit after normalizing, without the rate, e.g. "1.5MB".
     */
    public String formatSize() {
        Speed s = normalize();
        return format(s) + s.unit.toString().replace("/s", "");
    }

    /**
     * The value of the given speed alone: whole numbers without decimals, others with one.
     */
    public String format(Speed speed) {
        double v = speed.value;
        if (v == Math.floor(v)) {
            return String.valueOf((long) v);
        }
        return String.format(Locale.US, "%.1f", v);
    }

    public String formatValue(Speed speed) {
        return format(speed);
    }

    public String getValueString(Speed speed) {
        return format(speed);
    }
}
