package com.aldanix.hjs.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.FriendAddAdapter;
import com.aldanix.hjs.model.Friend;
import com.aldanix.hjs.model.User;
import com.pelvelor.frameWork.dialog.ThreeButtonDialog;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeToastUtil;

import java.util.ArrayList;

/**
 * 从手机联系人添加好友
 */
public class SjlxrActivity extends BaseActivity {

    private static final int PERMISSON_REQUESTCODE = 0;

    private ImageButton titleLeft;
    private TextView titleText;
    private ListView listview;

    private User user;
    private FriendAddAdapter adapter;
    private ArrayList<Friend> friends = new ArrayList<>();
    private ArrayList<String> mContactsNumber = new ArrayList<>();
    private boolean isNeedCheck = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_friend_sjlxr);
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedCheck) {
            isNeedCheck = false;
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                loadContacts();
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, PERMISSON_REQUESTCODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSON_REQUESTCODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadContacts();
            } else {
                showMissingPermissionDialog();
            }
        }
    }

    private void showMissingPermissionDialog() {
        ThreeButtonDialog dialog = new ThreeButtonDialog(mContext);
        dialog.setText("当前应用缺少读取通讯录权限，请点击\"设置\"-\"权限\"打开所需权限。");
        dialog.setLeftButtonText("取消");
        dialog.setRightButtonText("设置");
        dialog.setButtonListener(new ThreeButtonDialog.OnButtonListener() {
            @Override
            public void onLeftButtonClick(ThreeButtonDialog dialog) {
                dialog.cancel();
            }

            @Override
            public void onRightButtonClick(ThreeButtonDialog dialog) {
                dialog.cancel();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });
        dialog.show();
    }

    private void loadContacts() {
        mContactsNumber.clear();
        ContentResolver resolver = mContext.getContentResolver();
        Cursor phoneCursor = resolver.query(Phone.CONTENT_URI, new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, null);
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                String phoneNumber = phoneCursor.getString(1);
                if (TextUtils.isEmpty(phoneNumber)) {
                    continue;
                }
                String number = phoneNumber.replaceAll("[^0-9+]", "").replace("+86", "");
                if (!mContactsNumber.contains(number)) {
                    mContactsNumber.add(number);
                }
            }
            phoneCursor.close();
        }
        if (mContactsNumber.size() == 0) {
            ThreeToastUtil.showShortToast(mContext, "通讯录为空!");
            return;
        }
        getNetWorker().socialFriendAddAddressBook(user.getToken(), TextUtils.join("|", mContactsNumber));
    }

    @Override
    protected void getExras() {
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case SOCIAL_FRIEND_ADD_ADDRESS_BOOK:
                showProgressDialog("正在匹配通讯录");
                break;
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case SOCIAL_FRIEND_ADD_ADDRESS_BOOK:
                cancelProgressDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case SOCIAL_FRIEND_ADD_ADDRESS_BOOK:
                ArrayList<Friend> list = result.getObjects();
                friends.clear();
                friends.addAll(list);
                if (friends.size() == 0) {
                    ThreeToastUtil.showShortToast(mContext, "通讯录中暂无华建社用户");
                }
                freshData();
                break;
            default:
                break;
        }
    }

    private void freshData() {
        if (adapter == null) {
            adapter = new FriendAddAdapter(mContext, friends);
            listview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case SOCIAL_FRIEND_ADD_ADDRESS_BOOK:
                showTextDialog(result.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int errorCode) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case SOCIAL_FRIEND_ADD_ADDRESS_BOOK:
                showTextDialog("获取数据失败");
                break;
            default:
                break;
        }
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        listview = (ListView) findViewById(R.id.listview);
        listview.setVerticalScrollBarEnabled(false);
        listview.setFastScrollEnabled(false);
    }

    @Override
    protected void setListener() {
        titleText.setText("添加手机联系人");
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
