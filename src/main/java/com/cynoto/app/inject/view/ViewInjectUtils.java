package com.cynoto.app.inject.view;

import android.app.Activity;
import android.view.View;

import com.cynoto.app.inject.view.anontation.ViewInject;
import com.cynoto.app.inject.view.anontation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 
 * Description: 注入 @ViewInject 字段和 @OnClick 方法。The activity's content view must be set first;
 * the fields and methods of its own class and its superclasses up to Activity are injected.
 * 
 */
public class ViewInjectUtils {

	public static void inject(Activity activity) {
		for (Class<?> c = activity.getClass(); c != null && c != Activity.class; c = c.getSuperclass()) {
			injectViews(activity, c);
			injectClicks(activity, c);
		}
	}

	/**
	 * A parentId other than 0 looks the view up inside that parent.
	 */
	private static void injectViews(Activity activity, Class<?> c) {
		for (Field field : c.getDeclaredFields()) {
			ViewInject inject = field.getAnnotation(ViewInject.class);
			if (inject == null) {
				continue;
			}
			View view = inject.parentId() == 0 ? activity.findViewById(inject.value())
					: activity.findViewById(inject.parentId()).findViewById(inject.value());
			try {
				field.setAccessible(true);
				field.set(activity, view);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	private static void injectClicks(final Activity activity, Class<?> c) {
		for (final Method method : c.getDeclaredMethods()) {
			OnClick onClick = method.getAnnotation(OnClick.class);
			if (onClick == null) {
				continue;
			}
			method.setAccessible(true);
			activity.findViewById(onClick.value()).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						method.invoke(activity, v);
					} catch (Exception e) {
						throw new IllegalStateException(e);
					}
				}
			});
		}
	}
}
