/*
 * Binds a list of remote media items to rows that show a title, a description and a thumbnail,
 * plus reject and create actions. getView inflates a row only when no recycled view is offered,
 * caches its child views in a ViewHolder tag, and then rebinds the data and click handlers for the
 * current position every time. Rejecting asks for confirmation in a dialog before the operation
 * listener is told, while creating goes to the listener at once. Both callbacks carry only the
 * row's index into the list given to the constructor.
 */
package com.alrevik.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.alrevik.R;
import com.alrevik.listener.InstaProductOperationListener;
import com.alrevik.model.RemoteMedia;
import com.alrevik.util.StringUtils;
import com.alrevik.util.AlreVikDebug;
import com.alrevik.util.AlreVikFonts;
import com.alrevik.widget.SquareImageView;

import java.util.List;

public class InstaGramProductsAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied. Its size is the row count, and each row reads its entry by
     * position.
     */
    private List<RemoteMedia> remoteMediaList;
    private Activity activity;
    private InstaProductOperationListener instaProductOperationListener;

    public InstaGramProductsAdapter(Activity activity, List<RemoteMedia> remoteMediaList,
                                    InstaProductOperationListener instaProductOperationListener) {
        this.remoteMediaList = remoteMediaList;
        this.activity = activity;
        this.instaProductOperationListener = instaProductOperationListener;
    }

    /**
     * Caches one row's child views, so findViewById and the typeface setup run once per inflated
     * row rather than on every bind.
     */
    static class ViewHolder {
        protected RelativeLayout rlRejectProduct;
        protected RelativeLayout createProduct;
        protected TextView txtTitle;
        protected TextView txtDescription;
        protected SquareImageView imgThumbnailProduct;
        protected TextView txtCreateProduct;
    }

    @Override
    public int getCount() {
        return remoteMediaList.size();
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
            convertView = LayoutInflater.from(activity).inflate(R.layout.insta_gram_product_item, null);
            holder = new ViewHolder();
            initIds(holder, convertView, position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so every field and listener is overwritten for the
        // current position.
        setInstaGramProductItem(holder, position);
        return convertView;
    }

    private void initIds(ViewHolder holder, View convertView, int position) {
        holder.rlRejectProduct = (RelativeLayout) convertView.findViewById(R.id.rlRejectProduct);
        holder.createProduct = (RelativeLayout) convertView.findViewById(R.id.createProduct);
        holder.imgThumbnailProduct = (SquareImageView) convertView.findViewById(R.id.imgThumbnailProduct);
        holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
        holder.txtDescription = (TextView) convertView.findViewById(R.id.txtDescription);
        holder.txtCreateProduct = (TextView) convertView.findViewById(R.id.txtCreateProduct);
        // Fonts are set only here, at inflation, and binding never changes them.
        holder.txtTitle.setTypeface(AlreVikFonts.getInstance(activity).getGothamRoundedMedium());
        holder.txtDescription.setTypeface(AlreVikFonts.getInstance(activity).getGothamBook());
        holder.txtCreateProduct.setTypeface(AlreVikFonts.getInstance(activity).getGothamRoundedMedium());
    }

    private void setInstaGramProductItem(final ViewHolder holder, final int position) {
        // A null entry skips all binding, so a recycled row keeps its previous item's text, image
        // and click handlers.
        final RemoteMedia remoteMedia = remoteMediaList.get(position);
        if (remoteMedia != null) {
            holder.txtTitle.setText(remoteMedia.getTitle());
            holder.txtDescription.setText(remoteMedia.getDescription());
            // A blank thumbnail URL shows the placeholder, and a load still pending for a recycled
            // row is cancelled, so the row never shows an earlier item's image.
            if (StringUtils.isNotBlank(remoteMedia.getThumbnailURL())) {
                Picasso.with(activity).load(remoteMedia.getThumbnailURL())
                        .placeholder(R.drawable.user_image)
                        .into(holder.imgThumbnailProduct);
            } else {
                Picasso.with(activity).cancelRequest(holder.imgThumbnailProduct);
                holder.imgThumbnailProduct.setImageResource(R.drawable.user_image);
            }
            clickListener(holder, remoteMedia,position);
        }
    }

    /**
     * The handlers are replaced on each bind, so the captured position always belongs to the item
     * now shown. A handler left over from an earlier bind would report the old index.
     */
    private void clickListener(ViewHolder holder, final RemoteMedia remoteMedia, final int remoteMediaPosition) {
        holder.rlRejectProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle);
                builder.setMessage(activity.getString(R.string.delete_inst_product));
                // The positive button carries the No label and only dismisses. The negative button
                // carries Yes and is the one that triggers rejection.
                builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // AlertDialog closes itself after a button click, so no explicit dismiss
                        // is needed on this path. The listener decides what rejecting the item at
                        // this index means.
                        instaProductOperationListener.rejectMediaRemoteMedia(remoteMediaPosition);
                    }
                });
                builder.show();
            }
        });
        holder.createProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlreVikDebug.isDebugAble("clickListener REMOVE ITEM createProduct " + remoteMedia);
                // Creation has no confirmation step, and the index goes straight to the listener.
                instaProductOperationListener.createProductIntent(remoteMediaPosition);
            }
        });
    }
}
