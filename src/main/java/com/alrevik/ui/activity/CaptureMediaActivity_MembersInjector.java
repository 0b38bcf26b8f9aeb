/*
 * Members injector for CaptureMediaActivity. It first runs the injector for FragmentActivity's
 * members, then assigns the package-visible alreVikService field from its provider. Because the
 * field is set directly, it has to stay non-private and in this package.
 */
package com.alrevik.ui.activity;

import android.support.v4.app.FragmentActivity;

import dagger.MembersInjector;

import com.alrevik.rest.AlreVikService;

import javax.inject.Provider;

public final class CaptureMediaActivity_MembersInjector implements MembersInjector<CaptureMediaActivity> {
  private final MembersInjector<FragmentActivity> supertypeInjector;
  private final Provider<AlreVikService> alreVikServiceProvider;

  public CaptureMediaActivity_MembersInjector(MembersInjector<FragmentActivity> supertypeInjector, Provider<AlreVikService> alreVikServiceProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert alreVikServiceProvider != null;
    this.alreVikServiceProvider = alreVikServiceProvider;
  }

  @Override
  public void injectMembers(CaptureMediaActivity instance) {
    // Rejects null before the supertype injector sees the instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Whether get() hands back a shared or a new service depends on the provider's binding, not on
    // this class.
    instance.alreVikService = alreVikServiceProvider.get();
  }

  /**
   * Static factory for the same injector; the constructor asserts only fire when the JVM runs with
   * assertions enabled.
   */
  public static MembersInjector<CaptureMediaActivity> create(MembersInjector<FragmentActivity> supertypeInjector, Provider<AlreVikService> alreVikServiceProvider) {  
    return new CaptureMediaActivity_MembersInjector(supertypeInjector, alreVikServiceProvider);
  }
}
