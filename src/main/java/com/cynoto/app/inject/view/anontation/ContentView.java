/*
 * Annotation for classes that holds one int value and is kept at run time, so reflection can read
 * it.
 */
package com.cynoto.app.inject.view.anontation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * Description: 对类进行注解的注解类型
 * 
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ContentView {
	int value();
}
