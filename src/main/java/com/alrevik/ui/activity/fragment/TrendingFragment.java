/*
 * Shows a pull-to-refresh list of trending feeds loaded from the service for the locally stored
 * user, opens full-screen media or a detail screen on taps, and drives a share panel.
 * onActivityCreated takes the service from the host activity, wires the views and adapter, then
 * starts the first load. Each refresh empties feedList before fetching, and results are appended
 * to it. A changed post can come back later as a broadcast and is written into the row at
 * clickedItemPosition, the last row tapped.
 */
package com.alrevik.ui.activity.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.alrevik.R;
import com.alrevik.adapter.FeedListAdapter;
import com.alrevik.animation.ExpandCollapseAnimation;
import com.alrevik.enums.FeedType;
import com.alrevik.enums.FeedView;
import com.alrevik.enums.MediaType;
import com.alrevik.enums.SyncedStatusType;
import com.alrevik.listener.FullScreenPlayBackListener;
import com.alrevik.listener.ShareEventListener;
import com.alrevik.model.Feed;
import com.alrevik.model.UserPost;
import com.alrevik.network.CallBackResponse;
import com.alrevik.rest.AlreVikService;
import com.alrevik.ui.activity.DashBoardActivity;
import com.alrevik.ui.activity.FullScreenImageActivity;
import com.alrevik.ui.activity.FullScreenVideoPlayActivity;
import com.alrevik.ui.activity.ZapDetailActivity;
import com.alrevik.uielement.counstructor.SharePreview;
import com.alrevik.util.AlreVikDebug;
import com.alrevik.util.AlreVikLocalDb;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

public class TrendingFragment extends Fragment implements View.OnClickListener {

	private ListView trendingFeedList;
	private FeedListAdapter adapter;
	private CircleProgressBar progressBar;
	public AlreVikService mAlreVikService;
	private List<Feed> feedList = new ArrayList<>();
	private SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Index of the last row opened in the detail screen. It stays 0 until a row is tapped, so the
	 * receiver targets row 0 before any tap.
	 */
	private int clickedItemPosition;
	TrendingFragmentNotify trendingFragmentNotify = new TrendingFragmentNotify();
	/**
	 * The receiver only hears broadcasts with this action string. It is registered in onStart and
	 * unregistered in onDestroy.
	 */
	IntentFilter trendingFragmentNotifyFilter = new IntentFilter("trendingFragmentReceiver");

	private void getTrendingUserPostApiCall() {
		swipeRefreshLayout.setRefreshing(true);
		// The callback gets the progress bar, and each branch below turns off the swipe spinner
		// set just above.
		mAlreVikService.getTrendingUserPost(AlreVikLocalDb.getUserId(getActivity()), new CallBackResponse<List<Feed>>(getActivity(), progressBar) {
			@Override
			public void onNetWorkClean() {
				swipeRefreshLayout.setRefreshing(false);
				// This path leaves the list unchanged and only redraws it.
				adapter.notifyList(feedList);
			}

			@Override
			public void success(List<Feed> feeds, Response response) {
				// Results are appended, not replacing. This relies on the callers emptying
				// feedList first: onActivityCreated clears it and a refresh swaps in a new list.
				feedList.addAll(feeds);
				swipeRefreshLayout.setRefreshing(false);
				adapter.notifyList(feedList);
			}
		});
	}

