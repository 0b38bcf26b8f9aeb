/*
 * Adds viewer-specific data to BasicPost: a city, a post time, four counters, two flags, and the
 * poster and group objects. Each field has a plain getter and setter, and the boolean getters are
 * named getIsLiked and getIsGroupPost rather than isLiked. GetUserPostByUserPostId receives one
 * from the server and passes it whole to the detail screen as an intent extra.
 */
package com.alrevik.model;

import java.util.Date;

/**
 * A post as shown to one viewer: the basic post plus its counts, whether the viewer liked it,
 * the poster's data and, for a group post, the group.
 */
public class UserPost extends BasicPost {
	private static final long serialVersionUID = 1L;
	private String city;
	private Date postedAt;
	/**
	 * The counters are ints that start at 0, so a count the answer leaves out reads as 0, not
	 * null.
	 */
	private int numberOfViews;
	private int numberOfLikes;
	private int numberOfDisLikes;
	private int numberOfComments;
	private boolean isLiked;
	private boolean isGroupPost;
	private UserData userData;
	private UserGroup userGroup;

	public String getCity() {
		return city;
	}

	public boolean getIsGroupPost() {
		return isGroupPost;
	}

	public boolean getIsLiked() {
		return isLiked;
	}

	public int getNumberOfComments() {
		return numberOfComments;
	}

	public int getNumberOfDisLikes() {
		return numberOfDisLikes;
	}

	public int getNumberOfLikes() {
		return numberOfLikes;
	}

	public int getNumberOfViews() {
		return numberOfViews;
	}

	public Date getPostedAt() {
		return postedAt;
	}

	public UserData getUserData() {
		return userData;
	}

	public UserGroup getUserGroup() {
		return userGroup;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setIsGroupPost(boolean isGroupPost) {
		this.isGroupPost = isGroupPost;
	}

	public void setIsLiked(boolean isLiked) {
		this.isLiked = isLiked;
	}

	public void setNumberOfComments(int numberOfComments) {
		this.numberOfComments = numberOfComments;
	}

	public void setNumberOfDisLikes(int numberOfDisLikes) {
		this.numberOfDisLikes = numberOfDisLikes;
	}

	public void setNumberOfLikes(int numberOfLikes) {
		this.numberOfLikes = numberOfLikes;
	}

	public void setNumberOfViews(int numberOfViews) {
		this.numberOfViews = numberOfViews;
	}

	public void setPostedAt(Date postedAt) {
		this.postedAt = postedAt;
	}

	public void setUserData(UserData userData) {
		this.userData = userData;
	}

	public void setUserGroup(UserGroup userGroup) {
		this.userGroup = userGroup;
	}

	@Override
	public String toString() {
		// Prints only the fields declared in this class. Inherited data, such as the title and
		// media that CreateUserPostTask reads, does not appear, because super.toString() is not
		// called.
		return "UserPost{" +
				"city='" + city + '\'' +
				", postedAt=" + postedAt +
				", numberOfViews=" + numberOfViews +
				", numberOfLikes=" + numberOfLikes +
				", numberOfDisLikes=" + numberOfDisLikes +
				", numberOfComments=" + numberOfComments +
				", isLiked=" + isLiked +
				", isGroupPost=" + isGroupPost +
				", userData=" + userData +
				", userGroup=" + userGroup +
				'}';
	}
}
