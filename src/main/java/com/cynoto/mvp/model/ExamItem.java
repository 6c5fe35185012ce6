/*
 * Holds the state of one diagnosis-and-optimization item: its ids, a type value, display strings
 * for the optimize action, the optimization result and the exam status. Status starts at EXAM_INIT
 * and the result at OPT_NOT_DOSE. The isExaming, isExamPass and isNotExamInit checks only read the
 * status stored through setExamStatus.
 */
package com.cynoto.mvp.model;

/**
 * 诊断与优化项
 */
public class ExamItem {
    // 诊断项状态
    // 诊断项初始化
    public static final int EXAM_INIT = -1;
    // 诊断项异常
    public static final int EXAM_NOT_PASS = 1;
    // 诊断项正常
    public static final int EXAM_PASS = 0;
    // 诊断项接口异常，按正常处理
    public static final int EXAM_API_ERROR = 2;
    // 诊断项扫描中
    public static final int EXAM_DOING = 3;
    // 诊断项异常忽略
    public static final int EXAM_IGNORE = 4;

    // 是否是安全相关
    public static final int TYPE_SAFE = 2;
    // 是否跳往网优
    public static final int TYPE_NET_SLOW = 4;
    // 是否跳往wifi分析
    public static final int TYPE_ZERO = 16;
    // 是否直接显示优化按钮
    public static final int TYPE_OPT = 8;
    // 是否是外网
    public static final int TYPE_NET_EXCE = 1;

    //结果验证状态
    // 操作成功
    public static final int OPT_SUCCESS = 0;
    // 操作失败
    public static final int OPT_FAILURE = 1;
    // 不需要操作
    public static final int OPT_NOT_DOSE = 2;

    private int itemId;
    private int nextItemId;
    private int parentId;
    /**
     * Not checked against the TYPE_ constants. Those constants are distinct powers of two (1, 2,
     * 4, 8, 16), so one int can carry several of them OR-ed together, e.g. TYPE_SAFE | TYPE_OPT =
     * 10.
     */
    private int type;
    /*
    * true 自动优化
    * false 手动优化
     */
    private boolean autoOptimize;

    private String itemName;
    private String optimizeIconSource;
    private String optimizeButtonName;

    // 优化结果显示
    private String optimizeContent;
    // 优化结果判断，默认不需要操作
    private int optimizeResult = OPT_NOT_DOSE;
    // 诊断项状态
    private int examStatus = EXAM_INIT;

    /**
     * Plain flag with no link to examStatus; it stays false until setWifiClosed is called.
     */
    private boolean isWifiClosed = false;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getNextItemId() {
        return nextItemId;
    }

    public void setNextItemId(int nextItemId) {
        this.nextItemId = nextItemId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getOptimizeIconSource() {
        return optimizeIconSource;
    }

    public void setOptimizeIconSource(String optimizeIconSource) {
        this.optimizeIconSource = optimizeIconSource;
    }

    public String getOptimizeButtonName() {
        return optimizeButtonName;
    }

    public void setOptimizeButtonName(String optimizeButtonName) {
        this.optimizeButtonName = optimizeButtonName;
    }

    public boolean isAutoOptimize() {
        return autoOptimize;
    }

    public void setAutoOptimize(boolean autoOptimize) {
        this.autoOptimize = autoOptimize;
    }

    public int getOptimizeResult() {
        return optimizeResult;
    }

    public void setOptimizeResult(int optimizeResult) {
        this.optimizeResult = optimizeResult;
    }

    public String getOptimizeContent() {
        return optimizeContent;
    }

    public void setOptimizeContent(String optimizeContent) {
        this.optimizeContent = optimizeContent;
    }

    public int getExamStatus() {
        return examStatus;
    }

    /**
     * True only while the status is EXAM_DOING (3).
     */
    public boolean isExaming(){
       return examStatus == EXAM_DOING;
    }

    /**
     * EXAM_API_ERROR counts as a pass alongside EXAM_PASS, so status 0 or 2 returns true.
     * EXAM_NOT_PASS (1), EXAM_DOING (3), EXAM_IGNORE (4) and EXAM_INIT (-1) all return false.
     */
    public boolean isExamPass(){
        return examStatus == EXAM_PASS || examStatus == EXAM_API_ERROR ;
    }

    /**
     * True for every value except -1, including values outside the declared EXAM_ constants.
     */
    public boolean isNotExamInit(){
        return examStatus != EXAM_INIT;
    }

    /**
     * Accepts any int without checking it against the EXAM_ constants.
     */
    public void setExamStatus(int examStatus) {
        this.examStatus = examStatus;
    }

    public boolean isWifiClosed() {
        return isWifiClosed;
    }

    public void setWifiClosed(boolean wifiClosed) {
        isWifiClosed = wifiClosed;
    }
}
