/*
 * Shows the detail page for one city, or for a province when the intent carries no city bean. It
 * reads ids and beans from the intent, requests the detail record, and on success fills the text
 * fields, a tappable district tag list and a list of file rows. While scrolling, the title bar
 * background fades in across the height of the header image, which is measured after the first
 * layout. Once data has loaded, the right title button forwards the page as a rich message card
 * through ForwardActivity. If the request fails, the page shows a toast and closes itself.
 */
package com.aldanix.hjs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.DistrictGridAdapter;
import com.aldanix.hjs.flowlayout.FlowLayout;
import com.aldanix.hjs.flowlayout.TagAdapter;
import com.aldanix.hjs.flowlayout.TagFlowLayout;
import com.aldanix.hjs.model.DataCity;
import com.aldanix.hjs.model.FileItem;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.qumi.QMUIStatusBarHelper;
import com.aldanix.hjs.view.ObservableScrollView;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeToastUtil;
import com.pelvelor.frameWork.util.ThreeWindowSize;
import com.pelvelor.frameWork.view.ThreeWebView;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;

import java.util.ArrayList;

public class CityDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Alpha bounds for the title bar background: 0 is fully transparent and 255 is opaque.
     */
    private static final int END_ALPHA = 255;
    private static final int START_ALPHA = 0;
    private ImageButton button_title_left;
    private ImageButton button_title_right;
    private ImageView iv_logo;
    private LinearLayout allitem;
    private TextView tv_name;
    private TextView tv_zipcode;
    private TextView tv_cn;
    private TextView tv_en;
    private TextView tv_area_type;
    private TextView tv_builddate;
    private TextView tv_area_code;
    private TextView tv_zip_code;
    private TextView tv_address;
    private TextView tv_alias;
    private TextView tv_localism;
    private TextView tv_area;
    private TextView tv_carcode;
    private TextView tv_weather;
    private TextView tv_scenic_spot;
    private TextView tv_specialty;
    private TextView tv_station;
    private TextView tv_airport;
    private TextView tv_port;
    private TextView tv_district;
    private ThreeWebView cityInfowebview;
    private TagFlowLayout flowlayout;
    private TextView tv_base_info;
    private TextView tv_other_info;
    private LinearLayout ll_file;
    private User user;
    private String province_id;
    private String city_id;
    private DataCity dataCity;
    /**
     * Header image height minus the status bar height. It stays 0 until the posted runnable in
     * onCreate runs, and it is the scroll distance over which the title bar fades in.
     */
    private int imageHeight;
    private TextView text_title;
    private ObservableScrollView scrollView;
    private int width;
    /**
     * Comes from the intent; when non-null the page is a city page. initPage replaces its county
     * list with the one held in the application's province data.
     */
    private CityBean cityBean;
    private DistrictGridAdapter adapter;
    private TextView tv_1;
    private LinearLayout ll_district;
    private LinearLayout ll_data;
    /**
     * Comes from the intent. When it is set, sharing sends province_id and the "provincedetail"
     * extra instead of the city values.
     */
    private ProvinceBean provinceBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate. After super.onCreate, this method reads
        // allitem, iv_logo, user, province_id and city_id, so findView and getExras must have
        // filled them by then.
        setContentView(R.layout.activity_city_detail);
        user = BaseApplication.getInstance().getCurrentUser();
        isLight = false;
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .fullScreen(true)
                .titleBar(allitem,true)
                .transparentBar()
                .init();

        // Screen width in pixels; the header height is derived from it at 16:9.
        width =  ThreeWindowSize.getWidth(mContext);
        // 设置图片高度
        iv_logo.getLayoutParams().height = width * 9 / 16;
        // Requires a logged-in user, because getToken is called on it. The result arrives in
        // callBackForServerSuccess or in one of the two failure callbacks below.
        getNetWorker().dataCityDetail(user.getToken(), province_id, city_id);
        //等第一次绘制activity结束后记录其高度
        iv_logo.post(new Runnable() {
            @Override
            public void run() {
                imageHeight = iv_logo.getMeasuredHeight() - ImmersionBar.getStatusBarHeight(mContext);
            }
        });
    }

    /**
     * Fills every view from dataCity, which must already be set; the success callback is the only
     * caller.
     */
    private void initPage() {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_image_16_9);
        Glide.with(mContext).load(BaseUtil.getFullUrl(dataCity.getImage())).apply(options).into(iv_logo);
        tv_name.setText(dataCity.getCn());
        tv_zipcode.setText("区划代码-" + dataCity.getArea_code());
        tv_cn.setText(dataCity.getCn());
        tv_en.setText(dataCity.getEn());
        tv_area_type.setText(dataCity.getArea_type());
        tv_builddate.setText(dataCity.getArea_code());
        tv_area_code.setText(dataCity.getTel_code());
        tv_zip_code.setText(dataCity.getZipcode());
        tv_address.setText(dataCity.getAddress());
        tv_alias.setText(dataCity.getAlias());
        tv_localism.setText(dataCity.getLocalism());
        tv_area.setText(dataCity.getArea());
        tv_carcode.setText(dataCity.getCarcode());
        tv_weather.setText(dataCity.getWeather());
        tv_scenic_spot.setText(dataCity.getScenic_spot());
        tv_specialty.setText(dataCity.getSpecialty());
        tv_station.setText(dataCity.getStation());
        tv_airport.setText(dataCity.getAirport());
        tv_port.setText(dataCity.getPort());
        tv_district.setText(dataCity.getDistrict());

        // 区划数据
        if (cityBean != null) {
            for(ProvinceBean provinceBean : BaseApplication.getInstance().getAllBeans()) {
                for (CityBean cityBean : provinceBean.getCity()) {
                    if (cityBean.getId().equals(this.city_id)) {
                        // findView cannot hide macro data for a Taiwan city by the city name
                        // alone, so it is hidden here using the matched province's name.
                        if(provinceBean.getName().startsWith("台湾")) {
                            // 台湾 隐藏宏观数据
                            ll_data.setVisibility(View.GONE);
                        }
                        this.cityBean.setCounty(cityBean.getCounty());
                        break;
                    }
                }
            }
            ll_district.setVisibility(View.VISIBLE);
            // 区县
            TagAdapter tagAdapter = new TagAdapter<DistrictBean>(cityBean.getCounty()) {
                @Override
                public View getView(FlowLayout parent, int position, DistrictBean item) {
                    LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.griditem_district, flowlayout,
                            false);
                    TextView tv_name = (TextView) linearLayout.findViewById(R.id.tv_name);
                    tv_name.setText(item.getName());
                    return linearLayout;
                }
            };
            flowlayout.setAdapter(tagAdapter);
            flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Here cityBean is the field again, which holds the same county list given to
                    // the adapter, so the tag position indexes the right district.
                    DistrictBean districtBean = cityBean.getCounty().get(position);
                    toDetail(districtBean.getName());
                    return false;
                }
            });
            tv_1.setText(cityBean.getName() + "宏观数据");
        } else {
            ll_district.setVisibility(View.GONE);
            tv_1.setText(provinceBean.getName() + "宏观数据");
        }

        tv_base_info.setText(dataCity.getBase_info());
        tv_other_info.setText(dataCity.getOther_info());

        // Clearing first keeps a repeated success callback from adding the file rows twice.
        ll_file.removeAllViews();
        for (int position = 0; position < dataCity.getFiles().size(); position++) {
            final FileItem item = dataCity.getFiles().get(position);
            // Files without a web URL are left out, because a row opens only that URL.
            if (isNull(item.getFileurl_web())) {
                continue;
            }
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_city_detail_file, null);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            WebView tv_tip = (WebView) view.findViewById(R.id.tv_tip);
            ImageView iv_image = (ImageView) view.findViewById(R.id.iv_image);
            View allitem = view.findViewById(R.id.allitem);
            View divider = view.findViewById(R.id.divider);
            // The constant is compared on the left, so a null file type falls through. doc and
            // docx get the doc icon, xls and xlsx get the sheet icon, and every other type,
            // including null, gets the pdf icon.
            if ("doc".equals(item.getFiletype()) || "docx".equals(item.getFiletype())) {
                iv_image.setImageResource(R.drawable.img_sjk_doc_new);
            } else if ("xls".equals(item.getFiletype()) || "xlsx".equals(item.getFiletype())) {
                iv_image.setImageResource(R.drawable.img_sjk_xls_new);
            } else {
                iv_image.setImageResource(R.drawable.img_sjk_pdf_new);
            }
            tv_name.setText(item.getName());
            // A background colour of 0 makes the WebView transparent so the row background shows
            // through. The tip is loaded as HTML after BaseUtil.replaceText.
            tv_tip.setBackgroundColor(0);
            tv_tip.loadDataWithBaseURL(null, BaseUtil.replaceText(mContext, item.getTip()),
                    "text/html", "UTF-8", null);
            // The item is stored on the view so the shared listener reads it back at click time.
            // The click opens WebviewActivity with keytype "7", the file's web URL and its name.
            allitem.setTag(R.id.TAG, item);
            allitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileItem tag = (FileItem) v.getTag(R.id.TAG);
                    Intent intent = new Intent(mContext, WebviewActivity.class);
                    intent.putExtra("keytype", "7");
                    intent.putExtra("keyid", tag.getFileurl_web());
                    intent.putExtra("title", tag.getName());
                    startActivity(intent);
                }
            });
            ll_file.addView(view);
        }
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        // No request needs any handling before its data arrives; the switch has no cases.
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {

        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        // Likewise, nothing is done after any request completes.
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {

        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case DATA_CITY_DETAIL:
                // Only the first returned object is used, so the result list must not be empty.
                // The share button is made visible and clickable only after initPage has filled
                // the page.
                dataCity = (DataCity) result.getObjects().get(0);
                initPage();
                button_title_right.setVisibility(View.VISIBLE);
                button_title_right.setOnClickListener(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case DATA_CITY_DETAIL:
                // The same toast and delayed close are used for a server-reported failure and for
                // a failed fetch. The 1000 ms delay, posted on the back button's handler, leaves
                // the toast visible before finish.
                ThreeToastUtil.showShortToast(mContext, "未公开披露");
                button_title_left.postDelayed(new Runnable() {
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
    protected void callBackForGetDataFailed(ThreeNetTask task, int statuCode) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case DATA_CITY_DETAIL:
                // Same handling as a server failure: toast, then close after 1000 ms.
                ThreeToastUtil.showShortToast(mContext, "未公开披露");
                button_title_left.postDelayed(new Runnable() {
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
        // Binds every view used by the page. The visibility rules further down read provinceBean
        // and cityBean, so getExras must run before this.
        button_title_left = (ImageButton) findViewById(R.id.button_title_left);
        button_title_right = (ImageButton) findViewById(R.id.button_title_right);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        allitem = (LinearLayout) findViewById(R.id.allitem);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_zipcode = (TextView) findViewById(R.id.tv_zipcode);
        tv_cn = (TextView) findViewById(R.id.tv_cn);
        tv_en = (TextView) findViewById(R.id.tv_en);
        tv_area_type = (TextView) findViewById(R.id.tv_area_type);
        tv_builddate = (TextView) findViewById(R.id.tv_builddate);
        tv_area_code = (TextView) findViewById(R.id.tv_area_code);
        tv_zip_code = (TextView) findViewById(R.id.tv_zip_code);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_alias = (TextView) findViewById(R.id.tv_alias);
        tv_localism = (TextView) findViewById(R.id.tv_localism);
        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_carcode = (TextView) findViewById(R.id.tv_carcode);
        tv_weather = (TextView) findViewById(R.id.tv_weather);
        tv_scenic_spot = (TextView) findViewById(R.id.tv_scenic_spot);
        tv_specialty = (TextView) findViewById(R.id.tv_specialty);
        tv_station = (TextView) findViewById(R.id.tv_station);
        tv_airport = (TextView) findViewById(R.id.tv_airport);
        tv_port = (TextView) findViewById(R.id.tv_port);
        tv_district = (TextView) findViewById(R.id.tv_district);
        cityInfowebview = (ThreeWebView) findViewById(R.id.cityInfowebview);
        flowlayout = (TagFlowLayout) findViewById(R.id.flowlayout);
        tv_base_info = (TextView) findViewById(R.id.tv_base_info);
        tv_other_info = (TextView) findViewById(R.id.tv_other_info);
        ll_file = (LinearLayout) findViewById(R.id.ll_file);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        ll_district = (LinearLayout) findViewById(R.id.ll_district);
        cityInfowebview.setVerticalScrollBarEnabled(false);

        ll_data = (LinearLayout) findViewById(R.id.ll_data);
        // Macro data is hidden for Hong Kong, Macau and Taiwan provinces. When there is no
        // province bean, it is shown.
        if (provinceBean != null) {
            // 港澳台 隐藏宏观数据
            if (provinceBean.getName().startsWith("香港")
                    || provinceBean.getName().startsWith("澳门")
                    || provinceBean.getName().startsWith("台湾")) {
                ll_data.setVisibility(View.GONE);
            } else {
                ll_data.setVisibility(View.VISIBLE);
            }
        } else {
            ll_data.setVisibility(View.VISIBLE);
        }
        // A city bean named Hong Kong or Macau also hides macro data, even when the province check
        // above showed it.
        if(cityBean != null) {
            if (cityBean.getName().startsWith("香港")
                    || cityBean.getName().startsWith("澳门")) {
                ll_data.setVisibility(View.GONE);
            }
        }

        text_title = (TextView) findViewById(R.id.text_title);
        scrollView = (ObservableScrollView) findViewById(R.id.scrollView);

        // mutate gives this view its own drawable state, so changing its alpha does not change
        // other users of the same background resource. The bar starts fully transparent.
        allitem.getBackground().mutate().setAlpha(START_ALPHA);

    }

    @Override
    protected void getExras() {
        // Each extra may be absent: the ids are then null, and cityBean or provinceBean stays
        // null, which chooses the province or city layout above.
        province_id = mIntent.getStringExtra("province_id");
        city_id = mIntent.getStringExtra("city_id");
        cityBean = (CityBean) mIntent.getSerializableExtra("cityBean");
        provinceBean = (ProvinceBean) mIntent.getSerializableExtra("provinceBean");
    }

    @Override
    protected void setListener() {
        button_title_left.setOnClickListener(this);
        scrollView.setOnObservableScrollViewListener(new ObservableScrollView.OnObservableScrollViewListener() {
            @Override
            public void onObservableScrollViewListener(int l, int t, int oldl, int oldt) {
                // Past the header, t is clamped to imageHeight, the title shows the city name once
                // data exists, and the status bar switches to light mode. Otherwise the title is
                // hidden and the transparent immersion bar is applied again.
                if (t > imageHeight) {
                    t = imageHeight;
                    if (dataCity != null) {
                        text_title.setText(dataCity.getCn());
                    }
                    text_title.setVisibility(View.VISIBLE);
                    QMUIStatusBarHelper.setStatusBarLightMode(mContext);
                } else {
                    text_title.setVisibility(View.INVISIBLE);
                    ImmersionBar.with(mContext)
                            .fullScreen(true)
                            .titleBar(allitem,true)
                            .transparentBar()
                            .init();
                }
                if (imageHeight > 0) {
                    // Multiplying before dividing keeps integer precision. For example, with
                    // imageHeight 544, t = 272 gives 272 * 255 / 544 = 127, and t = 600 is first
                    // clamped to 544, giving 255. The guard above avoids division by zero before
                    // the height is measured.
                    allitem.getBackground().mutate().setAlpha(START_ALPHA + (t * (END_ALPHA - START_ALPHA) / imageHeight));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.button_title_right:
                // Ignores the tap until the detail data has arrived.
                if (dataCity == null) return;
                RichContentMessage rich;
                // The card title is the Chinese name, the subtitle is the area code label and the
                // image is the full header URL. The id and the extra tag say whether the card
                // points to a province or a city.
                if (provinceBean != null) {
                    rich = RichContentMessage.obtain(dataCity.getCn(),
                            "区划代码-" + dataCity.getArea_code(),
                            BaseUtil.getFullUrl(dataCity.getImage()),
                            province_id);
                    rich.setExtra("provincedetail");
                } else {
                    rich = RichContentMessage.obtain(dataCity.getCn(),
                            "区划代码-" + dataCity.getArea_code(),
                            BaseUtil.getFullUrl(dataCity.getImage()),
                            city_id);
                    rich.setExtra("citydetail");
                }
                // The message has an empty target id and ConversationType.NONE. It is wrapped in a
                // one-item list and handed to ForwardActivity, which receives it under
                // "forward_message_list" with its toast disabled.
                Message sendMessage = Message.obtain("", Conversation.ConversationType.NONE, rich);

                Intent action = new Intent(this, ForwardActivity.class);
                ArrayList<Message> list = new ArrayList<>();
                list.add(sendMessage);

                action.putParcelableArrayListExtra("forward_message_list", list);
                action.putExtra("enable_toast", false);
                startActivity(action);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the district page with the city bean, the tapped district name and the district info
     * URL. dataCity is non-null here because the district tags are only created by initPage.
     */
    public void toDetail(String name) {
        Intent intent = new Intent(mContext, DistrictDataActivity.class);
        intent.putExtra("cityBean", cityBean);
        intent.putExtra("name", name);
        intent.putExtra("tempUrl", dataCity.getDistrict_info_url());
        startActivity(intent);
    }
}
