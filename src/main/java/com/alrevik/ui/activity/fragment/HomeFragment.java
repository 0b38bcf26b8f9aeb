/*
 * onActivityCreated takes the service from the DashBoardActivity, clears the held feeds, builds
 * the views and the adapter, then installs the scroll and refresh listeners. It then resets paging
 * and loads the first page through the single loader, getUserPostFeedByViewerUserIdApiCall. That
 * loader replaces the list when offset is 0 and appends to it otherwise. The loading flag gates
 * paging and is true when another page may be asked for. A tapped row opens a product or post
 * screen and records its position, and a receiver registered in onStart later writes a returned
 * post back into that row. Shared posts open a share panel driven by SharePreview.
 */
package com.alrevik.ui.activity.fragment;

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
import com.alrevik.adapter.PostHeadingUsersAdapter;
import com.alrevik.animation.ExpandCollapseAnimation;
import com.alrevik.di.error.ErrorBean;
import com.alrevik.enums.FeedType;
import com.alrevik.enums.FeedView;
import com.alrevik.enums.MediaType;
import com.alrevik.enums.SyncedStatusType;
import com.alrevik.listener.FullScreenPlayBackListener;
import com.alrevik.listener.ShareEventListener;
import com.alrevik.listener.adaptercommunication.PostHeadingAdapterBackListener;
import com.alrevik.listener.fragmentcommunicating.PostHeadingOthersUserListListener;
import com.alrevik.model.Feed;
import com.alrevik.model.PostHeading;
import com.alrevik.model.UserPost;
import com.alrevik.network.CallBackResponse;
import com.alrevik.rest.AlreVikService;
import com.alrevik.ui.activity.DashBoardActivity;
import com.alrevik.ui.activity.FullScreenImageActivity;
import com.alrevik.ui.activity.FullScreenVideoPlayActivity;
import com.alrevik.ui.activity.ProductPurchaseActivity;
import com.alrevik.ui.activity.ZapDetailActivity;
import com.alrevik.uielement.counstructor.SharePreview;
import com.alrevik.util.AlreVikDebug;
import com.alrevik.util.AlreVikLocalDb;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

