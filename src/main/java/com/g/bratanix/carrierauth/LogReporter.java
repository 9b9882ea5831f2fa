/*
 * Builds ReportLog records for auth events and sends each one as JSON through RequestSender. A
 * live upload gets a LogSaveCallback, which stores the record in LogDao if the send fails.
 * uploadPending later replays those stored entries one at a time, with each LogUploadCallback
 * starting the next send, so the entries go out strictly in sequence. Every method swallows all
 * Throwables, so logging never disturbs its caller.
 */
package com.g.bratanix.carrierauth;

import com.g.bratanix.database.ConfigManager;
import com.g.bratanix.database.LogDao;
import com.g.bratanix.request.RequestSender;

import java.util.List;

public final class LogReporter {
    public volatile static boolean uploading = false;

    public static void logEvent(Object errorCode, String errorMessage, String logType) {
        try {
            // Event logs carry no operator data: an empty name, types 0 and success false.
            // errorMessage lands in ReportLog's last field, not in the providerToken slot.
            ReportLog logData = ReportLog.create("", 0, 0, false, String.valueOf(errorCode), "", System.currentTimeMillis(), errorMessage);
            logData.logType = logType;
            upload(logData);
        } catch (Throwable ignored) {
        }
    }

    public static void logPreLogin(boolean success, Object errorCode, String errorMessage, String extra) {

        try {
            // Operator name, operator type and network type come from the manager's most recent
            // checks. errorMessage fills the providerToken slot and extra fills the description.
            ReportLog logData = ReportLog.create(AuthUtils.operatorName(OperatorAuthManager.getInstance().operatorType), OperatorAuthManager.getInstance().operatorType, OperatorAuthManager.getInstance().networkType, success, String.valueOf(errorCode), errorMessage, System.currentTimeMillis(), extra);
            logData.logType = "preLogin";
            upload(logData);
        } catch (Throwable ignored) {
        }
    }

    public static void logPreLoginWhenFinal(boolean success, Object errorCode, String processId, String extra) {
        logPreLogin(success, errorCode, processId, extra);
    }

    public static void logOperation(boolean success, Object errorCode, String errorMessage, String extra) {

        try {
            upload(ReportLog.createELogin(AuthUtils.operatorName(OperatorAuthManager.getInstance().operatorType), OperatorAuthManager.getInstance().operatorType, OperatorAuthManager.getInstance().networkType, success, String.valueOf(errorCode), errorMessage, System.currentTimeMillis(), extra));
        } catch (Throwable ignored) {
        }
    }

    public static void upload(ReportLog logData) {
        try {
            "准备上传日志:".concat(String.valueOf(logData));
            RequestSender.getInstance().send(logData.toJson(), new LogSaveCallback(logData));
        } catch (Throwable ignored) {
        }
    }

    public static void uploadPending(List<LogDao.LogEntry> logs) {
        try {
            if (logs == null || logs.isEmpty()) {
                return;
            }
            "当前还剩:".concat(String.valueOf(logs.size()).concat("日志待上传"));
            // remove(0) changes the caller's list, and the callbacks carry on with that same list,
            // so the list is used up as the chain runs.
            LogDao.LogEntry log = logs.remove(0);
            // An entry stored more than WEEK_MILLIS ago is deleted without being sent, and the
            // next entry is tried at once.
            if (System.currentTimeMillis() > log.time + LogDao.LogEntry.WEEK_MILLIS) {
                deleteLog(log);
                uploadPending(logs);
            } else {
                // Only this branch waits for a response. LogUploadCallback resumes the chain
                // afterwards and deletes the entry only on success.
                RequestSender.getInstance().send(log.log, new LogUploadCallback(log, logs));
            }
        } catch (Throwable ignored) {
        }
    }

    static void deleteLog(LogDao.LogEntry log) {
        try {
            ConfigManager.getInstance().getLogDao().deleteLog(log.logId);
        } catch (Throwable ignored) {
        }
    }
}
