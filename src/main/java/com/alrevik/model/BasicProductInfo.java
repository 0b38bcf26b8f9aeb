package com.alrevik.model;

import java.io.Serializable;
import java.util.List;

/**
 * Model class holding basic product information :
 * categoryId : Id of the category of the product
 * name : Primary name of the product
 * description : Description of the product
 * productPrice : The ProductPrice object for the current product
 * productMedia : ProductMedia object with information about the available media
 * attributeList : Collection of attributes related to the current product
 */
public class BasicProductInfo implements Serializable {

	
	/**
	 * Explicit UID; changing it breaks reading of instances serialized with the current value.
	 */
	private static final long serialVersionUID = 141078744619401246L;

	private Long productId;
	
	/**
	 * categoryId is an Integer, while the other ids here are Long.
	 */
	private Integer categoryId;
	
	private String name;
	
	private String description;
	
	private ProductPrice productPrice;
	
	private ProductMedia productMedia;
	
	private List<Attribute> attributeList;
	
	/**
	 * sellerId ties the product to its seller by id only.
	 */
	private Long sellerId;

	/**
	 * Returns the stored list itself, so callers editing it change this product. It is null until
	 * set.
	 */
	public List<Attribute> getAttributeList() {
		return attributeList;
	}

	public Integer getCategoryId() {
		return categoryId;
	}

	public String getDescription() {
		return description;
	}

	public String getName() {
		return name;
	}

	public Long getProductId() {
		return productId;
	}

	public ProductMedia getProductMedia() {
		return productMedia;
	}

	public ProductPrice getProductPrice() {
		return productPrice;
	}

	public Long getSellerId() {
		return sellerId;
	}

	public void setAttributeList(List<Attribute> attributeList) {
		this.attributeList = attributeList;
	}

	public void setCategoryId(Integer categoryId) {
		this.categoryId = categoryId;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public void setProductMedia(ProductMedia productMedia) {
		this.productMedia = productMedia;
	}

	public void setProductPrice(ProductPrice productPrice) {
		this.productPrice = productPrice;
	}

	public void setSellerId(Long sellerId) {
		this.sellerId = sellerId;
	}

	@Override
	public String toString() {
		// Prints the nested price, media and attribute list through their own toString, so the
		// output can be long.
		return "BasicProductInfo{" +
				"productId=" + productId +
				", categoryId=" + categoryId +
				", name='" + name + '\'' +
				", description='" + description + '\'' +
				", productPrice=" + productPrice +
				", productMedia=" + productMedia +
				", attributeList=" + attributeList +
				", sellerId=" + sellerId +
				'}';
	}
}
