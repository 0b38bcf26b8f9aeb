/*
 * Serializable record of a product being created: name and body text, the media type, the picked
 * and exported media paths, a rotation angle, a status string and a Source. Two constructors fill
 * every field, and only one of them also takes an id. The no-argument constructor leaves all
 * references null and numbers at zero, so the fields can be filled through the setters.
 */
package com.alrevik.model;

import com.alrevik.enums.MediaType;
import com.alrevik.enums.Source;

import java.io.Serializable;

public class CreateProductInfo implements Serializable{

	/**
	 * Sets every field except id, which keeps its default of 0 until setId is called.
	 */
	public CreateProductInfo(String productName,
			String createProductInfoBody, MediaType productMediaType,
			String productMediaFilePath, String uniqueIdOfProductPath,
			String productMediaExportedFilePath, int snapRotateAngle,
			String createProductStatus, Source source) {
		super();
		this.productName = productName;
		this.createProductInfoBody = createProductInfoBody;
		this.productMediaType = productMediaType;
		this.productMediaFilePath = productMediaFilePath;
		this.uniqueIdOfProductPath = uniqueIdOfProductPath;
		this.productMediaExportedFilePath = productMediaExportedFilePath;
		this.snapRotateAngle = snapRotateAngle;
		this.createProductStatus = createProductStatus;
		this.source = source;
	}
	
	/**
	 * Same as the other constructor but also assigns id. The parameters after id come in the same
	 * order.
	 */
	public CreateProductInfo(int id, String productName,
			String createProductInfoBody, MediaType productMediaType,
			String productMediaFilePath, String uniqueIdOfProductPath,
			String productMediaExportedFilePath, int snapRotateAngle,
			String createProductStatus, Source source) {
		super();
		this.id = id;
		this.productName = productName;
		this.createProductInfoBody = createProductInfoBody;
		this.productMediaType = productMediaType;
		this.productMediaFilePath = productMediaFilePath;
		this.uniqueIdOfProductPath = uniqueIdOfProductPath;
		this.productMediaExportedFilePath = productMediaExportedFilePath;
		this.snapRotateAngle = snapRotateAngle;
		this.createProductStatus = createProductStatus;
		this.source = source;
	}
	
	/**
	 * These fields are declared after the constructors. Both constructors assign them in
	 * declaration order, except id, which only the second constructor sets.
	 */
	private String productName;
	private String createProductInfoBody;
	private MediaType productMediaType;
	private String productMediaFilePath;
	private String uniqueIdOfProductPath;
	private String productMediaExportedFilePath;
	/**
	 * A plain int taken as given. Nothing here checks or normalises it, so a negative value or one
	 * above 360 is stored unchanged.
	 */
	private int snapRotateAngle;
	private String createProductStatus;
	private Source source;
	/**
	 * Has no access modifier, so other classes in com.alrevik.model can read and write it directly
	 * without going through setId.
	 */
	int id;
	
	/**
	 * Used when building the object field by field through the setters. Every reference starts
	 * null, and id and snapRotateAngle start at 0.
	 */
	public CreateProductInfo() {}

	public String getCreateProductInfoBody() {
		return createProductInfoBody;
	}

	public String getCreateProductStatus() {
		return createProductStatus;
	}

	public int getId() {
		return id;
	}

	public String getProductMediaExportedFilePath() {
		return productMediaExportedFilePath;
	}

	public String getProductMediaFilePath() {
		return productMediaFilePath;
	}

	public MediaType getProductMediaType() {
		return productMediaType;
	}

	public String getProductName() {
		return productName;
	}

	public int getSnapRotateAngle() {
		return snapRotateAngle;
	}

	public Source getSource() {
		return source;
	}

	public String getUniqueIdOfProductPath() {
		return uniqueIdOfProductPath;
	}

	public void setCreateProductInfoBody(String createProductInfoBody) {
		this.createProductInfoBody = createProductInfoBody;
	}

	public void setCreateProductStatus(String createProductStatus) {
		this.createProductStatus = createProductStatus;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setProductMediaExportedFilePath(
			String productMediaExportedFilePath) {
		this.productMediaExportedFilePath = productMediaExportedFilePath;
	}

	public void setProductMediaFilePath(String productMediaFilePath) {
		this.productMediaFilePath = productMediaFilePath;
	}

	public void setProductMediaType(MediaType productMediaType) {
		this.productMediaType = productMediaType;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setSnapRotateAngle(int snapRotateAngle) {
		this.snapRotateAngle = snapRotateAngle;
	}

	public void setSource(Source source) {
		this.source = source;
	}

	public void setUniqueIdOfProductPath(String uniqueIdOfProductPath) {
		this.uniqueIdOfProductPath = uniqueIdOfProductPath;
	}

	/**
	 * Starts with id, then lists each field in declaration order. Enums print through their own
	 * toString.
	 */
	@Override
	public String toString() {
		return "CreateProductInfo{" +
				"id=" + id +
				", productName='" + productName + '\'' +
				", createProductInfoBody='" + createProductInfoBody + '\'' +
				", productMediaType=" + productMediaType +
				", productMediaFilePath='" + productMediaFilePath + '\'' +
				", uniqueIdOfProductPath='" + uniqueIdOfProductPath + '\'' +
				", productMediaExportedFilePath='" + productMediaExportedFilePath + '\'' +
				", snapRotateAngle=" + snapRotateAngle +
				", createProductStatus='" + createProductStatus + '\'' +
				", source=" + source +
				'}';
	}
}
