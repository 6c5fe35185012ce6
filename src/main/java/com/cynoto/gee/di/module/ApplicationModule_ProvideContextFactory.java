/*
 * Adapts ApplicationModule.provideContext() to Dagger's Factory interface. The component wraps a
 * create() instance in DoubleCheck, and each get() asks the module again and rejects null. The
 * static provideContext(instance) gives the same result without a factory object.
 */
package com.cynoto.gee.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the Context held by the module; a null from the module method fails fast with
 * NullPointerException.
 */
public final class ApplicationModule_ProvideContextFactory implements Factory<Context> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideContextFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_ProvideContextFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideContextFactory(module);
  }

  /**
   * Same check as get(), for a caller that holds a module but no factory.
   */
  public static Context provideContext(ApplicationModule instance) {
    return Preconditions.checkNotNull(
        instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
