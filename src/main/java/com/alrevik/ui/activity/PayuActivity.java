/*
 * Runs the payment for one order in a web view and then shows that order's summary. onCreate binds
 * the views, injects the service and reads the "order_id" and "cart" extras. A nonzero order id
 * makes getPaymentServiceUrl fetch the base URL, and loadWebView then opens the doPay page for the
 * order. MyBrowser checks each finished page; when the response page for this order arrives, it
 * blanks the web view and calls loadOrderSummary, which fetches the order and adds
 * OrderDetailsFragment in place of the payment view. Once that summary shows, the back button and
 * the back key restart the dashboard before leaving.
 */
package com.alrevik.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.alrevik.R;
import com.alrevik.AlreVikApplication;
import com.alrevik.BuildConfig;
import com.alrevik.enums.ServiceApi;
import com.alrevik.model.Cart;
import com.alrevik.model.Order;
import com.alrevik.model.ServiceApiUrl;
import com.alrevik.network.CallBackResponse;
import com.alrevik.rest.AlreVikService;
import com.alrevik.ui.activity.fragment.OrderDetailsFragment;
import com.alrevik.util.AlreVikDebug;
import com.alrevik.util.AlreVikFonts;

import java.util.Map;

import javax.inject.Inject;

import retrofit.client.Response;

public class PayuActivity extends FragmentActivity {

    TextView appName;

    CircleProgressBar progressBar;

    WebView webView;

    RelativeLayout paymentView;

    ImageView back_button;

    FrameLayout orderSummaryView;

    @Inject
    AlreVikService mAlreVikService;

    /**
     * Stays 0 unless the "order_id" extra is present; 0 means no payment is started.
     */
    private long orderId;
    private Cart cart;
    /**
     * Base URL from the service; loadWebView appends "doPay/<id>/" to it, and MyBrowser appends
     * "response" to it for the match.
     */
    private String paymentUrl;
    /**
     * Set once the summary fragment is added; onBackPress reads it.
     */
    private boolean isOrderDetailsShowing;

    private void getPaymentServiceUrl() {
        progressBar.setVisibility(View.VISIBLE);
        mAlreVikService.getServiceUrl(new CallBackResponse<ServiceApiUrl>(this, progressBar) {
            @Override
            public void success(ServiceApiUrl serviceApiUrl, Response response) {
                progressBar.setVisibility(View.GONE);
                AlreVikDebug.isDebugAble("getPaymentServiceUrl  IN" + serviceApiUrl);
                // Each entry overwrites paymentUrl, so the value from the last entry the map's
                // iteration yields is the one used.
                for (Map.Entry<ServiceApi, String> entry : serviceApiUrl.getUrlMap().entrySet()) {
                    paymentUrl = entry.getValue();
                }
                AlreVikDebug.isDebugAble("getPaymentServiceUrl  IN" + paymentUrl);
                loadWebView();
            }
        });
    }

    /**
     * Configures the web view and loads the payment page for the order.
     */
    private void loadWebView() {
        webView.setWebViewClient(new MyBrowser());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setDomStorageEnabled(true);
        try {
            // The base is joined before formatting, and %s renders orderId in decimal: base B/
            // with orderId 42 gives B/doPay/42/. The spinner shown next stays until MyBrowser's
            // onPageFinished hides it.
            String url = String.format(paymentUrl + "doPay/%s/", orderId);
            AlreVikDebug.isDebugAble("url " + url);
            webView.loadUrl(url);
            progressBar.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBackPress() {
        // When the summary is showing, the dashboard is started with CLEAR_TOP, which closes
        // activities above an existing dashboard in the task; onBackPressed then runs in both
        // cases.
        if (isOrderDetailsShowing) {
            Intent intent = new Intent(getApplicationContext(), DashBoardActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        onBackPressed();
    }

    /**
     * Switches to the order summary once the payment response page for this order has loaded.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            // Only a page under paymentUrl + "response" whose orderId query parameter equals this
            // orderId triggers the summary. A missing or non-numeric parameter matches no order.
            if (url.startsWith(paymentUrl + "response")) {
                String orderID = Uri.parse(url).getQueryParameter("orderId");
                if (String.valueOf(orderId).equals(orderID)) {
                    // History and cache are cleared and about:blank is loaded before hiding, so
                    // the response page is not kept in the web view.
                    if (webView != null) {
                        webView.clearHistory();
                        webView.clearCache(true);
                        webView.loadUrl("about:blank");
                    }
                    webView.setVisibility(View.GONE);
                    loadOrderSummary();
                }
            }
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            progressBar.setVisibility(View.VISIBLE);
            if (BuildConfig.DEBUG) {
                Log.e("shouldOverrideUrlLoading", url);
            }
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the order and shows its details.
     */

    void loadOrderSummary() {
        progressBar.setVisibility(View.VISIBLE);
        // CallBackResponse also gets the progress bar, and success hides the bar itself. A null
        // order leaves the payment view in place.
        mAlreVikService.getOrderByOrderId(orderId, new CallBackResponse<Order>(this,progressBar) {
            @Override

            public void success(Order order, Response response) {
                progressBar.setVisibility(View.GONE);
                if (order != null) {
                    try {
                        paymentView.setVisibility(View.GONE);
                        orderSummaryView.setVisibility(View.VISIBLE);
                        OrderDetailsFragment fragment = new OrderDetailsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("is_payment", true);
                        bundle.putSerializable("order_details", order);
                        fragment.setArguments(bundle);
                        // The fragment is added, not replaced, into orderSummaryView without a
                        // back-stack entry. The flag is set after commit, so an exception in this
                        // block leaves it false.
                        getSupportFragmentManager().beginTransaction().add(R.id.orderSummaryView, fragment).commit();
                        isOrderDetailsShowing = true;
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payu);
        // View binding must come before appName and the other bound fields are used below.
        ButterKnife.inject(this);
        // Injection must precede getPaymentServiceUrl, which uses mAlreVikService.
        AlreVikApplication.from(this).getComponent().inject(this);
        appName.setTypeface(AlreVikFonts.getInstance(this).getGothamRoundedMedium());
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("order_id")) {
                // The default passed is the current orderId, which is 0 at this point.
                orderId = getIntent().getLongExtra("order_id", orderId);
            }
            if (extras.containsKey("cart")) {
                cart = (Cart) getIntent().getSerializableExtra("cart");
            }
        }
        // With no order id, nothing is fetched and the back button is still wired.
        if (orderId != 0) {
            paymentView.setVisibility(View.VISIBLE);
            getPaymentServiceUrl();
        }
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPress();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_payu, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int key, KeyEvent event) {
        // Back is consumed and routed to onBackPress. Other keys return false as unhandled,
        // without calling super.
        boolean backPressed = false;
        if (key == KeyEvent.KEYCODE_BACK) {
            backPressed = true;
            onBackPress();
        }
        return backPressed;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The settings item is consumed but does nothing.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
