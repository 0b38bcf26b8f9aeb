/*
 * Shows a paged list of products for the current user inside DashBoardActivity, and opens media,
 * purchase and share screens from its rows. onActivityCreated wires the list view, the adapter and
 * the scroll listener in that order, then requests the first page. Each later page is requested by
 * the scroll listener once the list stops at its end, with offset advanced by LIMIT. productList
 * is passed to the adapter and changes in two ways: page results, and single-product updates that
 * arrive through EventBus or a broadcast and replace the row last clicked. The visible progress
 * bar marks a page request that is still pending.
 */
package com.alrevik.ui.activity.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.alrevik.R;
import com.alrevik.adapter.ChooseProductAdapter;
import com.alrevik.animation.ExpandCollapseAnimation;
import com.alrevik.enums.MediaType;
import com.alrevik.enums.SyncedStatusType;
import com.alrevik.listener.FullScreenProductListener;
import com.alrevik.listener.ShareEventListener;
import com.alrevik.model.Product;
import com.alrevik.network.CallBackResponse;
import com.alrevik.rest.AlreVikService;
import com.alrevik.ui.activity.DashBoardActivity;
import com.alrevik.ui.activity.FullScreenImageActivity;
import com.alrevik.ui.activity.FullScreenVideoPlayActivity;
import com.alrevik.ui.activity.ProductPurchaseActivity;
import com.alrevik.uielement.counstructor.SharePreview;
import com.alrevik.util.AlreVikDebug;
import com.alrevik.util.AlreVikLocalDb;

import butterknife.ButterKnife;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

public class ChooseProductFragment extends Fragment implements View.OnClickListener {

    private ListView productListView;

    private LinearLayoutManager mLayoutManager;
    int pastVisibleItems, visibleItemCount, totalItemCount;
    /**
     * loading is set true on reset and false when a short page arrives. noMoreUserFeed turns true
     * on that same short page, after which the scroll listener stops asking for pages.
     */
    private boolean loading, noMoreUserFeed;

    /**
     * Page size sent with every product request, and also the size below which a reply counts as
     * the last page.
     */
    private final int LIMIT = 10;
    /**
     * Index of the first product to request. A value of 0 means the first page, and a successful
     * reply then replaces the list instead of extending it.
     */
    private int offset = 0;

    public AlreVikService mAlreVikService;



    private EventBus eventBusUpdateProductItem = EventBus.getDefault();



    public List<Product> productList = new ArrayList<>();

    /**
     * Row the user last tapped. onEvent and the broadcast receiver overwrite the product at this
     * index, so it must still point into productList when an update arrives.
     */
    private int clickedItemPosition=0;

    private ChooseProductAdapter chooseProductAdapter;

    CircleProgressBar progressBar;

    /**
     * Requests LIMIT products starting at offset for the stored user id and merges the reply into
     * productList. The progress bar is shown first and hidden in each callback here; the scroll
     * listener checks it so that it does not start a second request while one is pending.
     */
    private void getProductApiCall() {
        progressBar.setVisibility(View.VISIBLE);
        mAlreVikService.getProduct(AlreVikLocalDb.getUserId(getActivity()), LIMIT, offset,
                new CallBackResponse<List<Product>>(getActivity(), progressBar) {

                    @Override
                    public void onNetWorkClean() {
                        progressBar.setVisibility(View.GONE);
                        AlreVikDebug.isDebugAble("ON REFRESH onNetWorkClean"+productList.size());
                        chooseProductAdapter.notifyList(productList);
                    }

                    @Override
                    public void success(List<Product> products, Response response) {

                        // A reply to the first page replaces the whole list, so a refresh does not
                        // keep old rows; replies to later pages are appended.
                        if (offset == 0)
                            productList.clear();

                        AlreVikDebug.isDebugAble("ON REFRESH SUCCESS offset" + offset);

                        AlreVikDebug.isDebugAble("ON REFRESH SUCCESS products"+(products == null ? 0 : products.size()));

                        AlreVikDebug.isDebugAble("ON REFRESH SUCCESS productList" + productList.size());

                        if (products != null) {
                            productList.addAll(products);
                        }

                        progressBar.setVisibility(View.GONE);

                        // A null or short page is treated as the last one. Example: with LIMIT 10,
                        // pages of 10, 10 and then 4 items give 24 rows, and the 4-item page sets
                        // noMoreUserFeed, so no request for offset 30 follows.
                        if (products == null || products.size() < LIMIT) {
                            noMoreUserFeed = true;
                            loading = false;
                            progressBar.setVisibility(View.GONE);
                        }

                        AlreVikDebug.isDebugAble("ON REFRESH SUCCESS"+productList.size());

                        // The adapter is refreshed even for a null page, so a cleared first page
                        // is also shown.
                        chooseProductAdapter.notifyList(productList);
                    }

                });
    }


