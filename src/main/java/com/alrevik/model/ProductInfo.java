/*
 * Product record that adds a seller id, a remote media id and a Source to BasicProductInfo.
 */
package com.alrevik.model;

import com.alrevik.enums.Source;

import java.io.Serializable;

public class ProductInfo extends BasicProductInfo implements Serializable {
	private Long sellerId;
	private Long remoteMediaId;
	private Source source;

	public Long getRemoteMediaId() {
		return remoteMediaId;
	}

	/**
	 * Overrides the inherited accessor to answer from the sellerId field declared here.
	 * setSellerId below writes the same field.
	 */
	@Override
	public Long getSellerId() {
		return sellerId;
	}

	public Source getSource() {
		return source;
	}

	public void setRemoteMediaId(Long remoteMediaId) {
		this.remoteMediaId = remoteMediaId;
	}

	@Override
	public void setSellerId(Long sellerId) {
		this.sellerId = sellerId;
	}

	public void setSource(Source source) {
		this.source = source;
	}

	@Override
	public String toString() {
		return "ProductInfo{" +
				"sellerId=" + sellerId +
				", remoteMediaId=" + remoteMediaId +
				", source=" + source +
				'}';
	}
}
