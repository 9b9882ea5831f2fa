package com.aldanix.hjs.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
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
import com.aldanix.hjs.adapter.CompanySjlxrAdapter;
import com.aldanix.hjs.model.AddressBook;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.util.PinyinUtils;
import com.aldanix.hjs.util.SortUtils;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机联系人
 */

public class CompanySjlxrActivity extends BaseActivity implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {
    private ImageButton titleLeft;
    private TextView titleText;
    private ListView listview;

    private CompanySjlxrAdapter adapter;
    private ArrayList<AddressBook> books = new ArrayList<>();
    private ArrayList<AddressBook> allBooks = new ArrayList<>();
    private User user;

	//读取手机联系人参数
    private static final int PERMISSON_REQUESTCODE = 0;
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;
    private static final int PHONES_NUMBER_INDEX = 1;
    protected String[] needPermissions = {Manifest.permission.READ_CONTACTS};
    private boolean isNeedCheck = true;

    private ArrayList<String> mContactsName = new ArrayList<String>();
    private ArrayList<String> mContactsNumber = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sjlxr);
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        if (isNeedCheck) {
            checkPermissions(needPermissions);
        }
        super.onResume();
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask mNetTask) {
        BaseHttpInformation httpInfo = (BaseHttpInformation) mNetTask.getHttpInformation();
        switch (httpInfo) {
            case COMPANY_ADD_ADDRESS_BOOK:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask mNetTask) {
        BaseHttpInformation httpInfo = (BaseHttpInformation) mNetTask.getHttpInformation();
        switch (httpInfo) {
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask mNetTask, ThreeBaseResult mBaseResult) {
        BaseHttpInformation httpInfo = (BaseHttpInformation) mNetTask.getHttpInformation();
        switch (httpInfo) {
            case COMPANY_ADD_ADDRESS_BOOK:
                books.clear();
                books.addAll(mBaseResult.getObjects());
                SortUtils.sortContacts2(books);

                ArrayList<AddressBook> books1 = new ArrayList<>();
                SortUtils.sortContacts2(allBooks);
                for (AddressBook b : allBooks) {
                    boolean isHaved = false;
                    for (AddressBook book : books) {
                        if (b.getMobile().equals(book.getMobile())) {
                            isHaved = true;
                            break;
                        }
                    }
                    if (!isHaved) {
                        books.add(b);
                    }
                }

                freshData();
                break;
        }
    }

    private void freshData() {
        if (adapter == null) {
            adapter = new CompanySjlxrAdapter(mContext, books);
            adapter.setEmptyString("暂无相关信息");
            listview.setAdapter(adapter);
        } else {
            adapter.setEmptyString("暂无相关信息");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask mNetTask, ThreeBaseResult mBaseResult) {
        BaseHttpInformation httpInfo = (BaseHttpInformation) mNetTask.getHttpInformation();
        switch (httpInfo) {
            case COMPANY_ADD_ADDRESS_BOOK:
                showTextDialog(mBaseResult.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask mNetTask, int calledMethod) {
        BaseHttpInformation httpInfo = (BaseHttpInformation) mNetTask.getHttpInformation();
        switch (httpInfo) {
            case COMPANY_ADD_ADDRESS_BOOK:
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
    protected void getExras() {

    }

    @Override
    protected void setListener() {
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompanySjlxrActivity.this.finish();
            }
        });
        titleText.setText("添加手机联系人");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    private void checkPermissions(String... permissions) {
        List<String> needRequestPermissonList = findDeniedPermissions(permissions);
        if (null != needRequestPermissonList && needRequestPermissonList.size() > 0) {
            ActivityCompat.requestPermissions(this, needRequestPermissonList.toArray(
                    new String[needRequestPermissonList.size()]),
                    PERMISSON_REQUESTCODE);
        } else {
            getPhoneContacts();
            getmobilelistdata();
        }
    }


    private String getContacts() {
        String result = null;
        ContentResolver resolver = mContext.getContentResolver();
        // 获取手机联系人
        Cursor phoneCursor = resolver.query(ContactsContract.Contacts.CONTENT_URI,
                new String[] {
                        ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.DISPLAY_NAME,
                        ContactsContract.Contacts.HAS_PHONE_NUMBER
                }, null, null, null);

        //循环遍历
        while (phoneCursor.moveToNext()) {
            //得到联系自人id
            String contactName = phoneCursor.getString(0);

            int phoneCount = phoneCursor.getInt(2);

            if (phoneCount > 0) {
                Cursor phone = resolver.query(ContactsContract.RawContacts.CONTENT_URI,
                        new String[] {
                                ContactsContract.RawContacts._ID
                        }, ContactsContract.RawContacts.CONTACT_ID + " = ?",
                        new String[] {
                                contactName
                        }, null);
                if (phone.moveToFirst()) {
                    String raw_contact_id = phone.getString(0);
                    phone.close();
                    // 得到联系人的电话号码
                    Cursor phones = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            new String[] {
                                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                                    ContactsContract.CommonDataKinds.Phone.TYPE
                            }, ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID + "=?",
                            new String[] {
                                    raw_contact_id
                            }, null);
                    while (phones.moveToNext()) {
                        String phoneNumber = phones.getString(0).replace(" ", "");

                        if (result == null) {
                            result = new StringBuilder()
                                    .append(phoneNumber)
                                    .toString();
                        } else {
                            result = result + "|" + phoneNumber;
                        }
                    }

                    if (!phones.isClosed()) {
                        phones.close();
                    }
                }
            }

        }
        phoneCursor.close();
        if (result == null) {
            result = "";
        }
        return result;
    }

    /**
     * 判断是否缺少权限
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<String>();
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(this,
                    perm) !=
                    PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(
                    this, perm)) {
                needRequestPermissonList.add(perm);
            }
        }
        return needRequestPermissonList;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSON_REQUESTCODE) {
            if (!verifyPermissions(grantResults)) {
                showMissingPermissionDialog();
                isNeedCheck = false;
            }
        }
    }

    /**
     * 确认所有的权限是否都已经授权过了
     */
    private boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 显示提示信息
     */
    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.notifyTitle);
        builder.setMessage(R.string.notifyMsg);

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        builder.setPositiveButton("设置",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings();
                    }
                });

        builder.setCancelable(false);

        builder.show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }


    /**
     * 得到手机通讯录联系人信息
     **/
    private void getPhoneContacts() {
        ContentResolver resolver = mContext.getContentResolver();

        // 获取手机联系人
        Cursor phoneCursor = resolver.query(Phone.CONTENT_URI,
                new String[] {Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, null);

        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {

                //得到手机号码
                String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
                //当手机号码为空的或者为空字段 跳过当前循环
                if (TextUtils.isEmpty(phoneNumber))
                    continue;

                //得到联系人名称
                String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);

                mContactsName.add(contactName);

                String number = phoneNumber.replaceAll("[^0-9+]", "");
                mContactsNumber.add(number);

                allBooks.add(new AddressBook(contactName, number, true,
                        PinyinUtils.convertHanzi2Pinyin(contactName, false)));
            }
            phoneCursor.close();
        }
    }

    private void getmobilelistdata() {
        if (mContactsNumber.size() == 0) {
            ThreeToastUtil.showShortToast(mContext, "通讯录为空!");
            return;
        }
        String list = listToString(mContactsNumber);
        getNetWorker().companyAddAddressBook(user.getToken(), list, user.getCompany_id());
    }

    public static String listToString(ArrayList<String> list) {
        if (list == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        boolean first = false;
        for (String s : list) {
            if (first) {
                result.append("|");
            } else {
                first = true;
            }
            result.append(s.replace(" ", "").replace("+86", ""));
        }
        return result.toString();
    }
}
