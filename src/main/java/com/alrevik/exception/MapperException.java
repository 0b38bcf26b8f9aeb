package com.alrevik.exception;

/**
 * Exception wrapper class to wrap checked Mapper exception and respective 
 * sub-classes
 */
public class MapperException extends Exception {
	
	/**
	 * This is a checked exception, so callers must catch or declare it. The fixed UID keeps
	 * serialized instances readable after field changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor for the class
	 */
	public MapperException() {
		super();
	}

	/**
	 * Constructor for the class
	 * @param message Message describing the error
	 */
	public MapperException(String message) {
		super(message);
	}
	
	/**
	 * Constructor for the class
	 * @param message Message describing the error
	 * @param cause Wraps the provided Throwable object
	 */
	public MapperException(String message, Throwable cause) {
		super(message, cause);	
	}

	/**
	 * Constructor for the class
	 *
	 * @param cause Wraps the provided Throwable object
	 */
	public MapperException(Throwable cause) {
		super(cause);	
	}

}
