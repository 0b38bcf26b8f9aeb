/*
 * Binds a list of group members to rows, each showing the member's name, a picture from a URL or a
 * letter tile, and an alternating background. The action text depends on the viewer: it is hidden
 * first, then offers leave-group on the viewer's own row, or remove-member on a non-admin row when
 * the viewer is an admin. Each action opens a confirmation dialog, then makes a network call, and
 * on success reports back through a fragment listener. notifyList replaces the list and the admin
 * flag together and redraws.
 */
package com.alrevik.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.alrevik.R;
import com.alrevik.customviews.Dialog;
import com.alrevik.listener.EditGroupResponseListener;
import com.alrevik.listener.OnDialogOtpConfirmationEvent;
import com.alrevik.listener.fragmentcommunicating.OnRemoveGroupMemberListener;
import com.alrevik.listener.fragmentcommunicating.UserGroupFragmentUpdateListener;
import com.alrevik.model.UserGroupInfo;
import com.alrevik.model.UserGroupInfoLite;
import com.alrevik.model.UserGroupMember;
import com.alrevik.network.CallBackResponse;
import com.alrevik.networkservice.call.EditGroupTask;
import com.alrevik.task.dtoobjectcreation.CreateContactNumberList;
import com.alrevik.ui.activity.UserGroupActivity;
import com.alrevik.util.AlreVikFonts;
import com.alrevik.util.AlreVikLocalDb;
import com.alrevik.util.GlobalUsesMethod;
import com.alrevik.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

/**
 * Lists a group's members. The viewer's own row offers to leave the group; an admin's view offers
 * to remove each other non-admin member, which edits the group with the remaining members. The
 * activity must be the UserGroupActivity holding the group.
 */
