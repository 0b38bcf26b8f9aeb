/*
 * Implements the injection component by hand-wiring one cached AlreVikService provider into a
 * members injector per injectable class. A caller builds the component through Builder, which must
 * receive an ApplicationModule before build(). The constructor then runs initialize once to create
 * the provider and all injectors. After that, each inject call delegates to the injector stored
 * for that type. Every injector shares the same provider, so they all share one service object.
 */
package com.alrevik.di.component;

import android.app.IntentService;
import android.support.v4.app.FragmentActivity;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import com.alrevik.AlreVikApplication;
import com.alrevik.di.module.ApplicationModule;
import com.alrevik.di.module.ApplicationModule_ProvideITunesServiceFactory;
import com.alrevik.rest.AlreVikService;
import com.alrevik.service.ContactService;
import com.alrevik.service.ContactService_MembersInjector;
import com.alrevik.ui.activity.CaptureMediaActivity;
import com.alrevik.ui.activity.CaptureMediaActivity_MembersInjector;
import com.alrevik.ui.activity.DashBoardActivity;
import com.alrevik.ui.activity.DashBoardActivity_MembersInjector;
import com.alrevik.ui.activity.InstaGramProductActivity;
import com.alrevik.ui.activity.InstaGramProductActivity_MembersInjector;
import com.alrevik.ui.activity.LoginActivity;
import com.alrevik.ui.activity.LoginActivity_MembersInjector;
import com.alrevik.ui.activity.PayuActivity;
import com.alrevik.ui.activity.PayuActivity_MembersInjector;
import com.alrevik.ui.activity.ProductCreationActivity;
import com.alrevik.ui.activity.ProductCreationActivity_MembersInjector;
import com.alrevik.ui.activity.ProductPurchaseActivity;
import com.alrevik.ui.activity.ProductPurchaseActivity_MembersInjector;
import com.alrevik.ui.activity.UserGroupActivity;
import com.alrevik.ui.activity.UserGroupActivity_MembersInjector;
import com.alrevik.ui.activity.ZapDetailActivity;
import com.alrevik.ui.activity.ZapDetailActivity_MembersInjector;

import javax.inject.Provider;

