/*
 * Shows one user's profile header above a paged list of that user's posts or products, loaded from
 * the service. It also lets the viewer replace the profile picture by taking or picking an image,
 * cropping it, uploading it and saving the new URL to the profile. Setup starts in
 * onActivityCreated: onFragmentVisible binds the views, reads the profiled user and feed type from
 * DashBoardActivity, builds the adapter, and fetches the profile and then the first page of feeds.
 * Paging, feed-type switches and the broadcast receiver all change the shared fields feedList,
 * offset, loading, noMoreUserFeed and feedType, and each change reaches the adapter through
 * notifyList. The picture flow runs in a fixed order: camera or gallery, onActivityResult, crop
 * save, getImageURLTask, then setUserProfile.
 */
package com.alrevik.ui.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.alrevik.R;
import com.alrevik.adapter.UserProfileAdapter;
import com.alrevik.animation.ExpandCollapseAnimation;
import com.alrevik.database.DatabaseOperations;
import com.alrevik.enums.FeedType;
import com.alrevik.enums.MediaType;
import com.alrevik.enums.SyncedStatusType;
import com.alrevik.enums.UserGroupActionType;
import com.alrevik.listener.FeedTypeChangeListener;
import com.alrevik.listener.FullScreenPlayBackListener;
import com.alrevik.listener.ImageUploadedResponseListener;
import com.alrevik.listener.ProfilePicEditorListener;
import com.alrevik.listener.ResponseListener;
import com.alrevik.listener.SettingListener;
import com.alrevik.listener.ShareEventListener;
import com.alrevik.listener.fragmentcommunicating.UserProfileInterface;
import com.alrevik.model.Feed;
import com.alrevik.model.Product;
import com.alrevik.model.UserData;
import com.alrevik.model.UserPost;
import com.alrevik.network.CallBackResponse;
import com.alrevik.networkservice.call.EditUser;
import com.alrevik.rest.AlreVikService;
import com.alrevik.task.GetImageUrlAsyncTask;
import com.alrevik.task.ProfilePicSelectionTask;
import com.alrevik.ui.activity.DashBoardActivity;
import com.alrevik.ui.activity.FullScreenImageActivity;
import com.alrevik.ui.activity.FullScreenVideoPlayActivity;
import com.alrevik.ui.activity.ProductPurchaseActivity;
import com.alrevik.ui.activity.UserGroupActivity;
import com.alrevik.ui.activity.UserSyncedVideoStatusActivity;
import com.alrevik.ui.activity.ZapDetailActivity;
import com.alrevik.uielement.counstructor.SharePreview;
import com.alrevik.util.GlobalUsesMethod;
import com.alrevik.util.ImageStorage;
import com.alrevik.util.StringUtils;
import com.alrevik.util.AlreVikDebug;
import com.alrevik.util.AlreVikFonts;
import com.alrevik.util.AlreVikLocalDb;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A single onClick switch handles every clickable view bound in initIds and
 * profilePicEditorLayoutObjects.
 */
public class UserProfileFragment extends Fragment implements View.OnClickListener, UserProfileInterface {
    private ListView userFeedList;
    private UserProfileAdapter adapter;
    private FeedType feedType;
    /**
     * Holds the rows below the profile header, so list row n shows feedList index n - 1. A feed
     * switch replaces it with a new list, and the adapter sees the new list only on the next
     * notifyList.
     */
    private List<Feed> feedList;

