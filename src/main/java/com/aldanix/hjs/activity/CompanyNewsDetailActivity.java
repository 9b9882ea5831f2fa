/*
 * Shows one company news item: its banner image, title, date, summary and web-rendered body, plus
 * a bottom bar for commenting, opening replies, sharing and favoriting. onCreate requests the
 * detail by the intent's id, and every result arrives through callBackForServerSuccess, which
 * dispatches on the request type. The loaded news object is the shared state: initPage fills the
 * views from it, and the comment-count badge and favorite icon are redrawn from it after each
 * matching response. Comment, like and favorite requests are sent from listeners and from
 * commentGood, then applied locally when the server confirms.
 */
package com.aldanix.hjs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.ShareDialog;
import com.aldanix.hjs.adapter.ReplyAdapter;
import com.aldanix.hjs.model.Comment;
import com.aldanix.hjs.model.News;
import com.aldanix.hjs.model.User;
import com.pelvelor.frameWork.ThreeUtil;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeWindowSize;
import com.pelvelor.frameWork.view.ThreeWebView;

import java.util.ArrayList;

/**
 * 类描述：企业新闻资讯详情
 */
public class CompanyNewsDetailActivity extends BaseActivity {

    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;

    private ImageView iv_image;
    private TextView tv_title;
    private TextView tv_desc;
    private ThreeWebView webview;
    private LinearLayout ll_bottom;
    private EditText et_comment;
    private ImageView iv_reply;
    private ImageView iv_share;
    private ImageView iv_collect;
    private TextView tv_count;
    private TextView tv_createtime;
    /**
     * Declared but not read or advanced by any method in this class.
     */
    private Integer currentPage = 1;

    private String id;
    private User user;

