/*
 * A comment record that adds the poster's name, image URL and posting time to BasicProductComment.
 */
package com.alrevik.model;

import java.util.Date;

public class ProductComment extends BasicProductComment {
	private static final long serialVersionUID = 1L;
	private String userName;
	private String userImageURL;
	private Date postedAt;

	public Date getPostedAt() {
		return postedAt;
	}

	public String getUserImageURL() {
		return userImageURL;
	}

	public String getUserName() {
		return userName;
	}

	public void setPostedAt(Date postedAt) {
		this.postedAt = postedAt;
	}

	public void setUserImageURL(String userImageURL) {
		this.userImageURL = userImageURL;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Prints only these three fields, not inherited ones. postedAt appears through Date's own
	 * toString.
	 */
	@Override
	public String toString() {
		return "ProductComment{" +
				"userName='" + userName + '\'' +
				", userImageURL='" + userImageURL + '\'' +
				", postedAt=" + postedAt +
				'}';
	}
}