public class UserGroupMemberListAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Every row reads from this list by position, and removeMember copies it. notifyList replaces
     * the reference rather than editing the list in place.
     */
    private List<UserGroupMember> userGroupMemberList;
    /**
     * Told to switch to the all-groups screen once the viewer has left.
     */
    private UserGroupFragmentUpdateListener userGroupFragmentUpdateListener;
    /**
     * One spinner shared by both actions: it is handed to the edit call and to the leave callback,
     * and leaveGroup shows it itself before its request.
     */
    private CircleProgressBar progressBar;
    private OnRemoveGroupMemberListener onRemoveGroupMemberListener;
    /**
     * False until notifyList sets it, so remove actions stay hidden until the first notifyList
     * call.
     */
    private boolean isUserIsAdmin;

    public UserGroupMemberListAdapter(Activity activity, List<UserGroupMember> userGroupMemberList,
                                      UserGroupFragmentUpdateListener userGroupFragmentUpdateListener,
                                      CircleProgressBar progressBar,
                                      OnRemoveGroupMemberListener onRemoveGroupMemberListener) {
        this.activity = activity;
        this.userGroupMemberList = userGroupMemberList;
        this.userGroupFragmentUpdateListener = userGroupFragmentUpdateListener;
        this.progressBar = progressBar;
        this.onRemoveGroupMemberListener = onRemoveGroupMemberListener;
    }

    /**
     * Keeps the row's child views in the view's tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        protected LinearLayout lnGroupMember;
        protected CircularImageView imgMemberProfile;
        protected TextView txtMemberName;
        protected TextView txtMemberAction;
    }

    @Override
    public int getCount() {
        return userGroupMemberList.size();
    }

    @Override
    public Object getItem(int position) {
        return userGroupMemberList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever rows shift.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null view means there is no row to recycle. Fonts are set only here because a recycled
        // row keeps its typefaces.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.user_group_member_item, null);
            viewHolder = new ViewHolder();
            viewHolder.lnGroupMember = (LinearLayout) view.findViewById(R.id.lnGroupMember);
            viewHolder.imgMemberProfile = (CircularImageView) view.findViewById(R.id.imgMemberProfile);
            viewHolder.txtMemberName = (TextView) view.findViewById(R.id.txtMemberName);
            viewHolder.txtMemberName.setTypeface(AlreVikFonts.getInstance(activity).getGothamRoundedMedium());
            viewHolder.txtMemberAction = (TextView) view.findViewById(R.id.txtMemberAction);
            viewHolder.txtMemberAction.setTypeface(AlreVikFonts.getInstance(activity).getGothamRounded());
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final UserGroupMember userGroupMember = userGroupMemberList.get(position);
        final String name = memberName(userGroupMember);
        viewHolder.txtMemberName.setText(name);
        // With a URL, Picasso loads the picture, resizes it to dim_40 and centre-crops it, showing
        // user_image while loading and on error. Without a URL, a tile is drawn from the first and
        // last names.
        if (StringUtils.isNotBlank(userGroupMember.getBgImgURL())) {
            Picasso.with(activity).load(userGroupMember.getBgImgURL()).placeholder(R.drawable.user_image)
                    .error(R.drawable.user_image).resizeDimen(R.dimen.dim_40, R.dimen.dim_40).centerCrop()
                    .into(viewHolder.imgMemberProfile);
        } else {
            Bitmap letterTile = GlobalUsesMethod.getInstance(activity).getLetterTileBitmap(activity,
                    userGroupMember.getFirstName(), userGroupMember.getLastName());
            viewHolder.imgMemberProfile.setImageBitmap(letterTile);
        }
        // Rows alternate colours: even positions are white and odd ones use list_item_bg, so
        // position 3 gets list_item_bg.
        viewHolder.lnGroupMember.setBackgroundColor(activity.getResources()
                .getColor(position % 2 == 0 ? R.color.white : R.color.list_item_bg));

        // Hidden first because a recycled row may still show the action of the member it showed
        // before. A row that matches neither case below stays hidden.
        viewHolder.txtMemberAction.setVisibility(View.GONE);
        // Matching the locally stored user id finds the viewer's own row. Because this check comes
        // first, an admin sees leave rather than remove on their own row.
        if (AlreVikLocalDb.getUserId(activity).equals(userGroupMember.getUserId())) {
            viewHolder.txtMemberAction.setText(activity.getString(R.string.leave_group));
            viewHolder.txtMemberAction.setVisibility(View.VISIBLE);
            viewHolder.txtMemberAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leaveGroup();
                }
            });
        } else if (isUserIsAdmin && !userGroupMember.getIsAdmin()) {
            viewHolder.txtMemberAction.setText(activity.getString(R.string.remove_member));
            viewHolder.txtMemberAction.setVisibility(View.VISIBLE);
            viewHolder.txtMemberAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is fixed when the row is bound, so a click removes whatever
                    // member sits at that index of the list when the dialog is confirmed.
                    removeMember(position, name);
                }
            });
        }
        return view;
    }

    /**
     * Joins the first and last names with one space, and uses the first name alone when the last
     * name is blank. For example, "Ana" with a blank last name gives "Ana".
     */
    private String memberName(UserGroupMember userGroupMember) {
        String name = userGroupMember.getFirstName();
        if (StringUtils.isNotBlank(userGroupMember.getLastName())) {
            name += " " + userGroupMember.getLastName();
        }
        return name;
    }

    /**
     * After the user confirms, sends the group with every member but this one; on success the
     * fragment drops the row.
     */
    private void removeMember(final int index, String name) {
        Dialog.verify(activity, activity.getString(R.string.remove_member_confirm, name), new OnDialogOtpConfirmationEvent() {
            @Override
            public void onConfirmClick() {
                // Works on a copy, so the displayed list is untouched until the server answers.
                // The member at the row's bound index is the one dropped.
                List<UserGroupMember> remainingMembers = new ArrayList<>(userGroupMemberList);
                remainingMembers.remove(index);
                // The group's id, name and picture come from the hosting activity. The cast throws
                // ClassCastException if the adapter lives in any activity other than
                // UserGroupActivity.
                UserGroupInfoLite userGroupInfoLite = ((UserGroupActivity) activity).getUserGroupInfoLite();
                // The request resends the group's current name and picture, and replaces the
                // member list with the contact numbers of the remaining members.
                EditGroupTask.getInstance().editGroupApiCall(activity, userGroupInfoLite.getUserGroupId(),
                        userGroupInfoLite.getUserGroupName(), userGroupInfoLite.getBgImgURL(),
                        CreateContactNumberList.getInstance().createContactNumber(remainingMembers), progressBar,
                        new EditGroupResponseListener() {
                            @Override
                            public void success(UserGroupInfo userGroupInfo) {
                                // Only the index is passed on. Nothing in this method changes
                                // userGroupMemberList itself.
                                onRemoveGroupMemberListener.onRemoveMemberSuccess(index);
                            }
                        });
            }

            @Override
            public void onCancelClick() {
            }
        });
    }

    /**
     * After the user confirms, leaves the group and goes back to the group list.
     */
    private void leaveGroup() {
        Dialog.verify(activity, activity.getString(R.string.leave_group_confirm), new OnDialogOtpConfirmationEvent() {
            @Override
            public void onConfirmClick() {
                // The spinner is shown before the request, and the success branch hides it again.
                // The callback object is also handed the spinner.
                progressBar.setVisibility(View.VISIBLE);
                ((UserGroupActivity) activity).getAlreVikService().leaveUserGroup(
                        ((UserGroupActivity) activity).getUserGroupInfoLite().getUserGroupId(),
                        AlreVikLocalDb.getUserId(activity), new CallBackResponse<Boolean>(activity, progressBar) {
                            @Override
                            public void success(Boolean left, Response response) {
                                progressBar.setVisibility(View.GONE);
                                // After a successful leave, the fragment is told to open the list
                                // of all groups.
                                userGroupFragmentUpdateListener.openUserAllGroupFrag();
                            }
                        });
            }

            @Override
            public void onCancelClick() {
            }
        });
    }

    /**
     * The flag and the list are set before the redraw, so every row is bound with both. The list
     * is kept by reference, not copied.
     */
    public void notifyList(boolean isUserIsAdmin, List<UserGroupMember> userGroupMemberList) {
        this.isUserIsAdmin = isUserIsAdmin;
        this.userGroupMemberList = userGroupMemberList;
        notifyDataSetChanged();
    }
}
