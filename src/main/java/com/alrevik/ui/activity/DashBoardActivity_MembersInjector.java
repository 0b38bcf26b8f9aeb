/*
 * Members injector for DashBoardActivity. injectMembers rejects null, runs the FragmentActivity
 * members injector, then stores the provider's get() result in mAlreVikService.
 */
package com.alrevik.ui.activity;

import android.support.v4.app.FragmentActivity;

import dagger.MembersInjector;

import com.alrevik.rest.AlreVikService;

import javax.inject.Provider;

/**
 * Assigns mAlreVikService directly after the supertype injector has run, so that field must stay
 * accessible from this package.
 */
public final class DashBoardActivity_MembersInjector implements MembersInjector<DashBoardActivity> {
  private final MembersInjector<FragmentActivity> supertypeInjector;
  private final Provider<AlreVikService> mAlreVikServiceProvider;

  public DashBoardActivity_MembersInjector(MembersInjector<FragmentActivity> supertypeInjector, Provider<AlreVikService> mAlreVikServiceProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mAlreVikServiceProvider != null;
    this.mAlreVikServiceProvider = mAlreVikServiceProvider;
  }

  @Override
  public void injectMembers(DashBoardActivity instance) {
    // A null instance fails here with a clear message instead of deeper inside the supertype
    // injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members come first, so the subclass field is set last.
    supertypeInjector.injectMembers(instance);
    instance.mAlreVikService = mAlreVikServiceProvider.get();
  }

  /**
   * Static factory with the same checks as the constructor; those asserts only fire when the JVM
   * runs with assertions enabled.
   */
  public static MembersInjector<DashBoardActivity> create(MembersInjector<FragmentActivity> supertypeInjector, Provider<AlreVikService> mAlreVikServiceProvider) {  
    return new DashBoardActivity_MembersInjector(supertypeInjector, mAlreVikServiceProvider);
  }
}
