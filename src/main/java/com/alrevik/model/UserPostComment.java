package com.alrevik.model;

import java.io.Serializable;

/**
 * A comment on a post together with the user who wrote it.
 */
public class UserPostComment implements Serializable {
	private static final long serialVersionUID = 1L;
	private Comment comment;
	private User user;

	public Comment getComment() {
		return comment;
	}

	public User getUser() {
		return user;
	}

	public void setComment(Comment comment) {
		this.comment = comment;
	}

	public void setUser(User user) {
		this.user = user;
	}

	@Override
	public String toString() {
		return "UserPostComment{" +
				"comment=" + comment +
				", user=" + user +
				'}';
	}
}
