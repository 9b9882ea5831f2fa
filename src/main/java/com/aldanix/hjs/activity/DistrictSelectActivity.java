/*
 * Lets the user pick a province, then a city, then a district from a region tree, and returns the
 * choice to the caller. The tree comes from the application-wide cache, or, when that is null,
 * from a COMMON_DISTRICT request; on success that request fills both the local list and the cache.
 * The type field records the level on screen. freshData rebuilds the flat list for that level and
 * checks the entry whose id matches the stored province, city or district id. changeData moves
 * down one level for a province or city entry. At district level, either confirm button writes the
 * names and ids into mIntent and finishes with RESULT_OK.
 */
package com.aldanix.hjs.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.ProvinceBean;
import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.DistrictListAdapter;
import com.aldanix.hjs.model.DistrictBean;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

import java.util.ArrayList;

/**
 * 选择所在地区
 */
public class DistrictSelectActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleText;
    private ImageButton titleLeft;
    private TextView titleRight;
    private ListView listview;
    private Button login_confirm;
    /**
     * Full province → city → county tree; every level shown is derived from it.
     */
    private ArrayList<ProvinceBean> allbeans = new ArrayList<>();
    /**
     * Only "1" and "2" are tested explicitly; any other value falls through to the district level.
     */
    private String type = "1";//1 省份  2 城市  3 地区

    /**
     * Flat list for the current level, shared with the adapter; freshData clears and refills this
     * same instance, so notifyDataSetChanged picks up the change.
     */
    private ArrayList<DistrictBean> beans = new ArrayList<>();
    /**
     * Start out as the ids from the intent and are overwritten by changeData as the user moves
     * down a level.
     */
    private String province_id;
    private String city_id;
    private String district_id;
    private DistrictListAdapter adapter;
    /**
     * Resolved province and city beans whose names and ids go into the result.
     */
    private ProvinceBean provinceBean;
    private CityBean cityBean;
    /**
     * Set by the confirm handlers from the checked entry; while null, confirming only shows a
     * prompt.
     */
    private DistrictBean districtBean;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        setContentView(R.layout.activity_district_select);
        super.onCreate(savedInstanceState);
        // A null cache means the tree is not loaded yet; a non-null list is copied into allbeans
        // and shown at once.
        ArrayList<ProvinceBean> beans = BaseApplication.getInstance().getAllBeans();
        if (beans == null) {
            // The response is handled in callBackForServerSuccess under COMMON_DISTRICT, which
            // then calls freshData.
            getNetWorker().commonDistrict("0", "-1");
        } else {
            allbeans.clear();
            allbeans.addAll(beans);
            freshData();
        }


    }

    /**
     * Rebuilds beans for the current level, wrapping each entry with its level ("1", "2" or "3")
     * and a checked flag, then updates the list view.
     */
    private void freshData () {
        beans.clear();
        if ("1".equals(type)) {
            for (ProvinceBean bean : allbeans) {
                // For example, with province_id "11", only the province with id "11" is checked,
                // and it is also kept as provinceBean.
                if (!isNull(province_id) && province_id.equals(bean.getId())) {
                    provinceBean = bean;
                    beans.add(new DistrictBean(bean.getId(), bean.getName(), "1", true));
                } else
                    beans.add(new DistrictBean(bean.getId(), bean.getName(), "1", false));
            }
            titleRight.setVisibility(View.INVISIBLE);
            login_confirm.setVisibility(View.GONE);
        } else if ("2".equals(type)) {
            for (ProvinceBean bean : allbeans) {
                // Only cities under the province matching province_id are listed; if no province
                // matches, the list is empty.
                if (!isNull(province_id) && province_id.equals(bean.getId())) {
                    for (CityBean bean1 : bean.getCity()) {
                        if (!isNull(city_id) && city_id.equals(bean1.getId())) {
                            cityBean = bean1;
                            beans.add(new DistrictBean(bean1.getId(), bean1.getName(), "2", true));
                        } else
                            beans.add(new DistrictBean(bean1.getId(), bean1.getName(), "2", false));
                    }
                }
            }
            titleRight.setVisibility(View.INVISIBLE);
            login_confirm.setVisibility(View.GONE);
        } else {
            for (ProvinceBean bean : allbeans) {
                if (!isNull(province_id) && province_id.equals(bean.getId())) {
                    // This loop variable shadows the cityBean field, so the district branch leaves
                    // the field unchanged.
                    for (CityBean cityBean : bean.getCity()) {
                        // Districts are listed only when both province_id and city_id match;
                        // otherwise the list is empty.
                        if (!isNull(city_id) && city_id.equals(cityBean.getId())) {
                            for (com.lljjcoder.bean.DistrictBean bean1 : cityBean.getCounty()) {
                                if (!isNull(district_id) && district_id.equals(bean1.getId()))
                                    beans.add(new DistrictBean(bean1.getId(), bean1.getName(), "3", true));
                                else
                                    beans.add(new DistrictBean(bean1.getId(), bean1.getName(), "3", false));
                            }
                        }
                    }
                }
            }
            // The "完成" title button and the bottom button appear only at district level, and their
            // handlers are identical.
            titleRight.setVisibility(View.VISIBLE);
            titleRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v) {
                    // If several entries are checked, the last one in list order wins.
                    for (DistrictBean bean : beans) {
                        if (bean.isChecked()) {
                            districtBean = bean;
                            district_id = bean.getId();
                        }
                    }
                    if (districtBean == null) {
                        showTextDialog("请选择地区");
                        return;
                    }
                    // The names are joined with commas, e.g. provinces, cities and districts named
                    // A, B and C give "A,B,C"; this relies on provinceBean and cityBean being
                    // resolved at the earlier levels.
                    mIntent.putExtra("sDistrict", provinceBean.getName() + "," + cityBean.getName() + "," + districtBean.getName());
                    mIntent.putExtra("province_id", provinceBean.getId());
                    mIntent.putExtra("city_id", cityBean.getId());
                    mIntent.putExtra("district_id", districtBean.getId());
                    // The result is returned on the launching intent itself, so its original
                    // extras travel back along with these new ones.
                    setResult(Activity.RESULT_OK, mIntent);
                    finish();
                }
            });

            login_confirm.setVisibility(View.VISIBLE);
            login_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v) {
                    for (DistrictBean bean : beans) {
                        if (bean.isChecked()) {
                            districtBean = bean;
                            district_id = bean.getId();
                        }
                    }
                    if (districtBean == null) {
                        showTextDialog("请选择地区");
                        return;
                    }
                    mIntent.putExtra("sDistrict", provinceBean.getName() + "," + cityBean.getName() + "," + districtBean.getName());
                    mIntent.putExtra("province_id", provinceBean.getId());
                    mIntent.putExtra("city_id", cityBean.getId());
                    mIntent.putExtra("district_id", districtBean.getId());
                    setResult(Activity.RESULT_OK, mIntent);
                    finish();
                }
            });
        }
        // The adapter is created on the first refresh only; later refreshes just notify it.
        if (adapter == null) {
            adapter = new DistrictListAdapter(mContext, beans);
            listview.setAdapter(adapter);
        } else adapter.notifyDataSetChanged();
    }

    /**
     * A level "1" entry stores its id as province_id, resolves the matching ProvinceBean and
     * switches to cities; a level "2" entry does the same for the city and switches to districts;
     * any other level does nothing. For example, choosing province "11" sets type "2", and
     * freshData lists the cities of "11".
     */
    public void changeData (DistrictBean bean) {
        if ("1".equals(bean.getLevel())) {
            province_id = bean.getId();
            for (ProvinceBean bean1 : allbeans) {
                if (bean1.getId().equals(bean.getId()))
                    provinceBean = bean1;
            }
            type = "2";
            freshData();
        } else if ("2".equals(bean.getLevel())) {
            city_id = bean.getId();
            // Searches the cities of the provinceBean chosen at the previous level.
            for (CityBean bean1 : provinceBean.getCity()) {
                if (bean1.getId().equals(bean.getId()))
                    cityBean = bean1;
            }

            type = "3";
            freshData();
        }
    }

    @Override
    protected void callBeforeDataBack (ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            default:
                break;
        }

    }

    @Override
    protected void callAfterDataBack (ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            default:
                break;
        }

    }

    @Override
    protected void callBackForServerSuccess (ThreeNetTask task, ThreeBaseResult threeResult) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case COMMON_DISTRICT:
                allbeans.clear();
                // The result objects are treated as the province list; the same allbeans list is
                // then handed to the application cache, so later opens skip the request.
                allbeans.addAll((ArrayList<ProvinceBean>) threeResult.getObjects());
                BaseApplication.getInstance().setAllBeans(allbeans);
                freshData();
                break;
            default:
                break;
        }

    }

    @Override
    protected void callBackForServerFailed (ThreeNetTask task, ThreeBaseResult threeResult) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            default:
                break;
        }

    }

    @Override
    protected void callBackForGetDataFailed (ThreeNetTask task, int statusCode) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            default:
                break;
        }


    }

    @Override
    protected void findView () {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (TextView) findViewById(R.id.button_title_right);
        listview = (ListView) findViewById(R.id.listview);
        // The title button is labelled now but stays hidden until freshData reaches district
        // level.
        titleRight.setText("完成");
        titleRight.setVisibility(View.INVISIBLE);
        login_confirm = (Button) findViewById(R.id.login_confirm);
        listview.setVerticalScrollBarEnabled(false);
        listview.setFastScrollEnabled(false);
    }

    @Override
    protected void getExras () {
        // These ids preselect entries at each level; any that are absent stay null and nothing is
        // checked at that level.
        province_id = mIntent.getStringExtra("province_id");
        city_id = mIntent.getStringExtra("city_id");
        district_id = mIntent.getStringExtra("district_id");
    }

    @Override
    protected void setListener () {
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                finish();
            }
        });
        titleText.setText("所在地区");
    }

    @Override
    public void onClick (View v) {
        switch (v.getId()) {
            default:
                break;

        }
    }
}
