package com.cynoto.view;

/**
 * 选择城市信息 -view
 */
public class PlaceSeletorView {
}
