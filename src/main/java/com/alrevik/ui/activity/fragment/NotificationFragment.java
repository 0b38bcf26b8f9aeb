/*
 * Shows the signed-in user's event notifications as a list that pages in blocks of ten as the user
 * scrolls. onActivityCreated resets the paging state, installs the scroll and click listeners, and
 * requests the first page, in that order. Each page is appended to one shared list that also backs
 * the adapter. The flag named loading gates requests: true means another page may be asked for,
 * and false means a request is in flight or the feed has ended. Tapping a row opens the linked
 * post when its metadata has a userPostId, and asks the server to mark the notification
 * acknowledged.
 */
package com.alrevik.ui.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.alrevik.R;
import com.alrevik.adapter.NotificationAdapter;
import com.alrevik.listener.ResponseListener;
import com.alrevik.model.EventNotification;
import com.alrevik.network.CallBackResponse;
import com.alrevik.networkservice.call.GetUserPostByUserPostId;
import com.alrevik.networkservice.call.NotificationAcknowledged;
import com.alrevik.ui.activity.DashBoardActivity;
import com.alrevik.util.AlreVikDebug;
import com.alrevik.util.AlreVikFonts;
import com.alrevik.util.AlreVikLocalDb;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class NotificationFragment extends Fragment {

    /**
     * Page size sent to the server, and also the threshold: a page shorter than this ends paging.
     */
    private static final int LIMIT = 10;

    /**
     * Index of the first item to request; 0 for the first page, and set to the number of items
     * held before each page that scrolling triggers.
     */
    private int offset = 0;

    /**
     * Despite its name, true means a further page may be requested; it is cleared while a
     * scroll-triggered request runs and once the feed has ended.
     */
    private boolean loading;

    /**
     * Once true, scrolling no longer requests pages; only initIds sets it back to false.
     */
    private boolean noMoreUserFeed;

    /**
     * Backing list shared with the adapter; pages are appended in arrival order, so a clicked row
     * position indexes straight into it.
     */
    private List<EventNotification> eventNotificationList;

    private NotificationAdapter notificationAdapter;

    private ListView notificationList;

    private RelativeLayout noNotificationLayout;

    private CircleProgressBar progressBar;

    private void getAllEventNotificationsByUserIdApiCall() {

        // The spinner shown here is hidden by the success branch; the request asks for LIMIT items
        // from offset for the user id kept in the local store.
        progressBar.setVisibility(View.VISIBLE);

        ((DashBoardActivity) getActivity()).getAlreVikServiceDashBoardActivity().getAllEventNotificationsByUserId(AlreVikLocalDb.getUserId(getActivity()), LIMIT, offset, new CallBackResponse<List<EventNotification>>(getActivity(), progressBar) {

            @Override
            public void success(List<EventNotification> list, Response response) {
                AlreVikDebug.alreVikMapper("EventNotification " + list);
                AlreVikDebug.isDebugAble("EventNotification S" + (list == null ? 0 : list.size()));

                if (list != null) {
                    eventNotificationList.addAll(list);
                }
                progressBar.setVisibility(View.GONE);

                // A null reply counts as an empty page. With LIMIT 10, a page of 10 keeps paging
                // open, while a page of 7 or a null reply ends it.
                if (list == null || list.size() < LIMIT) {
                    noMoreUserFeed = true;
                    loading = false;
                } else {
                    loading = true;
                }
                // The whole accumulated list is handed over, not just the new page.
                notificationAdapter.notifyList(eventNotificationList);

            }

            @Override
            public void failure(RetrofitError error) {
                // Paging opens again; the offset follows the list, so the next scroll asks for
                // this page once more.
                loading = true;
                super.failure(error);
            }
        });
    }

    /**
     * Resets paging state to the first page and builds a fresh adapter. It must run before
     * setScrollListener and listItemClick, which use notificationList.
     */
    private void initIds() {

        eventNotificationList = new ArrayList<>();

        offset = 0;

        loading = true;

        noMoreUserFeed = false;

        // getView() is only non-null once onCreateView has returned, which is why this runs from
        // onActivityCreated.
        progressBar = (CircleProgressBar) getView().findViewById(R.id.progressBar);

        ((TextView) getView().findViewById(R.id.txtNoNotification)).setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());
        ((TextView) getView().findViewById(R.id.txtNoNotificationMessage)).setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());

        noNotificationLayout = (RelativeLayout) getView().findViewById(R.id.no_notification_layout);
        noNotificationLayout.setVisibility(View.GONE);
        notificationList = (ListView) getView().findViewById(R.id.notificationList);
        // The adapter gets the same list instance that later pages are added to.
        notificationAdapter = new NotificationAdapter(getActivity(), eventNotificationList);
        notificationList.setAdapter(notificationAdapter);
    }

    private void listItemClick() {

        // The row position is passed through unchanged and used as an index into
        // eventNotificationList.
        notificationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                onPushDetail(position);

            }
        });

    }



    public static NotificationFragment newInstance() {

        return new NotificationFragment();

    }

    /**
     * Does nothing when the notification has no metadata map. The acknowledge call is sent whether
     * or not a userPostId is present. A userPostId that is not a decimal long makes Long.parseLong
     * throw NumberFormatException.
     */
    private void onPushDetail(final int position) {
        final EventNotification eventNotification = eventNotificationList.get(position);

        Map<String, String> metaDataMap = eventNotification.getEventMetaDataMap();

        AlreVikDebug.isDebugAble("NOTIFICATION pushAction :: metaDataMap " + eventNotification);

        if (metaDataMap != null) {

            if (metaDataMap.containsKey("userPostId")) {
                String userPostId = metaDataMap.get("userPostId");
                AlreVikDebug.isDebugAble("NOTIFICATION pushAction :: userPostId " + userPostId);

                GetUserPostByUserPostId.getInstance().getUserPostByUserPostIdAndViewerUserId(
                        getActivity(),
                        ((DashBoardActivity) getActivity()).getAlreVikServiceDashBoardActivity(),
                        Long.parseLong(userPostId),
                        eventNotification.getEventNotificationId(),
                        AlreVikLocalDb.getUserId(getActivity()),
                        progressBar
                );
            }

            // On success the flag is set on the same object held in the list, so the redraw shows
            // it as acknowledged. On failure the item stays as it was.
            NotificationAcknowledged.getInstance().markEventNotificationIsAcknowledgedApoCall(
                    getActivity(),
                    ((DashBoardActivity) getActivity()).getAlreVikServiceDashBoardActivity(),
                    eventNotification.getEventNotificationId(),
                    new ResponseListener() {

                        @Override
                        public void failure() {

                        }

                        @Override
                        public void success() {
                            eventNotification.setAcknowledged(true);

                            AlreVikDebug.isDebugAble("NOTIFICATION pushAction :: metaDataMap " + String.valueOf(eventNotificationList));
                            notificationAdapter.notifyList(eventNotificationList);
                        }
                    }

            );

        }
    }

    // Loads the next page once the list has come to rest at its last item.
    private void setScrollListener() {
        notificationList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Checked only when scrolling stops, so a fling past the end triggers one request
                // rather than one per frame.
                if (scrollState == SCROLL_STATE_IDLE && !noMoreUserFeed) {
                    // Fires only when the last row is visible and paging is still open, and no
                    // page is on its way. The offset is the number of items held: 0, then 10, then 20.
                    if (notificationList.getLastVisiblePosition() >= notificationList.getCount() - 1 && loading) {
                        loading = false;
                        offset = eventNotificationList.size();
                        getAllEventNotificationsByUserIdApiCall();
                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {


            }


        });

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        AlreVikDebug.isDebugAble("NotificationFragment : ");

        // initIds must come first, because the two listener setters use notificationList and the
        // fetch uses the adapter and progressBar it creates.
        initIds();
        setScrollListener();
        listItemClick();
        getAllEventNotificationsByUserIdApiCall();


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_notification, container, false);
    }
}
