package com.cynoto.app.inject.view.anontation;

import com.cynoto.app.inject.view.ResType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * Description: 注入资源文件注解
 * 
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ResInject {
	/** 资源类型 */
	ResType type();

	/** 资源Id */
	int id();
}
