/*
 * Binds Company records to rows of listitem_company and routes a tap on a row according to the
 * type string given at construction. A null or empty list is shown as one row built by the
 * inherited getEmptyView. setData loads the logo through Glide with a shared placeholder and
 * centre-crop option, highlights the search keyword in the name, toggles the auth badge, and picks
 * address or district text by type. It also stores the company on the row under R.id.TAG. onClick
 * reads that tag back and either hands the company to the hosting activity or opens the detail
 * screen.
 */
package com.aldanix.hjs.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.activity.CompanySearchActivity;
import com.aldanix.hjs.activity.EnterpriseDetailActivity;
import com.aldanix.hjs.activity.SearchCompanyActivity;
import com.aldanix.hjs.activity.SelectCompanyActivity;
import com.aldanix.hjs.model.Company;
import com.aldanix.hjs.view.CustomShapeImageView;
import com.pelvelor.frameWork.ThreeAdapter;

import java.util.ArrayList;

public class CompanyAdapter extends ThreeAdapter implements OnClickListener {
	private ArrayList<Company> companies;
	/**
	 * Chooses both the city-line text and the click action: "10" shows the address, and "1", "2"
	 * and "4" return the company to the host activity.
	 */
	private String type;
	/**
	 * Can be replaced through setKeyword, and the next bind of each row uses the new value.
	 */
	private String keyword;
	RequestOptions options;

	public CompanyAdapter(Context context, ArrayList<Company> companies, String type, String keyword) {
		super(context);
		this.companies = companies;
		this.type = type;
		this.keyword = keyword;
		options = new RequestOptions().placeholder(R.drawable.default_image_130_130).centerCrop();

	}

	@Override
	public int getCount() {
		return (companies == null ? 0 : companies.size()) == 0 ? 1 : companies.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public boolean isEmpty() {
		return (companies == null ? 0 : companies.size()) == 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isEmpty()) {
			return getEmptyView(parent);
		}
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_company, null);
			findView(convertView, holder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		setData(holder, companies.get(position));
		return convertView;
	}

	private void setData(ViewHolder holder, Company company) {

		// Glide shows the placeholder until the full logo URL built by BaseUtil.getFullUrl loads,
		// then centre-crops it into the shaped image.
		Glide.with(mContext).load(BaseUtil.getFullUrl(company.getLogo())).apply(options)
				.into(holder.iv_image);
		if (isNull(keyword)) {
			holder.tv_name.setText(company.getName());
		} else {
			// String.replace swaps every literal occurrence of the keyword. For name "ABC Tech"
			// and keyword "Tech" the HTML becomes "ABC <font color = 'red'>Tech</font>", and only
			// that part is drawn red.
			holder.tv_name.setText(Html.fromHtml(company.getName().replace(keyword,
					"<font color = 'red'>" + keyword + "</font>")));
		}
		if ("10".equals(company.getAuth_flag())) {
			holder.tv_auth.setVisibility(View.VISIBLE);
		} else {
			holder.tv_auth.setVisibility(View.GONE);
		}
		holder.tv_is_business.setVisibility(View.GONE);
		holder.tv_type_name.setText(company.getType_name());
		if ("10".equals(type)) {
			holder.tv_city.setText(company.getAddress());
		} else {
			// ASCII commas in the district become full-width commas, so "A,B" is shown as "A，B".
			holder.tv_city.setText(company.getDistrict().replace(",", "，"));
		}
		// The listener and tag are set on every bind because a recycled row may still carry the
		// previous company.
		holder.allitem.setOnClickListener(this);
		holder.allitem.setTag(R.id.TAG, company);
	}

	private void findView(View convertView, ViewHolder holder) {
		holder.allitem = (LinearLayout) convertView.findViewById(R.id.allitem);
		holder.iv_image = (CustomShapeImageView) convertView.findViewById(R.id.iv_image);
		holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		holder.tv_auth = (TextView) convertView.findViewById(R.id.tv_auth);
		holder.tv_is_business = (TextView) convertView.findViewById(R.id.tv_is_business);
		holder.tv_type_name = (TextView) convertView.findViewById(R.id.tv_type_name);
		holder.tv_city = (TextView) convertView.findViewById(R.id.tv_city);
	}

	private static class ViewHolder {
		LinearLayout allitem;
		TextView tv_name, tv_auth, tv_is_business, tv_type_name, tv_city;
		CustomShapeImageView iv_image;
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.allitem) {
			Company company = (Company) v.getTag(R.id.TAG);
			// For "1", "2" and "4" the Context must be that exact activity class, or the cast
			// throws ClassCastException.
			switch (type) {
			case "1":
				((CompanySearchActivity) mContext).setResult(company);
				break;
			case "2":
				((SelectCompanyActivity) mContext).setResult(company);
				break;
			case "4":
				((SearchCompanyActivity) mContext).setResult(company);
				break;
			default:
				// Every other type opens the detail screen, passing the company id under the "id"
				// extra.
				Intent intent = new Intent(mContext, EnterpriseDetailActivity.class);
				intent.putExtra("id", company.getId());
				mContext.startActivity(intent);
				break;
			}
		}
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

}
