/*
 * Shared base for fragments built on ThreeFragment. In onCreate it stores the arguments bundle and
 * passes it to the overridable initBundle hook, and it installs a BaseNetWorker bound to the host
 * activity. One TextDialog is created on first use and reused by both showTextDialog overloads.
 */
package com.aldanix.hjs;

import android.os.Bundle;

import com.aldanix.hjs.view.TextDialog;
import com.pelvelor.frameWork.ThreeFragment;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.net.ThreeNetWorker;
import com.pelvelor.frameWork.result.ThreeBaseResult;

/**
 * Fragment基类 
 */
public abstract class BaseFragment extends ThreeFragment {
	/**
	 * Null when the fragment was created without arguments; initBundle receives the same value.
	 */
	protected Bundle mBundle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化共通的设定
		mBundle = getArguments();
		// Runs after super.onCreate, so an initBundle override sees the framework setup already
		// done and must handle a null bundle.
		initBundle(mBundle);
	}

	/**
	 * 获取Activity传过来的bundle
	 */
	public void initBundle(Bundle bundle) {

	}

	@Override
	protected ThreeNetWorker initNetWorker() {
		// Built from getActivity, so the worker is bound to the host activity rather than to the
		// fragment itself.
		return new BaseNetWorker(getActivity());
	}

	@Override
	public boolean onAutoLoginFailed(ThreeNetWorker worker, ThreeNetTask task, int errorCode, ThreeBaseResult result) {
		return false;
	}

	@Override
	public BaseNetWorker getNetWorker() {
		return (BaseNetWorker) super.getNetWorker();
	}

	/**
	 * Created on first use and kept, so repeated calls reuse one dialog.
	 */
	private TextDialog	dialog;

	@Override
	public void showTextDialog(String text) {
		if (dialog == null) {
			dialog = new TextDialog(getActivity());
		}
		dialog.setText(text);
		dialog.show();
	}

	@Override
	public void showTextDialog(int id) {
		if (dialog == null) {
			dialog = new TextDialog(getActivity());
		}
		dialog.setText(id);
		dialog.show();
	}

	@Override
	public void cancelTextDialog() {
		// Does nothing when no dialog has been created yet.
		if (dialog != null) {
			dialog.cancel();
		}
	}
}