/**
 * Home tab: the feed of the signed-in viewer, paged by scrolling, with pull to refresh. Tapping
 * "N others" in a post heading shows those users in place of the feed until its back arrow or a
 * user is tapped.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

	/**
	 * Page size sent with each request.
	 */
	private final int LIMIT = 5;
	private int offset = 0;
	/**
	 * loading is true when another page may be requested; it goes false while a page is on its way
	 * and after the last one. noMoreUserFeed is set by a short page and cleared only by
	 * initializeVariableOnRefresh.
	 */
	private boolean loading, noMoreUserFeed;
	private ListView homeFeedList, postHeadingUserList;
	private FeedListAdapter adapter;
	private CircleProgressBar progressBar;
	/**
	 * Taken from the DashBoardActivity in onActivityCreated and also handed to the feed adapter.
	 */
	public AlreVikService mAlreVikService;
	private List<Feed> feedList = new ArrayList<>();
	private SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Row index of the last tapped feed; the receiver writes the returned post into this row.
	 */
	private int clickedItemPosition;
	/**
	 * Listens for the action "homeFragmentReceiver"; registered in onStart and unregistered in
	 * onDestroy.
	 */
	HomeFragmentNotify homeFragmentNotify = new HomeFragmentNotify();
	IntentFilter homeFragmentNotifyFilter = new IntentFilter("homeFragmentReceiver");

	private void getUserPostFeedByViewerUserIdApiCall() {
		// The refresh spinner shows for every request, including pages asked for by scrolling.
		swipeRefreshLayout.setRefreshing(true);
		mAlreVikService.getUserPostFeedByViewerUserId(AlreVikLocalDb.getUserId(getActivity()), LIMIT, offset, new CallBackResponse<List<Feed>>(getActivity(), progressBar) {
			@Override
			public void onNetWorkClean() {
				// Paging opens again; the offset follows the list, so the next scroll asks for
				// this page once more.
				loading = true;
				swipeRefreshLayout.setRefreshing(false);
				// The adapter is redrawn with the held feeds unchanged.
				adapter.notifyList(feedList);
			}

			@Override
			public void _failure(ErrorBean errorBean) {
				super._failure(errorBean);
				// After an error, paging opens again; since the offset is taken from the list
				// size, the next idle scroll asks for the same page.
				loading = true;
				swipeRefreshLayout.setRefreshing(false);
			}

			@Override
			public void success(List<Feed> list, Response response) {
				// An offset of 0 comes only from the first load or a refresh, so the old rows stay
				// on screen until the new first page replaces them.
				if (offset == 0) {
					feedList.clear();
				}
				feedList.addAll(list);
				// A short page means the server has nothing more.
				if (list.size() < LIMIT) {
					noMoreUserFeed = true;
					loading = false;
				} else {
					loading = true;
				}
				swipeRefreshLayout.setRefreshing(false);
				adapter.notifyList(feedList);
			}
		});
	}

	private void initializeVariableOnRefresh() {
		offset = 0;
		loading = true;
		noMoreUserFeed = false;
	}

	private void initIds() {
		progressBar = (CircleProgressBar) getView().findViewById(R.id.progressBar);
		progressBar.setVisibility(View.GONE);
		SharePreview.getSharePreview().sharePreviewInit(getActivity(), getView());
		homeFeedList = (ListView) getView().findViewById(R.id.homeFeedList);
		postHeadingUserList = (ListView) getView().findViewById(R.id.postHeadingUserList);
		postHeadingUserList.setVisibility(View.GONE);
		getView().findViewById(R.id.lnWhatsAppClick).setOnClickListener(this);
		getView().findViewById(R.id.lnFaceBookClick).setOnClickListener(this);
		getView().findViewById(R.id.rlShare).setOnClickListener(this);
		swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh_layout);
		swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
		listAdapter();
	}

	private void listAdapter() {
		FullScreenPlayBackListener fullScreenPlayBack = new FullScreenPlayBackListener() {
			@Override
			public void onPlayFeed(MediaType mediaType, String title, String mediaUrl) {
				Intent intent = null;
				// VIDEO and LOOP share the video player; IMAGE opens the image screen.
				if (mediaType == MediaType.VIDEO || mediaType == MediaType.LOOP) {
					intent = new Intent(getActivity(), FullScreenVideoPlayActivity.class);
				} else if (mediaType == MediaType.IMAGE) {
					intent = new Intent(getActivity(), FullScreenImageActivity.class);
				}
				intent.putExtra("mediaUrl", mediaUrl);
				intent.putExtra("title", title);
				intent.putExtra("fragmentUpdateKey", 100);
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
				// The panel stays up until rlShare is tapped, which onClick hands to
				// hideShareView.
				getView().findViewById(R.id.rlShare).setVisibility(View.VISIBLE);
				ExpandCollapseAnimation.expand(getView().findViewById(R.id.rlSharePostData));
			}
		};

		PostHeadingOthersUserListListener postHeadingOthersUserListListener = new PostHeadingOthersUserListListener() {
			@Override
			public void userList(String title, List<PostHeading.User> userList) {
				showPostHeadingUsers(title, userList);
			}
		};
		// The adapter holds feedList itself; every later notifyList passes that same list back.
		adapter = new FeedListAdapter(getActivity(), fullScreenPlayBack, postHeadingOthersUserListListener, shareEventListener, mAlreVikService, feedList, FeedView.HOME);
		homeFeedList.setAdapter(adapter);

		homeFeedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
				// The position indexes feedList directly, so rows and feeds must stay one to one.
				Feed feed = feedList.get(position);
				clickedItemPosition = position;
				Intent intent;
				// Product feeds open the purchase screen with their product; every other type
				// opens the post detail with its post.
				if (feed.getFeedType() == FeedType.PRODUCT) {
					intent = new Intent(getActivity(), ProductPurchaseActivity.class);
					intent.putExtra("product", feed.getProduct());
				} else {
					intent = new Intent(getActivity(), ZapDetailActivity.class);
					intent.putExtra("userPostDtoKey", feed.getUserPost());
					intent.putExtra("fragmentUpdateKey", 100);
				}
				getActivity().startActivity(intent);
			}
		});
	}

	/**
	 * A new adapter each time, because PostHeadingUsersAdapter sets its header title only when the
	 * header row is inflated. Tabs and swiping are off while the list shows.
	 */
	private void showPostHeadingUsers(String title, List<PostHeading.User> userList) {
		postHeadingUserList.setAdapter(new PostHeadingUsersAdapter(getActivity(), new PostHeadingAdapterBackListener() {
			@Override
			public void onPostUserItemSuccess(Long userId) {
				// The feed and the tabs are restored before the profile opens.
				hidePostHeadingUsers();
				((DashBoardActivity) getActivity()).userProfileIntent(userId, FeedType.USER_POST);
			}

			@Override
			public void onBackClickSuccess() {
				hidePostHeadingUsers();
			}
		}, title, userList));
		// Hiding the refresh layout hides the feed list inside it.
		swipeRefreshLayout.setVisibility(View.GONE);
		postHeadingUserList.setVisibility(View.VISIBLE);
		((DashBoardActivity) getActivity()).tabPageIndicatorAction(false);
	}

	private void hidePostHeadingUsers() {
		postHeadingUserList.setVisibility(View.GONE);
		swipeRefreshLayout.setVisibility(View.VISIBLE);
		((DashBoardActivity) getActivity()).tabPageIndicatorAction(true);
	}

	public static HomeFragment newInstance() {
		HomeFragment fragment = new HomeFragment();
		return fragment;
	}

	private void onPullToRefresh() {
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The reset comes first, so the answer replaces the list instead of appending to
				// it.
				initializeVariableOnRefresh();
				getUserPostFeedByViewerUserIdApiCall();
			}
		});
	}

	private void onScrollAdapter() {
		homeFeedList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				AlreVikDebug.isDebugAble("On SCROLL homeFeedList");
				// The adapter hears every scroll-state change, whether or not a page is then
				// requested.
				adapter.onPlayerScrollStop(view, scrollState);
				// Load the next page once scrolling stops at the end of the list and no page is on
				// its way; the offset is the number of feeds held
				if (scrollState == SCROLL_STATE_IDLE && !noMoreUserFeed && homeFeedList.getLastVisiblePosition() >= homeFeedList.getCount() - 1 && loading) {
					// Closing the gate before the request stops later idle stops from sending a
					// second one. Example: with 10 feeds held, the last visible position must
					// reach 9, and offset becomes 10.
					loading = false;
					offset = feedList.size();
					getUserPostFeedByViewerUserIdApiCall();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		AlreVikDebug.isDebugAble("Home : ");
		mAlreVikService = ((DashBoardActivity) getActivity()).getAlreVikServiceDashBoardActivity();
		// feedList is a field that survives a recreated view; clearing it keeps old rows from
		// showing ahead of the first page.
		feedList.clear();
		initIds();
		// The listeners and the paging reset are in place before the first request leaves.
		onScrollAdapter();
		onPullToRefresh();
		initializeVariableOnRefresh();
		getUserPostFeedByViewerUserIdApiCall();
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_home, container, false);
	}

	@Override
	public void onDestroy() {
		// unregisterReceiver throws for a receiver that is not registered; any such exception is
		// dropped here.
		try {
			getActivity().unregisterReceiver(homeFragmentNotify);
		} catch (Exception e) {
		}

		super.onDestroy();
	}

	@Override
	public void onStart() {
		// Registered before super.onStart, so a broadcast sent once the fragment is started
		// reaches it.
		getActivity().registerReceiver(homeFragmentNotify, homeFragmentNotifyFilter);
		super.onStart();
	}

	/**
	 * Puts the post sent back by ZapDetailActivity / FullScreen* (key 100) in place of the one
	 * that was opened.
	 */
	public class HomeFragmentNotify extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				Bundle bundle = intent.getExtras();
				AlreVikDebug.isDebugAble("######HomeFragmentNotify FRAGMENT#####" + bundle + " clickedItemPosition " + clickedItemPosition);
				if (bundle != null && bundle.containsKey("userPostDtoKey")) {
					UserPost userPostDto = (UserPost) bundle.getSerializable("userPostDtoKey");
					// The row is updated only if it still exists and is still a USER_POST, since
					// the list may have been refreshed while the other screen was open.
					if (feedList.size() - 1 >= clickedItemPosition && feedList.get(clickedItemPosition).getFeedType() == FeedType.USER_POST) {
						feedList.get(clickedItemPosition).setUserPost(userPostDto);
					}
				}
				// The list is redrawn even when the broadcast carries no post.
				adapter.notifyList(feedList);
			} catch (Exception e) {
				// Any exception while handling the broadcast is only printed.
				e.printStackTrace();
			}
		}
	}

}
