/*
 * Builds a post heading as styled text: the author's first name, then the last name when it is not
 * blank, and for group posts an arrow image followed by the group name.
 */
package com.alrevik.uielement.counstructor;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.alrevik.R;
import com.alrevik.model.UserPost;
import com.alrevik.util.StringUtils;

public class FeedGroupHeading   {
    public static FeedGroupHeading feedGroupHeading;

    /**
     * Each call replaces the static field with a new instance, so no earlier instance is reused.
     */
    public static synchronized FeedGroupHeading feedGroupHeadingInstance(){
        FeedGroupHeading.feedGroupHeading =new FeedGroupHeading();
        return FeedGroupHeading.feedGroupHeading;
    }

            public SpannableStringBuilder feedGroupHeading(UserPost userPost,Activity activity) {
                String userName = userPost.getUserData().getUserProfile().getFirstName();
                if (StringUtils.isNotBlank(userPost.getUserData().getUserProfile().getLastName())) {
                    // The last name brings its own trailing space, so with the space appended
                    // below the name ends in two spaces before any arrow.
                    userName += " " + userPost.getUserData().getUserProfile().getLastName() + " ";
                }
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append(userName).append(" ");

                if (userPost.getUserGroup() != null && userPost.getIsGroupPost()) {
                    // The image span covers only the last character, the single space just
                    // appended, so the arrow drawable is drawn in place of that space. This
                    // happens only when a group is present and the post is flagged as a group
                    // post.
                    spannableStringBuilder.setSpan(new ImageSpan(activity, R.drawable.arrow), spannableStringBuilder.length() - 1, spannableStringBuilder.length(), 0);
                    spannableStringBuilder.append(" " + userPost.getUserGroup().getUserGroupName());
                }
                return spannableStringBuilder;


    }

}
