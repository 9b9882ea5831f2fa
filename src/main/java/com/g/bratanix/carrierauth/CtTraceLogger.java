/*
 * Routes the CT SDK's trace output to Logger under the fixed "CT" tag, with each message given its
 * SDK tag as a "tag:msg" prefix. debug and info both use logTagged, and warn uses logThrowable so
 * that its Throwable is passed along.
 */
package com.g.bratanix.carrierauth;

import cn.com.chinatelecom.account.api.TraceLogger;

import com.g.bratanix.log.Logger;

final class CtTraceLogger implements TraceLogger {
    final AuthManager manager;
    private String operatorType;

    CtTraceLogger(AuthManager authManager) {
        this.manager = authManager;
        this.operatorType = "CT";
    }

    @Override // cn.com.chinatelecom.account.api.TraceLogger
    public final void debug(String tag, String msg) {
        Logger.logTagged(operatorType, tag + ":" + msg);
    }

    @Override // cn.com.chinatelecom.account.api.TraceLogger
    public final void info(String tag, String msg) {
        Logger.logTagged(operatorType, tag + ":" + msg);
    }

    @Override // cn.com.chinatelecom.account.api.TraceLogger
    public final void warn(String tag, String msg, Throwable t) {
        Logger.logThrowable(operatorType, tag + ":" + msg, t);
    }
}
