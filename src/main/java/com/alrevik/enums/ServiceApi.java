package com.alrevik.enums;

/**
 * PAYMENT is the only constant, and name() yields "PAYMENT".
 */
public enum ServiceApi {

	/*
	 * List of services we need to call for performing remote actions.
	 * 
	 * PAYMENT : Payment related calls
	 */
	PAYMENT;
}
