/*
 * Two group action kinds; toString returns just the constant name.
 */
package com.alrevik.enums;

public enum UserGroupActionType {
    UPLOAD_ACTION,
    GROUP_DETAIL_ACTION;

    public String toString() {
        return super.toString();
    }
}
