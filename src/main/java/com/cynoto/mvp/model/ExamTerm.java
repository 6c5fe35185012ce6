/*
 * Holds one diagnosis group: its id, name, icon and animation sources, its status and the
 * diagnosis items it runs. The status is one of three int constants that callers set, and the
 * isStat* checks compare against them. actionNum counts the items whose own status has left
 * ExamItem.EXAM_INIT.
 */
package com.cynoto.mvp.model;

import java.util.ArrayList;

/**
 * 诊断组（配置来自 R.xml.exam 的 step），包含若干诊断项
 */
public class ExamTerm {
    // 诊断组状态
    public static final int STAT_INIT = 0;
    public static final int STAT_EXAMING = 1;
    public static final int STAT_FINISH = 2;

    private int id;
    private String name;
    private String iconSource;
    private String animSource;
    /**
     * Starts at STAT_INIT, so a new group reads as not started through both isStatInit and
     * isStatPrepare.
     */
    private int examStatus = STAT_INIT;
    private String examItemName;
    /**
     * Null until setItems is called; actionNum then returns zero instead of failing.
     */
    private ArrayList<ExamItem> items;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconSource() {
        return iconSource;
    }

    public void setIconSource(String iconSource) {
        this.iconSource = iconSource;
    }

    public String getAnimSource() {
        return animSource;
    }

    public void setAnimSource(String animSource) {
        this.animSource = animSource;
    }

    public int getExamStatus() {
        return examStatus;
    }

    public void setExamStatus(int examStatus) {
        this.examStatus = examStatus;
    }

    public String getExamItemName() {
        return examItemName;
    }

    public void setExamItemName(String examItemName) {
        this.examItemName = examItemName;
    }

    public ArrayList<ExamItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<ExamItem> items) {
        this.items = items;
    }

    public boolean isStatInit() {
        return examStatus == STAT_INIT;
    }

    /**
     * 尚未开始检测
     */
    public boolean isStatPrepare() {
        // Same test as isStatInit: both are true exactly while the status is STAT_INIT.
        return examStatus == STAT_INIT;
    }

    public boolean isStatExaming() {
        return examStatus == STAT_EXAMING;
    }

    public boolean isStatFinish() {
        return examStatus == STAT_FINISH;
    }

    /**
     * 已开始检测（状态不再是初始值）的诊断项个数；诊断项按顺序检测，所以它们是列表的前几项
     */
    public int actionNum() {
        int num = 0;
        if (items != null) {
            for (ExamItem item : items) {
                // Any status other than EXAM_INIT counts, so running items count as well as
                // finished ones. For example, three items of which the first two have left
                // EXAM_INIT give 2.
                if (item.getExamStatus() != ExamItem.EXAM_INIT) {
                    num++;
                }
            }
        }
        return num;
    }
}
