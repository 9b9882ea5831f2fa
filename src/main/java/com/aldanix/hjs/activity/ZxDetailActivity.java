/*
 * Displays one news article, identified by the intent extra "id": on create it requests the
 * article, then fills the header views, loads the article's content URL into the web view and
 * shows comment, like and favorite state. Every network reply comes back through
 * callBackForServerSuccess, which switches on the request type, updates the shared news object and
 * redraws the matching badge or icon. The click listeners send favorite, like, comment and share
 * requests, and most of them first send a guest to the login screen. The web view keeps links
 * inside itself and, after each page finishes, injects a script that routes image taps through the
 * "imagelistner" bridge to the gallery. RefreshEvents from the EventBus adjust the comment count
 * for this same article.
 */
package com.aldanix.hjs.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.NewShareDialog;
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.ReplyAdapter;
import com.aldanix.hjs.emoji.SelectFaceHelper;
import com.aldanix.hjs.event.RefreshEvent;
import com.aldanix.hjs.model.Comment;
import com.aldanix.hjs.model.News;
import com.aldanix.hjs.model.User;
import com.pelvelor.frameWork.ThreeUtil;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeSharedPreferencesUtil;
import com.pelvelor.frameWork.util.ThreeWindowSize;
import com.pelvelor.frameWork.view.ThreeWebView;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import me.jingbin.progress.WebProgress;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ZxDetailActivity extends BaseActivity {

    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;
    private WebProgress progress;
    private ImageView iv_image;
    private TextView tv_title;
    private TextView tv_label;
    private TextView tv_admin_name;
    private TextView tv_createtime;
    private TextView tv_desc;
    private ThreeWebView webview;
    private ListView listview;
    /**
     * Set from the "isClose" extra; when true, findView swaps the back button's icon for a close
     * icon, but the button still just calls finish.
     */
    private boolean isClose;
    /**
     * Article id taken from the intent; it goes into every request and is matched against
     * RefreshEvent key ids.
     */
    private String id;
    private LinearLayout ll_bottom;
    private TextView et_comment;
    private TextView tv_count;
    private NewShareDialog shareDialog;
    private User user;
    /**
     * Stays null until the NEWS_DETAIL reply arrives, which is why the click handlers check it
     * before they use it.
     */
    private News news;
    private ImageView iv_collect;
    private ImageView iv_share;
    private TextView tv_change_textsize;
    /**
     * Text size code persisted under "textsize": "1" is normal, "2" larger, "3" largest, and "4"
     * or any other value gives the smaller size.
     */
    String textsize;
    private EditText edittext;
    private ImageButton facebutton;
    private LinearLayout addView;
    private View addFaceToolView;
    private SelectFaceHelper mFaceHelper;
    private TextView tv_send;
    private LinearLayout allitem;
    private ImageView iv_reply;
    /**
     * Time of the last comment request, used for the one-second throttle; it starts at 0, so the
     * first send passes the check.
     */
    private long currentTime;
    private Integer currentPage = 1;
    private ReplyAdapter adapter;
    /**
     * Backing list handed to ReplyAdapter; COMMENT_LISTS replies clear and refill this same
     * instance so the adapter keeps seeing it.
     */
    private ArrayList<Comment> comments = new ArrayList<>();
    private ImageView iv_zan;
    private TextView tv_count_1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the user read before super.onCreate, and the views used below are
        // assigned only in findView.
        setContentView(R.layout.activity_zx_detail);
        // user is assigned only here, so every login check in the listeners uses the state from
        // when the screen was created.
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);

        // The header image is half the screen width tall, e.g. 540 px on a 1080 px wide screen.
        iv_image.getLayoutParams().height = ThreeWindowSize.getWidth(mContext) / 2;
        // Guests send an empty token, so the article still loads without a login.
        String token = user == null ? "" : user.getToken();
        getNetWorker().newsDetail(token, id);
        tv_change_textsize.setVisibility(View.VISIBLE);
        // The saved value may be missing; initTextSize turns a null or empty value into the
        // default "1".
        textsize = ThreeSharedPreferencesUtil.get(mContext, "textsize");
        initTextSize();
    }

    //字体大小
    private void initTextSize() {
        // With nothing stored, the size starts at normal, matching the first step of the click
        // cycle in setListener.
        if (isNull(textsize)) { //没存过默认 中
            textsize = "1";
        }
        WebSettings ws = webview.getSettings();
        if ("1".equals(textsize)) { //中
            tv_change_textsize.setText("T中");
            ws.setTextSize(WebSettings.TextSize.NORMAL);
        } else if ("2".equals(textsize)) { //大
            tv_change_textsize.setText("T大");
            ws.setTextSize(WebSettings.TextSize.LARGER);
        } else if ("3".equals(textsize)) { //超大
            tv_change_textsize.setText("T超大");
            ws.setTextSize(WebSettings.TextSize.LARGEST);
        } else {  //小
            ws.setTextSize(WebSettings.TextSize.SMALLER);
            tv_change_textsize.setText("T小");
        }
    }

    protected void callBeforeDataBack(ThreeNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        // No request type needs work before the data arrives; every value falls through to
        // default.
        switch (information) {
            default:
                break;
        }
    }

    protected void callAfterDataBack(ThreeNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        // Likewise, nothing runs after the data arrives for any request type.
        switch (information) {
            default:
                break;
        }
    }

    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        // The request type tells which reply this is; the params sent with the task carry the
        // keytype that tells a toggle on from a toggle off.
        switch (information) {
            case NEWS_DETAIL:
                // The first result object is taken as the article, and initPage then draws every
                // view that depends on it.
                news = (News) result.getObjects().get(0);
                initPage();
                break;
            case COMMENT_ADD:
                showTextDialog("评论成功");
                // The count is raised locally instead of being reloaded, e.g. "5" becomes "6"; the
                // comment list itself is not fetched again here.
                if (news != null && !isNull(news.getComments())) {
                    Integer m = Integer.valueOf(news.getComments()) + 1;
                    news.setComments(m + "");
                    initReply();
                }
                // The input is cleared even when the count could not be updated.
                edittext.setText("");
                break;
            case COMMENT_LISTS:
                String page = task.getParams().get("page");
                ArrayList<Comment> comments = (ArrayList<Comment>) result.getObjects();
                // Each reply replaces the whole list rather than appending, so only the latest
                // page is shown.
                this.comments.clear();
                this.comments.addAll(comments);
                freshData();
                break;
            case NEWS_OPERATE:
                String keytype1 = task.getParams().get("keytype");
                // keytype "1" was a favorite request and "2" a removal, as sent by the iv_collect
                // listener; the flag changes only once the server confirms.
                if ("1".equals(keytype1)) {
                    showTextDialog("收藏成功");
                    news.setFavor_flag("1");
                } else {
                    showTextDialog("取消收藏");
                    news.setFavor_flag("0");
                }
                initFavor();
                break;
            case COMMENT_GOOD:
                String keytype2 = task.getParams().get("keytype");
                if ("1".equals(keytype2)) {
                    // The flag and count are written to adapter.comment, so that field must still
                    // point at the comment the request was sent for when the reply arrives; e.g.
                    // goodnum "3" becomes "4" on like and "2" on unlike.
                    adapter.comment.setGood_flag("1");
                    Integer m = Integer.valueOf(adapter.comment.getGoodnum()) + 1;
                    adapter.comment.setGoodnum(m + "");
                } else {
                    adapter.comment.setGood_flag("0");
                    Integer m = Integer.valueOf(adapter.comment.getGoodnum()) - 1;
                    adapter.comment.setGoodnum(m + "");
                }
                adapter.notifyDataSetChanged();
                break;
            case NEWS_LIKES:
                String keytype = task.getParams().get("keytype");
                if ("1".equals(keytype)) {
                    showTextDialog("点赞成功");
                    news.setLikes_flag("1");
                    // The like count moves by one on the client, e.g. "12" becomes "13" after a
                    // like.
                    Integer m = Integer.valueOf(news.getLikes()) + 1;
                    news.setLikes(m + "");
                } else {
                    showTextDialog("取消点赞");
                    news.setLikes_flag("0");
                    Integer m = Integer.valueOf(news.getLikes()) - 1;
                    news.setLikes(m + "");
                }
                initLikes();
                break;
            default:
                break;
        }
    }

    private void initFavor() {
        // Any flag other than "1", including null, shows the not-favorited icon.
        if ("1".equals(news.getFavor_flag())) {
            iv_collect.setImageResource(R.drawable.img_bottom_collect_s);
        } else {
            iv_collect.setImageResource(R.drawable.img_bottom_collect_new);
        }
    }

    private void initPage() {
        // The title bar stays blank; the article title goes into tv_title instead.
        titleText.setText("");
        if (!isNull(news.getImage())) {
            iv_image.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.default_image_30_11)
                    .centerCrop();
            // Relative image paths are turned into full URLs by BaseUtil, and the placeholder
            // shows until Glide finishes.
            Glide.with(mContext).load(BaseUtil.getFullUrl(news.getImage())).apply(options).into(iv_image);
        } else {
            iv_image.setVisibility(View.GONE);
        }

        tv_label.setVisibility(View.VISIBLE);
        tv_label.setText(news.getType_name());

        tv_title.setText(news.getTitle());
        tv_admin_name.setText(news.getSource());
        tv_createtime.setText(ThreeUtil.transTimeNew3(news.getCreatetime()));

        if (!isNull(news.getDesc())) {
            tv_desc.setVisibility(View.VISIBLE);
            tv_desc.setText(news.getDesc());
        } else {
            tv_desc.setVisibility(View.GONE);
        }

        // The body is loaded from a URL, not from inline HTML; the progress bar is shown here and
        // hidden in onPageFinished.
        webview.loadUrl(news.getContent_url());
        progress.show();

        // Badges and icons are drawn from the freshly parsed article.
        initReply();
        initFavor();
        initLikes();
    }

    private void initReply() {
        // A missing or zero count hides the badge; above 99 it shows dots instead of digits, e.g.
        // 150 shows "•••" and 42 shows "42".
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

    private void initLikes() {
        // Same badge rule as initReply, applied to the like count.
        if (!isNull(news.getLikes()) && Integer.valueOf(news.getLikes()) > 0) {
            tv_count_1.setVisibility(View.VISIBLE);
            if (Integer.valueOf(news.getLikes()) > 99) {
                tv_count_1.setText("•••");
            } else {
                tv_count_1.setText(news.getLikes());
            }
        } else {
            tv_count_1.setVisibility(View.GONE);
        }
        // The like icon follows likes_flag, so it is updated even when the count badge is hidden.
        if ("1".equals(news.getLikes_flag())) {
            iv_zan.setImageResource(R.drawable.img_zan_s);
        } else {
            iv_zan.setImageResource(R.drawable.img_zan_n);
        }
    }

    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        // Only a failed comment shows the server's message; failures of other requests are silent.
        switch (information) {
            case COMMENT_ADD:
                showTextDialog(result.getMsg());
                break;
            default:
                break;
        }
    }

    protected void callBackForGetDataFailed(ThreeNetTask task, int statusCode) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        // A transport-level failure of a comment shows a fixed save-failed message; other requests
        // stay silent.
        switch (information) {
            case COMMENT_ADD:
                showTextDialog("保存失败");
                break;
            default:
                break;
        }
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (Button) findViewById(R.id.button_title_right);
        progress = (WebProgress) findViewById(R.id.progress);
        iv_image = (ImageView) findViewById(R.id.iv_image);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_admin_name = (TextView) findViewById(R.id.tv_admin_name);
        tv_createtime = (TextView) findViewById(R.id.tv_createtime);
        tv_label = (TextView) findViewById(R.id.tv_label);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        webview = (ThreeWebView) findViewById(R.id.webview);
        listview = (ListView) findViewById(R.id.listview);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        et_comment = (TextView) findViewById(R.id.et_comment);
        iv_reply = (ImageView) findViewById(R.id.iv_reply);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_collect = (ImageView) findViewById(R.id.iv_collect);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_change_textsize = (TextView) findViewById(R.id.tv_change_textsize);
        edittext = (EditText) findViewById(R.id.edittext);
        facebutton = (ImageButton) findViewById(R.id.facebutton);
        addFaceToolView = findViewById(R.id.face);
        addView = (LinearLayout) findViewById(R.id.addView);
        tv_send = (TextView) findViewById(R.id.tv_send);
        allitem = (LinearLayout) findViewById(R.id.allitem);
        iv_zan = (ImageView) findViewById(R.id.iv_zan);
        tv_count_1 = (TextView) findViewById(R.id.tv_count_1);

        titleText.setText("");
        // isClose has already been read by this point, so getExras must run before findView.
        if (isClose) {
            titleLeft.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_top_close));
        }
        progress.setColor("#FF2840");
    }

    @Override
    protected void getExras() {
        // With no "id" extra, id is null and the detail request is sent without an id.
        id = mIntent.getStringExtra("id");
        isClose = mIntent.getBooleanExtra("isClose", false);
    }

    @Override
    protected boolean onKeyBack() {
        // Back closes the emoji panel first, then the input panel, and only then leaves; returning
        // true marks the key as handled.
        if (addFaceToolView.getVisibility() == View.VISIBLE) {
            addFaceToolView.setVisibility(View.GONE);
            facebutton.setImageResource(R.drawable.img_chat_face_n);
        } else if (addView.getVisibility() == View.VISIBLE) {
            addView.setVisibility(View.GONE);
        } else {
            finish();
        }
        return true;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void setListener() {
        titleLeft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        /**
         * 设置字体大小
         */
        tv_change_textsize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap advances the cycle 1 → 2 → 3 → 4 → 1, saves the new value and applies
                // it, e.g. "3" becomes "4" and the page text turns smaller.
                if ("1".equals(textsize)) { //中  -》 大
                    textsize = "2";
                } else if ("2".equals(textsize)) { //大 -》超大
                    textsize = "3";
                } else if ("3".equals(textsize)) {  //超大-》小
                    textsize = "4";
                } else {  //小-》中
                    textsize = "1";
                }
                ThreeSharedPreferencesUtil.save(mContext, "textsize", textsize);
                initTextSize();
            }
        });

        //图片
        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the gallery with the header image as its only entry, at index 0.
                if (news != null && !isNull(news.getImage())) {
                    String[] images = {BaseUtil.getFullUrl(news.getImage())};
                    ImageGalleryActivity.show(mContext, images, 0, "", true);
                }
            }
        });

        //进度条
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // WebChromeClient reports progress from 0 to 100, and the bar mirrors it.
                progress.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }

        });

        //评论
        iv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests go to login; others open the full comment list for this article with
                // keytype "1".
                if (user == null) {
                    Intent intent = new Intent(mContext, NewLoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, ReplyListActivity.class);
                    intent.putExtra("keytype", "1");
                    intent.putExtra("keyid", id);
                    startActivity(intent);
                }
            }
        });

        //分享
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });

        //评论
        et_comment.setOnClickListener(new AddListener());
        //表情
        facebutton.setOnClickListener(new FaceListener());
        // Tapping the input closes the emoji panel so the keyboard can take its place.
        edittext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addFaceToolView.setVisibility(View.GONE);
                facebutton.setImageResource(R.drawable.img_chat_face_n);
            }
        });
        edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the unspecified and search actions with a non-null key event count as send;
                // true consumes the action only when a message was sent or throttled, otherwise
                // the editor keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (event != null) {
                        String msg = edittext.getText().toString().trim();
                        if (user == null) {
                            Intent intent = new Intent(mContext, NewLoginActivity.class);
                            startActivity(intent);
                        } else if (!isNull(msg)) {
                            // A second send within one second of the last request is dropped, yet
                            // still returns true.
                            if ((System.currentTimeMillis() - currentTime) > 1000) { //如果间隔大于1秒
                                currentTime = System.currentTimeMillis();
                                getNetWorker().commentAdd(user.getToken(), "1", id, msg);
                            }
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        // Same send path as the editor action: guests go to login, empty text is ignored, and the
        // one-second throttle applies.
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = edittext.getText().toString().trim();
                if (user == null) {
                    Intent intent = new Intent(mContext, NewLoginActivity.class);
                    startActivity(intent);
                } else if (!isNull(msg)) {
                    if ((System.currentTimeMillis() - currentTime) > 1000) { //如果间隔大于1秒
                        currentTime = System.currentTimeMillis();
                        getNetWorker().commentAdd(user.getToken(), "1", id, msg);
                    }
                }
            }
        });

        //收藏
        iv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An article already favorited sends "2" to remove it, otherwise "1"; the icon
                // updates only in the NEWS_OPERATE success reply.
                if (user == null) {
                    Intent intent = new Intent(mContext, NewLoginActivity.class);
                    startActivity(intent);
                } else if (news != null) {
                    if ("1".equals(news.getFavor_flag())) {
                        getNetWorker().newsOperate(user.getToken(), id, "2");
                    } else {
                        getNetWorker().newsOperate(user.getToken(), id, "1");
                    }
                }
            }
        });

        //点赞
        iv_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle pattern as favorites, sent as newsLikes with "1" to like and "2" to
                // unlike.
                if (user == null) {
                    Intent intent = new Intent(mContext, NewLoginActivity.class);
                    startActivity(intent);
                } else if (news != null) {
                    if ("1".equals(news.getLikes_flag())) {
                        getNetWorker().newsLikes(user.getToken(), id, "2");
                    } else {
                        getNetWorker().newsLikes(user.getToken(), id, "1");
                    }
                }
            }
        });

        // A touch anywhere in the page closes both panels and restores the bottom bar; returning
        // false lets the touch carry on, so scrolling still works.
        allitem.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                addFaceToolView.setVisibility(View.GONE);
                addView.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.VISIBLE);
                facebutton.setImageResource(R.drawable.img_chat_face_n);
                return false;
            }
        });

        webview.setWebViewClient(new ThreeWebViewClient());
        // The bridge name must match window.imagelistner in the script injected by
        // addImageClickListner.
        webview.addJavascriptInterface(new JavascriptInterface(mContext), "imagelistner");
        // Same panel reset as allitem, so touching the article body also brings the bottom bar
        // back.
        webview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                addFaceToolView.setVisibility(View.GONE);
                addView.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.VISIBLE);
                facebutton.setImageResource(R.drawable.img_chat_face_n);
                return false;
            }
        });
    }

    private void freshData() {

        // The adapter is created on the first list reply; later replies only notify it, since
        // comments is the same list instance.
        if (adapter == null) {
            adapter = new ReplyAdapter(mContext, comments, "1");
            adapter.setEmptyString("没有相关信息");
            listview.setAdapter(adapter);
        } else {
            adapter.setEmptyString("没有相关信息");
            adapter.notifyDataSetChanged();
        }

    }

    // 点赞评论
    public void commentGood(String comment_id, String keytype) {
        // Sends a like or unlike for one comment; the reply is handled under COMMENT_GOOD through
        // adapter.comment.
        getNetWorker().commentGood(user.getToken(), comment_id, keytype);
    }

    /**
     * Handles taps on the comment prompt by switching between the bottom bar and the input panel.
     */
    private class AddListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // If the emoji panel is open, it is closed and the keyboard brought up on the input
            // first.
            if (addFaceToolView.getVisibility() == View.VISIBLE) {
                addFaceToolView.setVisibility(View.GONE);
                facebutton.setImageResource(R.drawable.img_chat_face_n);
                edittext.setFocusable(true);
                edittext.setFocusableInTouchMode(true);
                edittext.requestFocus();
                mInputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

            // Showing the input panel hides ll_bottom, and only the touch listeners on allitem and
            // the web view show it again.
            if (addView.getVisibility() == View.VISIBLE) {  //加号View 显示的 则隐藏
                addView.setVisibility(View.GONE);
                mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            } else {
                edittext.setFocusable(true);
                edittext.setFocusableInTouchMode(true);
                edittext.requestFocus();
                mInputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                addView.setVisibility(View.VISIBLE);
                ll_bottom.setVisibility(View.GONE);
            }
        }
    }

    private class FaceListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The emoji helper is built on first use and bound to addFaceToolView and
            // mOnFaceOprateListener.
            if (mFaceHelper == null) {
                mFaceHelper = new SelectFaceHelper(ZxDetailActivity.this, addFaceToolView);
                mFaceHelper.setFaceOpreateListener(mOnFaceOprateListener);
            }

            // Toggles between the emoji panel and the keyboard, swapping the button icon between
            // face and keyboard to match.
            if (addFaceToolView.getVisibility() == View.VISIBLE) {
                addFaceToolView.setVisibility(View.GONE);
                facebutton.setImageResource(R.drawable.img_chat_face_n);
                mInputMethodManager.showSoftInput(edittext, 0);
            } else {
                mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                facebutton.setImageResource(R.drawable.img_chat_key_n);
                addFaceToolView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showShareDialog() {
        // Nothing happens until the article has loaded.
        if (news != null) {
            String token = user == null ? "" : user.getToken();
            // A share report is sent to the server each time the dialog opens, whether or not the
            // user then shares.
            getNetWorker().newsShare(token, id);
            // The dialog is built once with the article's share data; later opens reuse it, while
            // the listener is set again on each open.
            if (shareDialog == null) {
                shareDialog = new NewShareDialog(mContext, news.getShare_url(), BaseUtil.getFullUrl(news.getImage()), news.getTitle(), news.getDesc(), false);
            }
            shareDialog.setHjsShareListener(new NewShareDialog.HjsShareListener() {
                @Override
                public void onHjsShare() {
                    // Wraps title, description, image and id in a rich message tagged
                    // "telegraphdetail" and hands it to ForwardActivity as a one-item list, with
                    // an empty target id and conversation type NONE.
                    if (news != null) {
                        //初始化消息内容
                        RichContentMessage richMessage = RichContentMessage.obtain(news.getTitle(), news.getDesc(), BaseUtil.getFullUrl(news.getImage()), news.getId());
                        //设置消息扩展信息
                        richMessage.setExtra("telegraphdetail");
                        //初始化Message对象
                        Message message = Message.obtain("", Conversation.ConversationType.NONE, richMessage);
                        Intent intentForward = new Intent(ZxDetailActivity.this, ForwardActivity.class);
                        ArrayList<Message> forwardList = new ArrayList<>();
                        forwardList.add(message);
                        intentForward.putParcelableArrayListExtra("forward_message_list", forwardList);
                        intentForward.putExtra("enable_toast", false);
                        startActivity(intentForward);
                    }
                }
            });
            shareDialog.show();
        }
    }

    private class ThreeWebViewClient extends WebViewClient {//设置点击链接仍在本webview浏览
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any URL that parses as java.net.URL is loaded in this same web view; an unparsable
            // one returns false and is left to the WebView's default handling.
            try {
                new URL(url);
                view.loadUrl(url);
                return true;
            } catch (MalformedURLException e) {
                return false;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The bar shown in initPage is hidden once the page loads.
            progress.hide();
            // run is called directly, so the script injection happens at once on the current
            // thread.
            new Runnable() {
                @Override
                public void run() {
                    addImageClickListner();
                }
            }.run();
        }
    }

    public class JavascriptInterface {

        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        /**
         * Only methods with this annotation can be called from page script; the tapped image's src
         * becomes the gallery's single entry.
         */
        @android.webkit.JavascriptInterface
        public void openImage(String img) {
            String[] images =  {img};
            ImageGalleryActivity.show(mContext, images, 0, "", true);
        }

    }

    private void addImageClickListner() {

        // Sets an onclick on every img present when the page finished; images added later by the
        // page get no handler.
        webview.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName(\"img\"); "
                + "for(var i=0;i<objs.length;i++)  " + "{"
                + "    objs[i].onclick=function()  " + "      {  "
                + "          window.imagelistner.openImage(this.src);  "
                + "      }  " + "}" + "})()");
    }

    SelectFaceHelper.OnFaceOprateListener mOnFaceOprateListener = new SelectFaceHelper.OnFaceOprateListener() {

        @Override
        public void onFaceSelected(SpannableString spanString) {
            // Face text such as "[263a]" has its brackets stripped and is parsed as hexadecimal,
            // here 9786, which BaseUtil turns into the emoji appended to the input.
            if (null != spanString) {
                String entry = spanString.toString().replace("[", "");
                entry = entry.replace("]", "");
                int key = Integer.valueOf(entry, 16);
                edittext.append(BaseUtil.getEmojiStringByUnicode(key));
            }
        }

        @Override
        public void onFaceDeleted() {
            // If the cursor sits at the end after a "]", everything from the last "[" to the
            // cursor is deleted, e.g. "ab[x]" becomes "ab"; otherwise one character before the
            // cursor is removed.
            int selection = edittext.getSelectionStart();
            String text = edittext.getText().toString();

            if (selection > 0) {
                String text2 = text.substring(selection - 1);
                if ("]".equals(text2)) {
                    int start = text.lastIndexOf("[");
                    int end = selection;
                    if (start >= 0) {
                        edittext.getText().delete(start, end);
                        return;
                    }
                }
                edittext.getText().delete(selection - 1, selection);
            }
        }
    };

    @Override
    public void onDestroy() {
        // Balances the register call in onCreate so the bus drops this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        // keytype "3" lowers and "4" raises this article's comment count by one, only when the
        // event's key id matches id; the badge is then redrawn.
        if ("3".equals(event.getKeytype())) {
            if (id.equals(event.getKeyid()) && !isNull(news.getComments())) {
                Integer m = Integer.valueOf(news.getComments()) - 1;
                news.setComments(m + "");
                initReply();
            }
        } else if ("4".equals(event.getKeytype())) {
            if (id.equals(event.getKeyid()) && !isNull(news.getComments())) {
                Integer m = Integer.valueOf(news.getComments()) + 1;
                news.setComments(m + "");
                initReply();
            }
        }
    }

}
