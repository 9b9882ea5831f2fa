/*
 * Shows one paid-service card, picked by the keytype argument, with a title, a status line and an
 * action button whose label means either renew or claim a trial. Key "1" is drawn first from the
 * cached user and then redrawn from a USER_GET response kept in userdetail. Every other key waits
 * for an ACCOUNT_GET_INFO response kept in accountInfo, which initTop draws. The button handler
 * reads those same kept records to either open MyBuyActivity or request a free trial. A successful
 * trial request starts a fresh fetch, so the card redraws itself through the same success
 * callback, and onResume refetches each time the fragment comes back to the foreground.
 */
package com.aldanix.hjs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseFragment;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.activity.MyBuyActivity;
import com.aldanix.hjs.model.AccountInfo;
import com.aldanix.hjs.model.InitItem;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.model.UserDetail;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

public class VipFragment extends BaseFragment implements View.OnClickListener{
    private TextView vipinfo;
    private TextView vip_bottom;
    private TextView gototest;

    private User user;
    /**
     * Selects the service: "1" uses the user's own VIP fields, "2" to "5" and any other value use
     * AccountInfo. It is read once from the arguments in onCreate.
     */
    private String keytype;
    /**
     * Set only by the ACCOUNT_GET_INFO response. The click handler reads it for every key except
     * "1".
     */
    private AccountInfo accountInfo;
    /**
     * Set by USER_GET. Until it arrives, a click on key "1" finds neither an active membership nor
     * a used trial, so it goes to the trial request.
     */
    private UserDetail userdetail;

