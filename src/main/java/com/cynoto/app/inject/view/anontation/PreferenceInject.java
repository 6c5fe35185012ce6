/*
 * Annotation for fields that holds one String value and is kept at run time, so reflection can
 * read it from the field.
 */
package com.cynoto.app.inject.view.anontation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = ElementType.FIELD)
@Retention(value = RetentionPolicy.RUNTIME)
public @interface PreferenceInject {
	String value();
}