    private UserData userData;
    private Long viewerUserId;
    private Long postedByUserId;
    /**
     * Set when a page comes back shorter than LIMIT; scroll paging stops until
     * profileUserIdsDeclare or a feed switch resets it.
     */
    private boolean noMoreUserFeed;
    /**
     * True while rlProfilePicEditor is expanded; every open or close of that panel updates it.
     */
    private boolean isShareViewVisible;
    private CircleProgressBar progressBar;
    /**
     * Page size for feed requests. A reply with fewer than 5 feeds is taken as the last page.
     */
    private final int LIMIT = 5;
    /**
     * Index of the first feed to request. It is 0 for a fresh list and is set to feedList.size()
     * before each further page, so after two full pages the next request uses offset 10.
     */
    private int offset = 0;
    /**
     * Feed index of the last tapped row (position minus the header row); the receiver patches the
     * feed at this index.
     */
    private int clickedItemPosition;
    /**
     * Local path of the picked image, and after crop save the path of the cropped copy; when
     * non-null, the delete option is shown in the editor panel.
     */
    private String filePath;
    private String profilePicUrl;
    /**
     * True means another page may be requested. It is cleared when a page request is sent and set
     * again when a full page arrives or a request fails.
     */
    private boolean loading;
    private TextView txtHeader;
    private TextView txtGroup;
    private RelativeLayout rlCropImage;
    private RelativeLayout rlSetting;
    private LinearLayout groupEvent;
    private TextView txtTitle;
    private RelativeLayout rlProfilePicEditor;
    private TextView cameraPicEvent;
    private TextView galleryPicEvent;
    private TextView deleteEvent;
    private View deleteViewSep;
    private TextView cancelEvent;
    private CropImageView cropImageView;
    private Button btnCropSave;
    private Button btnCropCancel;
    private AlreVikService mAlreVikService;
    /**
     * Static, so the count spans fragment instances. profileUserIdsDeclare bumps it, and on
     * reaching 2 it clears the dashboard's user id and feed type and starts again from 0.
     */
    public static int clickedTabIndicator = 0;
    /**
     * True while an upload is running, so a second save tap does not start a second upload.
     */
    private boolean isImageUploaded;
    private LinearLayout syncedMediaEvent;
    private LinearLayout syncedProductEvent;
    private TextView txtSyncedMediaStatus;
    private TextView txtSyncedProductStatus;
    /**
     * MediaStore entry that the camera writes into; it is handed to ProfilePicSelectionTask to
     * resolve the photo's path.
     */
    private Uri cameraIntentUri;

    /**
     * False between a feed-type switch request and its reply, so further switch taps are ignored.
     * Every page reply and every failure sets it back to true.
     */
    boolean isFeedSwitchUpdateComplete = true;

