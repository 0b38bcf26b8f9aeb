/*
 * Request for posting a comment. It adds nothing beyond BasicProductComment.
 */
package com.alrevik.model;

public class ProductCommentPostRequest extends BasicProductComment {
	private static final long serialVersionUID = 1L;
}
