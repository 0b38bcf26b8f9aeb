/*
 * Declares the injection entry points for the app. Each overload takes one concrete class, so
 * callers must pass an instance of exactly that type, and DaggerAlreVikApplicationComponent
 * supplies the implementation. The inject overloads fill the instance's @Inject fields from the
 * shared object graph.
 */
package com.alrevik.di.component;

import com.alrevik.AlreVikApplication;
import com.alrevik.service.ContactService;
import com.alrevik.ui.activity.CaptureMediaActivity;
import com.alrevik.ui.activity.DashBoardActivity;
import com.alrevik.ui.activity.InstaGramProductActivity;
import com.alrevik.ui.activity.LoginActivity;
import com.alrevik.ui.activity.PayuActivity;
import com.alrevik.ui.activity.ProductCreationActivity;
import com.alrevik.ui.activity.ProductPurchaseActivity;
import com.alrevik.ui.activity.UserGroupActivity;
import com.alrevik.ui.activity.ZapDetailActivity;

import javax.inject.Singleton;

@Singleton
/**
 * Re-inject any instance of a class in which fields are annotated with @Inject.
 */
public interface AlreVikApplicationComponent {
	public void inject(LoginActivity activity);

	public void inject(DashBoardActivity activity);

	/**
	 * The implementation of this overload injects nothing, so calling it has no effect on the
	 * application object.
	 */
	public void inject(AlreVikApplication application);

	public void inject(ZapDetailActivity activity);

	public void inject(ContactService contactService);

	public void inject(CaptureMediaActivity activity);

	public void inject(UserGroupActivity activity);

	public void inject(ProductCreationActivity activity);

	public void inject(ProductPurchaseActivity activity);

	public void inject(PayuActivity activity);

	public void inject(InstaGramProductActivity activity);

}
