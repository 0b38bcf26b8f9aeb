/*
 * Serializable product built on BasicProductInfo. It adds a creation date, a seller, like and
 * comment counts, a liked flag and a list of attribute-value-to-item relations.
 */
package com.alrevik.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Product extends BasicProductInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private Date createdAt;
	private Seller seller;
	/**
	 * Plain ints set directly by the setters. Nothing here changes them when the liked flag
	 * changes.
	 */
	private int numberOfLikes;
	private int numberOfComments;
	/**
	 * A boxed Boolean starting at false, so a fresh Product reads false. setIsLiked(null) can make
	 * it null, and unboxing it then throws NullPointerException.
	 */
	private Boolean isLiked = false;
	private List<AttributeValuesToItemIdRelation> attributeValuesToItemIdRelations;

	public List<AttributeValuesToItemIdRelation> getAttributeValuesToItemIdRelations() {
		return attributeValuesToItemIdRelations;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public Boolean getIsLiked() {
		return isLiked;
	}

	public int getNumberOfComments() {
		return numberOfComments;
	}

	public int getNumberOfLikes() {
		return numberOfLikes;
	}

	public Seller getSeller() {
		return seller;
	}

	public void setAttributeValuesToItemIdRelations(
			List<AttributeValuesToItemIdRelation> attributeValuesToItemIdRelations) {
		this.attributeValuesToItemIdRelations = attributeValuesToItemIdRelations;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	public void setIsLiked(Boolean isLiked) {
		this.isLiked = isLiked;
	}

	public void setNumberOfComments(int numberOfComments) {
		this.numberOfComments = numberOfComments;
	}

	public void setNumberOfLikes(int numberOfLikes) {
		this.numberOfLikes = numberOfLikes;
	}

	public void setSeller(Seller seller) {
		this.seller = seller;
	}

	/**
	 * Prints only the liked flag, the two counts and the relation list. createdAt, seller and
	 * inherited fields are left out.
	 */
	@Override
	public String toString() {
		return "Product{" +
				"isLiked=" + isLiked +
				", numberOfLikes=" + numberOfLikes +
				", numberOfComments=" + numberOfComments +
				", attributeValuesToItemIdRelations=" + attributeValuesToItemIdRelations +
				'}';
	}
}