public final class DaggerAlreVikApplicationComponent implements
		AlreVikApplicationComponent {
	/**
	 * Wrapped in ScopedProvider, so the first get() result is cached and returned on every later
	 * call; this field is the one source of AlreVikService for the whole component.
	 */
	private Provider<AlreVikService> provideITunesServiceProvider;

	private MembersInjector<LoginActivity> loginActivityMembersInjector;

	private MembersInjector<DashBoardActivity> dashBoardActivityMembersInjector;

	private MembersInjector<ZapDetailActivity> zapDetailActivityMembersInjector;

	private MembersInjector<ContactService> contactServiceMembersInjector;

	private MembersInjector<CaptureMediaActivity> captureMediaActivityMembersInjector;

	private MembersInjector<UserGroupActivity> userGroupActivityMembersInjector;

	private MembersInjector<ProductCreationActivity> productCreationActivityMembersInjector;

	private MembersInjector<ProductPurchaseActivity> productPurchaseActivityMembersInjector;

	private MembersInjector<PayuActivity> payuActivityMembersInjector;

	private MembersInjector<InstaGramProductActivity> instaGramProductActivityMembersInjector;

	/**
	 * Private so that instances come only from Builder.build(), which has already checked that the
	 * module is present.
	 */
	private DaggerAlreVikApplicationComponent(Builder builder) {
		// Asserts only run when the JVM enables them; the real null guard is in Builder.
		assert builder != null;
		initialize(builder);
	}

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Creates the provider first because every injector below takes it as an argument; moving a
	 * later step above this one would pass them a null provider.
	 */
	private void initialize(final Builder builder) {

		// Chains the module's factory under a scoped provider, so the module's
		// provideITunesService is consulted once and its result reused.
		this.provideITunesServiceProvider = ScopedProvider
				.create(ApplicationModule_ProvideITunesServiceFactory
						.create(builder.applicationModule));

		// The no-op supertype injector means nothing is injected for the FragmentActivity
		// superclass; only LoginActivity's own fields are filled, from the shared provider.
		this.loginActivityMembersInjector = LoginActivity_MembersInjector
				.create(MembersInjectors.<FragmentActivity> noOp(),
						provideITunesServiceProvider);

		this.dashBoardActivityMembersInjector = DashBoardActivity_MembersInjector
				.create(MembersInjectors.<FragmentActivity> noOp(),
						provideITunesServiceProvider);

		this.zapDetailActivityMembersInjector = ZapDetailActivity_MembersInjector
				.create(MembersInjectors.<FragmentActivity> noOp(),
						provideITunesServiceProvider);

		// ContactService uses an IntentService no-op supertype injector instead of the
		// FragmentActivity one, since its superclass differs from the activities'.
		this.contactServiceMembersInjector = ContactService_MembersInjector
				.create(MembersInjectors.<IntentService> noOp(),
						provideITunesServiceProvider);

		this.captureMediaActivityMembersInjector = CaptureMediaActivity_MembersInjector
				.create(MembersInjectors.<FragmentActivity> noOp(),
						provideITunesServiceProvider);

		this.userGroupActivityMembersInjector = UserGroupActivity_MembersInjector
				.create(MembersInjectors.<FragmentActivity> noOp(),
						provideITunesServiceProvider);

		this.productCreationActivityMembersInjector = ProductCreationActivity_MembersInjector
				.create(MembersInjectors.<FragmentActivity> noOp(),
						provideITunesServiceProvider);

		this.productPurchaseActivityMembersInjector = ProductPurchaseActivity_MembersInjector
				.create(MembersInjectors.<FragmentActivity> noOp(),
						provideITunesServiceProvider);

		this.payuActivityMembersInjector = PayuActivity_MembersInjector
				.create(MembersInjectors.<FragmentActivity> noOp(),
						provideITunesServiceProvider);

		this.instaGramProductActivityMembersInjector = InstaGramProductActivity_MembersInjector
				.create(MembersInjectors.<FragmentActivity> noOp(),
						provideITunesServiceProvider);
	}

	/**
	 * Collects the one required module before the component is created; an instance is obtained
	 * only through builder().
	 */
	public static final class Builder {
		private ApplicationModule applicationModule;

		private Builder() {
		}

		public AlreVikApplicationComponent build() {
			// Rejects a build without a module, e.g. builder().build() throws
			// IllegalStateException, because initialize needs the module to create the service
			// factory.
			if (applicationModule == null) {
				throw new IllegalStateException(
						"applicationModule must be set");
			}
			return new DaggerAlreVikApplicationComponent(this);
		}

		public Builder applicationModule(ApplicationModule applicationModule) {
			// Fails fast on null here, so a missing module is reported at the setter rather than
			// later during initialize.
			if (applicationModule == null) {
				throw new NullPointerException("applicationModule");
			}
			this.applicationModule = applicationModule;
			return this;
		}
	}

	@Override
	public void inject(LoginActivity activity) {
		// The activity must be inject()ed before it reads its injected fields, or they stay null.
		loginActivityMembersInjector.injectMembers(activity);
	}

	@Override
	public void inject(DashBoardActivity activity) {
		dashBoardActivityMembersInjector.injectMembers(activity);
	}

	@Override
	public void inject(AlreVikApplication application) {
		// Uses a fresh no-op injector instead of a stored field, so the application instance is
		// left unchanged.
		MembersInjectors.<AlreVikApplication> noOp().injectMembers(application);
	}

	@Override
	public void inject(ZapDetailActivity activity) {
		zapDetailActivityMembersInjector.injectMembers(activity);
	}

	@Override
	public void inject(ContactService service) {
		contactServiceMembersInjector.injectMembers(service);
	}

	@Override
	public void inject(CaptureMediaActivity activity) {
		captureMediaActivityMembersInjector.injectMembers(activity);
	}

	@Override
	public void inject(UserGroupActivity activity) {
		userGroupActivityMembersInjector.injectMembers(activity);
	}

	@Override
	public void inject(ProductCreationActivity activity) {
		productCreationActivityMembersInjector.injectMembers(activity);
	}

	@Override
	public void inject(ProductPurchaseActivity activity) {
		productPurchaseActivityMembersInjector.injectMembers(activity);
	}

	@Override
	public void inject(PayuActivity activity) {
		payuActivityMembersInjector.injectMembers(activity);
	}

	@Override
	public void inject(InstaGramProductActivity activity) {
		instaGramProductActivityMembersInjector.injectMembers(activity);
	}
}
