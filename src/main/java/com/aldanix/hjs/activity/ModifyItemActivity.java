/*
 * Edits one profile field: getExras reads keytype and defaultValue, findView sets up the screen
 * for keytype "1" (nickname), and the confirm button returns the trimmed text as the "value" extra
 * with RESULT_OK. NameLengthFilter caps input at 16 units, where each character in the Chinese
 * range counts as two.
 */
package com.aldanix.hjs.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能：修改个人信息某一项内容
 */

public class ModifyItemActivity extends BaseActivity {
    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;
    private EditText et_content;
    private String defaultValue;
    private String keytype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify_item);
        super.onCreate(savedInstanceState);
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
    protected void callBackForGetDataFailed(ThreeNetTask netTask, int statusCode) {

    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (Button) findViewById(R.id.button_title_right);

        et_content = (EditText) findViewById(R.id.et_content);
        titleRight.setText("确定");
        // keytype must already have been read by getExras; otherwise this branch is skipped and
        // the title and text stay empty.
        if ("1".equals(keytype)) {
            titleText.setText("昵称");
            et_content.setHint("请输入昵称(限制8个字)");
            et_content.setText(defaultValue);
            // Puts the cursor after the prefilled text.
            et_content.setSelection(defaultValue.length());

        }

    }

    @Override
    protected void getExras() {
        keytype = mIntent.getStringExtra("keytype");
        defaultValue = mIntent.getStringExtra("defaultValue");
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
                // Empty or whitespace-only input is refused with a toast, and the screen stays
                // open.
                if (isNull(txt)) {
                    ThreeToastUtil.showShortToast(mContext, "请输入");
                } else {
                    // The result goes back in mIntent with the text under "value".
                    mIntent.putExtra("value", txt);
                    setResult(RESULT_OK, mIntent);
                    finish();
                }
            }

        });

        // 16 units allows 8 Chinese characters, which matches the 8-character hint, or 16 other
        // characters.
        InputFilter[] filters = {new NameLengthFilter(16)};
        et_content.setFilters(filters);
    }

    /**
     * Input filter that measures length with Chinese characters weighted as two and cuts off
     * whatever would push the text past MAX_EN.
     */
    public class NameLengthFilter implements InputFilter {

        int MAX_EN;
        /**
         * Matches one character in the range U+4E00 to U+9FA5.
         */
        String regEx = "[\\u4e00-\\u9fa5]";

        public NameLengthFilter(int maxLength) {

            MAX_EN = maxLength;

        }

        @Override
        public CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart, int dend) {

            //当前输入框内除被替换部分外的字符内容长度（汉字按2计）：dest
            String kept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString();
            // Example: seven Chinese characters give contentLen 7 + 7 = 14.
            int contentLen = kept.length() + getChineseCount(kept);

            //待插入字符内容的长度（汉字按2计）
            int inputCount = src.toString().length() + getChineseCount(src.toString());

            //超限制长度，只截取能放下的部分
            if ((contentLen + inputCount) > MAX_EN) {
                // An empty return drops the whole insertion.
                String content = "";
                if (contentLen < MAX_EN) {
                    //已截取输入内容的长度
                    int sum = 0;

                    //已截取的字符数
                    int i = 0;
                    // Adds source characters one at a time until the next one would overflow.
                    // Example: contentLen 14, src "中文": i=1 gives sum 2 and 16 is not over, then
                    // the loop ends with 16 not below 16, so "中" is kept.
                    while ((sum + contentLen) < MAX_EN) {
                        String str = src.subSequence(0, ++i).toString();
                        int l = str.toString().length();
                        sum = l + getChineseCount(str.toString());
                        // Example of rollback: contentLen 15 and src "中" gives 15 + 2 = 17 > 16,
                        // so i drops to 0.
                        if (contentLen + sum > MAX_EN) {
                            --i;
                            break;
                        }
                    }
                    // When i is 0 nothing fits and the empty string rejects the input.
                    if (i != 0) {
                        content = src.subSequence(0, i).toString();
                    }
                    return content;
                } else {
                    // The remaining text already fills the limit, so no character may be added.
                    return content;
                }
                //小于最大长度，可以全部输入
            } else {
                // Returning src unchanged accepts the whole insertion.
                return src;
            }
        }

        /**
         * Counts the characters in content that match regEx; the pattern is compiled again on each
         * call.
         */
        private int getChineseCount(String content) {

            int count = 0;
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(content);
            while (m.find()) {
                count++;
            }
            return count;
        }
    }

}
