/*
 * Broadcast receiver that reads the raw PDUs of an incoming SMS. For each message part whose
 * displayed sender contains GETZAP, it extracts the first run of digits from the body and posts it
 * as a ZapOTPMessage on the default EventBus. Errors while reading the bundle or a single part are
 * caught and ignored.
 */
package com.alrevik.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.alrevik.model.loosecoupling.ZapOTPMessage;

import de.greenrobot.event.EventBus;

public class IncomingSms extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        EventBus bus = EventBus.getDefault();

        Bundle bundle = intent.getExtras();
        SmsMessage[] msgs;
        if (bundle != null) {

            //---retrieve the SMS message received---
            try {
                Object[] pdus = (Object[])bundle.get("pdus");
                msgs = new SmsMessage[pdus.length];
                for (int i = 0; i < msgs.length; i++) {
                    // Each PDU becomes its own message part, and each part is checked on its own.
                    msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);

                    String senderNum = msgs[i].getDisplayOriginatingAddress();
                    String message = msgs[i].getDisplayMessageBody();


                    try{
                        //Checking whether if the sender number is "GETZAP" or not
                        if(senderNum.contains("GETZAP")) {


                            {
                                ZapOTPMessage otpMessage = new ZapOTPMessage();
                                // The reluctant prefix stops at the first digit, so "Your code
                                // 4821 valid 5 min" yields "4821"; a body without digits does not
                                // match and is posted unchanged.
                                String extractedOtpNumber = message.replaceFirst(".*?(\\d+).*", "$1");
                                otpMessage.setOtpNumber(extractedOtpNumber);
                                bus.post(otpMessage);
                            }

                        }
                    }
                    catch(Exception e){}
                }
            } catch (Exception e) {
            }

        }
    }
}
