/*
 * Shows one order's sub-orders in a list. The order and a payment flag are read from the fragment
 * arguments under "order_details" and "is_payment". When the flag is true, the screen's own action
 * bar row is hidden.
 */
package com.alrevik.ui.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alrevik.R;
import com.alrevik.adapter.OrderDetailListAdapter;
import com.alrevik.model.Order;
import com.alrevik.util.AlreVikDebug;

public class OrderDetailsFragment extends Fragment {

    private Order order;

    private ListView orderDetailListView;

    private OrderDetailListAdapter OrderDetailListAdapater;

    private boolean isPayment;

    private ImageView backImageButton;

    private RelativeLayout relativeLayoutActionBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        return inflater.inflate(R.layout.order_detail_fragment, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isVisible()) {

        }
        // getArguments() must be set before this runs, or the call throws NullPointerException.
        order = (Order) getArguments().getSerializable("order_details");
        AlreVikDebug.isDebugAble("OrderDetailsFragment" + order);

        // A missing "is_payment" key reads as false, which leaves the action bar visible.
        isPayment = getArguments().getBoolean("is_payment");

        relativeLayoutActionBar = (RelativeLayout)getView().findViewById(R.id.relativeLayoutActionBar);
        if(isPayment){
            relativeLayoutActionBar.setVisibility(View.GONE);
        }

        // With a null order the list gets no adapter and stays empty.
        if (order != null){
          orderDetailListView = (ListView) getView().findViewById(R.id.orderDetailList);
          // The adapter receives both the order and its sub-order list.
          OrderDetailListAdapater = new OrderDetailListAdapter(getActivity(), order, order.getSubOrderList());
        orderDetailListView.setAdapter(OrderDetailListAdapater);
        }
    }
}
