/*
 * Static helpers for family-control rules. They convert weekday lists to display labels and to
 * comma-separated codes and back, and parse "HH:mm" rule times. They also generate short rule ids
 * and pick the selected rules, rule ids and weekdays out of lists. No state is kept, and several
 * helpers return null instead of an empty result for missing or empty input.
 */
package com.cynoto.domain.model.familycontrol;

import android.text.TextUtils;

import com.cynoto.domain.model.familycontrol.FamilyControlRule.WeekdayEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 家长控制规则的业务模块
 */
public class FamilyControlRuleModel {

    /**
     * Prefixed to the seven digits that generateFamilyControlRuleId keeps.
     */
    private static final String RULE_ID_PREFIX = "A";

    /**
     * Returned by getWeekdayDescFromEnumList in place of label text when seven days are chosen.
     */
    public static final String WEEKDAY_ALL = "WEEKDAY_ALL";

    /**
     * Defaults in the form that getHourAndMinFromRuleTimeStr parses.
     */
    public static final String RULE_TIME_START_DEFAULT = "09:00";
    public static final String RULE_TIME_STOP_DEFAULT = "10:00";

    /**
     * 根据选择的星期，生成对应展示给用户的字符串
     */
    public static String getWeekdayDescFromEnumList(List<WeekdayEnum> weekdayEnumList) {
        // Stays null for a null or empty list.
        String weekdayDesc = null;

        if (weekdayEnumList == null || weekdayEnumList.size() == 0) {
            return weekdayDesc;
        }

        // 选择了所有星期 则认为是选择了全部
        if (weekdayEnumList.size() == 7) {

            // Only the count is checked, so any list of seven entries gives WEEKDAY_ALL.
            weekdayDesc = WEEKDAY_ALL;
            return weekdayDesc;

        } else {

            // Labels are joined by single spaces in list order, and null entries are skipped, so
            // [Mon, Wed] gives "周一 周三". If the first entry is null, the result stays null whatever
            // follows.
            StringBuilder sb = new StringBuilder();
            WeekdayEnum wdEnum0 = weekdayEnumList.get(0);
            if (wdEnum0 != null) {

                sb.append(wdEnum0.getValue());

                if (weekdayEnumList.size() >= 1) {

                    for (int i = 1; i < weekdayEnumList.size(); i++) {
                        WeekdayEnum wdEnumItem = weekdayEnumList.get(i);
                        if (wdEnumItem != null) {
                            sb.append(" ").append(wdEnumItem.getValue());
                        }
                    }

                }

                weekdayDesc = sb.toString();
            }
        }

        return weekdayDesc;
    }

    /**
     * 转换weekDayStr List <-> Str
     */
    public static List<WeekdayEnum> exchangeStr2WeekdayEnumList(String weekdayStrList) {
        // Null or empty input gives null. Otherwise the string is split on commas and each part
        // must equal a code exactly. "Mon,Wed" gives [Mon, Wed], while " Wed" or "mon" is dropped,
        // so the result can be an empty list.
        List<WeekdayEnum> wdelist = null;

        if (TextUtils.isEmpty(weekdayStrList)) {
            return wdelist;
        }

        wdelist = new ArrayList<>();

        String[] weekdayArray = weekdayStrList.split(",");

        for (String weekdayStr : weekdayArray) {
            WeekdayEnum wde = getWeekdayEnum(weekdayStr);
            if (wde != null) {
                wdelist.add(wde);
            }
        }

        return wdelist;
    }

    public static String exchangeWeekdayEnumList2Str(List<WeekdayEnum> weekdayEnumList) {
        String weekdayStrList = null;

        if (weekdayEnumList == null || weekdayEnumList.size() == 0) {
            return weekdayStrList;
        }

        // Inverse of exchangeStr2WeekdayEnumList: [Mon, Wed] becomes "Mon,Wed". Null entries are
        // skipped, and a null first entry leaves the result null.
        StringBuilder sb = new StringBuilder();
        WeekdayEnum wdEnum0 = weekdayEnumList.get(0);
        if (wdEnum0 != null) {

            sb.append(wdEnum0.getCode());

            if (weekdayEnumList.size() >= 1) {

                for (int i = 1; i < weekdayEnumList.size(); i++) {
                    WeekdayEnum wdEnumItem = weekdayEnumList.get(i);
                    if (wdEnumItem != null) {
                        sb.append(",").append(wdEnumItem.getCode());
                    }
                }

            }

            weekdayStrList = sb.toString();
        }

        return weekdayStrList;
    }

