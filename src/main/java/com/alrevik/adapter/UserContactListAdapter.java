/*
 * Lists CreateGroupContact entries with a checkbox per row for choosing group members, on
 * alternating backgrounds. The checked state lives in each contact through isChecked and
 * setChecked: every bind copies it onto the checkbox, and the checkbox's change listener copies it
 * back. The listeners are attached once per inflated row in clickEvents and find their contact
 * through the position tag set in every getView. A user click also tells
 * CreateGroupMemberUpdateListener to add or remove that contact. setFeedItem fills in the name,
 * number and picture, and falls back to a letter tile.
 */
package com.alrevik.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.alrevik.R;
import com.alrevik.listener.CreateGroupMemberUpdateListener;
import com.alrevik.model.CreateGroupContact;
import com.alrevik.util.GlobalUsesMethod;
import com.alrevik.util.StringUtils;
import com.alrevik.util.AlreVikFonts;

import java.util.List;

public class UserContactListAdapter extends BaseAdapter {

    private Context context;

    private List<CreateGroupContact> createGroupContactList;
    private CreateGroupMemberUpdateListener createGroupMemberUpdateListener;


    public UserContactListAdapter(Context context, CreateGroupMemberUpdateListener createGroupMemberUpdateListener, List<CreateGroupContact> createGroupContactList) {
        this.context = context;
        this.createGroupContactList = createGroupContactList;
        this.createGroupMemberUpdateListener = createGroupMemberUpdateListener;
    }

    /**
     * Child views cached per inflated row so that recycled rows skip the lookups.
     */
    static class ViewHolder {
        protected TextView txtContactName;
        protected TextView txtContactNumber;
        protected CircularImageView imgUserContactProfile;
        protected LinearLayout lnUserContact;
        protected CheckBox userContactSelectCheckBox;

    }

    @Override
    public int getCount() {
        return createGroupContactList.size();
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
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.create_group_user_contact_item, null);
            viewHolder = new ViewHolder();
            initIds(viewHolder, view, position);
            // Listeners go on only when a row is inflated; they keep working after recycling
            // because they read the position tag rather than a captured position.
            clickEvents(viewHolder);
            view.setTag(viewHolder);
            view.setTag(R.id.userContactSelectCheckBox,
                    viewHolder.userContactSelectCheckBox);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The tag must be updated before setChecked. setChecked fires the change listener when the
        // state flips, and that listener writes to the contact at the tag's position, so a stale
        // tag would change the previous contact.
        viewHolder.userContactSelectCheckBox.setTag(position);
        viewHolder.userContactSelectCheckBox.setChecked(createGroupContactList.get(
                position).isChecked());
        setItemsBgColor(viewHolder, position);
        setFeedItem(viewHolder, position);
        return view;
    }

    private void setItemsBgColor(ViewHolder viewHolder, int position) {

        if (position % 2 == 0) {
            viewHolder.lnUserContact.setBackgroundColor(context.getResources()
                    .getColor(R.color.white));
        } else {
            viewHolder.lnUserContact.setBackgroundColor(context.getResources()
                    .getColor(R.color.list_item_bg));
        }

    }

    private void clickEvents(ViewHolder viewHolder) {

        viewHolder.userContactSelectCheckBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton button,
                                                 boolean isChecked) {
                        // Keeps the model in step with the box for user toggles and for setChecked
                        // calls made while binding.
                        int index = (Integer) button.getTag();
                        createGroupContactList.get(index).setChecked(
                                button.isChecked());
                    }
                });
        viewHolder.userContactSelectCheckBox
                .setOnClickListener(new View.OnClickListener() {

                    // By the time this runs, the click has already toggled the box, so isChecked
                    // is the new state. setChecked during binding does not fire this, so the
                    // listener only hears of user choices. The listener is called without a check,
                    // so it must be non-null when rows are clicked.
                    @Override
                    public void onClick(View v) {

                        int index = (Integer) v.getTag();
                        if (((CheckBox) v).isChecked()) {
                            createGroupMemberUpdateListener.addMember(createGroupContactList.get(index));
                        } else {
                            createGroupMemberUpdateListener.removeMember(createGroupContactList.get(index));
                        }
                    }
                });
    }

    private void initIds(ViewHolder viewHolder, View view, int position) {
        viewHolder.txtContactName = (TextView) view
                .findViewById(R.id.txtContactName);
        viewHolder.txtContactName.setTypeface(AlreVikFonts.getInstance(context)
                .getGothamRoundedMedium());
        viewHolder.txtContactNumber = (TextView) view
                .findViewById(R.id.txtContactNumber);
        viewHolder.txtContactNumber.setTypeface(AlreVikFonts.getInstance(
                context).getGothamRounded());
        viewHolder.imgUserContactProfile = (CircularImageView) view
                .findViewById(R.id.imgUserContactProfile);
        // Visibility is set once, at inflation.
        viewHolder.imgUserContactProfile.setVisibility(View.VISIBLE);
        viewHolder.lnUserContact = (LinearLayout) view
                .findViewById(R.id.lnUserContact);
        viewHolder.userContactSelectCheckBox = (CheckBox) view
                .findViewById(R.id.userContactSelectCheckBox);

    }

    private void setFeedItem(ViewHolder viewHolder, int position) {

        CreateGroupContact contact = createGroupContactList
                .get(position);
        // Blank values clear the views, so a recycled row shows nothing of the contact before.
        if (StringUtils.isNotBlank(contact.getContactName())) {
            viewHolder.txtContactName.setText(contact.getContactName());
        } else {
            viewHolder.txtContactName.setText("");
        }
        if (StringUtils.isNotBlank(contact.getImageURL())) {
            // centerCrop needs a target size, which resizeDimen gives as dim_40 by dim_40;
            // user_image shows while loading and on failure.
            Picasso.with(context)
                    .load(contact.getImageURL())

                    .placeholder(R.drawable.user_image)

                    .error(R.drawable.user_image)
                    .resizeDimen(R.dimen.dim_40, R.dimen.dim_40).centerCrop()

                    .into(viewHolder.imgUserContactProfile);
        } else {
            /* Without an image, show a letter tile built from the first two parts of the name */
            /* (the default picture when there is no name either) */
            if (StringUtils.isNotBlank(contact.getContactName())) {
                // Splits on single spaces and takes the first two parts, e.g. "Ab Cd Ef" gives
                // "Ab" and "Cd", "Ab" alone leaves the last name empty, and " Ab" gives an empty
                // first name and "Ab".
                String[] name = contact.getContactName().split(" ");
                String firstName = "";
                String lastName = "";
                if (name.length > 1) {
                    firstName = name[0];
                    lastName = name[1];
                } else {
                    firstName = name[0];
                }
                Bitmap letterTileBitmap = GlobalUsesMethod.getInstance(context)
                        .getLetterTileBitmap(context, firstName, lastName);
                viewHolder.imgUserContactProfile.setImageBitmap(letterTileBitmap);
            } else {
                // With neither an image URL nor a name, the row shows the default user_image.
                viewHolder.imgUserContactProfile.setImageResource(R.drawable.user_image);
            }
        }
        if (StringUtils.isNotBlank(contact.getContactNumber())) {
            viewHolder.txtContactNumber.setText(contact.getContactNumber());

        } else {
            viewHolder.txtContactNumber.setText("");
        }
    }

    /**
     * Keeps the given list reference and makes the view rebind its rows; the checked flags come
     * with the new contacts.
     */
    public void notifyList(List<CreateGroupContact> createGroupContactList) {
        this.createGroupContactList = createGroupContactList;
        notifyDataSetChanged();
    }
}
