/*
 * Shows a list of event notifications. Each row has the message, a converted creation date, the
 * initiator's picture, and a background that marks whether the notification was acknowledged.
 * getView inflates and caches views only for new rows, then always calls loadNotificationData,
 * which rewrites every field for the current position. notifyList swaps in a new list and asks the
 * list view to redraw, which is how fresh data reaches this adapter.
 */
package com.alrevik.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.alrevik.R;
import com.alrevik.model.EventNotification;
import com.alrevik.util.DateConverter;
import com.alrevik.util.StringUtils;
import com.alrevik.util.AlreVikDebug;
import com.alrevik.util.AlreVikFonts;

import java.util.List;

public class NotificationAdapter extends BaseAdapter {

    /**
     * Its size is the row count, and rows read their entries by position. notifyList replaces it
     * rather than merging into it.
     */
    private List<EventNotification> eventNotificationList;
    private Activity activity;

    public NotificationAdapter(Activity activity, List<EventNotification> eventNotificationList) {
        this.activity = activity;
        this.eventNotificationList = eventNotificationList;
    }

    /**
     * Holds a row's child views, so lookups and font setup happen once per inflated row.
     */
    static class ViewHolder {
        protected TextView txtMessage;
        protected TextView txtPostDate;
        protected CircularImageView profileImageNotification;
        protected RelativeLayout rlNotificationItem;
    }

    @Override
    public int getCount() {
        return eventNotificationList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.notification_list_item, null);
            holder = new ViewHolder();
            initIds(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        loadNotificationData(holder, position);
        return convertView;
    }

    private void initIds(ViewHolder holder, View view) {
        holder.txtMessage = (TextView) view.findViewById(R.id.txtMessage);
        // Fonts are applied once per inflated row and are not reset during binding.
        holder.txtMessage.setTypeface(AlreVikFonts.getInstance(activity).getGothamRounded());
        holder.txtPostDate = (TextView) view.findViewById(R.id.txtPostDate);
        holder.txtPostDate.setTypeface(AlreVikFonts.getInstance(activity).getGothamRoundedMedium());
        holder.profileImageNotification = (CircularImageView) view.findViewById(R.id.profileImageNotification);
        // Made visible only at inflation, and binding never hides it.
        holder.profileImageNotification.setVisibility(View.VISIBLE);
        holder.rlNotificationItem = (RelativeLayout) view.findViewById(R.id.rlNotificationItem);
    }

    private void loadNotificationData(ViewHolder holder, int position) {
        // A null entry at this position throws when its message is read.
        EventNotification eventNotification = eventNotificationList.get(position);
        holder.txtMessage.setText(eventNotification.getMessage());
        // With no created date the text is cleared, so a recycled row shows no earlier
        // notification's date.
        if (eventNotification.getCreatedDate() != null)
            holder.txtPostDate.setText(DateConverter.getInstance().dateTransform(eventNotification.getCreatedDate()));
        else
            holder.txtPostDate.setText("");

        // A blank initiator image URL shows the default picture, and a load still pending for a
        // recycled row is cancelled, so the row never shows another user's picture.
        if (StringUtils.isNotBlank(eventNotification.getEventInitiatorImageURL())) {
            // Picasso resizes both sides to the dim_40 dimension resource and center-crops. It
            // shows the default picture while loading and on failure.
            Picasso.with(activity).load(eventNotification.getEventInitiatorImageURL())
                    .placeholder(R.drawable.user_image)
                    .error(R.drawable.user_image)
                    .resizeDimen(R.dimen.dim_40, R.dimen.dim_40)
                    .centerCrop()
                    .into(holder.profileImageNotification);
        } else {
            Picasso.with(activity).cancelRequest(holder.profileImageNotification);
            holder.profileImageNotification.setImageResource(R.drawable.user_image);
        }
        // Both branches set a colour, so a recycled row never keeps the previous item's
        // acknowledged look: white when acknowledged, list_item_bg otherwise.
        if (eventNotification.isAcknowledged())
            holder.rlNotificationItem.setBackgroundColor(activity.getResources().getColor(R.color.white));
        else
            holder.rlNotificationItem.setBackgroundColor(activity.getResources().getColor(R.color.list_item_bg));
    }

    // Notifying the new data to the List
    public void notifyList(List<EventNotification> eventNotificationList) {
        // Only the reference is stored. notifyDataSetChanged then makes the list recount through
        // getCount and rebind the visible rows from the new list.
        this.eventNotificationList = eventNotificationList;
        AlreVikDebug.isDebugAble("eventNotificationList " + eventNotificationList);
        notifyDataSetChanged();
    }
}
