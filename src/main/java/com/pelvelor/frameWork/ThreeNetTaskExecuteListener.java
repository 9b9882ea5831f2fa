package com.pelvelor.frameWork;

import android.content.Context;

import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.net.ThreeNetWorker;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeBaseUtil;
import com.pelvelor.frameWork.util.ThreeLogger;

/**
 * 网络任务执行回调
 */
public abstract class ThreeNetTaskExecuteListener {
    public Context mContext;

    public ThreeNetTaskExecuteListener(Context context) {
        this.mContext = context;
    }

    public abstract void onPreExecute(ThreeNetWorker netWorker, ThreeNetTask netTask);

    public abstract void onPostExecute(ThreeNetWorker netWorker, ThreeNetTask netTask);

    public abstract void onServerSuccess(ThreeNetWorker netWorker, ThreeNetTask netTask, ThreeBaseResult baseResult);

    public abstract void onServerFailed(ThreeNetWorker netWorker, ThreeNetTask netTask, ThreeBaseResult baseResult);

    public abstract void onExecuteFailed(ThreeNetWorker netWorker, ThreeNetTask netTask, int type);

    public abstract boolean onAutoLoginFailed(ThreeNetWorker netWorker, ThreeNetTask netTask, int type, ThreeBaseResult baseResult);

    protected boolean isNull(String str) {
        return ThreeBaseUtil.isNull(str);
    }

    protected void log_e(String msg) {
        ThreeLogger.e(getClass().getSimpleName(), msg);
    }
}
