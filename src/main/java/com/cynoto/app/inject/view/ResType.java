package com.cynoto.app.inject.view;

/**
 * 
 * Description: 注入资源的类型（ResInject.type）
 * 
 */
public enum ResType {
}
