/*
 * Describes one family-control rule: the device it targets by MAC and icon URL, two identifiers,
 * running and selected flags, a repeat mode with weekdays, start and stop times, and content
 * filters. Setters return this, so a rule can be built by chaining. FamilyControlRuleModel reads
 * these values to build weekday text or comma-separated codes, parse times and pick the selected
 * rules. The class implements Serializable, and its nested enums serialize by constant name.
 */
package com.cynoto.domain.model.familycontrol;

import java.io.Serializable;
import java.util.List;

public class FamilyControlRule implements Serializable{

    /**
     * 规则ID（RID）
     */
    private String rid;
    private String deviceMac;
    private String deviceIconUrl;
    /**
     * 控制定时ID
     */
    private String ruleId;
    /**
     * Both flags default to false. isSelected is the flag that
     * FamilyControlRuleModel.getSelectedRuleList filters on.
     */
    private boolean isRunning;
    private boolean isSelected;

    public static enum RepeatDayTypeEnum {
        SELFDEFINE // 每周重复（自定义）
        , WORKDAY // 仅工作日
        , HOLIDAY // 仅休息日
        , NOREPEAT // 不重复
    }

    /**
     * New rules use self-defined weekly repetition unless another mode is set.
     */
    private RepeatDayTypeEnum repeatType = RepeatDayTypeEnum.SELFDEFINE;

    /**
     * Has no default, so it stays null until set. FamilyControlRuleModel treats a null or empty
     * list as no weekdays chosen.
     */
    private List<WeekdayEnum> weekdayEnumList;
    /**
     * Times are kept as strings in the "HH:mm" form that FamilyControlRuleModel parses, e.g.
     * "09:00" becomes {9, 0}.
     */
    private String startTime;
    private String stopTime;

    public static enum TypeFilter {
        FORBID_GAME ,
        FORBID_VIDEO ,
        FORBID_PAY
    }

    /**
     * Also null until set.
     */
    private List<TypeFilter> filters;

    public RepeatDayTypeEnum getRepeatType() {
        return repeatType;
    }
    public FamilyControlRule setRepeatType(RepeatDayTypeEnum repeatType) {
        this.repeatType = repeatType;
        return this;
    }

    public String getRid() {
        return rid;
    }
    public FamilyControlRule setRid(String rid) {
        this.rid = rid;
        return this;
    }

    public String getDeviceMac() {
        return deviceMac;
    }
    public FamilyControlRule setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
        return this;
    }

    public String getDeviceIconUrl() {
        return deviceIconUrl;
    }
    public FamilyControlRule setDeviceIconUrl(String deviceIconUrl) {
        this.deviceIconUrl = deviceIconUrl;
        return this;
    }

    public String getRuleId() {
        return ruleId;
    }
    public FamilyControlRule setRuleId(String ruleId) {
        this.ruleId = ruleId;
        return this;
    }

    public boolean isRunning() {
        return isRunning;
    }
    public FamilyControlRule setRunning(boolean isRunning) {
        this.isRunning = isRunning;
        return this;
    }

    public List<WeekdayEnum> getWeekdayEnumList() {
        return weekdayEnumList;
    }
    public FamilyControlRule setWeekdayEnumList(List<WeekdayEnum> weekdayEnumList) {
        this.weekdayEnumList = weekdayEnumList;
        return this;
    }

    public String getStartTime() {
        return startTime;
    }
    public FamilyControlRule setStartTime(String startTime) {
        this.startTime = startTime;
        return this;
    }

    public String getStopTime() {
        return stopTime;
    }
    public FamilyControlRule setStopTime(String stopTime) {
        this.stopTime = stopTime;
        return this;
    }

    public boolean isSelected() {
        return isSelected;
    }
    public FamilyControlRule setSelected(boolean isSelected) {
        this.isSelected = isSelected;
        return this;
    }

    public List<TypeFilter> getFilters() {
        return filters;
    }
    public FamilyControlRule setFilters(List<TypeFilter> filters) {
        this.filters = filters;
        return this;
    }

    /**
     * Each day carries a short English code and a Chinese label. The code is used in
     * comma-separated strings such as "Mon,Wed", and the label is used in display text. The
     * constants run from Sun to Sat.
     */
    public static enum WeekdayEnum {
        Sun("Sun", "周日") // 0
        , Mon("Mon", "周一") // 1
        , Tue("Tue", "周二") // 2
        , Wed("Wed", "周三") // 3
        , Thu("Thu", "周四") // 4
        , Fri("Fri", "周五") // 5
        , Sat("Sat", "周六") // 6
        ;

        String code;
        String value;

        WeekdayEnum(String code, String value) {
            this.code = code;
            this.value = value;
        }

        public String getCode() {
            return code;
        }

        public String getValue() {
            return value;
        }
    }

}
