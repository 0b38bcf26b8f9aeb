/*
 * Serializable record of a comment on a product, holding its own ID, the commenting user's ID, the
 * product's ID and the text. The links are kept as Long IDs, not object references.
 */
package com.alrevik.model;

import java.io.Serializable;

/**
 * Model class holding a user's comment on a product 
 */
public class BasicProductComment implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * A boxed Long, so it stays null until setProductCommentId is called.
	 */
	private Long productCommentId;
	
	private Long userId;
	
	private Long productId;
	
	private String content;

	public String getContent() {
		return content;
	}

	public Long getProductCommentId() {
		return productCommentId;
	}

	public Long getProductId() {
		return productId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setProductCommentId(Long productCommentId) {
		this.productCommentId = productCommentId;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		// Only content is quoted; the three IDs print bare, and as null when unset.
		return "BasicProductComment{" +
				"productCommentId=" + productCommentId +
				", userId=" + userId +
				", productId=" + productId +
				", content='" + content + '\'' +
				'}';
	}
}
