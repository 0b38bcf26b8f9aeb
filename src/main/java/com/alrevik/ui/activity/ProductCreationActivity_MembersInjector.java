/*
 * Fills a ProductCreationActivity's injected service field from a Provider, after the superclass
 * injector has run; create builds one from the same two dependencies the constructor takes.
 */
package com.alrevik.ui.activity;

import android.support.v4.app.FragmentActivity;

import dagger.MembersInjector;

import com.alrevik.rest.AlreVikService;

import javax.inject.Provider;

/**
 * Injects the FragmentActivity members before mAlreVikService, on every injectMembers call.
 */
public final class ProductCreationActivity_MembersInjector implements MembersInjector<ProductCreationActivity> {
  private final MembersInjector<FragmentActivity> supertypeInjector;
  private final Provider<AlreVikService> mAlreVikServiceProvider;

  public ProductCreationActivity_MembersInjector(
      MembersInjector<FragmentActivity> supertypeInjector,
      Provider<AlreVikService> mAlreVikServiceProvider) {
    // The asserts only run when assertions are enabled; otherwise a null dependency is stored and
    // fails with a NullPointerException at the first injectMembers call.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mAlreVikServiceProvider != null;
    this.mAlreVikServiceProvider = mAlreVikServiceProvider;
  }

  @Override
  public void injectMembers(ProductCreationActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked anew on each call, so whether two activities share one service depends
    // on the provider's scope.
    instance.mAlreVikService = mAlreVikServiceProvider.get();
  }

  public static MembersInjector<ProductCreationActivity> create(
      MembersInjector<FragmentActivity> supertypeInjector,
      Provider<AlreVikService> mAlreVikServiceProvider) {
    return new ProductCreationActivity_MembersInjector(supertypeInjector, mAlreVikServiceProvider);
  }
}
