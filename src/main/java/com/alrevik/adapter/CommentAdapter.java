/*
 * Lists UserPostComment entries with the commenter's name, avatar, comment text and formatted
 * posting date, on alternating row backgrounds. getView inflates or reuses a row, initIds caches
 * its views in a ViewHolder, the comment at that position fills them, and setItemsValueOfList
 * stripes the row. notifyItems swaps in a new list and redraws.
 */
package com.alrevik.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.alrevik.R;
import com.alrevik.model.UserPostComment;
import com.alrevik.util.DateConverter;
import com.alrevik.util.GlobalUsesMethod;
import com.alrevik.util.StringUtils;
import com.alrevik.util.AlreVikFonts;

import java.util.ArrayList;
import java.util.List;

/**
 * Comment list container adapter
 * 
 */
public class CommentAdapter extends BaseAdapter
{
    private Context context;
    private List<UserPostComment> userPostCommentList;

    /**
     * Takes an ArrayList here, while notifyItems later accepts any List.
     */
    public CommentAdapter(Context context, ArrayList<UserPostComment> userPostCommentList)
    {
        this.context = context;
        this.userPostCommentList = userPostCommentList;
    }

    /**
     * To initialize Ids
     * 
     * @param viewHolder
     * @param view
     */
    private void initIds(ViewHolder viewHolder, View view)
    {
        viewHolder.rlCommentItem = (RelativeLayout) view.findViewById(R.id.rlCommentItem);
        viewHolder.txtName = (TextView) view.findViewById(R.id.txtName);
        viewHolder.txtName.setTypeface(AlreVikFonts.getInstance(context).getGothamRounded());
        viewHolder.txtDate = (TextView) view.findViewById(R.id.txtDate);
        viewHolder.txtDate.setTypeface(AlreVikFonts.getInstance(context).getGothamRounded());
        viewHolder.txtComment = (TextView) view.findViewById(R.id.txtComment);
        viewHolder.txtComment.setTypeface(AlreVikFonts.getInstance(context).getGothamRounded());
        viewHolder.imgUserProfileImage = (CircularImageView) view.findViewById(R.id.imgUserProfileImage);
    }

    /**
     * To Set Items Values of List
     * 
     * @param position
     * @param viewHolder
     */
    private void setItemsValueOfList(int position, ViewHolder viewHolder)
    {
        // Striping depends only on position, so recycled rows get the right colour: position 0 is
        // white, 1 is list_item_bg, 2 is white again.
        if (position % 2 == 0)
        {
            viewHolder.rlCommentItem.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        else
        {
            viewHolder.rlCommentItem.setBackgroundColor(context.getResources().getColor(R.color.list_item_bg));
        }
    }

    @Override
    public int getCount()
    {
        return userPostCommentList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        ViewHolder viewHolder;

        // Inflates and looks up views only when no recycled row is given; a recycled row brings
        // its ViewHolder in its tag.
        if (view == null)
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.comment_list_item, null);
            viewHolder = new ViewHolder();

            initIds(viewHolder, view);

            view.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) view.getTag();
        }

        UserPostComment userPostComment = userPostCommentList.get(position);

        // A null entry fills no fields, but the row is still striped below.
        if (userPostComment != null)
        {

            // The first name is shown alone, then replaced by the full name when there is a last
            // name, e.g. "Ann" and "Lee" give "Ann Lee", and "Ann" with a blank last name stays
            // "Ann".
            viewHolder.txtName.setText(userPostComment.getUser().getFirstName());
            if (StringUtils.isNotBlank(userPostComment.getUser().getLastName()))
            {
                viewHolder.txtName.setText(userPostComment.getUser().getFirstName() + " " + userPostComment.getUser().getLastName());
            }

            viewHolder.txtComment.setText(userPostComment.getComment().getContent());

            // To Set User Profile Pic
            if (StringUtils.isNotBlank(userPostComment.getUser().getImageURL()))
            {
                // Picasso loads the image resized to dim_48 and center-cropped, with user_image
                // while loading and on error; without a URL a letter tile is built from the
                // commenter's names.
                Picasso.with(context).load(userPostComment.getUser().getImageURL()).placeholder(R.drawable.user_image).error(R.drawable.user_image).resizeDimen(R.dimen.dim_48, R.dimen.dim_48).centerCrop().into(viewHolder.imgUserProfileImage);
            }
            else
            {
                Bitmap letterTileBitmap = GlobalUsesMethod.getInstance(context).getLetterTileBitmap(context, userPostComment.getUser().getFirstName(), userPostComment.getUser().getLastName());
                viewHolder.imgUserProfileImage.setImageBitmap(letterTileBitmap);
            }

           
            // The posting time is turned into display text by DateConverter.
            viewHolder.txtDate.setText(DateConverter.getInstance().dateTransform(userPostComment.getComment().getPostedAt()));

        }
        setItemsValueOfList(position, viewHolder);
        return view;
    }

    /**
     * notify List Data
     * 
     * @param userPostCommentList
     */
    public void notifyItems(List<UserPostComment> userPostCommentList)
    {
        // Replaces the list reference, so getCount and getView read the new list after the redraw.
        this.userPostCommentList = userPostCommentList;
        notifyDataSetChanged();
    }

    /**
     * View Holder Class for Comment List Item
     */
    static class ViewHolder
    {
        protected CircularImageView imgUserProfileImage;
        protected RelativeLayout rlCommentItem;
        protected TextView txtName;
        protected TextView txtDate;
        protected TextView txtComment;

    }
}
