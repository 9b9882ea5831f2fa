/*
 * Context-bound network task listener, kept abstract, whose only override answers every auto-login
 * failure with false and does nothing else.
 */
package com.aldanix.hjs;

import android.content.Context;

import com.pelvelor.frameWork.ThreeNetTaskExecuteListener;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.net.ThreeNetWorker;
import com.pelvelor.frameWork.result.ThreeBaseResult;

public abstract class  BaseNetTaskExecuteListener extends ThreeNetTaskExecuteListener {
    public BaseNetTaskExecuteListener(Context context) {
        super(context);
    }

    @Override
    public boolean onAutoLoginFailed(ThreeNetWorker threeNetWorker, ThreeNetTask netTask, int failedType, ThreeBaseResult baseResult) {
        return false;
    }
}
