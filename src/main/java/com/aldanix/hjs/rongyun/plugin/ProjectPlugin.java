/*
 * Adds a "项目现场" entry to the Rong chat extension panel that starts a live project broadcast from a
 * conversation. A tap first checks camera, microphone and storage permissions, asking through the
 * extension when any are missing, and both paths end in startProjectActivity. That method checks
 * the network and shows a cached dialog for a title; confirming posts the title with the user's
 * token to create a live session. On success it builds a ChatroomInfo and opens RoomInfoActivity
 * as host for the stored conversation. The activity context is shared through a field set on each
 * tap.
 */
package com.aldanix.hjs.rongyun.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseNetTaskExecuteListener;
import com.aldanix.hjs.BaseNetWorker;
import com.aldanix.hjs.R;
import com.aldanix.hjs.chatroom.activity.RoomInfoActivity;
import com.aldanix.hjs.chatroom.model.ChatroomInfo;
import com.aldanix.hjs.chatroom.model.RoleType;
import com.aldanix.hjs.model.LiveCreate;
import com.aldanix.hjs.view.CreateLiveDialog;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.net.ThreeNetWorker;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeBaseUtil;
import com.pelvelor.frameWork.util.ThreeToastUtil;

import io.rong.callkit.util.CallKitUtils;
import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.model.Conversation;

public class ProjectPlugin implements IPluginModule, IPluginRequestPermissionResultCallback {

    /**
     * Request code handed to the extension so the permission result is routed back to
     * onRequestPermissionResult.
     */
    private static final int REQEUST_CODE_RECORD_PROJECT_PERMISSION  = 189;
    private static final String TAG = "ProjectPlugin";
    /**
     * Set only in onClick; the dialog, toasts and network worker all read it, so a tap must
     * precede any of them.
     */
    private Context context;
    /**
     * Built on first use and reused, so its listener and button setup run only once per plugin
     * instance.
     */
    private CreateLiveDialog createLiveDialog;
    private Conversation.ConversationType conversationType;
    private String targetId;

    /**
     * targetId and conversationType are passed to RoomInfoActivity when the room opens.
     */
    public ProjectPlugin(String targetId, Conversation.ConversationType conversationType) {
        this.targetId = targetId;
        this.conversationType = conversationType;
    }
    /**
     * Leaves targetId and conversationType null.
     */
    public ProjectPlugin() {

    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.img_bottom_xiangmuxianchang);
    }

    @Override
    public String obtainTitle(Context context) {
        return "项目现场";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // Stored before the permission check so the later permission callback path also finds a
        // context.
        context = currentFragment.getActivity();
        // STEP 1: 检查是否有相应的权限
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // All three permissions must be granted for this to be true; a single missing one routes
        // to the request branch.
        boolean checkRet = PermissionCheckUtil.checkPermissions(currentFragment.getActivity(), permissions);
        if (checkRet) {
            Log.i(TAG, "---- startProjectActivity ----");
            // STEP 2: 如果有权限，启动项目现场
            startProjectActivity(currentFragment, extension);
        } else {
            Log.i(TAG, "---- requestPermissionForPluginResult ----");
            // STEP 2: 如果没有权限，融云库方法请求相应的权限
            extension.requestPermissionForPluginResult(permissions, REQEUST_CODE_RECORD_PROJECT_PERMISSION, this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean onRequestPermissionResult(Fragment fragment, RongExtension extension, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Re-checks the live permission state instead of reading grantResults, so a partial grant
        // still counts as failure.
        if (PermissionCheckUtil.checkPermissions(fragment.getActivity(), permissions)) {
            // STEP 3: permission check.
            startProjectActivity(fragment, extension);
        } else {
            // STEP 3 (ELSE): 权限申请失败给出提示
            extension.showRequestPermissionFailedAlter(PermissionCheckUtil.getNotGrantedPermissionMsg(fragment.getActivity(), permissions, grantResults));
        }
        return true;
    }
    /**
     * 检查网络后显示创建直播对话框
     */
    private void startProjectActivity(Fragment currentFragment, final RongExtension extension) {

        // Guards the path where no tap has stored a context yet.
        if (context == null) {
            return;
        }
        // An offline device gets a toast and the dialog is not shown.
        if (!CallKitUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, currentFragment.getString(R.string.rc_voip_call_network_error), Toast.LENGTH_SHORT).show();
            return;
        }

        showCreateLiveDialog();
    }

    private void showCreateLiveDialog() {
        // Only the first call creates and configures the dialog; later calls just show the
        // existing one.
        if (createLiveDialog == null) {
            createLiveDialog = new CreateLiveDialog((Activity) context);
            createLiveDialog.setRightButtonTextColor(context.getResources().getColor(R.color.t_a));
            createLiveDialog.setLeftButtonText("取消");
            createLiveDialog.setRightButtonText("确定");
            createLiveDialog.setButtonListener(new CreateLiveDialog.OnButtonListener() {

                @Override
                public void onLeftButtonClick(CreateLiveDialog dialog) {
                    dialog.cancel();
                }

                @Override
                public void onRightButtonClick(CreateLiveDialog dialog) {
                    // An empty entry keeps the dialog open with a prompt; any other text closes it
                    // and starts the create request.
                    final String s = dialog.getText();
                    if (ThreeBaseUtil.isNull(s)) {
                        ThreeToastUtil.showShortToast(context, "请输入内容");
                    } else {
                        dialog.cancel();
                        BaseNetWorker companyNetWorker = new BaseNetWorker(context);
                        companyNetWorker.setOnTaskExecuteListener(new BaseNetTaskExecuteListener(context) {
                            @Override
                            public void onPreExecute(ThreeNetWorker netWorker,
                                                     ThreeNetTask task) {
                            }

                            @Override
                            public void onPostExecute(ThreeNetWorker netWorker,
                                                      ThreeNetTask task) {
                            }

                            @Override
                            public void onServerSuccess(ThreeNetWorker netWorker, ThreeNetTask task, ThreeBaseResult result) {
                                // Expects the created live to be the first element of the result
                                // objects.
                                LiveCreate liveCreate = (LiveCreate) result.getObjects().get(0);
                                log_e(liveCreate.getPublish_rtmp());
                                // Clears the reused dialog's input so the next open starts blank.
                                createLiveDialog.getmTextView().setText("");

                                // Room id, chatroom id, typed title, publish RTMP address and the
                                // current user's id make up the room info.
                                ChatroomInfo info = new ChatroomInfo(liveCreate.getId(), liveCreate.getChatroom_id(), s, liveCreate.getPublish_rtmp(), BaseApplication.getInstance().getCurrentUser().getId());

                                // Opens the room as HOST, forwarding the conversation this plugin
                                // was built for.
                                RoomInfoActivity.jumpTo(ProjectPlugin.this.context, info, RoleType.HOST, targetId, conversationType.getValue());
                            }

                            @Override
                            public void onServerFailed(ThreeNetWorker netWorker, ThreeNetTask task, ThreeBaseResult result) {
                                ThreeToastUtil.showShortToast(mContext, result.getMsg());
                            }

                            @Override
                            public void onExecuteFailed(ThreeNetWorker netWorker, ThreeNetTask task, int type) {
                                ThreeToastUtil.showShortToast(mContext, "请重试");
                            }
                        });
                        // Runs after the listener is attached, so the server callbacks above
                        // receive its result.
                        companyNetWorker.accountCreateLive(BaseApplication.getInstance().getCurrentUser().getToken(), s);
                    }
                }
            });
        }
        createLiveDialog.show();
    }
}
