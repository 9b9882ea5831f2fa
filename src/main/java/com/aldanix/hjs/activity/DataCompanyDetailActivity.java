/*
 * Shows the detail page for one company from a data library: it reads a company id from the
 * launching intent, requests that company's detail with the current user's token, and fills the
 * header, the registration fields and three file lists from the returned DataCompany. The network
 * result arrives through the callBackFor* overrides, where success stores the company and builds
 * the page, and either kind of failure shows a toast and closes the screen a second later. The
 * dataCompany field is the shared state that the click handlers read, and each of them returns
 * early while it is still null, before the detail has loaded. The title-right button forwards the
 * company as a chat message, and the three "detail" links open a list of the files in one
 * category, leaving out those whose first_flag is "1".
 */
package com.aldanix.hjs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.model.DataCompany;
import com.aldanix.hjs.model.FileItem;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.view.CustomShapeImageView;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeToastUtil;
import com.pelvelor.frameWork.view.ThreeWebView;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;

import java.util.ArrayList;
import java.util.List;

public class DataCompanyDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleText;
    private ImageButton titleLeft, titleRight;
    /**
     * Taken from the application in onCreate; its token authorises the detail request.
     */
    private User user;
    /**
     * Company id read from the "id" intent extra in getExras and sent with the detail request.
     */
    private String id;

    private TextView tv_name;
    private TextView tv_auth;
    private TextView tv_is_business;
    private TextView tv_type_name;
    private CustomShapeImageView iv_image;
    private TextView phone;
    private TextView email;
    private TextView copy;
    private TextView address;
    private TextView tv_evaluate_company;
    private TextView tv_corp;
    private TextView tv_fund;
    private TextView tv_is_business_1;
    private TextView tv_shareholder;
    private TextView tv_control_user;
    private TextView tv_address;
    private TextView tv_ipo;
    private TextView tv_old_name;
    private TextView tv_business_scope;
    private TextView tv_intro;
    private LinearLayout ll_businessList;
    private LinearLayout ll_financeList;
    private ThreeWebView webview;
    private TextView tv_company_type;
    private TextView tv_builddate;
    private TextView tv_evaluate_level;
    private TextView tv_is_in_list;
    private LinearLayout ll_levelList;
    private TextView tv_level_detail;
    private TextView tv_finance_detail;
    private LinearLayout ll_is_in_list;
    private TextView tv_level_tips;
    private TextView tv_finance_tips;
    private TextView tv_business_tips;
    private TextView tv_business_detail;

    /**
     * Null until the DATA_COMPANY_DETAIL request succeeds; every click handler that uses it checks
     * for null first.
     */
    private DataCompany dataCompany;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the user fetched before super.onCreate, and getList runs only
        // after it, so the request depends on id already being assigned; getExras is the only
        // shown code that assigns it.
        setContentView(R.layout.activity_data_company_detail);
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
        getList();
    }

    /**
     * 获取list
     */
    private void getList() {
        // The request is asynchronous; its result comes back through the callBackForServerSuccess
        // or failure overrides below, keyed by BaseHttpInformation.DATA_COMPANY_DETAIL.
        getNetWorker().dataCompanyDetail(user.getToken(), id);
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask call) {
        // No request needs any work before its data returns, so every case falls to the default
        // branch.
        switch ((BaseHttpInformation) call.getHttpInformation()) {
            default:
                break;
        }
    }


    @Override
    protected void callAfterDataBack(ThreeNetTask call) {
        // Likewise, no request needs any work after its data returns.
        switch ((BaseHttpInformation) call.getHttpInformation()) {
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask call, ThreeBaseResult result) {
        switch ((BaseHttpInformation) call.getHttpInformation()) {
            case DATA_COMPANY_DETAIL:
                // Only the first returned object is used, so the server result is expected to hold
                // at least one DataCompany.
                dataCompany = (DataCompany) result.getObjects().get(0);
                // The share button is revealed only now, once there is a company to forward.
                titleRight.setVisibility(View.VISIBLE);
                initPage();
                break;
            default:
                break;
        }
    }

    /**
     * Copies every DataCompany field onto its view, then rebuilds the level, business and finance
     * file lists as rows inflated from listitem_file, each of which opens the file's web URL in
     * WebviewActivity.
     */
    private void initPage() {
        tv_name.setText(dataCompany.getName());
        // The status badge shows only when is_business is exactly "1"; any other value, including
        // null, hides it.
        if ("1".equals(dataCompany.getIs_business())) {
            tv_is_business.setVisibility(View.VISIBLE);
        } else {
            tv_is_business.setVisibility(View.GONE);
        }
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_image_130_130)
                .centerCrop();
        // The logo path is expanded with BaseUtil.getFullUrl, and the placeholder drawable shows
        // until the image loads or when it cannot be loaded.
        Glide.with(mContext).load(BaseUtil.getFullUrl(dataCompany.getLogo())).apply(options).into(iv_image);
        phone.setText(dataCompany.getPhone());
        email.setText(dataCompany.getEmail());
        address.setText(dataCompany.getAddress());
        tv_evaluate_company.setText(dataCompany.getEvaluate_company());
        tv_corp.setText(dataCompany.getCorp());
        tv_fund.setText(dataCompany.getFund());
        // The same is_business flag drives the text status: "1" gives the in-business label, any
        // other value the closed label.
        if ("1".equals(dataCompany.getIs_business())) {
            tv_is_business_1.setText("在业");
        } else {
            tv_is_business_1.setText("停业");
        }
        tv_shareholder.setText(dataCompany.getShareholder());
        tv_control_user.setText(dataCompany.getControl_user());
        tv_address.setText(dataCompany.getAddress());
        tv_ipo.setText(dataCompany.getIpo());
        tv_old_name.setText(dataCompany.getOld_name());
        tv_business_scope.setText(dataCompany.getBusiness_scope());
        tv_intro.setText(dataCompany.getIntro());
        tv_company_type.setText(dataCompany.getCompany_type());
        tv_builddate.setText(dataCompany.getBuilddate());
        tv_is_in_list.setText(dataCompany.getIs_in_list());
        // The listing block is shown only when is_show_list is "1"; tv_is_in_list is filled either
        // way.
        if ("1".equals(dataCompany.getIs_show_list())) {
            ll_is_in_list.setVisibility(View.VISIBLE);
        } else {
            ll_is_in_list.setVisibility(View.GONE);
        }
        tv_level_tips.setText(dataCompany.getLevel_tips());
        tv_finance_tips.setText(dataCompany.getFinance_tips());
        tv_business_tips.setText(dataCompany.getBusiness_tips());


        // The old rows are cleared first so that building the page again does not leave duplicate
        // entries.
        ll_levelList.removeAllViews();
        for (final FileItem item : dataCompany.getLevelList()) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_file, null);
            // These locals shadow the activity's iv_image and tv_name fields, so inside the loop
            // they refer to the row's own views, not the page header.
            ImageView iv_image = view.findViewById(R.id.iv_image);
            TextView tv_name = view.findViewById(R.id.tv_name);
            TextView tv_datetime = view.findViewById(R.id.tv_datetime);
            View divider = view.findViewById(R.id.divider);
            View allItem = view.findViewById(R.id.allitem);
            divider.setVisibility(View.GONE);
            // Icon choice by file type: "doc"/"docx" gets the document icon, "xls"/"xlsx" the
            // spreadsheet icon, and anything else, including a null type, since "doc".equals(null)
            // is false, gets the PDF icon.
            if ("doc".equals(item.getFiletype()) || "docx".equals(item.getFiletype())) {
                iv_image.setImageResource(R.drawable.img_sjk_doc_new);
            } else if ("xls".equals(item.getFiletype()) || "xlsx".equals(item.getFiletype())) {
                iv_image.setImageResource(R.drawable.img_sjk_xls_new);
            } else {
                iv_image.setImageResource(R.drawable.img_sjk_pdf_new);
            }
            tv_name.setText(item.getName());
            // The item is stored on the row under R.id.TAG, and the listener reads it back from
            // the clicked view rather than from the loop variable.
            allItem.setTag(R.id.TAG, item);
            allItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileItem obj = (FileItem) v.getTag(R.id.TAG);
                    Intent intent = new Intent(mContext, WebviewActivity.class);
                    // Keytype "7" with keyid set to the file's web URL tells WebviewActivity what
                    // to load; the file name becomes the page title.
                    intent.putExtra("keytype", "7");
                    intent.putExtra("keyid", obj.getFileurl_web());
                    intent.putExtra("title", obj.getName());
                    startActivity(intent);
                }
            });
            ll_levelList.addView(view);
        }

        // The business list is built the same way as the level list; only its document icon
        // differs.
        ll_businessList.removeAllViews();
        for (final FileItem item : dataCompany.getBusinessList()) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_file, null);
            ImageView iv_image = view.findViewById(R.id.iv_image);
            TextView tv_name = view.findViewById(R.id.tv_name);
            TextView tv_datetime = view.findViewById(R.id.tv_datetime);
            View divider = view.findViewById(R.id.divider);
            View allItem = view.findViewById(R.id.allitem);
            divider.setVisibility(View.GONE);
            // Unlike the level list, doc/docx files here use img_sjk_doc rather than the _new
            // variant.
            if ("doc".equals(item.getFiletype()) || "docx".equals(item.getFiletype())) {
                iv_image.setImageResource(R.drawable.img_sjk_doc);
            } else if ("xls".equals(item.getFiletype()) || "xlsx".equals(item.getFiletype())) {
                iv_image.setImageResource(R.drawable.img_sjk_xls_new);
            } else {
                iv_image.setImageResource(R.drawable.img_sjk_pdf_new);
            }
            tv_name.setText(item.getName());
            allItem.setTag(R.id.TAG, item);
            allItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileItem obj = (FileItem) v.getTag(R.id.TAG);
                    Intent intent = new Intent(mContext, WebviewActivity.class);
                    intent.putExtra("keytype", "7");
                    intent.putExtra("keyid", obj.getFileurl_web());
                    intent.putExtra("title", obj.getName());
                    startActivity(intent);
                }
            });
            ll_businessList.addView(view);
        }

        // The finance list repeats the business list's row building, icons included.
        ll_financeList.removeAllViews();
        for (final FileItem item : dataCompany.getFinanceList()) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_file, null);
            ImageView iv_image = view.findViewById(R.id.iv_image);
            TextView tv_name = view.findViewById(R.id.tv_name);
            TextView tv_datetime = view.findViewById(R.id.tv_datetime);
            View divider = view.findViewById(R.id.divider);
            View allItem = view.findViewById(R.id.allitem);
            divider.setVisibility(View.GONE);
            if ("doc".equals(item.getFiletype()) || "docx".equals(item.getFiletype())) {
                iv_image.setImageResource(R.drawable.img_sjk_doc);
            } else if ("xls".equals(item.getFiletype()) || "xlsx".equals(item.getFiletype())) {
                iv_image.setImageResource(R.drawable.img_sjk_xls_new);
            } else {
                iv_image.setImageResource(R.drawable.img_sjk_pdf_new);
            }
            tv_name.setText(item.getName());
            allItem.setTag(R.id.TAG, item);
            allItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileItem obj = (FileItem) v.getTag(R.id.TAG);
                    Intent intent = new Intent(mContext, WebviewActivity.class);
                    intent.putExtra("keytype", "7");
                    intent.putExtra("keyid", obj.getFileurl_web());
                    intent.putExtra("title", obj.getName());
                    startActivity(intent);
                }
            });
            ll_financeList.addView(view);
        }
        // The evaluation level is set last, after all three lists are built.
        tv_evaluate_level.setText(dataCompany.getEvaluate_level());
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask call, ThreeBaseResult result) {
        // A server-side failure for the detail request is handled the same way as a transport
        // failure in callBackForGetDataFailed.
        switch ((BaseHttpInformation) call.getHttpInformation()) {
            case DATA_COMPANY_DETAIL:
                // The "not publicly disclosed" toast is shown, and the finish is posted on
                // titleLeft with a 1000 ms delay so the message is visible before the screen
                // closes.
                ThreeToastUtil.showShortToast(mContext, "未公开披露");
                titleLeft.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask call, int statusCode) {
        // When the data could not be fetched at all, the user sees the same "not publicly
        // disclosed" toast and the screen closes one second later.
        switch ((BaseHttpInformation) call.getHttpInformation()) {
            case DATA_COMPANY_DETAIL:
                ThreeToastUtil.showShortToast(mContext, "未公开披露");
                titleLeft.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
                break;
            default:
                break;
        }
    }

    @Override
    protected void findView() {
        // All view lookups happen here; initPage and setListener use these fields, so they rely on
        // findView having run first.
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = findViewById(R.id.button_title_left);
        titleRight = findViewById(R.id.button_title_right);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_auth = (TextView) findViewById(R.id.tv_auth);
        tv_is_business = (TextView) findViewById(R.id.tv_is_business);
        tv_type_name = (TextView) findViewById(R.id.tv_type_name);
        iv_image = (CustomShapeImageView) findViewById(R.id.iv_image);
        phone = (TextView) findViewById(R.id.phone);
        email = (TextView) findViewById(R.id.email);
        copy = (TextView) findViewById(R.id.copy);
        address = (TextView) findViewById(R.id.address);
        tv_evaluate_company = (TextView) findViewById(R.id.tv_evaluate_company);
        tv_corp = (TextView) findViewById(R.id.tv_corp);
        tv_fund = (TextView) findViewById(R.id.tv_fund);
        tv_is_business_1 = (TextView) findViewById(R.id.tv_is_business_1);
        tv_shareholder = (TextView) findViewById(R.id.tv_shareholder);
        tv_control_user = (TextView) findViewById(R.id.tv_control_user);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_ipo = (TextView) findViewById(R.id.tv_ipo);
        tv_old_name = (TextView) findViewById(R.id.tv_old_name);
        tv_business_scope = (TextView) findViewById(R.id.tv_business_scope);
        tv_intro = (TextView) findViewById(R.id.tv_intro);
        ll_businessList = (LinearLayout) findViewById(R.id.ll_businessList);
        ll_financeList = (LinearLayout) findViewById(R.id.ll_financeList);
        webview = (ThreeWebView) findViewById(R.id.webview);
        tv_company_type = (TextView) findViewById(R.id.tv_company_type);
        tv_builddate = (TextView) findViewById(R.id.tv_builddate);
        tv_evaluate_level = (TextView) findViewById(R.id.tv_evaluate_level);
        tv_is_in_list = (TextView) findViewById(R.id.tv_is_in_list);
        ll_levelList = (LinearLayout) findViewById(R.id.ll_levelList);
        tv_level_detail = (TextView) findViewById(R.id.tv_level_detail);
        tv_finance_detail = (TextView) findViewById(R.id.tv_finance_detail);
        ll_is_in_list = (LinearLayout) findViewById(R.id.ll_is_in_list);
        tv_level_tips = (TextView) findViewById(R.id.tv_level_tips);
        tv_finance_tips = (TextView) findViewById(R.id.tv_finance_tips);
        tv_business_tips = (TextView) findViewById(R.id.tv_business_tips);
        tv_business_detail = (TextView) findViewById(R.id.tv_business_detail);
        // Hides the web view's vertical scroll bar.
        webview.setVerticalScrollBarEnabled(false);//不显示滑动条
    }

    @Override
    protected void getExras() {
        // Only the company id is taken from the intent; if the extra is absent it stays null and
        // is sent that way.
        id = mIntent.getStringExtra("id");
    }

    @Override
    protected void setListener() {
        // Sets the title text and attaches the click handlers; all of them except the back button
        // read dataCompany and do nothing until the detail has loaded.
        titleText.setText("详情");
        titleRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataCompany == null) return;
                // Builds a rich message carrying the company name first and the company id last,
                // with empty strings for the two middle arguments.
                RichContentMessage content = RichContentMessage.obtain(
                        dataCompany.getName(), "", "", dataCompany.getId());
                // The extra "companydetail" marks this message as a company-detail card.
                content.setExtra("companydetail");
                // The message has an empty target id and conversation type NONE; ForwardActivity
                // receives it inside a one-element list and is told through "enable_toast" not to
                // show its toast.
                Message message = Message.obtain("", Conversation.ConversationType.NONE, content);
                Intent intent = new Intent(DataCompanyDetailActivity.this, ForwardActivity.class);
                ArrayList<Message> list = new ArrayList<Message>();
                list.add(message);
                intent.putParcelableArrayListExtra("forward_message_list", list);
                intent.putExtra("enable_toast", false);
                startActivity(intent);
            }
        });
        titleLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //公开市场评级报告精选
        tv_level_detail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataCompany == null) return;
                // Collects the level files whose first_flag is not "1"; for example, a list of
                // three files with one flagged "1" passes two files on. A null flag counts as not
                // "1", so such files are kept.
                List items = new ArrayList();
                for (FileItem item : dataCompany.getLevelList()) {
                    if (!"1".equals(item.getFirst_flag())) {
                        items.add(item);
                    }
                }
                Intent intent = new Intent(mContext, CompanyFileItemListActivity.class);
                intent.putExtra("title", "公开市场评级报告精选");
                // The list is cast to ArrayList so the Serializable overload of putExtra carries
                // it under "items" to CompanyFileItemListActivity.
                intent.putExtra("items", (ArrayList) items);
                startActivity(intent);
            }
        });
        //财务数据精选
        tv_finance_detail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataCompany == null) return;
                // Same filtering as the level link, but over the finance list; the files flagged
                // "1" are left out.
                List items = new ArrayList();
                for (FileItem item : dataCompany.getFinanceList()) {
                    if (!"1".equals(item.getFirst_flag())) {
                        items.add(item);
                    }
                }
                Intent intent = new Intent(mContext, CompanyFileItemListActivity.class);
                intent.putExtra("title", "财务数据精选");
                intent.putExtra("items", (ArrayList) items);
                startActivity(intent);
            }
        });

        //经营报告精选
        tv_business_detail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataCompany == null) return;
                // Same filtering again over the business list, giving the business-report list
                // screen its items.
                List items = new ArrayList();
                for (FileItem item : dataCompany.getBusinessList()) {
                    if (!"1".equals(item.getFirst_flag())) {
                        items.add(item);
                    }
                }
                Intent intent = new Intent(mContext, CompanyFileItemListActivity.class);
                intent.putExtra("title", "经营报告精选");
                intent.putExtra("items", (ArrayList) items);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The activity is registered as a click listener, but no view id has a case here, so every
        // click reaching this method falls to the default branch and does nothing.
        switch (v.getId()) {
            default:
                break;
        }
    }

}
