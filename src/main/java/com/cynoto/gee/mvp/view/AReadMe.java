package com.cynoto.gee.mvp.view;

/**
 * 页面层（Activity，fragment）相关包和类，负责页面显示和交互，将用户的行为转移到Presenter。
 */
public class AReadMe {
}
