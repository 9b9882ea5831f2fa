/*
 * Callback for one replayed stored log. Success deletes that entry and failure keeps it; either
 * way the remaining list goes back to uploadPending, so one failure doesn't stop the rest.
 */
package com.g.bratanix.carrierauth;

import com.bratanix.GYResponse;
import com.bratanix.GyCallBack;
import com.g.bratanix.database.LogDao;

import java.util.List;

final class LogUploadCallback implements GyCallBack {

    final List pendingLogs;
    final LogDao.LogEntry log;

    LogUploadCallback(LogDao.LogEntry log, List logEntries) {
        this.log = log;
        this.pendingLogs = logEntries;
    }

    @Override
    public final void onSuccess(GYResponse r) {
        LogReporter.deleteLog(log);
        LogReporter.uploadPending(pendingLogs);
    }

    @Override
    public final void onFailed(GYResponse r) {
        LogReporter.uploadPending(pendingLogs);
    }
}
