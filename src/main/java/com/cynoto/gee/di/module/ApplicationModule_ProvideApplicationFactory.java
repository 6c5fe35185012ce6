/*
 * Adapts ApplicationModule.provideApplication() to Dagger's Factory interface. The component wraps
 * a create() instance in DoubleCheck, and each get() asks the module again and rejects a null
 * result. The static provideApplication(instance) applies the same check without building a
 * factory.
 */
package com.cynoto.gee.di.module;

import com.cynoto.GeeApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the GeeApplication behind the module's context; a null from the module method fails
 * fast with NullPointerException.
 */
public final class ApplicationModule_ProvideApplicationFactory implements Factory<GeeApplication> {
  /**
   * The factory keeps this one module for its whole life, and every get() asks it.
   */
  private final ApplicationModule module;

  public ApplicationModule_ProvideApplicationFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public GeeApplication get() {
    return Preconditions.checkNotNull(
        module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_ProvideApplicationFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideApplicationFactory(module);
  }

  public static GeeApplication provideApplication(ApplicationModule instance) {
    return Preconditions.checkNotNull(
        instance.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