    private ShareDialog shareDialog;
    private News news;
    private int width;
    /**
     * Replaced wholesale on each COMMENT_LISTS success.
     */
    private ArrayList<Comment> comments = new ArrayList<>();
    private ReplyAdapter adapter;
    /**
     * Time in milliseconds of the last comment submission, used to throttle repeats; it starts at
     * 0, so the first submission always passes.
     */
    private long currentTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so any view lookup made during base setup
        // searches this content view.
        setContentView(R.layout.activity_company_news_detail);
        // Read once, so a login completed while this screen is open does not update user here.
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
        // iv_image and id are read from here on, so findView and getExras must already have run.
        width = ThreeWindowSize.getWidth(mContext);
        // Gives the banner a 16:9 shape from the screen width, with integer division, e.g. width
        // 1080 gives 9720 / 16 = 607 pixels.
        iv_image.getLayoutParams().height = width * 9 / 16;
        // A logged-out user sends an empty token instead of dereferencing a null user.
        String token = user == null ? "" : user.getToken();
        getNetWorker().companyNewsDetail(token,id);

    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            default:
                break;
        }
    }


    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {

            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case COMMENT_LISTS:
                // Read but not used; the list is replaced rather than appended per page.
                String page = task.getParams().get("page");
                ArrayList<Comment> objects = (ArrayList<Comment>) result.getObjects();
                comments.clear();
                comments.addAll(objects);
                break;
            case COMPANY_NEWS_DETAIL:
                // The detail response is expected to carry the news item as its first object.
                news = (News) result.getObjects().get(0);
                initPage();
                break;
            case COMMENT_GOOD:
                // keytype echoes the request: "1" means the comment was liked, so the count goes
                // up, e.g. "5" becomes "6"; any other value un-likes and counts down.
                if ("1".equals(task.getParams().get("keytype"))) {
                    // adapter.comment is the comment the adapter last acted on, so the adapter
                    // must set it before commentGood is called.
                    adapter.comment.setGood_flag("1");
                    Integer i = Integer.valueOf(adapter.comment.getGoodnum()) + 1;
                    adapter.comment.setGoodnum(String.valueOf(i));
                } else {
                    adapter.comment.setGood_flag("0");
                    Integer i = Integer.valueOf(adapter.comment.getGoodnum()) - 1;
                    adapter.comment.setGoodnum(String.valueOf(i));
                }
                adapter.notifyDataSetChanged();
                break;
            case COMMENT_ADD:
                showTextDialog("评论成功");
                // The count is only bumped when the server already gave one, e.g. "99" becomes
                // "100", which initReply then shows as dots.
                if (!isNull(news.getComments())) {
                    Integer i = Integer.valueOf(news.getComments()) + 1;
                    news.setComments(String.valueOf(i));
                    initReply();
                }
                // The input is cleared only after the server accepts, so a failed post keeps the
                // typed text.
                et_comment.setText("");
                break;
            case COMPANY_NEWS_OPERATE:
                // The collect listener sends "1" to favorite and "2" to unfavorite, so the else
                // branch handles "2".
                if ("1".equals(task.getParams().get("keytype"))) {
                    news.setFavor_flag("1");
                } else {
                    news.setFavor_flag("0");
                }
                initFavor();
                break;
            default:
                break;
        }
    }

    private void initFavor() {
        // Only the exact string "1" counts as favorited; null or any other value shows the plain
        // icon.
        if ("1".equals(news.getFavor_flag())) {
            iv_collect.setImageResource(R.drawable.img_bottom_collect_s);
        } else {
            iv_collect.setImageResource(R.drawable.img_bottom_collect);
        }

    }

    /**
     * Runs once the detail arrives; news must be non-null here.
     */
    private void initPage() {
        tv_title.setText(news.getTitle());
        tv_createtime.setText(ThreeUtil.transTimeNew3(news.getCreatetime()));
        // The body is loaded from a URL rather than rendered from text.
        webview.loadUrl(news.getContent_url());
        tv_desc.setText(news.getDesc());

        initReply();
        initFavor();
    }

    private void initReply() {
        // Hides the badge for a missing or zero count; for example "42" shows as 42, and anything
        // above 99, such as "100", shows as three dots to fit the badge.
        if (!isNull(news.getComments()) && Integer.valueOf(news.getComments()) > 0) {
            tv_count.setVisibility(View.VISIBLE);
            if (Integer.valueOf(news.getComments()) > 99) {
                tv_count.setText("•••");
            } else {
                tv_count.setText(news.getComments());
            }
        } else {
            tv_count.setVisibility(View.GONE);
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {

            default:
                break;

        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int id) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            default:
                break;
        }
    }


    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (Button) findViewById(R.id.button_title_right);
        //查找控件

        iv_image = (ImageView) findViewById(R.id.iv_image);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        webview = (ThreeWebView) findViewById(R.id.webview);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        et_comment = (EditText) findViewById(R.id.et_comment);
        iv_reply = (ImageView) findViewById(R.id.iv_reply);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_collect = (ImageView) findViewById(R.id.iv_collect);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_createtime = (TextView) findViewById(R.id.tv_createtime);
        // The scroll bar is turned off on the web view right after it is found.
        webview.setVerticalScrollBarEnabled(false);
    }

    @Override
    protected void getExras() {
        // This id names the news item for the detail, comment, reply list and favorite requests.
        id = mIntent.getStringExtra("id");
    }

    @Override
    protected void setListener() {
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleText.setText("");

        iv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ReplyListActivity.class);
                // Target type "2" matches the type commentAdd uses below, so the reply list shows
                // comments on this news item.
                intent.putExtra("keytype", "2");
                intent.putExtra("keyid", id);
                startActivity(intent);
            }
        });

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });

        et_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles the keyboard's search action and the enter key; a null event with
                // IME_NULL is ignored by returning false.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (event == null && actionId == EditorInfo.IME_NULL) {
                        return false;
                    } else {
                        // 提交评论，1秒内不重复提交
                        String comment = et_comment.getText().toString().trim();
                        // Logged-out users are sent to login and the action is not consumed.
                        if (user == null) {
                            Intent intent = new Intent(mContext, NewLoginActivity.class);
                            startActivity(intent);
                        } else {
                            if (!isNull(comment)) {
                                // Presses within 1000 ms of the last submission are dropped, e.g.
                                // a second press 400 ms later sends nothing but still returns
                                // true.
                                if (System.currentTimeMillis() - currentTime > 1000) {
                                    currentTime = System.currentTimeMillis();
                                    getNetWorker().commentAdd(user.getToken(), "2",id, comment);
                                }
                                // The action is consumed whenever text is present, even when
                                // throttled; blank text falls through to return false.
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
        });
        iv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user == null) {
                    Intent intent = new Intent(mContext, NewLoginActivity.class);
                    startActivity(intent);
                } else if (news != null) {
                    if ("1".equals(news.getFavor_flag())) {
                        getNetWorker().companyNewsOperate(user.getToken(), id, "2");
                    } else {
                        getNetWorker().companyNewsOperate(user.getToken(), id, "1");
                    }

                }
            }
        });
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long press, so the web view's default long-press
                // handling does not run.
                return true;
            }
        });


    }

    /**
     * Sends a like or unlike for the given comment id; user is dereferenced, so a logged-in user
     * is required, and the result is applied in the COMMENT_GOOD branch.
     */
    public void commentGood(String id, String keytype) {
        getNetWorker().commentGood(user.getToken(), id, keytype);
    }

    private void showShareDialog() {
        if (news != null) {
            // Built lazily on first use and then reused, so later shares keep the URLs and text of
            // the first dialog.
            if (shareDialog == null) {
                shareDialog = new ShareDialog(mContext, news.getShare_url(), BaseUtil.getFullUrl(news.getImage()), news.getTitle(), news.getDesc(), false);
            }
            shareDialog.show();
        }
    }

}
