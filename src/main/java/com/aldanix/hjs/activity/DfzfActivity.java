/*
 * Two-pane browser: the left list holds regions from commonArea, and the right list shows the
 * provinces whose area id matches the selected region. After the regions arrive, the first one is
 * selected. Provinces come from the list cached in BaseApplication; if that cache is null, they
 * are fetched once with commonDistrict and stored there. refreshRight changes the selection by id
 * and redraws both panes from the shared types, allBeans and beans lists.
 */
package com.aldanix.hjs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lljjcoder.bean.ProvinceBean;
import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.DfzfLeftAdapter;
import com.aldanix.hjs.adapter.DfzfRightAdapter;
import com.aldanix.hjs.model.Type;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

import java.util.ArrayList;

/**
 * 地方政府
 */
public class DfzfActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;
    private ListView lv_left;
    private ListView lv_right;

    private DfzfLeftAdapter adapter;
    private DfzfRightAdapter rightAdapter;
    /**
     * Left-pane regions; each Type's checked flag marks the selected one, and the left adapter is
     * built on this list.
     */
    private ArrayList<Type> types = new ArrayList<>();

    /**
     * Every province across all regions. beans below is the filtered subset held by the right
     * adapter, so it is refilled in place rather than replaced.
     */
    private ArrayList<ProvinceBean> allBeans = new ArrayList<>();
    private ArrayList<ProvinceBean> beans = new ArrayList<>();

    /**
     * Id of the selected region. It stays null until the first COMMON_AREA success, and
     * refreshRightData needs it to be set.
     */
    private String area_id;
    /**
     * Read from the launching intent and given to the right adapter once, when that adapter is
     * created.
     */
    private String keytype;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dfzf);
        super.onCreate(savedInstanceState);

        getNetWorker().commonArea();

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
            case COMMON_AREA:
                ArrayList<Type> typesTemp = (ArrayList<Type>) result.getObjects();
                types.clear();
                types.addAll(typesTemp);

                // The first region is selected by default. An empty region list makes get(0)
                // throw.
                area_id = typesTemp.get(0).getId();
                // typesTemp holds the same objects that were just added to types, so this also
                // checks the entry shown in the left list.
                typesTemp.get(0).setChecked(true);

                refreshLeftAdapter();

                ArrayList<ProvinceBean> list = BaseApplication.getInstance().getAllBeans();
                // A null cache triggers a single district request; the COMMON_DISTRICT branch then
                // fills allBeans and stores the list for later screens.
                if(list==null){
                    districtList();
                }else {
                    allBeans.clear();
                    allBeans.addAll(list);

                    refreshRightData();
                }


                break;

            case COMMON_DISTRICT:
                ArrayList<ProvinceBean> all = (ArrayList<ProvinceBean>) result.getObjects();
                allBeans.clear();
                allBeans.addAll(all);
                BaseApplication.getInstance().setAllBeans(all);
                refreshRightData();
                break;
            default:
                break;
        }
    }




    /**
     * For example, with area_id "2", only provinces whose getArea_id() equals "2" are copied into
     * beans.
     */
    private void refreshRightData(){
        beans.clear();
        for (ProvinceBean cityBean : allBeans){
            if(area_id.equals(cityBean.getArea_id())){ //对应大区id
                beans.add(cityBean);
            }
        }

        refreshRightAdapter();
    }



    private void refreshLeftAdapter(){
        if(adapter == null) {
            adapter = new DfzfLeftAdapter(mContext, types);
            lv_left.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    private void refreshRightAdapter(){
        if(rightAdapter == null) {
            rightAdapter = new DfzfRightAdapter(mContext, beans,keytype);
            lv_right.setAdapter(rightAdapter);
        } else {
            rightAdapter.notifyDataSetChanged();
        }
    }


    private void districtList() {
        // Asks for the full district list; its success case is handled under COMMON_DISTRICT.
        getNetWorker().commonDistrict("0", "-1");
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
    protected void callBackForGetDataFailed(ThreeNetTask task, int errorCode) {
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
        lv_left = (ListView) findViewById(R.id.lv_left);
        lv_right = (ListView) findViewById(R.id.lv_right);
    }

    @Override
    protected void setListener() {

        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The title comes from the "title" extra read in getExras.
        titleText.setText(title);
    }







    @Override
    protected void getExras() {
         keytype = mIntent.getStringExtra("keytype");
        title = mIntent.getStringExtra("title");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
    }

    /**
     * Selects the region with the given id, unchecks all others, and redraws both panes. For
     * example, passing a Type with id "3" checks only the entry with id "3" and refilters the
     * provinces to area "3".
     */
    public void refreshRight(Type type) {
        area_id = type.getId();
        for(Type type1 : types){
            if(area_id.equals(type1.getId())){
                type1.setChecked(true);
            }else {
                type1.setChecked(false);
            }
        }
        refreshLeftAdapter();
        refreshRightData();
    }

}
