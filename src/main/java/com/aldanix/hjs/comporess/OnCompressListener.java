package com.aldanix.hjs.comporess;

import java.io.File;

/**
 * Listener for one compression run. onSuccess gets the resulting file and onError the failure
 * cause.
 */
public interface OnCompressListener {
    /**
     * Fired when the compression is started, override to handle in your own code
     * 压缩开始,重写自己代码处理
     */
    void onStart();

    /**
     * Fired when a compression returns successfully, override to handle in your own code
     * 压缩成功
     */
    void onSuccess(File file);

    /**
     * Fired when a compression fails to complete, override to handle in your own code
     * 压缩失败
     * @param e Throwable
     */
    void onError(Throwable e);
}
