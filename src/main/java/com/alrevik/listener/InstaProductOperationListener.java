/*
 * Two callbacks, each naming the affected entry only by int position.
 */
package com.alrevik.listener;

public interface InstaProductOperationListener {

	void createProductIntent(int position);
	
	void rejectMediaRemoteMedia(int position);
}
