package com.alrevik.listener.fragmentcommunicating;

/**
 * Callbacks for opening the next screen of the login flow
 */
public interface LoginFragmentUpdateListener {

	/**
	 * There is one method per target screen, and none takes arguments.
	 */
	void openVerifyOTPFrag();
	
	void openCreateUserProfileFrag();
	
	void openAuthenticateFrag();
	
	void openDashBoardActivity();
	
}
