/*
 * Shows the purchase screen for one paid service picked by keytype, loads that service's price
 * list and the account's balances, and starts a WeChat payment for the chosen price. getList sends
 * two requests at once. Their answers come back through callBackForServerSuccess, which fills the
 * price grid, preselects the first price and refreshes the header text through initTop. Confirm,
 * once the agreement box is checked, asks the server for a signed trade, and goWeixin passes that
 * trade to the WeChat app. onResume reads the payment outcome from shared preferences, and on
 * success the screen closes after half a second.
 */
package com.aldanix.hjs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.BuyGridAdapter;
import com.aldanix.hjs.model.AccountInfo;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.model.VipPrice;
import com.aldanix.hjs.model.WeixinTrade;
import com.aldanix.hjs.view.NoScrollGridView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeSharedPreferencesUtil;

import java.util.ArrayList;

public class MyBuyActivity extends BaseActivity {

    private ImageButton titleLeft;
    private Button titleRight;
    private TextView titleText,tv_vip,tv_agreement,confirm,tv_total_price;
    private LinearLayout ll_root,ll_bottom,ll_title;
    private NoScrollGridView gridview;
    private ArrayList<VipPrice> prices =new ArrayList<>();
    private BuyGridAdapter adapter;
    /**
     * Selects the service. It decides the title and balance text in initTop, and it is sent with
     * both the price request and the trade request. It defaults to "1" when the intent carries no
     * "keytype" extra.
     */
    private String keytype;
    /**
     * Starts as "1" and is not changed here, so orderPay always takes the WeChat branch.
     */
    private String type ="1";
    private User user;
    private CheckBox checkbox;
    /**
     * The price that will be paid. It is set to the first entry when the price list arrives and
     * replaced by checkSelect. While it is null, weixinTrade sends nothing.
     */
    private VipPrice vipPrice;
    /**
     * May arrive with the intent so initTop can show balances right away. The ACCOUNT_GET_INFO
     * answer replaces it.
     */
    private AccountInfo accountInfo;
    @Override
    protected void getExras() {
        // getString with a default gives "1" when the bundle has no "keytype" key.
        keytype = mIntent.getExtras().getString("keytype","1");
        accountInfo = (AccountInfo) mIntent.getSerializableExtra("accountInfo");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        user = BaseApplication.getInstance().getCurrentUser();
        setContentView(R.layout.activity_mybuy);
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).fullScreen(true).titleBar(ll_title,true).transparentBar().init();
        // The WeChat API object is created and registered before any request goes out, because
        // goWeixin relies on msgApi being non-null.
        msgApi = WXAPIFactory.createWXAPI(this,"WX_APP_ID_PLACEHOLDER");
        msgApi.registerApp("WX_APP_ID_PLACEHOLDER");
        getList();
    }
    private void initPage() {
        // When the list is empty the amount text is left as it is, because vipPrice may still be
        // null.
        if (prices.size()>0){
            tv_total_price.setText("支付金额："+vipPrice.getPrice());
        }
    }
    private void getList() {
        // The two requests are independent, and their answers can arrive in either order. Each is
        // handled by its own key in the callbacks.
        getNetWorker().userVipPrice(user.getToken(),keytype);
        getNetWorker().accountGetInfo(user.getToken(),"0");
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask info) {
        BaseHttpInformation key = (BaseHttpInformation) info.getHttpInformation();
        switch (key) {
            // Only the payment request shows a progress dialog; callAfterDataBack closes it. Price
            // and account requests load silently.
            case PAYS_WX_TRADE :
                showProgressDialog("请稍后");
                break ;
            default:
                break;
        }
    }


    @Override
    protected void callAfterDataBack(ThreeNetTask info) {
        BaseHttpInformation key = (BaseHttpInformation) info.getHttpInformation() ;
        switch (key) {
            case PAYS_WX_TRADE:
                cancelProgressDialog() ;
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask info, ThreeBaseResult result) {
        BaseHttpInformation key = (BaseHttpInformation) info.getHttpInformation() ;
        switch (key) {
            case PAYS_WX_TRADE:
                // Expects at least one object in the result. The first one holds the signed trade
                // fields.
                WeixinTrade weixinTrade = (WeixinTrade) result.getObjects().get(0);
                goWeixin(weixinTrade);
                break;
            case USER_VIP_PRICE:
                // The list is replaced, not appended, so a repeated request never duplicates
                // entries.
                prices.clear();
                prices.addAll(result.getObjects());
                if (prices.size()>0){
                    // Preselects the first price so confirm works without a tap. With prices [A,
                    // B], A becomes vipPrice, is marked checked, and its price is shown by
                    // initPage.
                    vipPrice = prices.get(0);
                    vipPrice.setChecked(true);
                }
                freshData();
                initPage();
                break;
            case ACCOUNT_GET_INFO:
                // Overwrites any accountInfo passed in the intent, then redraws the title and
                // balance line with the server's values.
                accountInfo = (AccountInfo) result.getObjects().get(0);
                initTop();
                break;

        }
    }

    IWXAPI msgApi;
    /**
     * Copies every signed field of the server trade into a PayReq, unchanged, and sends it through
     * the registered API. The result comes back later through onResume, not as a return value.
     */
    private void goWeixin(WeixinTrade weixinTrade) {
        msgApi.registerApp("WX_APP_ID_PLACEHOLDER");
        PayReq request = new PayReq();
        request.appId  = weixinTrade.getAppid();
        request.partnerId  = weixinTrade.getPartnerid();
        request.prepayId  = weixinTrade.getPrepayid();
        request.packageValue = weixinTrade.getPackageValue();
        request.nonceStr  = weixinTrade.getNoncestr();
        request.timeStamp = weixinTrade.getTimestamp();
        request.sign= weixinTrade.getSign();
        msgApi.sendReq(request);
    }

    private void freshData() {
        // A new adapter is built on every price answer, so the grid always shows the current list.
        adapter =new BuyGridAdapter(mContext,prices);
        gridview.setAdapter(adapter);
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask info, ThreeBaseResult result) {
        BaseHttpInformation key = (BaseHttpInformation) info.getHttpInformation() ;
        switch (key) {
            case PAYS_WX_TRADE:
                // Only payment failures are reported to the user; failures of the price or account
                // request are ignored.
                showTextDialog(result.getMsg());
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask info, int arg1) {
        BaseHttpInformation key = (BaseHttpInformation) info.getHttpInformation() ;
        switch (key) {
            case PAYS_WX_TRADE:
                showTextDialog("请重试");
                break;
        }
    }

    @Override
    protected void findView() {
        ll_title =(LinearLayout)findViewById(R.id.ll_title);
        ll_root=(LinearLayout)findViewById(R.id.ll_root);
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (Button) findViewById(R.id.button_title_right);
        gridview = (NoScrollGridView) findViewById(R.id.gridview);
        tv_vip = (TextView) findViewById(R.id.tv_vip);
        checkbox =(CheckBox) findViewById(R.id.checkbox);
        tv_agreement =(TextView) findViewById(R.id.tv_agreement);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        confirm =(TextView) findViewById(R.id.confirm);
        ll_bottom=(LinearLayout)findViewById(R.id.ll_bottom);
    }

    @Override
    protected void setListener() {
        titleLeft.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyBuyActivity.this.finish();
                    }
                });
        // Called here so the header shows the intent's balances, or the VIP end date, before the
        // network answers. It runs again after ACCOUNT_GET_INFO.
        initTop();
        titleRight.setVisibility(View.INVISIBLE);
        titleRight.setText("消费记录");
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,BuyListActivity.class);
                startActivity(intent);
            }
        });
        tv_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(mContext,WebviewActivity.class);
                intent.putExtra("title","华建社付费用户协议");
                intent.putExtra("keytype","6");
                startActivity(intent);
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The agreement must be checked before any trade request is sent.
                if (!checkbox.isChecked()){
                    showTextDialog("请同意华建社付费用户协议");
                    return;
                }
                orderPay();
            }
        });
        ll_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping anywhere on the bottom row flips the agreement box.
                if (checkbox.isChecked()){
                    checkbox.setChecked(false);
                }else {
                    checkbox.setChecked(true);
                }
            }
        });
    }

    private void initTop() {
        // Key "1" shows the VIP end date of the current user rather than an account balance. Keys
        // "2" to "5" need accountInfo, and the balance line stays hidden while it is null.
        if ("1".equals(keytype)){
            titleText.setText("华建社数据库");
            if (!isNull(user.getVip_enddate())){
                tv_vip.setVisibility(View.VISIBLE);
                tv_vip.setText("有效期："+user.getVip_enddate());
            }
        }else if ("2".equals(keytype)){
            titleText.setText("华建社音频通话");
            if (accountInfo!=null){
                tv_vip.setVisibility(View.VISIBLE);
                tv_vip.setText("音频通话剩余"+accountInfo.getVoice_total()+"分钟");
            }
        }else if ("3".equals(keytype)){
            titleText.setText("华建社视频通话");
            if (accountInfo!=null){
                tv_vip.setVisibility(View.VISIBLE);
                tv_vip.setText("视频通话剩余"+accountInfo.getTel_total()+"分钟");
            }
        }else if ("4".equals(keytype)){
            titleText.setText("华建社项目现场");
            if (accountInfo!=null){
                tv_vip.setVisibility(View.VISIBLE);
                tv_vip.setText("项目现场剩余"+accountInfo.getVoice_total()+"分钟");
            }
        }else if ("5".equals(keytype)){
            titleText.setText("华建社个人云盘");
            if (accountInfo!=null){
                tv_vip.setVisibility(View.VISIBLE);
                tv_vip.setText("个人云盘剩余"+accountInfo.getPerson_total()+"GB");
            }
        }else {
            titleText.setText("华建社企业云盘");
            if (accountInfo!=null){
                tv_vip.setVisibility(View.VISIBLE);
                tv_vip.setText("企业云盘剩余"+accountInfo.getCompany_total()+"GB");
            }
        }
    }

    private void orderPay() {
        if ("1".equals(type)){
            weixinTrade();
        }else {
            alipayTrade();
        }
    }

    private void alipayTrade() {
        ((BaseApplication) getApplicationContext()).getCurrentUser().getToken();
    }

    private void weixinTrade() {
        String token = ((BaseApplication) getApplicationContext()).getCurrentUser().getToken();
        // With no price selected, for example after an empty price list, the tap does nothing.
        if (vipPrice == null) {
            return;
        }
        getNetWorker().paysWxTrade(token,keytype,vipPrice.getId(),vipPrice.getPrice());
    }

    /**
     * Makes the given price the one weixinTrade will send and updates the amount text.
     */
    public void checkSelect(VipPrice vipPrice) {
        this.vipPrice = vipPrice;
        tv_total_price.setText("支付金额："+vipPrice.getPrice());
    }
    @Override
    protected void onResume() {
        // the WeChat pay callback leaves its result in shared preferences
        String weixinpay = ThreeSharedPreferencesUtil.get(mContext, "weixinpay");
        // Acts only when the flag is "1". Resetting it to "0" at once makes each payment result
        // show only one dialog, even if the screen resumes again.
        if (weixinpay!=null&&weixinpay.equals("1")){
            ThreeSharedPreferencesUtil.save(mContext,"weixinpay","0");
            String status = ThreeSharedPreferencesUtil.get(mContext, "status");
            // Status "-1" means failure and "-2" means cancelled. Any other value, including a
            // missing one, is treated as success.
            if ("-1".equals(status)){
                showTextDialog("支付失败!");
            }else if("-2".equals(status)){
                showTextDialog("您取消了支付!");
            }else {
                showTextDialog("支付成功");
                // Posting the finish through a view delays it by 500 ms, so the success dialog can
                // be seen before the screen closes.
                titleLeft.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },500);
            }
        }
        super.onResume();
    }
}
