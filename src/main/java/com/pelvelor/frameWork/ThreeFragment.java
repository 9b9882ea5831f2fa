package com.pelvelor.frameWork;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelvelor.frameWork.dialog.ThreeTextDialog;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.net.ThreeNetWorker;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeBaseUtil;

/**
 * Fragment基类：子类在super.onCreate之前调用setContentView，随后执行findView和setListener
 */
public abstract class ThreeFragment extends Fragment {
    private View rootView;
    private ThreeTextDialog textDialog;
    private ThreeNetWorker netWorker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findView();
        setListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null && rootView.getParent() instanceof ViewGroup)
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (null != netWorker) {
            netWorker.cancelTasks();
            netWorker.setOnTaskExecuteListener(null);
        }
        cancelTextDialog();
        super.onDestroy();
    }

    /**
     * 设置Fragment的布局
     */
    public Context getContext() {
        return getActivity();
    }

    /** support-v4 r7 has no nested fragments: child fragments live in the activity's manager */
    public FragmentManager getChildFragmentManager() {
        return getFragmentManager();
    }

    public void setContentView(int layoutResID) {
        rootView = LayoutInflater.from(getActivity()).inflate(layoutResID, new FrameLayout(getActivity()), false);
    }

    public <T extends View> T findViewById(int id) {
        return rootView == null ? null : rootView.<T>findViewById(id);
    }

    /**
     * 初始化控件
     */
    protected abstract void findView();

    protected abstract void setListener();

    protected boolean isNull(String content) {
        return ThreeBaseUtil.isNull(content);
    }

    public void showTextDialog(String info) {
        if (textDialog == null)
            textDialog = new ThreeTextDialog(getActivity());
        textDialog.setText(info);
        textDialog.show();
    }

    public void showTextDialog(int info) {
        if (textDialog == null)
            textDialog = new ThreeTextDialog(getActivity());
        textDialog.setText(info);
        textDialog.show();
    }

    public void cancelTextDialog() {
        if (null != textDialog)
            textDialog.cancel();
    }

    // -------------------------网络请求--------------------------//

    protected abstract ThreeNetWorker initNetWorker();

    public abstract boolean onAutoLoginFailed(ThreeNetWorker netWorker, ThreeNetTask netTask, int type, ThreeBaseResult datas);

    /**
     * 获取网络请求执行类
     */
    public ThreeNetWorker getNetWorker() {
        if (null == netWorker) {
            netWorker = initNetWorker();
            netWorker.setOnTaskExecuteListener(new NetTaskExecuteListener(getActivity()));
        }
        return netWorker;
    }

    private class NetTaskExecuteListener extends ThreeNetTaskExecuteListener {
        public NetTaskExecuteListener(Context context) {
            super(context);
        }

        @Override
        public void onPreExecute(ThreeNetWorker netWorker, ThreeNetTask netTask) {
            callBeforeDataBack(netTask);
        }

        @Override
        public void onPostExecute(ThreeNetWorker netWorker, ThreeNetTask netTask) {
            callAfterDataBack(netTask);
        }

        @Override
        public void onServerSuccess(ThreeNetWorker netWorker, ThreeNetTask netTask, ThreeBaseResult datas) {
            callBackForServerSuccess(netTask, datas);
        }

        @Override
        public void onServerFailed(ThreeNetWorker netWorker, ThreeNetTask netTask, ThreeBaseResult datas) {
            callBackForServerFailed(netTask, datas);
        }

        @Override
        public void onExecuteFailed(ThreeNetWorker netWorker, ThreeNetTask netTask, int type) {
            callBackForGetDataFailed(netTask, type);
        }

        @Override
        public boolean onAutoLoginFailed(ThreeNetWorker netWorker, ThreeNetTask netTask, int type, ThreeBaseResult datas) {
            return ThreeFragment.this.onAutoLoginFailed(netWorker, netTask, type, datas);
        }
    }

    protected abstract void callBeforeDataBack(ThreeNetTask netTask);

    protected abstract void callAfterDataBack(ThreeNetTask netTask);

    protected abstract void callBackForServerSuccess(ThreeNetTask netTask, ThreeBaseResult datas);

    protected abstract void callBackForServerFailed(ThreeNetTask netTask, ThreeBaseResult datas);

    protected abstract void callBackForGetDataFailed(ThreeNetTask netTask, int type);
}
