package com.alrevik.listener.fragmentcommunicating;

/**
 * Notified when a fragment becomes visible
 */
public interface UserProfileInterface {
    /**
     * Called without arguments, so the implementer knows which fragment it is.
     */
    void fragmentBecameVisible();
}
