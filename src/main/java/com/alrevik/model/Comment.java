/*
 * Serializable comment with an ID, text content and the java.util.Date it was posted, held through
 * plain accessors.
 */
package com.alrevik.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Model class for a comment
 */
public class Comment implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private Long commentId;
	
	private String content;
	
	/**
	 * Date is mutable and the getter returns the stored instance, so a caller that changes it
	 * changes this comment.
	 */
	private Date postedAt;

	public Long getCommentId() {
		return commentId;
	}

	
	public String getContent() {
		return content;
	}

	public Date getPostedAt() {
		return postedAt;
	}

	public void setCommentId(Long commentId) {
		this.commentId = commentId;
	}

	/**
	 * Setter method for the content
	 * @param content Content to be set
	 */
	public void setContent(String content) {
		this.content = content;
	}

	public void setPostedAt(Date postedAt) {
		this.postedAt = postedAt;
	}

	@Override
	public String toString() {
		// postedAt prints through Date.toString, which uses the default time zone.
		return "Comment{" +
				"commentId=" + commentId +
				", content='" + content + '\'' +
				", postedAt=" + postedAt +
				'}';
	}
}