    /**
     * Searches the constants in order and compares codes case-sensitively. Empty or unmatched
     * input returns null.
     */
    public static WeekdayEnum getWeekdayEnum(String wdStr) {
        WeekdayEnum wde = null;
        if (!TextUtils.isEmpty(wdStr)) {
            WeekdayEnum[] wdeArray = WeekdayEnum.values();

            for (WeekdayEnum wdeItem : wdeArray) {
                if (wdeItem != null && wdStr.equals(wdeItem.getCode())) {
                    wde = wdeItem;
                    break;
                }
            }
        }

        return wde;
    }

    public static int[] getHourAndMinFromRuleTimeStr(String ruleTimeStr) {

        int[] tempDigital = null;

        // Returns {hour, minute} only when the string splits on ":" into exactly two parts, so
        // "09:30" gives {9, 30} and "0930" gives null. The parts are not range-checked, and a
        // non-numeric part makes Integer.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(ruleTimeStr)) {
            String[] temp = ruleTimeStr.split(":");
            if (temp != null && temp.length == 2) {
                tempDigital = new int[2];
                tempDigital[0] = Integer.valueOf(temp[0]);
                tempDigital[1] = Integer.valueOf(temp[1]);
            }

        }

        return tempDigital;
    }

    /**
     * 生成一条家长控制规则的ID
     */
    public static String generateFamilyControlRuleId() {

        // Takes the current Unix time in seconds as a decimal string and keeps its last seven
        // digits, so a value ending in 4567890 yields "A4567890". Calls within the same second
        // return the same id. Null is returned only if the string has fewer than seven digits.
        String curTime = System.currentTimeMillis() / 1000 + "";

        if (!TextUtils.isEmpty(curTime) && curTime.length() >= 7) {
            String tempTime = curTime.substring(curTime.length() - 7);
            return RULE_ID_PREFIX + tempTime;
        }

        return null;
    }

    public static List<FamilyControlRule> getSelectedRuleList(List<FamilyControlRule> sourceRuleList) {

        List<FamilyControlRule> ruleList = new ArrayList<>();
        // sourceRuleList must not be null, because the loop dereferences it. The result keeps the
        // non-null selected rules in order and is empty, never null, when none are selected.
        for (FamilyControlRule ruleItem : sourceRuleList) {
            if (ruleItem != null && ruleItem.isSelected()) {
                ruleList.add(ruleItem);
            }
        }

        return ruleList;
    }

    /**
     * 获取选择的RuleId列表
     */
    public static List<String> getSelectRuleIdList(List<FamilyControlRule> sourceRuleList) {

        List<String> ruleIdList = new ArrayList<>();

        // Null, not an empty list, is returned when no rule is selected. A selected rule without a
        // ruleId adds a null entry.
        List<FamilyControlRule> ruleList = getSelectedRuleList(sourceRuleList);
        if (ruleList == null || ruleList.size() == 0) {
            ruleIdList = null;
        } else {
            for (FamilyControlRule ruleItem : ruleList) {
                if (ruleItem != null) {
                    ruleIdList.add(ruleItem.getRuleId());
                }
            }
        }

        return ruleIdList;
    }

    /**
     * 获取选择的星期
     */
    public static List<WeekdayEnum> getSelectRuleWeekdayList(List<FamilyControlRuleWeekdaySelect> soureRuleWeekdayList) {

        List<WeekdayEnum> ruleWeekdayList = new ArrayList<>();

        // Null or empty input gives null. Otherwise the weekdays of selected entries are collected
        // in input order, which can give an empty list if none are selected.
        if (soureRuleWeekdayList == null || soureRuleWeekdayList.size() == 0) {
            ruleWeekdayList = null;
        } else {
            for (FamilyControlRuleWeekdaySelect wdSelect : soureRuleWeekdayList) {
                if (wdSelect != null && wdSelect.isSelected()) {
                    ruleWeekdayList.add(wdSelect.getWeekday());
                }
            }
        }

        return ruleWeekdayList;
    }

}