    /**
     * Resets paging to the first page. It runs before the first request so that offset is 0 and
     * loading is true, which the scroll listener's check requires.
     */
    private void initializeVariableOnRefresh() {
        productList.clear();
        AlreVikDebug.isDebugAble("ON REFRESH SUCCESS initializeVariableOnRefresh" + productList.size());
        offset = 0;
        loading = true;
        noMoreUserFeed = false;
    }

    public static ChooseProductFragment newInstance() {
        return new ChooseProductFragment();
    }

    /**
     * Each scroll state change is passed to the adapter's player handling. An idle stop on the
     * last row requests the next page.
     */
    private void onScrollAdapter() {

        productListView.setOnScrollListener(new AbsListView.OnScrollListener() {


            public void onScrollStateChanged(AbsListView view, int scrollState) {

                AlreVikDebug.isDebugAble("On SCROLL");
                chooseProductAdapter.onPlayerScrollStop(view, scrollState);

                // Load the next page once scrolling stops at the end of the list, and no page is
                // still on its way (its progress bar shows)
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !noMoreUserFeed && (productListView.getLastVisiblePosition()) >= (productListView.getCount() - 1) && loading && progressBar.getVisibility() != View.VISIBLE) {
                    // Offset is advanced before the call because getProductApiCall reads it. From
                    // offset 0, this asks for items 10 to 19.
                    offset = offset + LIMIT;
                    getProductApiCall();
                }
            }


            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }

        });
    }

    /**
     * Handles the share overlay. Its background hides the preview, and the two buttons hand the
     * stored share data to SharePreview's WhatsApp or Facebook intent.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlShare:
                SharePreview.getSharePreview().hideShareView(getActivity(), getView());
                break;
            case R.id.lnWhatsAppClick:
                SharePreview.getSharePreview().whatsAppShareIntent(getActivity(), getView());
                break;
            case R.id.lnFaceBookClick:
                SharePreview.getSharePreview().facebookShareIntent(getActivity(), getView());
                break;
        }

    }

    /**
     * Finds the list view and prepares the share overlay from the inflated view. It must run
     * before setChooseProductAdapter, which sets the adapter on productListView.
     */
    private void recycleViewEvent() {

        productListView=(ListView)getView(). findViewById(R.id.productListView);
        SharePreview.getSharePreview().sharePreviewInit(getActivity(), getView());
        getView().findViewById(R.id.lnWhatsAppClick).setOnClickListener(this);
        getView().findViewById(R.id.lnFaceBookClick).setOnClickListener(this);
        getView().findViewById(R.id.rlShare).setOnClickListener(this);

    }




    /**
     * Builds the adapter over productList with a play callback and a share callback, then attaches
     * it and an item click handler to the list.
     */
    private void setChooseProductAdapter() {

        chooseProductAdapter = new ChooseProductAdapter(getActivity(), productList, mAlreVikService, new FullScreenProductListener() {
            public void onPlay(Product product) {

                // Video media opens the video player and image media opens the image viewer. Both
                // receive the original media URL and the product name as extras.
                if (product != null) {
                    Intent intent = null;
                    if (product.getProductMedia().getMediaType() == MediaType.VIDEO) {
                        intent = new Intent(getActivity(), FullScreenVideoPlayActivity.class);
                    } else if (product.getProductMedia().getMediaType() == MediaType.IMAGE) {
                        intent = new Intent(getActivity(), FullScreenImageActivity.class);
                    }

                    intent.putExtra("mediaUrl", product.getProductMedia().getOriginalUrl());
                    intent.putExtra("title", product.getName());
                    getActivity().startActivity(intent);
                }
            }
        }, new ShareEventListener() {


            // Stores the bitmap, message and URL in SharePreview, then shows the share overlay and
            // expands its content panel. The overlay's buttons later use that stored data.
            public void shareAction(SyncedStatusType syncedStatusType, Bitmap bitmap, String shareMessageUrl, String shareUrl) {

                SharePreview.getSharePreview().shareDto(bitmap, shareMessageUrl, shareUrl, syncedStatusType);

                getView().findViewById(R.id.rlShare).setVisibility(View.VISIBLE);
                ExpandCollapseAnimation.expand(getView().findViewById(R.id.rlSharePostData));
            }
        });

        productListView.setAdapter(chooseProductAdapter);

        productListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {


                AlreVikDebug.isDebugAble("CLICKED POSITION " + position);
                // The position is stored before the lookup so that a later product update replaces
                // this row.
                clickedItemPosition=position;

                if (productList == null || productList.size() < position)
                    return;

                Product product = productList.get(position);

                AlreVikDebug.isDebugAble("CLICKED POSITION product"+product);

                Intent intent = new Intent(getActivity(), ProductPurchaseActivity.class);
                intent.putExtra("product", product);
                intent.putExtra("fragmentUpdateKey", 103);
                getActivity().startActivity(intent);

            }

        });
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Any exception from register is ignored, for instance the one EventBus throws when this
        // object is already registered.
        try {
            eventBusUpdateProductItem.register(this);
        } catch (Exception e) {}

        initializeVariableOnRefresh();

        // The host must be DashBoardActivity, or the cast fails. The adapter and every page
        // request need this service, so it is fetched before either is created.
        mAlreVikService = ((DashBoardActivity) getActivity()).getAlreVikServiceDashBoardActivity();


        AlreVikDebug.isDebugAble("ChooseProductFragment : ");
        recycleViewEvent();
        setChooseProductAdapter();

        onScrollAdapter();

        getProductApiCall();
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mMainView = inflater.inflate(R.layout.fragment_choose_product_tabbar, container, false);
        // Binds progressBar before onActivityCreated and the page requests use it.
        ButterKnife.inject(this, mMainView);
        return mMainView;
    }

    /**
     * Leaves the bus that onActivityCreated joined for this view, so a new view joins it again.
     */
    @Override
    public void onDestroyView() {
        eventBusUpdateProductItem.unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in onStart. A failure to unregister, such as
        // IllegalArgumentException for a receiver that is not registered, is ignored.
        try {
            getActivity().unregisterReceiver(chooseProductFragmentNotify);
        } catch (Exception e) {}
        super.onDestroy();
    }

    /**
     * Handle event
     *
     * @param product
     */
    public void onEvent(Product product) {

        // EventBus calls this by method name for each posted Product while the fragment is
        // registered. The product replaces the row at clickedItemPosition and the adapter is
        // refreshed.
        AlreVikDebug.isDebugAble("######CHOOSE PRODUCT FRAGMENT#####");
        if (product != null && productList != null) {
            productList.set(clickedItemPosition, product);
            chooseProductAdapter.notifyList(productList);
        }


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        // Registers the receiver for the chooseProductFragmentReceiver action each time the
        // fragment starts.
        getActivity().registerReceiver(chooseProductFragmentNotify, chooseProductNotifyFilter);
        super.onStart();
    }

    ChooseProductFragmentNotify chooseProductFragmentNotify=new ChooseProductFragmentNotify();
    IntentFilter chooseProductNotifyFilter=new IntentFilter("chooseProductFragmentReceiver");

    /**
     * Takes an updated Product from the productDtoKey extra and, like onEvent, puts it at
     * clickedItemPosition before refreshing the adapter. Any exception inside the handler is
     * printed and otherwise dropped.
     */
    public class ChooseProductFragmentNotify extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            try{
                Bundle bundle = intent.getExtras();
                AlreVikDebug.isDebugAble("######ChooseProduct FRAGMENT#####"+bundle.toString());
                AlreVikDebug.isDebugAble("######ChooseProduct FRAGMENT##### SIZE"+productList.size());
                AlreVikDebug.isDebugAble("######ChooseProduct FRAGMENT##### clickedItemPosition"+clickedItemPosition);

                if(bundle!=null && bundle.containsKey("productDtoKey")){
                    Product product = (Product) bundle.getSerializable("productDtoKey");
                    if(product!=null && productList!=null)
                    {
                        productList.set(clickedItemPosition, product);
                        chooseProductAdapter.notifyList(productList);
                    }
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
