/*
 * Describes one paged request for remote media: an access token with its TokenType, a seller id,
 * and limit and offset values for paging.
 */
package com.alrevik.model;

import java.io.Serializable;

public class RemoteMediaPullRequest implements Serializable{
	private static final long serialVersionUID = 1L;
	private String token;
	private TokenType tokenType;
	/**
	 * This is a Long, so it is null when unset, unlike limit and offset.
	 */
	private Long sellerId;
	/**
	 * Both default to 0 and are stored without range checks; under usual offset paging, offset 20
	 * with limit 10 asks for the third page of ten.
	 */
	private int  limit;
	private int offset;
	
	public int getLimit() {
		return limit;
	}
	public int getOffset() {
		return offset;
	}
	public Long getSellerId() {
		return sellerId;
	}
	public String getToken() {
		return token;
	}
	public TokenType getTokenType() {
		return tokenType;
	}
	public void setLimit(int limit) {
		this.limit = limit;
	}
	public void setOffset(int offset) {
		this.offset = offset;
	}
	public void setSellerId(Long sellerId) {
		this.sellerId = sellerId;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setTokenType(TokenType tokenType) {
		this.tokenType = tokenType;
	}
	@Override
	public String toString() {
		return "RemoteMediaPullRequest{token='" + token + "', tokenType="
				+ tokenType + ", sellerId=" + sellerId + ", limit=" + limit
				+ ", offset=" + offset + "}";
	}
	
	

}
