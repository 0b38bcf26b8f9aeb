package com.alrevik.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.alrevik.R;
import com.alrevik.AlreVikApplication;
import com.alrevik.listener.fragmentcommunicating.ProductPurchaseFragmentListener;
import com.alrevik.model.Address;
import com.alrevik.model.Cart;
import com.alrevik.model.Product;
import com.alrevik.rest.AlreVikService;
import com.alrevik.ui.activity.fragment.PaymentFragment;
import com.alrevik.ui.activity.fragment.ProductDetailFragment;
import com.alrevik.ui.activity.fragment.UserAddressFragment;
import com.alrevik.util.AlreVikDebug;

import javax.inject.Inject;

/**
 * Buying one product: the product detail, then the delivery address, then the payment step, in
 * R.id.container. It holds the product (extra "product") and the cart the fragments share. Back
 * from the detail screen sends the updated product to the list that opened it, chosen by the extra
 * "fragmentUpdateKey" (102 profile, 103 product catalogue).
 */
public class ProductPurchaseActivity extends FragmentActivity implements ProductPurchaseFragmentListener {

    @Inject
    public AlreVikService mAlreVikService;

    private Product product;
    private Cart cart;
    private int fragmentUpdateKey = 0;

    public AlreVikService getAlreVikService() {
        return mAlreVikService;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public Cart getCart() {
        return cart;
    }

    public void setCart(Cart cart) {
        this.cart = cart;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_purchase);
        // Injection runs before the first fragment asks for the service.
        AlreVikApplication.from(this).getComponent().inject(this);
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            product = (Product) mBundle.getSerializable("product");
            fragmentUpdateKey = mBundle.getInt("fragmentUpdateKey");
        }
        if (savedInstanceState == null) {
            openProductDetailFragment();
        }
    }

    /**
     * The detail screen is the bottom one: it is not added to the back stack.
     */
    @Override
    public void openProductDetailFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, ProductDetailFragment.newInstance());
        transaction.commit();
    }

    @Override
    public void openUserAddressFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, UserAddressFragment.newInstance());
        transaction.addToBackStack((String) null);
        transaction.commit();
    }

    @Override
    public void openPaymentFragment(Address address) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, PaymentFragment.newInstance(address));
        transaction.addToBackStack((String) null);
        transaction.commit();
    }

    /**
     * Back on the detail screen tells the opening list and finishes; elsewhere it goes one step back.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            notifyFragmentOnBackPress(fragmentUpdateKey);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Nothing is sent for an unknown key or without a product.
     */
    private void notifyFragmentOnBackPress(int fragmentUpdateKey) {
        AlreVikDebug.isDebugAble("######## PRODUCT fragmentUpdateKey " + fragmentUpdateKey);
        Intent mIntent = null;
        switch (fragmentUpdateKey) {
            case 102:
                mIntent = new Intent("profileFragmentReceiver");
                break;
            case 103:
                mIntent = new Intent("chooseProductFragmentReceiver");
                break;
        }
        if (mIntent != null && product != null) {
            mIntent.putExtra("productDtoKey", product);
            sendBroadcast(mIntent);
        }
        finish();
    }
}
