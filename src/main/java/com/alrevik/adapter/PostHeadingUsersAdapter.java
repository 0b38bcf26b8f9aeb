/*
 * Lists the users attached to a post heading, under a header row that shows the action text and a
 * back button. Position 0 is the header and each later position shows the user at position minus
 * one, so the count is the list size plus one. Two view types keep header views and user views
 * apart when recycled. Back clicks and user row clicks both go to the back listener, and a row
 * click also passes the chosen user's id. notifyList swaps in a new user list and triggers a
 * redraw.
 */
package com.alrevik.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.alrevik.R;
import com.alrevik.listener.adaptercommunication.PostHeadingAdapterBackListener;
import com.alrevik.model.PostHeading;
import com.alrevik.util.GlobalUsesMethod;
import com.alrevik.util.StringUtils;
import com.alrevik.util.AlreVikDebug;
import com.alrevik.util.AlreVikFonts;

import java.util.List;

public class PostHeadingUsersAdapter extends BaseAdapter {
    private List<PostHeading.User> userList;
    private Activity activity;
    private PostHeadingAdapterBackListener postHeadingAdapterBackListener;
    private LayoutInflater mInflater;
    /**
     * The header title text. It is applied only when a header view is inflated, and it never
     * changes after construction, so recycled headers keep the right title.
     */
    private String action;

    public PostHeadingUsersAdapter(Activity activity, PostHeadingAdapterBackListener postHeadingAdapterBackListener,
                                   String action, List<PostHeading.User> userList) {
        this.activity = activity;
        this.postHeadingAdapterBackListener = postHeadingAdapterBackListener;
        this.userList = userList;
        this.action = action;
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Shared by both row layouts. Header rows fill back, rlcommonHeader and txtTitle, and user
     * rows fill the other three.
     */
    static class ViewHolder {
        protected ImageView back;
        protected RelativeLayout rlcommonHeader;
        protected TextView txtTitle;
        protected TextView txtUserName;
        protected CircularImageView profileImagePostHeadingUser;
        protected RelativeLayout rlPostHeadingItem;
    }

    @Override
    public int getCount() {
        // One extra row holds the header. Three users give four rows, and row 3 shows
        // userList.get(2). An empty list still shows the header.
        return userList.size() + 1;
    }

    @Override
    public int getViewTypeCount() {
        // One recycling pool per type returned by getItemViewType, so a recycled header is never
        // bound as a user row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            if (type == 0) {
                convertView = mInflater.inflate(R.layout.include_common_header, null);
                headerObjectIds(holder, convertView);
                convertView.setTag(holder);
            } else {
                convertView = mInflater.inflate(R.layout.post_heading_users_adapter, null);
                postHeadingInitIds(holder, convertView);
                convertView.setTag(holder);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (holder != null) {
            if (type == 0) {
                // The header's click handler is set on every bind, and the null check lets callers
                // pass no listener.
                holder.back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (postHeadingAdapterBackListener != null)
                            postHeadingAdapterBackListener.onBackClickSuccess();
                    }
                });
            } else {
                loadPostHeadingUserData(holder, position);
            }
        }
        return convertView;
    }

    private void headerObjectIds(ViewHolder holder, View view) {
        holder.txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        // A bare number passed to setTextSize is in scaled pixels.
        holder.txtTitle.setTextSize(16);
        holder.txtTitle.setTypeface(AlreVikFonts.getInstance(activity).getGothamRounded());
        holder.txtTitle.setVisibility(View.VISIBLE);
        holder.txtTitle.setText(action);
        holder.back = (ImageView) view.findViewById(R.id.back);
        holder.rlcommonHeader = (RelativeLayout) view.findViewById(R.id.rlcommonHeader);
        holder.rlcommonHeader.setBackgroundColor(activity.getResources().getColor(R.color.header_tabBar));
    }

    private void loadPostHeadingUserData(final ViewHolder holder, int position) {
        final PostHeading.User user = userList.get(position - 1);
        // The full name is the first name plus the last name when the last name is not blank. Ann
        // and Lee give "Ann Lee"; Ann with a blank last name gives "Ann".
        String userName = user.getFirstName();
        if (StringUtils.isNotBlank(user.getLastName())) {
            userName += " " + user.getLastName();
        }
        holder.txtUserName.setText(userName);
        // With a URL, Picasso loads the image, resizes it to the dim_60 dimension resource and
        // crops it. Without one, a letter tile is drawn from the user's names instead.
        if (StringUtils.isNotBlank(user.getImageURL())) {
            Picasso.with(activity).load(user.getImageURL())
                    .placeholder(R.drawable.user_image)
                    .error(R.drawable.user_image)
                    .resizeDimen(R.dimen.dim_60, R.dimen.dim_60)
                    .centerCrop()
                    .into(holder.profileImagePostHeadingUser);
        } else {
            Bitmap mBitmap = GlobalUsesMethod.getInstance(activity).getLetterTileBitmap(activity, user.getFirstName(), user.getLastName());
            holder.profileImagePostHeadingUser.setImageBitmap(mBitmap);
        }

        // Replaced on every bind, so a recycled row reports the user it shows now, not an earlier
        // one.
        holder.rlPostHeadingItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (postHeadingAdapterBackListener != null)
                    postHeadingAdapterBackListener.onPostUserItemSuccess(user.getUserId());
            }
        });

    }

    private void postHeadingInitIds(ViewHolder holder, View view) {
        holder.txtUserName = (TextView) view.findViewById(R.id.txtUserName);
        holder.txtUserName.setTypeface(AlreVikFonts.getInstance(activity).getGothamRoundedMedium());
        holder.profileImagePostHeadingUser = (CircularImageView) view.findViewById(R.id.profileImagePostHeadingUser);
        holder.profileImagePostHeadingUser.setVisibility(View.VISIBLE);
        holder.rlPostHeadingItem = (RelativeLayout) view.findViewById(R.id.rlPostHeadingItem);
    }

    public void notifyList(List<PostHeading.User> userList) {
        // Only the reference is stored before redrawing. The header row remains, since the count
        // is always the new size plus one.
        this.userList = userList;
        AlreVikDebug.isDebugAble("userList " + userList);
        notifyDataSetChanged();
    }
}
