package com.g.bratanix.sms;

import java.util.TimerTask;

/**
 * 监听超时后释放短信监听并关闭timer
 *
 */

final class SmsTimeoutTask extends TimerTask {
    @Override
    public final void run() {
        SmsVerifyManager.release();
        //关闭timer
        SmsVerifyManager.timer.cancel();
        SmsVerifyManager.timer = null;
    }
}
