/*
 * Turns an incoming NotificationMessage into a local notification through NotificationCreator.
 * Only TEXT messages are handled: their metadata is parsed as a JSON map of strings, and a
 * userPostId entry, when present, is passed to the creator with the app name, message text and
 * notification id. Messages of any other type are logged and then dropped.
 */
package com.alrevik.notification.gcmnotification.task;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alrevik.R;
import com.alrevik.notification.NotificationCreator;
import com.alrevik.notification.enums.MessageType;
import com.alrevik.notification.gcmnotification.listener.model.NotificationMessage;
import com.alrevik.util.AlreVikDebug;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class PushActionTypeTask {

    public static PushActionTypeTask pushActionTypeTask;

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized PushActionTypeTask getInstance() {
        if (pushActionTypeTask == null) {
            pushActionTypeTask = new PushActionTypeTask();
        }
        return pushActionTypeTask;
    }

    public void pushAction(Context context, NotificationMessage message) {
        AlreVikDebug.isDebugAble("NOTIFICATION pushAction :: " + message);

        if (message.getMessageType() == MessageType.TEXT) {

            Gson gson = new Gson();
            Type type = new TypeToken<HashMap<String, String>>() {}.getType();
            // Parsing uses metaData.toString(), so a null metaData throws here before any
            // notification is built; a value like {"userPostId":"42"} yields a map with that one
            // entry.
            Map<String, String> metaDataMap = gson.fromJson(message.getMetaData().toString(), type);

            AlreVikDebug.isDebugAble("NOTIFICATION pushAction :: metaDataMap " + metaDataMap);

            // Without a map or a userPostId key the notification is still shown, only with a null
            // post id.
            if (metaDataMap != null && metaDataMap.containsKey("userPostId")) {
                String userPostIdString = metaDataMap.get("userPostId");

                AlreVikDebug.isDebugAble("NOTIFICATION pushAction ::  userPostId " +userPostIdString);

                NotificationCreator.getInstance().eventTypeGCMNotification(context
                        ,context.getResources().getString(R.string.app_name),
                        message.getMessage(), userPostIdString,message.getEventNotificationId());
           }else {
               NotificationCreator.getInstance().eventTypeGCMNotification(context
                       ,context.getResources().getString(R.string.app_name),
                       message.getMessage(), null,message.getEventNotificationId());
           }
        }
    }


}
