/*
 * Adapts ApplicationModule.provideITunesService to Dagger's Factory interface for the component.
 * get() rejects null so that injected fields never receive a null service. Caching comes from the
 * ScopedProvider the component wraps around it.
 */
package com.alrevik.di.module;

import dagger.internal.Factory;

import com.alrevik.rest.AlreVikService;

public final class ApplicationModule_ProvideITunesServiceFactory implements Factory<AlreVikService> {
  private final ApplicationModule module;
  
  public ApplicationModule_ProvideITunesServiceFactory(ApplicationModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public AlreVikService get() {  
    // The module returns the single service built in its constructor, so repeated calls yield that
    // same object.
    AlreVikService provided = module.provideITunesService();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AlreVikService> create(ApplicationModule module) {  
    return new ApplicationModule_ProvideITunesServiceFactory(module);
  }
}
