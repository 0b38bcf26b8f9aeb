package com.alrevik.listener;

/**
 * Both values, including expireTime, arrive as unparsed strings.
 */
public interface ImageUploadedResponseListener {
	
	void onImageUploadedResponse(String expireTime, String someFile);

}
