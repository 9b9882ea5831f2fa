package com.g.bratanix.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

/**
 * 监听短信方式二
 *
 */
public class SmsReceiver extends BroadcastReceiver {
    private String tag = SmsReceiver.class.getName();

    public static SmsReceiverListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
            //方式二 解析短信实体类
            try {
                SmsMessage[] messages = null;

                Bundle bundle = intent.getExtras();
                if (null == bundle) {
                    return;
                }
                Object[] smsObj = (Object[]) bundle.get("pdus");
                messages = new SmsMessage[smsObj.length];
                for (int i = 0; i < messages.length; i++) {
                    byte[] bytes = (byte[]) smsObj[i];
                    messages[i] = SmsMessage.createFromPdu(bytes);
                }
                for (SmsMessage sms : messages) {
                    if (listener != null) {
                        long zeroTime = System.currentTimeMillis() - sms.getTimestampMillis();
                        if (zeroTime < SmsSettings.windowMillis) {
                            listener.onSmsReceived(sms.getOriginatingAddress(), sms
                                    .getMessageBody());
                        }
                    }
                    new StringBuilder("发送者号码：").append
                            (sms.getOriginatingAddress()).append("  短信内容：")
                            .append(sms.getMessageBody());
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    public interface SmsReceiverListener {
        void onSmsReceived(String originatingAddress, String messageBody);
    }
}