    /**
     * Creates an empty image entry in external MediaStore, titled with a yyyyMMdd_HHmmss stamp,
     * and asks a camera app to write the full photo there. The result arrives in onActivityResult
     * under request code 101.
     */
    private void getImageFromCamera() {

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_alreVik");
        values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
        cameraIntentUri = getActivity().getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraIntentUri);
        startActivityForResult(intent, 101);

    }

    /**
     * Opens the gallery picker under request code 100. onActivityResult passes the code on to
     * ProfilePicSelectionTask rather than checking it itself.
     */
    private void getImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 100);
    }

    /**
     * Uploads the file at filePath with GetImageUrlAsyncTask. The returned image URL becomes
     * profilePicUrl, and setUserProfile then writes it to the user. The guard flag is cleared
     * whenever the listener is called, so a later save can upload again.
     */
    private void getImageURLTask() {
        if (!isImageUploaded) {
            isImageUploaded = true;
            File imageFile = new File(filePath);
            new GetImageUrlAsyncTask(getActivity(), imageFile, progressBar, null, new ImageUploadedResponseListener() {
                @Override
                public void onImageUploadedResponse(String imageUrl, String videoUrl) {
                    isImageUploaded = false;
                    // Once the dashboard has gone there is no activity left to go on with.
                    if (imageUrl != null && getActivity() != null) {
                        profilePicUrl = imageUrl;
                        setUserProfile();
                    }
                }
            }).execute();
        }

    }

    /**
     * Requests LIMIT feeds of the given type, starting at offset. The feedType field changes only
     * on success, so item clicks and the adapter keep the old type until the new data arrives.
     */
    private void getUserPostFeedByViewerUserIdApiCall(final FeedType feedType) {
        AlreVikDebug.isDebugAble("###### feedType" + feedType);
        progressBar.setVisibility(View.VISIBLE);
        mAlreVikService.getFeedByPostedByUserIdAndViewerIdAndFeedType(postedByUserId, viewerUserId, feedType, LIMIT, offset, new CallBackResponse<List<Feed>>(getActivity(), null) {
            @Override
            public void success(List<Feed> list, Response response) {
                // Offset 0 means the first page of this type, so the old rows are dropped before
                // the new ones are added.
                if (offset == 0) {
                    feedList.clear();
                }
                isFeedSwitchUpdateComplete = true;
                UserProfileFragment.this.feedType = feedType;
                progressBar.setVisibility(View.GONE);
                if (list != null) {
                    feedList.addAll(list);
                }
                GlobalUsesMethod.getInstance(getActivity()).enableUserToTouch(getActivity());
                // Example: a page of 3 is shorter than 5, so noMoreUserFeed becomes true and
                // loading false, and paging ends. A page of 5 sets loading true, so the next idle
                // scroll at the bottom asks from offset + 5.
                if (list == null || list.size() < LIMIT) {
                    noMoreUserFeed = true;
                    loading = false;
                    AlreVikDebug.isDebugAble("###### feedType SIZE" + (list == null ? 0 : list.size()));
                } else {
                    loading = true;
                }

                // Runs after both the list and feedType are updated, so the adapter gets a
                // matching pair.
                notifyUserProfile();
            }

            @Override
            public void failure(RetrofitError error) {
                // Paging and feed switches open again; the offset follows the list, so the next
                // scroll asks for this page once more.
                isFeedSwitchUpdateComplete = true;
                loading = true;
                super.failure(error);
            }
        });

    }

    /**
     * Loads the header data for postedByUserId as seen by followerId, which is the viewer here.
     * Feeds are requested only after this succeeds, using the feedType read from the dashboard.
     */
    private void getUserProfileByUserIdApiCall(Long postedByUserId, Long followerId) {
        progressBar.setVisibility(View.VISIBLE);
        mAlreVikService.getUserDataByAdmirerUserIdAndFollowerUserId(postedByUserId, followerId, new CallBackResponse<UserData>(getActivity(), progressBar) {
            @Override
            public void success(UserData userData, Response response) {
                // The adapter receives this object on the next notifyList, which runs once the
                // feed page returns.
                UserProfileFragment.this.userData = userData;
                progressBar.setVisibility(View.GONE);
                getUserPostFeedByViewerUserIdApiCall(feedType);
            }
        });

    }

    /**
     * Needs getView() to be non-null, so it runs only from onActivityCreated, after onCreateView
     * has inflated the layout.
     */
    private void initIds() {
        progressBar = (CircleProgressBar) getView().findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        userFeedList = (ListView) getView().findViewById(R.id.userFeedList);
        SharePreview.getSharePreview().sharePreviewInit(getActivity(), getView());
        getView().findViewById(R.id.lnWhatsAppClick).setOnClickListener(this);
        getView().findViewById(R.id.lnFaceBookClick).setOnClickListener(this);
        getView().findViewById(R.id.rlShare).setOnClickListener(this);
        profilePicEditorLayoutObjects();
    }

    /**
     * Gives the fragment an empty arguments bundle. The profile to show is read from
     * DashBoardActivity, not from the arguments.
     */
    public static UserProfileFragment newInstance() {
        UserProfileFragment fragment = new UserProfileFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Pushes the current userData, feedList and feedType to the adapter. Call it after replacing
     * any of them, because the adapter holds its own references.
     */
    private void notifyUserProfile() {
        adapter.notifyList(userData, feedList, feedType);
    }

    /**
     * The order matters. The service must exist before any request. The views must be bound before
     * the listeners and the adapter attach to them. profileUserIdsDeclare must create feedList and
     * set feedType before the adapter is built. The network request comes last.
     */
    private void onFragmentVisible() {
        AlreVikDebug.isDebugAble("@@@@ onFragmentVisible ");
        mAlreVikService = ((DashBoardActivity) getActivity()).getAlreVikServiceDashBoardActivity();
        initIds();
        profileUserIdsDeclare();
        setListEvents();
        setAdapter();
        getUserProfileByUserIdApiCall(postedByUserId, viewerUserId);
    }

    /**
     * Binds the settings panel, the picture editor panel and the crop overlay, sets their fonts
     * and listeners, and hides all three until used.
     */
    private void profilePicEditorLayoutObjects() {
        rlSetting = (RelativeLayout) getView().findViewById(R.id.rlSetting);
        rlSetting.setVisibility(View.GONE);
        groupEvent = (LinearLayout) getView().findViewById(R.id.groupEvent);
        groupEvent.setOnClickListener(this);
        syncedMediaEvent = (LinearLayout) getView().findViewById(R.id.syncedMediaEvent);
        syncedMediaEvent.setOnClickListener(this);
        syncedProductEvent = (LinearLayout) getView().findViewById(R.id.syncedProductEvent);
        syncedProductEvent.setOnClickListener(this);

        txtHeader = (TextView) getView().findViewById(R.id.txtHeader);
        txtHeader.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());
        txtGroup = (TextView) getView().findViewById(R.id.txtGroup);
        txtGroup.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamBook());

        txtSyncedProductStatus = (TextView) getView().findViewById(R.id.txtSyncedProductStatus);
        txtSyncedProductStatus.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamBook());
        txtSyncedMediaStatus = (TextView) getView().findViewById(R.id.txtSyncedMediaStatus);
        txtSyncedMediaStatus.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamBook());

        rlProfilePicEditor = (RelativeLayout) getView().findViewById(R.id.rlProfilePicEditor);
        rlProfilePicEditor.setVisibility(View.GONE);
        rlCropImage = (RelativeLayout) getView().findViewById(R.id.rlCropImage);
        rlCropImage.setVisibility(View.GONE);
        cropImageView = (CropImageView) getView().findViewById(R.id.CropImageView);
        // A fixed 3:3 ratio keeps the crop frame square.
        cropImageView.setAspectRatio(3, 3);
        cropImageView.setFixedAspectRatio(true);
        cropImageView.setGuidelines(1);



        cameraPicEvent = (TextView) getView().findViewById(R.id.cameraPicEvent);
        cameraPicEvent.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());
        galleryPicEvent = (TextView) getView().findViewById(R.id.galleryPicEvent);
        galleryPicEvent.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());
        cancelEvent = (TextView) getView().findViewById(R.id.cancelEvent);
        cancelEvent.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());
        deleteEvent = (TextView) getView().findViewById(R.id.deleteEvent);
        deleteEvent.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());

        // Delete stays hidden until profilePicSelectionEvent finds a filePath when opening the
        // panel.
        deleteEvent.setVisibility(View.GONE);
        deleteViewSep = getView().findViewById(R.id.delete_view_sep);
        deleteViewSep.setVisibility(View.GONE);

        cameraPicEvent.setOnClickListener(this);
        galleryPicEvent.setOnClickListener(this);
        cancelEvent.setOnClickListener(this);
        deleteEvent.setOnClickListener(this);

        btnCropSave = (Button) getView().findViewById(R.id.btnCropSave);
        btnCropCancel = (Button) getView().findViewById(R.id.btnCropCancel);
        btnCropSave.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());
        btnCropCancel.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());


        btnCropSave.setOnClickListener(this);
        btnCropCancel.setOnClickListener(this);
        getView().findViewById(R.id.back).setOnClickListener(this);
    }

    /**
     * Toggles the editor panel. Delete and its separator are hidden first, then shown only when
     * opening with a non-null filePath.
     */
    private void profilePicSelectionEvent() {
        deleteEvent.setVisibility(View.GONE);
        deleteViewSep.setVisibility(View.GONE);
        if (!isShareViewVisible) {
            if (filePath != null) {
                deleteEvent.setVisibility(View.VISIBLE);
                deleteViewSep.setVisibility(View.VISIBLE);
            }
            ExpandCollapseAnimation.expand(rlProfilePicEditor);
            isShareViewVisible = true;
        } else {
            ExpandCollapseAnimation.collapse(rlProfilePicEditor);
            isShareViewVisible = false;
        }

    }

    /**
     * Resets the paging state and reads the profiled user and feed type from the dashboard.
     * Example: the first call brings the counter to 1 and leaves the dashboard values alone. The
     * second call brings it to 2, clears them on the dashboard and resets the counter to 0. The
     * values already copied into this fragment are kept.
     */
    private void profileUserIdsDeclare() {
        feedList = new ArrayList<>();
        offset = 0;
        loading = true;
        noMoreUserFeed = false;
        postedByUserId = ((DashBoardActivity) getActivity()).getPostedByUserId();
        feedType = ((DashBoardActivity) getActivity()).getFeedType();
        AlreVikDebug.isDebugAble("@@@@@@postedByUserId " + postedByUserId);
        clickedTabIndicator++;
        AlreVikDebug.isDebugAble("@@@@@@clickedTabIndicator " + clickedTabIndicator);
        if (clickedTabIndicator >= 2) {
            ((DashBoardActivity) getActivity()).postedByUserId = null;
            ((DashBoardActivity) getActivity()).feedType = null;
            clickedTabIndicator = 0;
        }
        // The viewer is always the locally stored signed-in user id.
        viewerUserId = AlreVikLocalDb.getUserId(getActivity());
        AlreVikDebug.isDebugAble("@@@@@@viewerUserId " + viewerUserId);
        AlreVikDebug.isDebugAble("@@@@@@feedType " + feedType);
    }

    /**
     * Builds the adapter with the current feedType, userData and feedList, plus listeners for
     * playback, picture edit, share, feed switch and settings. It then attaches the adapter and
     * the paging scroll listener.
     */
    private void setAdapter() {
        adapter = new UserProfileAdapter(getActivity(), feedType, new FullScreenPlayBackListener() {

            @Override
            public void onPlayEvent(UserPost userPost) {

            }

            // Video and loop media open the full-screen video screen, and images open the
            // full-screen image screen. Each gets the URL, the title and fragmentUpdateKey 102.
            @Override
            public void onPlayFeed(MediaType mediaType, String title, String mediaUrl) {
                Intent intent = null;
                if (mediaType == MediaType.VIDEO || mediaType == MediaType.LOOP) {
                    intent = new Intent(getActivity(), FullScreenVideoPlayActivity.class);
                } else if (mediaType == MediaType.IMAGE) {
                    intent = new Intent(getActivity(), FullScreenImageActivity.class);
                }
                intent.putExtra("mediaUrl", mediaUrl);
                intent.putExtra("title", title);
                intent.putExtra("fragmentUpdateKey", 102);
                getActivity().startActivity(intent);
            }
        }, mAlreVikService, userData, feedList, new ProfilePicEditorListener() {
            // Clears both picture fields before toggling the panel.
            @Override
            public void onProfileClick() {
                profilePicUrl = null;
                filePath = null;
                profilePicSelectionEvent();
            }
        }, new ShareEventListener() {
            // Hands the bitmap and text to SharePreview and shows the share overlay. A tap on
            // rlShare hides it again through onClick.
            @Override
            public void shareAction(SyncedStatusType productSyncedEvent, Bitmap bitmap, String title, String description) {
                SharePreview.getSharePreview().shareDto(bitmap, title, description, productSyncedEvent);
                getView().findViewById(R.id.rlShare).setVisibility(View.VISIBLE);
                ExpandCollapseAnimation.expand(getView().findViewById(R.id.rlSharePostData));
            }
        }, new FeedTypeChangeListener() {
            @Override
            public void onChangeFeedType(final FeedType feedType) {
                AlreVikDebug.isDebugAble("######isFeedSwitchUpdateComplete " + isFeedSwitchUpdateComplete);
                if (isFeedSwitchUpdateComplete) {
                    isFeedSwitchUpdateComplete = false;
                    feedList = new ArrayList<>();
                    feedList.clear();
                    offset = 0;
                    loading = true;
                    noMoreUserFeed = false;
                    getUserPostFeedByViewerUserIdApiCall(feedType);
                }

            }
        }, new SettingListener() {
            // Hides the tab indicator and opens settings. The synced media and synced product
            // entries are shown only when the local database holds rows of that kind.
            @Override
            public void settingEvent() {
                ((DashBoardActivity) getActivity()).tabPageIndicatorAction(false);
                syncedMediaEvent.setVisibility(View.GONE);
                syncedProductEvent.setVisibility(View.GONE);

                if (DatabaseOperations.getInstance().getAllRecordedVideoDTO(getActivity()).size() > 0) {
                    syncedMediaEvent.setVisibility(View.VISIBLE);
                }
                if (DatabaseOperations.getInstance().getAllProductDTO(getActivity()) != null && DatabaseOperations.getInstance().getAllProductDTO(getActivity()).size() > 0) {
                    syncedProductEvent.setVisibility(View.VISIBLE);
                }

                rlSetting.setVisibility(View.VISIBLE);
            }
        });
        userFeedList.setAdapter(adapter);

        // Pages on scroll. When scrolling stops, more feeds exist, the last row is visible and no
        // request is pending, the next page is requested. getCount includes the header row: with 5
        // feeds the count is 6, last position 5 meets 6 - 1, and offset becomes 5.
        userFeedList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // The adapter sees every scroll state change before the paging check runs.
                adapter.onPlayerScrollStop(absListView, scrollState);
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (!noMoreUserFeed) {
                        if (userFeedList.getLastVisiblePosition() >= userFeedList.getCount() - 1) {
                            // No page is asked for while one is on its way; the offset is the
                            // number of feeds held.
                            if (loading) {
                                loading = false;
                                offset = feedList.size();
                                getUserPostFeedByViewerUserIdApiCall(feedType);
                            }
                        }
                    }
                }

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * Opens the detail screen for a tapped feed row: post detail for USER_POST, purchase screen
     * for PRODUCT.
     */
    private void setListEvents() {
        userFeedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AlreVikDebug.isDebugAble("CLICKED POSITION " + position);

                // Example: position 3 maps to feed index 2. With 5 feeds, position 5 maps to index
                // 4, and position 6 fails the size check below and returns.
                clickedItemPosition = position - 1;

                // Row 0 is the profile header, which stands for no feed.
                if (feedList == null || position == 0 || feedList.size() < position) {
                    return;
                }
                // Uses the feedType field, which changes only once a page of the new type has
                // arrived.
                if (feedType == FeedType.USER_POST) {
                    UserPost userPost = feedList.get(clickedItemPosition).getUserPost();
                    Intent intent = new Intent(getActivity(), ZapDetailActivity.class);
                    intent.putExtra("userPostDtoKey", userPost);
                    intent.putExtra("fragmentUpdateKey", 102);
                    getActivity().startActivity(intent);
                } else if (feedType == FeedType.PRODUCT) {
                    Product product = feedList.get(clickedItemPosition).getProduct();
                    Intent intent = new Intent(getActivity(), ProductPurchaseActivity.class);
                    intent.putExtra("product", product);
                    getActivity().startActivity(intent);
                }

            }
        });

    }

    /**
     * Runs only with a non-blank URL and a bound crop overlay. It hides the crop overlay and sends
     * the unchanged first and last name together with the new picture URL to EditUser. On success
     * it copies the stored URL into the header and into each feed's author profile or seller, so
     * the rows show the new picture without a reload.
     */
    private void setUserProfile() {
        if (StringUtils.isNotBlank(profilePicUrl) && rlCropImage != null) {
            rlCropImage.setVisibility(View.GONE);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            EditUser.getInstance().editUserApiCall(getActivity(), ((DashBoardActivity) getActivity()).getAlreVikServiceDashBoardActivity(), userData.getUserProfile().getFirstName(), userData.getUserProfile().getLastName(), profilePicUrl, progressBar, new ResponseListener() {
                @Override
                public void success() {
                    // EditUser has stored the picture; the rows are shown only while the dashboard is.
                    if (getActivity() == null) {
                        return;
                    }
                    String imageURL = DatabaseOperations.getInstance().getUserInfo(getActivity()).getImageURL();
                    userData.getUserProfile().setImageURL(imageURL);
                    for (Feed feed : feedList) {
                        if (feedType == FeedType.USER_POST) {
                            feed.getUserPost().getUserData().getUserProfile().setImageURL(imageURL);
                        } else if (feedType == FeedType.PRODUCT) {
                            feed.getProduct().getSeller().setImageURL(imageURL);
                        }

                    }
                    adapter.notifyList(userData, feedList, feedType);
                }

                @Override
                public void failure() {

                }
            });


        }
    }

    /**
     * Only logs; the actual loading is started from onActivityCreated.
     */
    @Override
    public void fragmentBecameVisible() {
        AlreVikDebug.isDebugAble("isVisibleToUser fragmentBecameVisible");
    }

    /**
     * Both the view and the activity are available here, so the whole setup runs from this point.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AlreVikDebug.isDebugAble("@@@@ onActivityCreated ");
        onFragmentVisible();

    }

    /**
     * Resolves the chosen image path from the gallery data or the camera URI. If a bitmap decodes,
     * it is rotated to match the file's orientation and shown in the crop overlay. If the path is
     * null, filePath stays null and nothing is shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        filePath = null;
        filePath = ProfilePicSelectionTask.getInstance().getSelectedImageFilePath(getActivity(), requestCode, resultCode, data, cameraIntentUri);

        if (filePath != null) {
            File imageFile = new File(filePath);
            Bitmap grabbedBitmap = GlobalUsesMethod.getInstance(getActivity()).getBitmap(imageFile);
            if (grabbedBitmap != null) {

                //Rotating image if needed
                AlreVikDebug.isDebugAble("cameraIntentUri " + cameraIntentUri);
                grabbedBitmap = GlobalUsesMethod.getInstance(getActivity()).imageOrientationValidator(grabbedBitmap, filePath);
                rlCropImage.setVisibility(View.VISIBLE);
                cropImageView.setVisibility(View.VISIBLE);
                cropImageView.setImageBitmap(grabbedBitmap);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                rlSetting.setVisibility(View.GONE);
                ((DashBoardActivity) getActivity()).tabPageIndicatorAction(true);
                break;
            case R.id.rlShare:
                SharePreview.getSharePreview().hideShareView(getActivity(), getView());
                break;
            case R.id.galleryPicEvent:
                getImageFromGallery();
                ExpandCollapseAnimation.collapse(rlProfilePicEditor);
                isShareViewVisible = false;
                break;
            case R.id.cameraPicEvent:
                getImageFromCamera();
                ExpandCollapseAnimation.collapse(rlProfilePicEditor);
                isShareViewVisible = false;
                break;
            // Clears the local path and the header image, then refreshes the adapter; no request
            // is sent from here.
            case R.id.deleteEvent:
                ExpandCollapseAnimation.collapse(rlProfilePicEditor);
                isShareViewVisible = false;
                filePath = null;
                userData.getUserProfile().setImageURL(null);
                adapter.notifyList(userData, feedList, feedType);
                break;


            case R.id.cancelEvent:
                ExpandCollapseAnimation.collapse(rlProfilePicEditor);
                isShareViewVisible = false;
                break;
            // Saves the cropped bitmap with ImageStorage under a millisecond timestamp followed by
            // "_alreVik", points filePath at that name's path plus ".jpg", and starts the upload.
            case R.id.btnCropSave:
                if (filePath != null) {
                    File imageFile = new File(filePath);
                    String imageName = new Date().getTime() + "_alreVik";
                    if (cropImageView != null && cropImageView.getCroppedImage() != null) {
                        Bitmap grabbedBitmap = cropImageView.getCroppedImage();
                        grabbedBitmap = GlobalUsesMethod.getInstance(getActivity()).imageOrientationValidator(grabbedBitmap, filePath);
                        ImageStorage.saveToSdCard(cropImageView.getCroppedImage(), imageName);
                        filePath = ImageStorage.getImagePath(imageName) + ".jpg";
                        getImageURLTask();
                    }
                }

                break;
            // Hides the crop overlay but leaves filePath set.
            case R.id.btnCropCancel:
                rlCropImage.setVisibility(View.GONE);
                break;
            case R.id.groupEvent:
                Intent intent = new Intent(getActivity(), UserGroupActivity.class);
                intent.putExtra("actionType", UserGroupActionType.GROUP_DETAIL_ACTION);
                getActivity().startActivity(intent);
                break;
            case R.id.syncedMediaEvent:
                Intent intentMedia = new Intent(getActivity(), UserSyncedVideoStatusActivity.class);
                intentMedia.putExtra("SyncedStatusType", SyncedStatusType.SOCIAL_MEDIA);
                getActivity().startActivity(intentMedia);
                break;
            case R.id.syncedProductEvent:
                Intent intentProduct = new Intent(getActivity(), UserSyncedVideoStatusActivity.class);
                intentProduct.putExtra("SyncedStatusType", SyncedStatusType.PRODUCT);
                getActivity().startActivity(intentProduct);
                break;
            case R.id.lnWhatsAppClick:
                SharePreview.getSharePreview().whatsAppShareIntent(getActivity(), getView());
                break;
            case R.id.lnFaceBookClick:
                SharePreview.getSharePreview().facebookShareIntent(getActivity(), getView());
                break;
            default:
                break;
        }

    }

    /**
     * Only inflates the layout. Views are looked up later, in onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragmenmt_user_profile, container, false);
    }

    /**
     * Receives "profileFragmentReceiver" broadcasts carrying an updated post or product. If the
     * feed at clickedItemPosition has the matching type, that feed is replaced, and then the
     * adapter is refreshed. Any exception, such as one from a missing extras bundle in the log
     * line, is printed and the refresh is skipped.
     */
    public class UserProfileFragmentNotify extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Bundle extras = intent.getExtras();
                AlreVikDebug.isDebugAble("######PROFILE FRAGMENT#####" + extras.toString());
                AlreVikDebug.isDebugAble("######PROFILE FRAGMENT##### SIZE" + feedList.size());
                AlreVikDebug.isDebugAble("######PROFILE FRAGMENT##### clickedItemPosition" + clickedItemPosition);
                if (extras != null && extras.containsKey("userPostDtoKey")) {
                    UserPost updatedBean = (UserPost) extras.getSerializable("userPostDtoKey");
                    if (feedList != null && feedList.size() >= clickedItemPosition
                            && feedList.get(clickedItemPosition).getFeedType() == FeedType.USER_POST) {
                        feedList.get(clickedItemPosition).setUserPost(updatedBean);
                    }

                } else if (extras != null && extras.containsKey("productDtoKey")) {
                    Product updatedBean = (Product) extras.getSerializable("productDtoKey");
                    if (feedList != null && feedList.size() >= clickedItemPosition
                            && feedList.get(clickedItemPosition).getFeedType() == FeedType.PRODUCT) {
                        feedList.get(clickedItemPosition).setProduct(updatedBean);
                    }

                }
                notifyUserProfile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Makes the root view focusable and focused so its key listener gets the back key. Back closes
     * an open settings panel, restores the tab indicator and consumes the event; otherwise the
     * event goes on to the activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        if (rlSetting.getVisibility() == View.VISIBLE) {
                            rlSetting.setVisibility(View.GONE);
                            ((DashBoardActivity) getActivity()).tabPageIndicatorAction(true);
                            return true;
                        }
                    }

                    return false;
                }
            });
        } catch (Exception e) {
        }

    }


    /**
     * Unregisters the receiver that onStart registered.
     */
    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(userProfileFragmentNotify);
        super.onDestroy();

    }

    /**
     * Created together with the fragment, so onStart and onDestroy register and unregister the
     * same instance.
     */
    UserProfileFragmentNotify userProfileFragmentNotify = new UserProfileFragmentNotify();
    IntentFilter userProfileFragmentNotifyFilter = new IntentFilter("profileFragmentReceiver");

    /**
     * Registers the receiver for the "profileFragmentReceiver" action each time the fragment
     * starts.
     */
    @Override
    public void onStart() {
        getActivity().registerReceiver(userProfileFragmentNotify, userProfileFragmentNotifyFilter);
        super.onStart();

    }
}
