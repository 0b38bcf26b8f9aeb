/*
 * Holds the three parts of a feed post heading as plain fields that setters fill and getters read,
 * with a nested user type for the names it lists. Each part is null until set, and toString prints
 * an unset part as the word null.
 */
package com.alrevik.model;

import java.io.Serializable;
import java.util.List;

/**
 * Heading shown above a post in the home feed: the users it names, what they did (action)
 * and the text put after their names (message).
 */
public class PostHeading implements Serializable {
	private static final long serialVersionUID = 1L;
	private String action;
	private String message;
	/**
	 * Inside this class, User means the nested PostHeading.User, not the top-level
	 * com.alrevik.model.User, so each entry carries only an id, names and a picture.
	 */
	private List<User> userList;

	/**
	 * A user named in a post heading.
	 */
	public static class User implements Serializable {
		private static final long serialVersionUID = 1L;
		private Long userId;
		private String firstName;
		private String lastName;
		private String imageURL;

		public String getFirstName() {
			return firstName;
		}

		public String getImageURL() {
			return imageURL;
		}

		public String getLastName() {
			return lastName;
		}

		public Long getUserId() {
			return userId;
		}

		public void setFirstName(String firstName) {
			this.firstName = firstName;
		}

		public void setImageURL(String imageURL) {
			this.imageURL = imageURL;
		}

		public void setLastName(String lastName) {
			this.lastName = lastName;
		}

		public void setUserId(Long userId) {
			this.userId = userId;
		}

		@Override
		public String toString() {
			return "User{" +
					"userId=" + userId +
					", firstName='" + firstName + '\'' +
					", lastName='" + lastName + '\'' +
					", imageURL='" + imageURL + '\'' +
					'}';
		}
	}

	public String getAction() {
		return action;
	}

	public String getMessage() {
		return message;
	}

	public List<User> getUserList() {
		return userList;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setUserList(List<User> userList) {
		this.userList = userList;
	}

	@Override
	public String toString() {
		// userList prints through the list's own toString, which calls User.toString for each
		// entry, e.g. [User{userId=7, ...}]. A null list prints as userList=null.
		return "PostHeading{" +
				"action='" + action + '\'' +
				", message='" + message + '\'' +
				", userList=" + userList +
				'}';
	}
}
