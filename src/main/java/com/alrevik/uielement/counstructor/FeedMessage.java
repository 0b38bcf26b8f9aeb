/*
 * Builds a post heading as clickable styled text from a PostHeading: the initiators' first names,
 * shortened to two names plus a count of the rest, followed by the post message in the
 * group-heading colour. feedMessageTxt loads the shared fields (activity, heading, initiator list,
 * counter, builder) that userNameHeading and nameSpannable write from and that TouchableSpan reads
 * when clicked. Spans therefore act on the state of the latest feedMessageTxt call on the same
 * instance. Clicking a name opens that user's profile through DashBoardActivity. Clicking the
 * count passes a copy of the initiator list to the listener.
 */
package com.alrevik.uielement.counstructor;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.alrevik.R;
import com.alrevik.enums.FeedType;
import com.alrevik.listener.fragmentcommunicating.PostHeadingOthersUserListListener;
import com.alrevik.model.PostHeading;
import com.alrevik.ui.activity.DashBoardActivity;
import com.alrevik.util.AlreVikFonts;

import java.util.ArrayList;
import java.util.List;

public class FeedMessage {
    public FeedMessage() {
    }

    private Activity activity;
    private PostHeading postHeading;
    SpannableStringBuilder builder;
    private int counter = 1;
    private List<PostHeading.User> eventInitiatorUserList;
    private List<PostHeading.User> otherUserMembersList;
    private PostHeadingOthersUserListListener postHeadingOthersUserListListener;

    public static FeedMessage feedMessage;

    /**
     * A new instance replaces the static field on every call, so heading state from an earlier
     * instance is not carried over.
     */
    public static synchronized FeedMessage feedMessageInstance() {
        FeedMessage.feedMessage = new FeedMessage();
        return FeedMessage.feedMessage;
    }


    /**
     * Appends the name enlarged 1.2 times and wrapped in a TouchableSpan tagged with the user id.
     * A null id marks the count text, which onClick handles as the list of other users.
     */
    private void nameSpannable(String name,Long userId) {
        SpannableString spannableName = new SpannableString(name);
        spannableName.setSpan(new RelativeSizeSpan(1.2f), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TouchableSpan touchableSpan = new TouchableSpan();
        touchableSpan.setTag(userId);
        spannableName.setSpan(touchableSpan, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableName);
    }
    /**
     * An inner class, so at click time it reads the enclosing instance's activity, initiator list
     * and listener.
     */
    public class TouchableSpan extends ClickableSpan {
        private boolean mIsPressed;
        private Object mTag;

        public Object getTag() {
            return mTag;
        }

        @Override
        public void onClick(View widget) {
            setPressed(true);
            // A non-null tag is cast to Long and the activity to DashBoardActivity, so both must
            // hold for a name click.
            if(getTag()!=null) {
                ((DashBoardActivity)activity).userProfileIntent((Long) getTag(), FeedType.USER_POST);
            } else if (eventInitiatorUserList!=null && eventInitiatorUserList.size()>2) {
                // The listener gets a copy of the list, and only when there are more than two
                // initiators, the only case in which the count text is shown.
                otherUserMembersList=new ArrayList<>();
                otherUserMembersList.addAll(eventInitiatorUserList);
                postHeadingOthersUserListListener.userList(postHeading.getAction(),otherUserMembersList);
            }

        }

        public void setPressed(boolean isSelected) {
            mIsPressed = isSelected;
        }

        public void setTag(Object tag) {
            mTag = tag;
        }
        @Override
        public void updateDrawState(TextPaint ds) {// override updateDrawState
            super.updateDrawState(ds);
            ds.setColor(activity.getResources().getColor(R.color.header_tabBar));
            // The background is white whether the span is pressed or not.
            ds.bgColor = mIsPressed ? activity.getResources().getColor(R.color.white) : activity.getResources().getColor(R.color.white);
            ds.setUnderlineText(false); // set to false to remove underline
        }
    }
    private void additionalSpannable(String item) {
        SpannableString spannableItem = new SpannableString(item);
        spannableItem.setSpan(new RelativeSizeSpan(1.2f), 0, item.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableItem);
    }

    /**
     * Walks the list with counter, which feedMessageTxt resets to 1. One user gives "Ann". Two
     * give "Ann and Bob". Three give "Ann, Bob and 1 other", so the third name is never shown.
     * Five give "Ann, Bob and 3 others".
     */
    private SpannableStringBuilder userNameHeading(){

        for (PostHeading.User user : eventInitiatorUserList) {
            if (eventInitiatorUserList.size() == 1) {
                nameSpannable(user.getFirstName(),user.getUserId());
                break;
            } else if (counter == 1) {
                nameSpannable(user.getFirstName(),user.getUserId());
                if (eventInitiatorUserList.size() == 2) {
                    additionalSpannable(" and ");
                } else {
                    additionalSpannable(", ");
                }
                counter++;
            } else if (counter == 2) {
                nameSpannable(user.getFirstName(),user.getUserId());
                counter++;
            } else if (counter == 3) {
                // Counter is 3 here, so counter - 1 is the two names already written; with five
                // users, 5 - 2 = 3.
                int otherCount = eventInitiatorUserList.size() - (counter - 1);
                additionalSpannable(" and ");
                if (eventInitiatorUserList.size() == 3) {
                    nameSpannable(otherCount + " other",null);
                } else {
                    nameSpannable(otherCount + " others",null);
                }
                break;
            }
        }
        return builder;
    }
    /**
     * The listener is stored every time, but the builder is rebuilt only for a non-empty user
     * list. Otherwise the previous builder is returned, which is null on a new instance.
     */
    public SpannableStringBuilder feedMessageTxt(Activity activity, PostHeading postHeading, PostHeadingOthersUserListListener postHeadingOthersUserListListener){

     this.postHeadingOthersUserListListener=postHeadingOthersUserListListener;

        if (postHeading.getUserList() != null && postHeading.getUserList().size() > 0) {
            this.postHeading=postHeading;
            eventInitiatorUserList = new ArrayList<>();
            counter = 1;
            eventInitiatorUserList.addAll(postHeading.getUserList());
            builder = new SpannableStringBuilder();
            this.activity=activity;
            userNameHeading();
            // The position where the message starts, so the style span below covers only the
            // message and not the names.
            int pos = builder.length();
            // A null message becomes a single space, so the colour and style spans still have text
            // to cover.
            String message = " ";
            if (postHeading.getMessage() != null) {
                message = postHeading.getMessage();
            }
            SpannableString spannableMessage = new SpannableString(message);
            spannableMessage.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.group_heading )), 0, message.length(), 0);

            builder.append(spannableMessage);
            builder.setSpan(new StyleSpan(AlreVikFonts.getInstance(activity).getGothamRounded().getStyle()), pos, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

     return   builder;

    }

}
