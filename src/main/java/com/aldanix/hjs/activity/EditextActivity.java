package com.aldanix.hjs.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.R;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeToastUtil;

/**
 * 编辑一项文字：标题 name，原值 defaultValue，提示 hint，multi 为多行；确定后以 nametxt 返回
 */
public class EditextActivity extends BaseActivity {
    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;
    private EditText et_content;
    private String name, defaultValue, hint;
    private boolean multi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_editext);
        super.onCreate(savedInstanceState);
        initPage();
    }

    private void initPage() {
        titleText.setText(name);
        titleRight.setText("确定");
        et_content.setHint(isNull(hint) ? "请输入" + name : hint);
        if (multi) {
            et_content.setSingleLine(false);
            et_content.setMinLines(5);
            et_content.setGravity(Gravity.TOP | Gravity.START);
        } else {
            et_content.setSingleLine(true);
        }
        if (!isNull(defaultValue)) {
            et_content.setText(defaultValue);
            et_content.setSelection(defaultValue.length());
        }
    }

    @Override
    protected void getExras() {
        name = mIntent.getStringExtra("name");
        defaultValue = mIntent.getStringExtra("defaultValue");
        hint = mIntent.getStringExtra("hint");
        multi = mIntent.getBooleanExtra("multi", false);
        if (name == null) {
            name = "";
        }
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (Button) findViewById(R.id.button_title_right);
        et_content = (EditText) findViewById(R.id.et_content);
    }

    @Override
    protected void setListener() {
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String txt = et_content.getText().toString().trim();
                if (isNull(txt)) {
                    ThreeToastUtil.showShortToast(mContext, "请输入" + name);
                    return;
                }
                mIntent.putExtra("nametxt", txt);
                setResult(Activity.RESULT_OK, mIntent);
                finish();
            }
        });
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask netTask) {

    }

    @Override
    protected void callAfterDataBack(ThreeNetTask netTask) {

    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask netTask, ThreeBaseResult result) {

    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask netTask, ThreeBaseResult result) {

    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask netTask, int type) {

    }
}
