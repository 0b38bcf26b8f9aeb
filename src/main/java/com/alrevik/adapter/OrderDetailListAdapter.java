/*
 * Builds an order detail list whose first row is a header summarising the order and whose other
 * rows each show one sub-order. Two view types keep header views and item views in separate
 * recycling pools, so a recycled view always carries the ViewHolder fields that its own setup
 * method, headerObjectIds or subOrderItem, filled in. getView inflates and tags a view only when
 * none is recycled. It then fills either the header, from the order and its address, or an item
 * row, from the sub-order at position minus one. The row count equals the sub-order list size.
 */
package com.alrevik.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrevik.R;
import com.alrevik.model.Order;
import com.alrevik.model.SubOrder;
import com.alrevik.util.AlreVikFonts;

import java.util.List;

public class OrderDetailListAdapter extends BaseAdapter {

    /**
     * The order shown in the header. Its address and order state must be non-null whenever a
     * header is bound, because their getters are called without checks.
     */
    Order order;
    private Activity context;
    LayoutInflater mInflater;
    /**
     * Supplies the item rows and the header's product name, and its size is also the row count.
     */
    private List<SubOrder> subOrder;

    public OrderDetailListAdapter(Activity context, Order order, List<SubOrder> subOrder) {
        super();
        this.context = context;
        this.order = order;
        this.subOrder = subOrder;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * One holder class serves both layouts. Only the fields that match the row's type are filled,
     * and the rest stay null.
     */
    static class ViewHolder {
        protected ImageView img_item_icon;
        protected ImageView img_seller_icon;
        protected TextView txtOrderIdHint, txtOrderId, txtUserName, txtOrderAmount, txtPhoneNumber, txtAddress, txtStatus,
                txtOrderDate, txtOrderSummary, txtDeliveryAddress, txtPhoneNumberHint, txtGrandTotalHint,
                txtStatusHint, txtOrderDateHint, txtItemName, txtQuantity, txtSellingPrice, txtItemDesc, txtQuantityHint,
                txtSellingPriceHint, txtProductName;
    }


    @Override
    public int getCount() {
        // Position 0 is taken by the header. With three sub-orders the rows are the header,
        // sub-order 0 and sub-order 1. An empty list gives no rows at all, not even the header.
        return subOrder.size();
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns, here 0 and 1, because the list keeps one
        // recycling pool per type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {

        // Only position 0 is the header, and recycling relies on this to pair each view with its
        // layout.
        return position == 0 ? 0 : 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type decides both which layout is inflated and which branch binds, so a recycled
        // view always reaches the binding code its holder was built for.
        final int type = getItemViewType(position);
        ViewHolder holder = null;

        // A header row or a sub-order row is inflated and tagged here.
        if (convertView == null) {

            holder = new ViewHolder();

            if (type == 0) {
                convertView = mInflater.inflate(R.layout.order_detail_header, null);
                headerObjectIds(holder, convertView);
                convertView.setTag(holder);
            } else {
                convertView = mInflater.inflate(R.layout.order_detail_item, null);
                subOrderItem(holder, convertView);
                convertView.setTag(holder);
            }

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (holder != null) {
            if (type == 0 && order != null && subOrder != null) {
                holder.txtOrderId.setText(" " + order.getOrderId());
                // Each pass overwrites the same view, so after the loop it holds the name of the
                // final list entry. With an empty list it keeps whatever it showed before.
                for (SubOrder eachSubOrder : subOrder) {
                    holder.txtProductName.setText(String.valueOf(eachSubOrder.getItemName()));
                }
                holder.txtUserName.setText(order.getAddress().getName());
                holder.txtAddress.setText(order.getAddress().getAddressLine1());
                holder.txtPhoneNumber.setText(order.getAddress().getPhoneNumber());
                // Amount and currency code are joined with one space, so 250.0 and USD give "250.0
                // USD".
                holder.txtOrderAmount.setText(order.getOrderAmount()
                        + " " + order.getCurrencyCode());
                holder.txtStatus.setText(String.valueOf(order.getOrderState().getValue()));
                holder.txtOrderDate.setText(order.getOrderDate());
            } else if (type == 1 && subOrder != null) {
                // Row 1 shows the first sub-order, and the last one is named in the header.
                SubOrder eachSubOrder = subOrder.get(position - 1);
                // String.valueOf turns the numbers into text before they reach setText, which
                // would treat a bare int as a resource id.
                holder.txtItemName.setText(String.valueOf(eachSubOrder.getItemName()));
                holder.txtQuantity.setText(String.valueOf(eachSubOrder.getOrderedQuantity()));
                holder.txtSellingPrice.setText(String.valueOf(eachSubOrder.getSellingPrice()));
            }
        }
        return convertView;
    }

    private void headerObjectIds(ViewHolder holder, View v) {
        holder.txtOrderSummary = (TextView) v.findViewById(R.id.txt_order_summary);
        holder.txtOrderIdHint = (TextView) v.findViewById(R.id.txt_order_idHint);
        holder.txtDeliveryAddress = (TextView) v.findViewById(R.id.txt_delivery_address);
        holder.txtPhoneNumberHint = (TextView) v.findViewById(R.id.txt_phone_number_hint);
        holder.txtGrandTotalHint = (TextView) v.findViewById(R.id.txt_grand_total_hint);
        holder.txtStatusHint = (TextView) v.findViewById(R.id.txt_status_hint);
        holder.txtOrderDateHint = (TextView) v.findViewById(R.id.txt_order_date_hint);
        holder.txtOrderId = (TextView) v.findViewById(R.id.txt_orderId);
        holder.txtUserName = (TextView) v.findViewById(R.id.txt_username);
        holder.txtAddress = (TextView) v.findViewById(R.id.txt_address);
        holder.txtPhoneNumber = (TextView) v.findViewById(R.id.txt_phoneNumber);
        holder.txtOrderAmount = (TextView) v.findViewById(R.id.txt_orderAmount);
        holder.txtStatus = (TextView) v.findViewById(R.id.txt_status);
        holder.txtOrderDate = (TextView) v.findViewById(R.id.txt_orderDate);
        holder.txtProductName = (TextView) v.findViewById(R.id.txtProductName);
        holder.img_seller_icon = (ImageView) v.findViewById(R.id.img_seller_icon);

        // Labels and the order id use the medium rounded face. Phone number, amount, address and
        // product name use the book face, and for txtAddress the book face is the one set last.
        holder.txtOrderSummary.setTypeface(AlreVikFonts.getInstance(context).getGothamRoundedMedium());
        holder.txtOrderIdHint.setTypeface(AlreVikFonts.getInstance(context).getGothamRoundedMedium());
        holder.txtOrderId.setTypeface(AlreVikFonts.getInstance(context).getGothamRoundedMedium());
        holder.txtDeliveryAddress.setTypeface(AlreVikFonts.getInstance(context).getGothamRoundedMedium());
        holder.txtUserName.setTypeface(AlreVikFonts.getInstance(context).getGothamRoundedMedium());
        holder.txtAddress.setTypeface(AlreVikFonts.getInstance(context).getGothamRoundedMedium());
        holder.txtPhoneNumberHint.setTypeface(AlreVikFonts.getInstance(context).getGothamRoundedMedium());
        holder.txtGrandTotalHint.setTypeface(AlreVikFonts.getInstance(context).getGothamRoundedMedium());
        holder.txtStatusHint.setTypeface(AlreVikFonts.getInstance(context).getGothamRoundedMedium());
        holder.txtOrderDateHint.setTypeface(AlreVikFonts.getInstance(context).getGothamRoundedMedium());
        holder.txtPhoneNumber.setTypeface(AlreVikFonts.getInstance(context).getGothamBook());
        holder.txtOrderAmount.setTypeface(AlreVikFonts.getInstance(context).getGothamBook());
        holder.txtAddress.setTypeface(AlreVikFonts.getInstance(context).getGothamBook());
        holder.txtAddress.setTypeface(AlreVikFonts.getInstance(context).getGothamBook());
        holder.txtProductName.setTypeface(AlreVikFonts.getInstance(context).getGothamBook());
    }

    private void subOrderItem(ViewHolder holder, View v) {
        holder.img_item_icon = (ImageView) v.findViewById(R.id.img_item_icon);
        holder.txtItemName = (TextView) v.findViewById(R.id.txt_item_name);
        holder.txtQuantity = (TextView) v.findViewById(R.id.txt_quantity);
        holder.txtSellingPrice = (TextView) v.findViewById(R.id.txt_sellingPrice);
        holder.txtItemDesc = (TextView) v.findViewById(R.id.txt_itemDesc);
        holder.txtQuantityHint = (TextView) v.findViewById(R.id.txt_quantity_hint);
        holder.txtSellingPriceHint = (TextView) v.findViewById(R.id.txt_sellingPrice_hint);

        // The item name and the hint labels get the medium face, while quantity, price and
        // description get the book face.
        holder.txtItemName.setTypeface(AlreVikFonts.getInstance(context).getGothamRoundedMedium());
        holder.txtQuantityHint.setTypeface(AlreVikFonts.getInstance(context).getGothamRoundedMedium());
        holder.txtSellingPriceHint.setTypeface(AlreVikFonts.getInstance(context).getGothamRoundedMedium());
        holder.txtQuantity.setTypeface(AlreVikFonts.getInstance(context).getGothamBook());
        holder.txtSellingPrice.setTypeface(AlreVikFonts.getInstance(context).getGothamBook());
        holder.txtItemDesc.setTypeface(AlreVikFonts.getInstance(context).getGothamBook());
    }
}
