package com.alrevik.listener;

/**
 * Both values, including imageUrl, arrive as unparsed strings.
 */
public interface ImageUploadedResponseListener {
	
	void onImageUploadedResponse(String imageUrl, String videoUrl);

}
