// Stand-in for the city picker's JDCityPicker (com.lljjcoder.style.cityjd), which can't be had here: a
// dialog listing the provinces handed to init(), then the chosen province's cities, then that city's
// districts; picking a district reports the three to the listener, cancelling calls onCancel.
package com.lljjcoder.style.cityjd;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import java.util.ArrayList;

public class JDCityPicker {

    private Context context;
    private ArrayList<ProvinceBean> provinces;
    private JDCityConfig config;
    private OnCityItemClickListener listener;
    private ProvinceBean province;
    private CityBean city;

    public void init(Context context, ArrayList<ProvinceBean> provinces) {
        this.context = context;
        this.provinces = provinces;
    }

    public void setConfig(JDCityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        province = null;
        city = null;
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("请选择")
                .setView(list)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .create();
        showNames(adapter, dialog);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (province == null) {
                    province = provinces.get(position);
                } else if (city == null) {
                    city = province.getCity().get(position);
                } else {
                    DistrictBean district = city.getCounty().get(position);
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onSelected(province, city, district);
                    }
                    return;
                }
                showNames(adapter, dialog);
            }
        });
        dialog.show();
    }

    // lists the names of the level now being picked; the title shows what is picked so far
    private void showNames(ArrayAdapter<String> adapter, AlertDialog dialog) {
        adapter.clear();
        if (province == null) {
            for (ProvinceBean p : provinces) {
                adapter.add(p.getName());
            }
            dialog.setTitle("请选择省份");
        } else if (city == null) {
            for (CityBean c : province.getCity()) {
                adapter.add(c.getName());
            }
            dialog.setTitle(province.getName());
        } else {
            for (DistrictBean d : city.getCounty()) {
                adapter.add(d.getName());
            }
            dialog.setTitle(province.getName() + " " + city.getName());
        }
    }
}
