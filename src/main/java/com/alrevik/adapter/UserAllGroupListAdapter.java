/*
 * Binds UserGroupInfoLite entries to rows that show a group picture, the group name and a member
 * count on alternating backgrounds. getView inflates a row and fills its ViewHolder through
 * initIds only when nothing is recycled. Then, on every call, setFeedItem writes the content and
 * setItemsBgColor picks the stripe colour. notifyList replaces the list and redraws.
 */
package com.alrevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.alrevik.R;
import com.alrevik.listener.CreateGroupMemberUpdateListener;
import com.alrevik.model.UserGroupInfoLite;
import com.alrevik.util.StringUtils;
import com.alrevik.util.AlreVikFonts;

import java.util.List;

public class UserAllGroupListAdapter extends BaseAdapter {
    private Context context;
    private List<UserGroupInfoLite> userGroupInfoLites;
    private CreateGroupMemberUpdateListener createGroupMemberUpdateListener;

    /**
     * Child views found once per inflated row and reused while the row is recycled.
     */
    static class ViewHolder {

        protected TextView txtGroupName;
        protected TextView txtGroupMemberCount;
        protected CircularImageView imgGroupProfile;
        protected RelativeLayout rlUserGroup;
    }

    public UserAllGroupListAdapter(Context context,
                                   List<UserGroupInfoLite> userGroupInfoLites) {
        this.context = context;
        this.userGroupInfoLites = userGroupInfoLites;
    }

    /**
     * Runs only for newly inflated rows, so the fonts set here stay on the views for every later
     * bind.
     */
    private void initIds(ViewHolder viewHolder, View view) {
        viewHolder.txtGroupName = (TextView) view
                .findViewById(R.id.txtGroupName);
        viewHolder.txtGroupName.setTypeface(AlreVikFonts.getInstance(context)
                .getGothamRoundedMedium());
        viewHolder.txtGroupMemberCount = (TextView) view
                .findViewById(R.id.txtGroupMemberCount);
        viewHolder.txtGroupMemberCount.setTypeface(AlreVikFonts.getInstance(
                context).getGothamRounded());
        viewHolder.imgGroupProfile = (CircularImageView) view
                .findViewById(R.id.imgGroupProfile);
        viewHolder.rlUserGroup = (RelativeLayout) view
                .findViewById(R.id.rlUserGroup);

    }
    private void setFeedItem(ViewHolder viewHolder, int position) {
        UserGroupInfoLite userGroupInfoLite = userGroupInfoLites
                .get(position);

        // A non-blank URL is loaded by Picasso, with default_group_profile_pic shown while loading
        // and on failure; a blank one shows default_group_image_small at once.
        if (StringUtils.isNotBlank(userGroupInfoLite.getBgImgURL())) {

            Picasso
                    .with(context)
                    .load(userGroupInfoLite.getBgImgURL())
                    .error(R.drawable.default_group_profile_pic)
                    .placeholder(R.drawable.default_group_profile_pic)
                    .into(viewHolder.imgGroupProfile);
        } else {
            viewHolder.imgGroupProfile
                    .setImageDrawable(context.getResources().getDrawable(
                            R.drawable.default_group_image_small));

        }
        viewHolder.txtGroupName.setText(userGroupInfoLite.getUserGroupName());

        viewHolder.imgGroupProfile.setVisibility(View.VISIBLE);
        // Count and the members string joined by a space, e.g. 5 gives "5 " followed by that
        // string.
        viewHolder.txtGroupMemberCount.setText(String.valueOf(userGroupInfoLite.getNumberOfGroupMembers()) + " " + context.getResources().getString(R.string.members));
    }
    private void setItemsBgColor(ViewHolder viewHolder, int position) {

        // Even positions get white and odd ones list_item_bg, so 0, 2 and 4 are white and 1 and 3
        // tinted; the colour is set on each bind because a recycled row may come from the other
        // parity.
        if (position % 2 == 0) {
            viewHolder.rlUserGroup.setBackgroundColor(context.getResources()
                    .getColor(R.color.white));
        } else {
            viewHolder.rlUserGroup.setBackgroundColor(context.getResources()
                    .getColor(R.color.list_item_bg));
        }
    }


    @Override
    public int getCount() {
        // Counts whichever list the constructor or notifyList last set.
        return userGroupInfoLites.size();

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
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.user_all_group_item, null);
            viewHolder = new ViewHolder();
            initIds(viewHolder, view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Both run on every bind, recycled or not, so each row's text, picture and colour are
        // rewritten.
        setFeedItem(viewHolder, position);
        setItemsBgColor(viewHolder, position);

        return view;
    }

    /**
     * Keeps the given list reference and makes the view rebind its rows.
     */
    public void notifyList(List<UserGroupInfoLite> userGroupInfoLites) {
        this.userGroupInfoLites = userGroupInfoLites;
        notifyDataSetChanged();
    }
}
