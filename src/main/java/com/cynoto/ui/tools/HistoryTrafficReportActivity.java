package com.cynoto.ui.tools;

/***
 * 历史流量报告页面
 */
public class HistoryTrafficReportActivity {
}