    private LinearLayout vip_huiyuan;
    /**
     * Trial offer settings from the system init data. Their tip texts fill the status line when no
     * service is active and no trial has been taken.
     */
    private InitItem initItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.fragment_vip);
        user= BaseApplication.getInstance().getCurrentUser();
        initItem= BaseApplication.getInstance().getSysInitInfo().getVip_try();
        super.onCreate(savedInstanceState);
        // The key comes from the Bundle that newInstance fills, so the fragment has to be created
        // through newInstance.
        keytype = getArguments().getString("keytype");
        // With no logged-in user, no background is set and no request is sent.
        if(user!=null)
        {
            initPage();
            getList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user is read again on each resume, so a login or a refreshed user record since
        // onCreate is used for the reload.
        user= BaseApplication.getInstance().getCurrentUser();
        if(user!=null)
        {
            getList();
        }
    }

    /**
     * Key "1" is drawn at once from cached data and then refreshed. Every other key shows nothing
     * new until the account info response reaches initTop.
     */
    private void getList(){
        if("1".equals(keytype))
        {
            // Three states are checked in order: an end date that BaseUtil.compareDate accepts
            // shows that date with the renew label; otherwise a trial flag of "1" shows the fixed
            // data line with the renew label; otherwise the trial tip shows with the claim label.
            if(user!=null && !isNull(user.getVip_enddate()) && BaseUtil.compareDate(user.getVip_enddate()))
            {
                vipinfo.setText("远帆数据库");
                vip_bottom.setText("已开通，"+user.getVip_enddate()+"到期");
                gototest.setText("立即续费");
            }else{
                if("1".equals(user.getVip_try()))
                {
                    vipinfo.setText("远帆数据库");
                    vip_bottom.setText("阅览海量高品质行业数据");
                    gototest.setText("立即续费");
                }else{
                    vipinfo.setText("远帆数据库");
                    vip_bottom.setText(initItem.getDb_try_tip());
                    gototest.setText("立即领取");
                }
            }
            // The USER_GET handler repeats the same three-way choice on the fresh record and saves
            // it in userdetail for the click handler.
            getNetWorker().userGet(user.getToken());
        }else{
            //开通信息查询接口
            getNetWorker().accountGetInfo(user.getToken(), "0");
        }
    }

    /**
     * Keys "2" and "3" share one drawable. Any unknown key falls to the sixth background, matching
     * the last branch of initTop and the "6" that the click handler sends to MyBuyActivity.
     */
    private void initPage(){
        if("1".equals(keytype)){
            vip_huiyuan.setBackgroundResource(R.drawable.bg_mine_vip);
        }else if("2".equals(keytype)){
            vip_huiyuan.setBackgroundResource(R.drawable.bg_mine_vip_2);
        }else if("3".equals(keytype)){
            vip_huiyuan.setBackgroundResource(R.drawable.bg_mine_vip_2);
        }else if("4".equals(keytype)){
            vip_huiyuan.setBackgroundResource(R.drawable.bg_mine_vip_4);
        }else if("5".equals(keytype)){
            vip_huiyuan.setBackgroundResource(R.drawable.bg_mine_vip_5);
        }else{
            vip_huiyuan.setBackgroundResource(R.drawable.bg_mine_vip_6);
        }
    }

    public static VipFragment newInstance(String vip_id){
        VipFragment subFragment = new VipFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keytype", vip_id);
        subFragment.setArguments(bundle);

        return subFragment;
    }

    @Override
    protected void findView() {
        vip_huiyuan= (LinearLayout) findViewById(R.id.vip_huiyuan);
        vipinfo =(TextView) findViewById(R.id.vipinfo);
        vip_bottom= (TextView) findViewById(R.id.vip_bottom);
        gototest= (TextView) findViewById(R.id.gototest);
    }

    @Override
    protected void setListener() {
        // Timed services open the buy screen when their end time is accepted by compareDate or
        // their trial flag is "1". Otherwise they request a trial. For example, key "3" with
        // tel_endtime empty and tel_try "0" calls accountServiceTry with "3".
        gototest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if("1".equals(keytype))
                {
                    if(userdetail!=null && !isNull(userdetail.getVip_enddate()) && BaseUtil.compareDate(userdetail.getVip_enddate()))
                    {
                        toMyBuy("1");
                    }else if(userdetail!=null && "1".equals(userdetail.getVip_try())){
                        toMyBuy("1");
                    }else{
                        getNetWorker().userVipTry(user.getToken());
                    }
                }else if("2".equals(keytype))
                {
                    if(!isNull(accountInfo.getVoice_endtime()) && BaseUtil.compareDate(accountInfo.getVoice_endtime()))
                    {
                        toMyBuy("2");
                    }else if("1".equals(accountInfo.getVoice_try()))
                    {
                        toMyBuy("2");
                    }else{
                        getNetWorker().accountServiceTry(user.getToken(),keytype);
                    }
                }else if("3".equals(keytype)) {
                    if(!isNull(accountInfo.getTel_endtime()) && BaseUtil.compareDate(accountInfo.getTel_endtime()))
                    {
                        toMyBuy("3");
                    }else if("1".equals(accountInfo.getTel_try()))
                    {
                        toMyBuy("3");
                    }else{
                        getNetWorker().accountServiceTry(user.getToken(),keytype);
                    }
                }else if("4".equals(keytype))
                {
                    if(!isNull(accountInfo.getLive_endtime()) && BaseUtil.compareDate(accountInfo.getLive_endtime()))
                    {
                        toMyBuy("4");
                    }else if("1".equals(accountInfo.getLive_try()))
                    {
                        toMyBuy("4");
                    }else{
                        getNetWorker().accountServiceTry(user.getToken(),keytype);
                    }
                }else if("5".equals(keytype))
                {
                    // Storage keys look only at the trial flag. "0" requests a trial, and any
                    // other value, null included, opens the buy screen ("5" here, "6" in the
                    // fallback).
                    if("0".equals(accountInfo.getPerson_try()))
                    {
                        getNetWorker().accountServiceTry(user.getToken(),keytype);
                    }else{
                        toMyBuy("5");
                    }
                }else{
                    if("0".equals(accountInfo.getCompany_try()))
                    {
                        getNetWorker().accountServiceTry(user.getToken(),keytype);
                    }else {
                        toMyBuy("6");
                    }
                }
            }
        });
    }

    /**
     * The parameter hides the keytype field, so the key sent is the one the caller passes. The
     * current accountInfo travels with it.
     */
    private void toMyBuy(String keytype)
    {
        Intent it=new Intent(getActivity(), MyBuyActivity.class);
        it.putExtra("keytype",keytype);
        it.putExtra("accountInfo",accountInfo);
        startActivity(it);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        BaseHttpInformation httpI=(BaseHttpInformation) task.getHttpInformation();
        switch (httpI){
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        BaseHttpInformation httpI=(BaseHttpInformation) task.getHttpInformation();
        switch (httpI){
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        // Both trial callbacks refetch the record instead of changing state locally. The card and
        // the saved records therefore switch to the renew state only as the server reports it.
        BaseHttpInformation httpI=(BaseHttpInformation) task.getHttpInformation();
        switch (httpI){
            case USER_GET:
                // Expects at least one object in the response. The first one is kept so the click
                // handler sees the same data the card shows.
                userdetail=(UserDetail)result.getObjects().get(0);
                if(userdetail!=null && !isNull(userdetail.getVip_enddate()) && BaseUtil.compareDate(userdetail.getVip_enddate()))
                {
                    vipinfo.setText("远帆数据库");
                    vip_bottom.setText("已开通，"+userdetail.getVip_enddate()+"到期");
                    gototest.setText("立即续费");
                }else{
                    if("1".equals(userdetail.getVip_try()))
                    {
                        vipinfo.setText("远帆数据库");
                        vip_bottom.setText("阅览海量高品质行业数据");
                        gototest.setText("立即续费");
                    }else{
                        vipinfo.setText("远帆数据库");
                        vip_bottom.setText(initItem.getDb_try_tip());
                        gototest.setText("立即领取");
                    }
                }
                break;
            case ACCOUNT_GET_INFO:
                //开通信息查询
                accountInfo=(AccountInfo)result.getObjects().get(0);
                initTop();
                break;
            case USER_VIP_TRY:
                getNetWorker().userGet(user.getToken());
                break;
            case ACCOUNT_SERVICE_TRY:
                getNetWorker().accountGetInfo(user.getToken(), "0");
                break;
        }
    }

    /**
     * Timed keys "2" to "4" count as active when compareDate accepts their end time. Storage keys
     * count as active when their total parses above zero. An active service or a trial flag of "1"
     * shows the remaining amount, in minutes for timed services and GB for storage, with the renew
     * label. Anything else shows the trial tip with the claim label.
     */
    private void initTop(){
        if("2".equals(keytype))
        {
            if(!isNull(accountInfo.getVoice_endtime())&& BaseUtil.compareDate(accountInfo.getVoice_endtime()))
            {
                vipinfo.setText("远帆音频通话");
                vip_bottom.setText("已开通，剩余"+accountInfo.getVoice_total()+"分钟");
                gototest.setText("立即续费");
            }else{
                if("1".equals(accountInfo.getVoice_try()))
                {
                    vipinfo.setText("远帆音频通话");
                    vip_bottom.setText("已开通，剩余"+accountInfo.getVoice_total()+"分钟");
                    gototest.setText("立即续费");
                }else{
                    vipinfo.setText("远帆音频通话");
                    vip_bottom.setText(initItem.getVoice_try_tip());
                    gototest.setText("立即领取");
                }
            }
        }else if("3".equals(keytype)){
            if(!isNull(accountInfo.getTel_endtime())&& BaseUtil.compareDate(accountInfo.getTel_endtime()))
            {
                vipinfo.setText("远帆视频通话");
                vip_bottom.setText("已开通，剩余"+accountInfo.getTel_total()+"分钟");
                gototest.setText("立即续费");
            }else{
                if("1".equals(accountInfo.getTel_try()))
                {
                    vipinfo.setText("远帆视频通话");
                    vip_bottom.setText("已开通，剩余"+accountInfo.getTel_total()+"分钟");
                    gototest.setText("立即续费");
                }else{
                    vipinfo.setText("远帆视频通话");
                    vip_bottom.setText(initItem.getTel_try_tip());
                    gototest.setText("立即领取");
                }
            }
        }else if("4".equals(keytype)){
            if(!isNull(accountInfo.getLive_endtime())&& BaseUtil.compareDate(accountInfo.getLive_endtime()))
            {
                vipinfo.setText("远帆项目现场");
                vip_bottom.setText("已开通，剩余"+accountInfo.getLive_total()+"分钟");
                gototest.setText("立即续费");
            }else{
                if("1".equals(accountInfo.getLive_try()))
                {
                    vipinfo.setText("远帆项目现场");
                    vip_bottom.setText("已开通，剩余"+accountInfo.getLive_total()+"分钟");
                    gototest.setText("立即续费");
                }else{
                    vipinfo.setText("远帆项目现场");
                    vip_bottom.setText(initItem.getLive_try_tip());
                    gototest.setText("立即领取");
                }
            }
        }else if("5".equals(keytype)){
            // For example, person_total "2.5" counts as active and shows 2.5GB. A total of "0"
            // with person_try "1" shows 0GB with the renew label. A total of "0" with person_try
            // "0" shows the storage trial tip.
            if(!isNull(accountInfo.getPerson_total()) && Double.valueOf(accountInfo.getPerson_total())>0)
            {
                vipinfo.setText("远帆个人云盘");
                vip_bottom.setText("已开通，剩余"+accountInfo.getPerson_total()+"GB");
                gototest.setText("立即续费");
            }else{
                if("1".equals(accountInfo.getPerson_try()))
                {
                    vipinfo.setText("远帆个人云盘");
                    vip_bottom.setText("已开通，剩余"+accountInfo.getPerson_total()+"GB");
                    gototest.setText("立即续费");
                }else{
                    vipinfo.setText("远帆个人云盘");
                    vip_bottom.setText(initItem.getPerson_try_tip());
                    gototest.setText("立即领取");
                }
            }
        }else{
            if(!isNull(accountInfo.getCompany_total()) && Double.valueOf(accountInfo.getCompany_total())>0)
            {
                vipinfo.setText("远帆企业云盘");
                vip_bottom.setText("已开通，剩余"+accountInfo.getCompany_total()+"GB");
                gototest.setText("立即续费");
            }else{
                if("1".equals(accountInfo.getCompany_try()))
                {
                    vipinfo.setText("远帆企业云盘");
                    vip_bottom.setText("已开通，剩余"+accountInfo.getCompany_total()+"GB");
                    gototest.setText("立即续费");
                }else{
                    vipinfo.setText("远帆企业云盘");
                    vip_bottom.setText(initItem.getCompany_try_tip());
                    gototest.setText("立即领取");
                }
            }
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {

        BaseHttpInformation httpI=(BaseHttpInformation) task.getHttpInformation();
        switch (httpI){
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int errorCode) {

        BaseHttpInformation httpI=(BaseHttpInformation) task.getHttpInformation();
        switch (httpI){
        }
    }
}
