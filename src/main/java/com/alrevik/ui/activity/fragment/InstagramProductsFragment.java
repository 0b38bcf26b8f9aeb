/*
 * Shows a seller's Instagram media as a paged list, fetched five items at a time through the host
 * activity's service, and lets each row be turned into a product or rejected. onActivityCreated
 * runs a fixed order: style the header, reset paging state, attach an adapter to the fresh list,
 * install the scroll listener, then fetch the first page. The adapter must exist before any fetch,
 * because success callbacks notify it. The list, offset and flags are shared by the fetch, the
 * scroll listener, the reject callback and the broadcast receiver, and both a broadcast and
 * onEvent restart paging from offset 0.
 */
package com.alrevik.ui.activity.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.alrevik.R;
import com.alrevik.adapter.InstaGramProductsAdapter;
import com.alrevik.listener.InstaProductOperationListener;
import com.alrevik.model.RemoteMedia;
import com.alrevik.model.RemoteMediaPullRequest;
import com.alrevik.model.TokenType;
import com.alrevik.network.CallBackResponse;
import com.alrevik.ui.activity.InstaGramProductActivity;
import com.alrevik.ui.activity.ProductCreationActivity;
import com.alrevik.util.AlreVikDebug;
import com.alrevik.util.AlreVikFonts;
import com.alrevik.util.AlreVikLocalDb;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link InstagramProductsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class InstagramProductsFragment extends Fragment implements View.OnClickListener {
    /**
     * The same list object the adapter shows; initializeVariableOnRefresh replaces it with a new
     * one, so the adapter has to be rebuilt after that call.
     */
    List<RemoteMedia> remoteMediaList;
    /**
     * These four are assigned by ButterKnife.inject in onCreateView and must not be used before
     * it.
     */
    ListView instGramProductListView;
    CircleProgressBar progressBar;
    TextView txtHeader;
    ImageView backButton;
    InstaGramProductsAdapter instaGramProductsAdapter;

    /**
     * Page size sent with every request and added to offset for each next page.
     */
    private final int LIMIT = 5;
    /**
     * Index of the first item of the next page; 0 marks a fresh load whose answer replaces the
     * list.
     */
    private int offset = 0;
    /**
     * Must be true for the scroll listener to ask for another page; every reset sets it true.
     */
    private boolean loading;
    /**
     * When true, reaching the list's end requests nothing; every reset sets it false.
     */
    private boolean noMoreUserFeed;

    /**
     * Registered in onAttach for broadcasts with the action uploadProductStatus; each one received
     * reloads the list from offset 0.
     */
    UploadProductStatus uploadProductStatus = new UploadProductStatus();
    IntentFilter uploadProductStatusFilter = new IntentFilter("uploadProductStatus");

    public InstagramProductsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment InstagramProductsFragment.
     */
    public static InstagramProductsFragment newInstance() {
        return new InstagramProductsFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_insta_gram, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initIds();
        initializeVariableOnRefresh();
        setInstGramProductListAdapter();
        onScroll();
        getRemoteMediaApiCall();
    }

    private void getRemoteMediaApiCall() {
        // A visible progress bar also marks a request in flight; the scroll listener will not ask
        // for another page while it shows.
        progressBar.setVisibility(View.VISIBLE);
        final RemoteMediaPullRequest remoteMediaPullRequest = new RemoteMediaPullRequest();
        remoteMediaPullRequest.setSellerId(AlreVikLocalDb.getSellerId(getActivity()));
        // The host activity must be an InstaGramProductActivity, which supplies both the token and
        // the service; any other host throws ClassCastException here.
        remoteMediaPullRequest.setToken(((InstaGramProductActivity) getActivity()).getToken());
        remoteMediaPullRequest.setLimit(LIMIT);
        // The offset is copied into the request now, so the success callback tests the offset this
        // call asked for even if the field has moved on since.
        remoteMediaPullRequest.setOffset(offset);
        remoteMediaPullRequest.setTokenType(TokenType.INSTAGRAM);
        AlreVikDebug.isDebugAble("getRemoteMediaApiCall R :" + remoteMediaPullRequest);
        ((InstaGramProductActivity) getActivity()).getAlreVikService().getRemoteMedia(remoteMediaPullRequest, new CallBackResponse<List<RemoteMedia>>(getActivity(), progressBar) {
            @Override
            public void success(List<RemoteMedia> remoteMedias, Response response) {
                progressBar.setVisibility(View.GONE);
                AlreVikDebug.isDebugAble("getRemoteMediaApiCall Response :" + remoteMedias);
                // An answer for offset 0 replaces the list; later pages are appended, so earlier
                // pages stay visible. The adapter holds this same list, so notifying it is enough.
                if (remoteMediaPullRequest.getOffset() == 0)
                    remoteMediaList.clear();
                remoteMediaList.addAll(remoteMedias);
                instaGramProductsAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Creates a new list instead of clearing the old one, so an adapter built earlier keeps
     * pointing at the old list.
     */
    private void initializeVariableOnRefresh() {
        remoteMediaList = new ArrayList<>();
        offset = 0;
        loading = true;
        noMoreUserFeed = false;
    }

    private void setInstGramProductListAdapter() {
        // Positions reported by the listener callbacks are used directly as indexes into
        // remoteMediaList.
        instaGramProductsAdapter = new InstaGramProductsAdapter(getActivity(), remoteMediaList, new InstaProductOperationListener() {
            @Override
            public void createProductIntent(int position) {
                if (remoteMediaList != null) {
                    RemoteMedia remoteMedia = remoteMediaList.get(position);
                    if (remoteMedia != null) {
                        Intent productCreationActivity = new Intent(getActivity(), ProductCreationActivity.class);
                        // putExtra takes the whole object here, which it only accepts for a
                        // Parcelable or Serializable value.
                        productCreationActivity.putExtra("remoteMedia", remoteMedia);
                        startActivity(productCreationActivity);
                    }
                }
            }

            @Override
            public void rejectMediaRemoteMedia(int position) {
                rejectRemoteMediaByRemoteMediaIdApiCall(position);
            }
        });
        instGramProductListView.setAdapter(instaGramProductsAdapter);
    }

    /**
     * The reject request goes out first. The item captured when the reject was requested is
     * removed from the list only when the request succeeds, wherever it then stands.
     */
    private void rejectRemoteMediaByRemoteMediaIdApiCall(final int position) {
        if (remoteMediaList != null) {
            final RemoteMedia remoteMedia = remoteMediaList.get(position);
            if (remoteMedia != null) {
                AlreVikDebug.isDebugAble("rejectRemoteMediaByRemoteMediaIdApiCall R :" + remoteMedia);
                ((InstaGramProductActivity) getActivity()).getAlreVikService().rejectRemoteMediaByRemoteMediaId(remoteMedia.getRemoteMediaId(), new CallBackResponse<String>(getActivity(), progressBar) {
                    @Override
                    public void success(String str, Response response) {
                        AlreVikDebug.isDebugAble("rejectRemoteMediaByRemoteMediaIdApiCall Response :B" + remoteMediaList);
                        // remove(Object) drops the first element equal to the captured item; if
                        // that item is already gone, the list is left unchanged.
                        remoteMediaList.remove(remoteMedia);
                        AlreVikDebug.isDebugAble("rejectRemoteMediaByRemoteMediaIdApiCall Response :A" + remoteMediaList);
                        instaGramProductsAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    private void onScroll() {
        instGramProductListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                AlreVikDebug.isDebugAble("On SCROLL");
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // A next page is requested only when scrolling stops with the last row visible,
                    // more feed is expected and no page is still on its way (its progress bar
                    // shows). For example, offset 5 becomes 10.
                    if (!noMoreUserFeed && instGramProductListView.getLastVisiblePosition() >= instGramProductListView.getCount() - 1 && loading && progressBar.getVisibility() != View.VISIBLE) {
                        offset = offset + LIMIT;
                        getRemoteMediaApiCall();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void initIds() {
        // Starts hidden; getRemoteMediaApiCall shows it and its success callback hides it again.
        progressBar.setVisibility(View.GONE);
        txtHeader.setText(getResources().getString(R.string.post_from_instagram));
        txtHeader.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());
        // The fragment handles the click itself, and onClick tells the views apart by id.
        backButton.setOnClickListener(InstagramProductsFragment.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // An exception while unregistering, for example when the receiver was never
            // registered, is caught and ignored, so onDestroy completes either way.
            getActivity().unregisterReceiver(uploadProductStatus);
        } catch (Exception e) {
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registration lasts from attach until onDestroy.
        getActivity().registerReceiver(uploadProductStatus, uploadProductStatusFilter);
    }

    /**
     * The remoteMedia argument is only logged; any such event rebuilds the list and adapter and
     * fetches again from offset 0, and an exception during the reload is only logged.
     */
    public void onEvent(RemoteMedia remoteMedia) {
        try {
            AlreVikDebug.isDebugAble("-----------ON INSTA remoteMedia" + remoteMedia);
            initializeVariableOnRefresh();
            setInstGramProductListAdapter();
            getRemoteMediaApiCall();
        } catch (Exception e) {
            AlreVikDebug.isDebugAble("receivedSms ::receivedOTPSms Exception" + e);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; any other id falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.backButton:
                getActivity().onBackPressed();
                break;
        }
    }

    /**
     * A non-static inner class, so that it can reach the fragment's list and paging fields
     * directly.
     */
    public class UploadProductStatus extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                AlreVikDebug.isDebugAble("-----ALL FILED onReceive -----");
                // A null list means initializeVariableOnRefresh has not run yet, so the broadcast
                // is ignored.
                if (remoteMediaList != null) {
                    // The list is cleared in place, so the current adapter keeps the same list
                    // object and needs no rebuilding.
                    remoteMediaList.clear();
                    AlreVikDebug.isDebugAble("-----ALL FILED onReceive -----" + remoteMediaList.size());
                    offset = 0;
                    loading = true;
                    noMoreUserFeed = false;
                    getRemoteMediaApiCall();
                }
            } catch (Exception e) {

            }
        }
    }
}
