/*
 * Callback for a live log upload. Success needs no action; failure stores the record's JSON with
 * the current time in LogDao, so uploadPending can resend it while it is under a week old.
 */
package com.g.bratanix.carrierauth;

import com.bratanix.GYResponse;
import com.bratanix.GyCallBack;
import com.g.bratanix.database.ConfigManager;

final class LogSaveCallback implements GyCallBack {
    final ReportLog log;

    LogSaveCallback(ReportLog log) {
        this.log = log;
    }

    @Override
    public final void onSuccess(GYResponse response) {
    }

    @Override
    public final void onFailed(GYResponse response) {
        try {
            ConfigManager.getInstance().getLogDao().addLog(log.toJson(), System.currentTimeMillis());
        } catch (Throwable ignore) {
        }
    }
}
