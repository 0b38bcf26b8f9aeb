/*
 * One argument-free callback, settingEvent, with nothing passed to the implementer.
 */
package com.alrevik.listener;

public interface SettingListener {

	void settingEvent();

}
