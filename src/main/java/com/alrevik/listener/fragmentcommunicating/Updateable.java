/*
 * Single argument-free update hook; each implementer decides what updating means.
 */
package com.alrevik.listener.fragmentcommunicating;

public interface Updateable {
    void update();
}