	private void initIds() {
		progressBar = (CircleProgressBar) getView().findViewById(R.id.progressBar);
		progressBar.setVisibility(View.GONE);
		// The share helper is a shared instance bound to this fragment's view. shareAction and
		// onClick reuse it.
		SharePreview.getSharePreview().sharePreviewInit(getActivity(), getView());
		trendingFeedList = (ListView) getView().findViewById(R.id.trendingFeedList);
		getView().findViewById(R.id.lnWhatsAppClick).setOnClickListener(this);
		getView().findViewById(R.id.lnFaceBookClick).setOnClickListener(this);
		getView().findViewById(R.id.rlShare).setOnClickListener(this);
		swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh_layout);
		swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
		// Must run last here, because listAdapter needs trendingFeedList to be set already.
		listAdapter();
	}

	private void listAdapter() {
		FullScreenPlayBackListener fullScreenPlayBack = new FullScreenPlayBackListener() {
			@Override
			public void onPlayFeed(MediaType mediaType, String title, String mediaUrl) {
				Intent intent = null;
				// VIDEO and LOOP both use the video player, and IMAGE uses the image viewer.
				if (mediaType == MediaType.VIDEO || mediaType == MediaType.LOOP) {
					intent = new Intent(getActivity(), FullScreenVideoPlayActivity.class);
				} else if (mediaType == MediaType.IMAGE) {
					intent = new Intent(getActivity(), FullScreenImageActivity.class);
				}
				intent.putExtra("mediaUrl", mediaUrl);
				intent.putExtra("title", title);
				// The detail launch below passes the same value under this key.
				intent.putExtra("fragmentUpdateKey", 101);
				getActivity().startActivity(intent);
			}

			@Override
			public void onPlayEvent(UserPost postDto) {
			}
		};

		ShareEventListener shareEventListener = new ShareEventListener() {
			@Override
			public void shareAction(SyncedStatusType syncedStatusType, Bitmap bitmap, String title, String url) {
				SharePreview.getSharePreview().shareDto(bitmap, title, url, syncedStatusType);
				// The share panel opens here and closes through the rlShare case in onClick.
				getView().findViewById(R.id.rlShare).setVisibility(View.VISIBLE);
				ExpandCollapseAnimation.expand(getView().findViewById(R.id.rlSharePostData));
			}
		};
		// No listener is passed in the third slot. The adapter also gets the current feedList and
		// the service taken in onActivityCreated.
		adapter = new FeedListAdapter(getActivity(), fullScreenPlayBack, null, shareEventListener, mAlreVikService, feedList, FeedView.TRENDING);
		trendingFeedList.setAdapter(adapter);

		trendingFeedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
				// This reads the field, so after a refresh swaps in a new list, taps index the new
				// list.
				Feed feed = feedList.get(position);
				UserPost userPostDto = feed.getUserPost();
				// Saved so TrendingFragmentNotify knows which row to update when the detail screen
				// broadcasts an edited post.
				clickedItemPosition = position;
				Intent intent = new Intent(getActivity(), ZapDetailActivity.class);
				intent.putExtra("userPostDtoKey", userPostDto);
				intent.putExtra("fragmentUpdateKey", 101);
				getActivity().startActivity(intent);
			}
		});
	}

	public static TrendingFragment newInstance() {
		return new TrendingFragment();
	}

	/**
	 * OnPullToRefresh for trending page.
	 */
	private void onPullToRefresh() {
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// This is a new list, not a clear, so the adapter's list object changes too. The
				// notifyList call below hands it over.
				feedList = new ArrayList<Feed>();
				// The rows follow the emptied list, so no row is left to tap until the answer comes.
				adapter.notifyList(feedList);
				getTrendingUserPostApiCall();
			}
		});
	}

	private void setScrollListener() {
		trendingFeedList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				AlreVikDebug.isDebugAble("On SCROLL trendingFeedList");
				// Each scroll-state change goes to the adapter, which handles its players.
				adapter.onPlayerScrollStop(view, scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		AlreVikDebug.isDebugAble("Trending : ");
		// The host must be a DashBoardActivity, or this cast throws. It runs before initIds
		// because listAdapter passes mAlreVikService into the adapter.
		mAlreVikService = ((DashBoardActivity) getActivity()).getAlreVikServiceDashBoardActivity();
		feedList.clear();
		// The views are found through getView(), which works here because onCreateView has already
		// inflated the layout. setScrollListener and onPullToRefresh come after because they use
		// fields set by initIds.
		initIds();
		setScrollListener();
		onPullToRefresh();
		getTrendingUserPostApiCall();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lnWhatsAppClick:
			SharePreview.getSharePreview().whatsAppShareIntent(getActivity(), getView());
			break;
		case R.id.lnFaceBookClick:
			SharePreview.getSharePreview().facebookShareIntent(getActivity(), getView());
			break;
		case R.id.rlShare:
			SharePreview.getSharePreview().hideShareView(getActivity(), getView());
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_trending, container, false);
	}

	@Override
	public void onDestroy() {
		try {
			// Any failure here is swallowed, so super.onDestroy still runs.
			getActivity().unregisterReceiver(trendingFragmentNotify);
		} catch (Exception e) {
		}

		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStart() {
		getActivity().registerReceiver(trendingFragmentNotify, trendingFragmentNotifyFilter);
		super.onStart();
	}

	/**
	 * TrendingFragmentNotify Receiver.
	 * 
	 */
	public class TrendingFragmentNotify extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, android.content.Intent intent) {
			try {
				Bundle bundle = intent.getExtras();
				AlreVikDebug.isDebugAble("######TrendingFragmentNotify FRAGMENT#####" + bundle.toString());
				AlreVikDebug.isDebugAble("######TrendingFragmentNotify FRAGMENT##### SIZE" + feedList.size());
				AlreVikDebug.isDebugAble("######TrendingFragmentNotify FRAGMENT##### clickedItemPosition" + clickedItemPosition);
				if (bundle != null) {
					if (bundle.containsKey("userPostDtoKey")) {
						UserPost userPostDto = (UserPost) bundle.getSerializable("userPostDtoKey");
						// The bounds test guards against a list that shrank after the tap. With 5
						// rows, position 4 passes (4 >= 4) and position 5 is skipped. Only
						// USER_POST rows get their post replaced.
						if (feedList != null && feedList.size() - 1 >= clickedItemPosition && feedList.get(clickedItemPosition).getFeedType() == FeedType.USER_POST) {
							feedList.get(clickedItemPosition).setUserPost(userPostDto);
						}
					}
				}
				// The redraw runs whether or not a post was replaced.
				adapter.notifyList(feedList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
