/*
 * Shows a list of sync statuses for either products or recorded videos, chosen by the
 * SyncedStatusType extra of the launching intent. onCreate reads that extra before initId so the
 * title can match it, then calls refresh. refresh loads the matching rows from DatabaseOperations
 * and binds them to the one ListView through SyncedProductAdapter or SyncedVideoNotifyAdapter.
 * refresh also implements SyncedVideoNotifyAdapter.RefreshChanges, so it can be invoked again to
 * rebuild the list.
 */
package com.alrevik.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrevik.R;
import com.alrevik.adapter.SyncedProductAdapter;
import com.alrevik.adapter.SyncedVideoNotifyAdapter;
import com.alrevik.database.DatabaseOperations;
import com.alrevik.enums.SyncedStatusType;
import com.alrevik.model.CreateProductInfo;
import com.alrevik.model.RecordedVideoDTO;
import com.alrevik.util.AlreVikDebug;
import com.alrevik.util.AlreVikFonts;

import java.util.List;

/**
 * It's show synced status screen according to Selected type Video or Product
 */
public class UserSyncedVideoStatusActivity extends FragmentActivity implements View.OnClickListener,
        SyncedVideoNotifyAdapter.RefreshChanges {

    private ImageView back;
    private ListView syncedVideoList;
    /**
     * Stays null when the intent has no extra; then initId sets no title and refresh loads
     * nothing.
     */
    private SyncedStatusType statusType;
    private SyncedVideoNotifyAdapter syncedVideoListAdapter;
    private SyncedProductAdapter syncedProductAdapter;
    private TextView txtTitle;

    /**
     * Reads statusType to pick the title, so it must run after onCreate has read the intent extra.
     */
    private void initId() {
        syncedVideoList = (ListView) findViewById(R.id.syncedVideoList);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setTypeface(AlreVikFonts.getInstance(this).getGothamRoundedMedium());
        if (statusType != null) {
            if (statusType == SyncedStatusType.PRODUCT) {
                txtTitle.setText(getResources().getString(R.string.product_status));
            } else if (statusType == SyncedStatusType.SOCIAL_MEDIA) {
                txtTitle.setText(getResources().getString(R.string.status));
            }
        }

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        // The right-hand header icon has no use on this screen and is hidden.
        findViewById(R.id.imgHeaderRight).setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_synced_video_status);
        Bundle mBundle = getIntent().getExtras();
        // containsKey keeps intents without the extra from failing the cast; statusType then stays
        // null.
        if (mBundle != null && mBundle.containsKey("SyncedStatusType")) {
            statusType = (SyncedStatusType) mBundle
                    .get("SyncedStatusType");
        }
        AlreVikDebug.isDebugAble("AlreVikConstants.SyncedStatusIntentKey.SYNCED_STATUS_TYPE" + statusType);
        initId();
        refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void refresh() {
        // Each call builds a new adapter from a fresh database query rather than changing the
        // existing one.
        if (statusType != null) {
            if (statusType == SyncedStatusType.PRODUCT) {
                List<CreateProductInfo> mCreateProductInfos = DatabaseOperations.getInstance()
                        .getAllProductDTO(UserSyncedVideoStatusActivity.this);
                // A null or empty result sets no adapter, so the list keeps whatever adapter it
                // had before; on the first call that means an empty list.
                if (mCreateProductInfos != null && mCreateProductInfos.size() > 0) {
                    syncedProductAdapter = new SyncedProductAdapter(
                            UserSyncedVideoStatusActivity.this, mCreateProductInfos);
                    syncedVideoList.setAdapter(syncedProductAdapter);
                }
            } else if (statusType == SyncedStatusType.SOCIAL_MEDIA) {
                List<RecordedVideoDTO> mRecordedVideoDTO = DatabaseOperations.getInstance()
                        .getAllRecordedVideoDTO(UserSyncedVideoStatusActivity.this);
                // Same rule as the product branch: only a non-empty video list replaces the
                // adapter.
                if (mRecordedVideoDTO != null && mRecordedVideoDTO.size() > 0) {
                    syncedVideoListAdapter = new SyncedVideoNotifyAdapter(
                            UserSyncedVideoStatusActivity.this, mRecordedVideoDTO);
                    syncedVideoList.setAdapter(syncedVideoListAdapter);
                }
            }
        }
    }
}
