/*
 * Order confirmation screen for a purchase. It shows the delivery address passed in through
 * arguments and the cart held by ProductPurchaseActivity, and adds up the cart total. The steps
 * run in order: onCreateView inflates and injects the views, then onActivityCreated reads the
 * address and cart, styles and wires the views, and fills in the totals. Place order sends an
 * OrderRequest through the activity's service. When that succeeds, it opens PayuActivity with the
 * cart and the new order id.
 */
package com.alrevik.ui.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.alrevik.R;
import com.alrevik.model.Address;
import com.alrevik.model.Cart;
import com.alrevik.model.CartItem;
import com.alrevik.model.Order;
import com.alrevik.model.OrderRequest;
import com.alrevik.network.CallBackResponse;
import com.alrevik.ui.activity.PayuActivity;
import com.alrevik.ui.activity.ProductPurchaseActivity;
import com.alrevik.util.AlreVikDebug;
import com.alrevik.util.AlreVikFonts;

import java.text.DecimalFormat;

import retrofit.client.Response;

public class PaymentFragment extends Fragment implements View.OnClickListener {

    /**
     * The view fields are package-visible so the view injector can assign them.
     */
    TextView               txtHeader;
    TextView nameTextView;
    TextView deliveryAddressText;
    TextView phoneTextView;
    TextView totalTextView;
    TextView totalAmountTextView;
    TextView couponDescTextView;
    EditText couponCodeEditText;
    ImageView applyCouponImage;
    ImageView back;
    TextView paymentDesTextView;
    TextView PaymentInfoTextView;
    Button placeOrderButton;
    TextView couponError;
    CircleProgressBar progressBar;
    private String        couponApply;
    private String        couponApplied;
    /**
     * The total adds onto this field. It is reset to 0 each time the total is recomputed.
     */
    private double                totalAmount    = 0;
    /**
     * Read from the "address" argument set by newInstance.
     */
    private Address address;
    /**
     * Taken from the hosting ProductPurchaseActivity rather than from arguments.
     */
    private Cart    mCart;

    /**
     * Callers check first that address and mCart are non-null. The coupon code sent is whatever
     * text is in the field, so an untouched field sends an empty string.
     */
    private void createProductFulfilmentOrderApiCall() {

        progressBar.setVisibility(View.VISIBLE);

        OrderRequest orderRequest = new OrderRequest();
        orderRequest.setCartId(mCart.getCartId());
        orderRequest.setAddressId(address.getAddressId());
        orderRequest.setUserId(mCart.getUserId());
        orderRequest.setCouponCode(String.valueOf(couponCodeEditText.getText()));

        AlreVikDebug.isDebugAble("ProductFulfilmentOrderRequest :: " + orderRequest);

        ((ProductPurchaseActivity) getActivity()).getAlreVikService().createOrder(
                orderRequest,
                new CallBackResponse<Order>(getActivity(), progressBar) {
                    @Override
                    public void success(Order order, Response response) {
                        progressBar.setVisibility(View.GONE);
                        // After the user left this screen the payment page is not opened.
                        if (getActivity() == null) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), PayuActivity.class);
                        intent.putExtra("cart", mCart);
                        AlreVikDebug.isDebugAble("PAYU ACTIVITY orderId: IN ID"+order.getOrderId());
                        intent.putExtra("order_id", order.getOrderId());
                        startActivity(intent);
                    }
                }
        );
    }

    /**
     * Relies on injection having already run, because every field used here is assigned by the
     * view injector. This fragment handles both clicks itself in onClick, switching on the view
     * id.
     */
    private void initIds() {

        progressBar.setVisibility(View.GONE);

        txtHeader.setText(getResources().getString(R.string.order_confirmation));
        txtHeader.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());

        nameTextView.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());
        deliveryAddressText.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());
        phoneTextView.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());
        totalTextView.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());
        couponDescTextView.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamBook());
        couponCodeEditText.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());
        paymentDesTextView.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());
        PaymentInfoTextView.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());
        placeOrderButton.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());

        placeOrderButton.setOnClickListener(this);
        back.setOnClickListener(this);

    }

    /**
     * The address must be Serializable, and the "address" key must match the one read in
     * onActivityCreated.
     */
    public static PaymentFragment newInstance(Address address) {

        PaymentFragment mPaymentFragment = new PaymentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("address", address);
        mPaymentFragment.setArguments(bundle);
        return mPaymentFragment;
    }

    private void setPaymentUIObjects() {
        if (address != null && mCart != null) {
            // Produces four lines: name, first address line, city and pincode joined by a hyphen,
            // and state.
            String addressInfo = address.getName() + "\n" + address.getAddressLine1() + "\n" +    address.getCity() + "-"  +address.getPincode() + "\n" + address.getState();
            deliveryAddressText.setText(addressInfo);
            phoneTextView.setText(address.getPhoneNumber());

            totalAmount = 0;
            for (CartItem cartItem : mCart.getCartItemList()) {
                // The MRP keeps its fraction. For example, quantity 2 at 99.50 adds 199, and a
                // total of 99.5 shows as "99.5", one of 200 as "200".
                totalAmount = totalAmount + (cartItem.getQuantity() * cartItem.getMrp());
            }
            AlreVikDebug.isDebugAble("totalAmount" + totalAmount);

            // The pattern has no grouping, so 1500 shows as "1500". The decimal separator follows
            // the device's default locale.
            String totalAmountString = mCart.getCurrencyCode() + " " + new DecimalFormat("0.##").format(totalAmount);

            totalAmountTextView.setText(totalAmountString);

        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Any exception in these steps is caught and ignored, leaving the screen as far as it got.
        super.onActivityCreated(savedInstanceState);
        try {
            address = (Address) getArguments().getSerializable("address");
            // Throws ClassCastException if the host is not a ProductPurchaseActivity; that
            // exception is caught below.
            mCart = ((ProductPurchaseActivity) getActivity()).getCart();
            AlreVikDebug.isDebugAble("ON PAY address::" + address);
            AlreVikDebug.isDebugAble("ON PAY mCart::" + mCart);


            initIds();

            setPaymentUIObjects();
        }catch(Exception ex){
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.back :
                // Leaves via the activity's back handling, the same as the system back key.
                getActivity().onBackPressed();
                break;

            case R.id.placeOrderButton :

                // The tap does nothing if either value failed to load.
                if (address != null && mCart != null) {

                    createProductFulfilmentOrderApiCall();

                }
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment, container, false);
        // Assigns the view fields from this view before it is returned, which is what initIds
        // depends on later.
        ButterKnife.inject(this, view);
        return view;
    }
}
