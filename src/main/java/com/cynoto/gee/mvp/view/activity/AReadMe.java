package com.cynoto.gee.mvp.view.activity;

/**
 * Activity 页面相关包和类文件
 */
public class AReadMe {
}
