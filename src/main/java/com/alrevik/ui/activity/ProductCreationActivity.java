package com.alrevik.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.alrevik.R;
import com.alrevik.AlreVikApplication;
import com.alrevik.enums.ChooseProductAttributeType;
import com.alrevik.enums.MediaType;
import com.alrevik.listener.fragmentcommunicating.ProductCreationFragmentListener;
import com.alrevik.model.AttributeValue;
import com.alrevik.model.RemoteMedia;
import com.alrevik.rest.AlreVikService;
import com.alrevik.ui.activity.fragment.ChooseProductAttributeBasedOnCategoryIdFragment;
import com.alrevik.ui.activity.fragment.CreateProductFragment;
import com.alrevik.ui.activity.fragment.MarkUserAsSellerFragment;
import com.alrevik.util.AlreVikDebug;
import com.alrevik.util.AlreVikLocalDb;

import de.greenrobot.event.EventBus;

import java.util.List;

import javax.inject.Inject;

/**
 * Hosts product creation in R.id.container: seller sign-up first when the user is not a seller
 * yet, then the product form and its attribute chooser. An Instagram item (extra "remoteMedia")
 * is posted on the EventBus to the product form once the form's views exist.
 * Chosen attribute values need no hand-back: the chooser checks the very AttributeValue objects
 * of the form's attribute list, which the form restores when it comes back.
 */
public class ProductCreationActivity extends FragmentActivity implements ProductCreationFragmentListener {

    @Inject
    public AlreVikService mAlreVikService;

    /**
     * Cleared once posted, so the form is filled from it only once.
     */
    private RemoteMedia remoteMedia;

    public AlreVikService getAlreVikService() {
        return mAlreVikService;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_creation);
        // Injection runs before the first fragment asks for the service.
        AlreVikApplication.from(this).getComponent().inject(this);
        remoteMedia = (RemoteMedia) getIntent().getSerializableExtra("remoteMedia");
        if (savedInstanceState == null) {
            if (AlreVikLocalDb.getSellerId(this) == null) {
                openMarkUserAsSellerFragment();
            } else {
                openCreateProductFragment();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The fragments' views exist from here on.
        postRemoteMedia();
    }

    /**
     * With exactly one back-stack entry back finishes the activity; otherwise it pops.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void openMarkUserAsSellerFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, MarkUserAsSellerFragment.newInstance());
        transaction.addToBackStack((String) null);
        transaction.commit();
    }

    /**
     * Runs the transaction at once, so that a form opened after start gets the Instagram item.
     */
    @Override
    public void openCreateProductFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, CreateProductFragment.newInstance());
        transaction.addToBackStack((String) null);
        transaction.commit();
        getSupportFragmentManager().executePendingTransactions();
        postRemoteMedia();
    }

    @Override
    public void openChooseProductAttributeBasedOnCategoryIdFragment(ChooseProductAttributeType chooseProductAttributeType,
                                                                   List<AttributeValue> attributeValueList) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, ChooseProductAttributeBasedOnCategoryIdFragment.newInstance(chooseProductAttributeType, attributeValueList));
        transaction.addToBackStack((String) null);
        transaction.commit();
    }

    /**
     * The capture screen posts the chosen media (ProductMediaInfo) to the form and finishes.
     */
    @Override
    public void openCaptureMediaActivity(MediaType mediaType, boolean cropMode) {
        Intent intent = new Intent(this, CaptureMediaActivity.class);
        intent.putExtra("MediaType", mediaType);
        intent.putExtra("showCaptionWizard", cropMode);
        startActivity(intent);
    }

    /**
     * Posts only when the product form is shown with its views made.
     */
    private void postRemoteMedia() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (remoteMedia != null && fragment instanceof CreateProductFragment && fragment.getView() != null) {
            AlreVikDebug.isDebugAble("ProductCreationActivity post " + remoteMedia);
            EventBus.getDefault().post(remoteMedia);
            remoteMedia = null;
        }
    }
}
