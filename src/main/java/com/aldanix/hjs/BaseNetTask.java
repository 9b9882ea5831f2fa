/*
 * Request task that only forwards its four constructor forms to ThreeNetTask. The two forms taking
 * String maps pass null for the result class. getHttpInformation narrows the parent's request
 * description to BaseHttpInformation, which holds only when the task was built with one.
 */
package com.aldanix.hjs;

import com.pelvelor.frameWork.TBaseObject;
import com.pelvelor.frameWork.ThreeHttpInfomation;
import com.pelvelor.frameWork.net.ThreeNetTask;

import java.util.HashMap;

public class BaseNetTask<T extends TBaseObject> extends ThreeNetTask {

    public BaseNetTask(ThreeHttpInfomation threeHttpInfomation, HashMap hashMap, HashMap hashMap1, Class aClass) {
        super(threeHttpInfomation, hashMap, hashMap1, aClass);
    }

    public BaseNetTask(ThreeHttpInfomation threeHttpInfomation, HashMap hashMap, Class aClass) {
        super(threeHttpInfomation, hashMap, aClass);
    }

    public BaseNetTask(ThreeHttpInfomation infomation, HashMap<String, String> params,
                       HashMap<String, String> headers) {
        super(infomation, params, headers, null);
    }

    public BaseNetTask(ThreeHttpInfomation infomation,
                       HashMap<String, String> params) {
        super(infomation, params, null);
    }

    @Override
    public BaseHttpInformation getHttpInformation() {
        return (BaseHttpInformation) super.getHttpInformation();
    }
}
