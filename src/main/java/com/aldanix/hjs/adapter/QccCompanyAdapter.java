/*
 * Lists company search results with the search keyword highlighted in each company name, and hands
 * the tapped company back to the selection activity that hosts the list. Rows bind through a
 * reused holder, and setData also tags each row with its company so onClick can pass it on. A null
 * or empty result list gives one placeholder row. Its message depends on whether a keyword has
 * been entered yet. setKeyword changes both the highlight and that message for later binds.
 */
package com.aldanix.hjs.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldanix.hjs.R;
import com.aldanix.hjs.activity.SelectQccCompanyActivity;
import com.aldanix.hjs.model.QccCompany;
import com.pelvelor.frameWork.ThreeAdapter;

import java.util.ArrayList;

public class QccCompanyAdapter extends ThreeAdapter implements View.OnClickListener {

    private ArrayList<QccCompany> companies;

    private String keyword;

    private String emptyString = "列表为空";
    /**
     * Holds the text view of the most recently built placeholder. Each getEmptyView call
     * overwrites it.
     */
    private TextView emptyTextView;

    public QccCompanyAdapter(Context mContext, ArrayList<QccCompany> companies, String keyword) {
        super(mContext);

        this.companies = companies;

        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        // A null or empty list still counts as one row so that getView can return the placeholder
        // in it. For example, no companies gives 1 and five give 5.
        int num = companies == null ? 0 : companies.size();

        if (num == 0) {
            num = 1;
        } else {
            num = companies.size();
        }

        return num;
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
        int num = companies == null ? 0 : companies.size();

        return num == 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (isEmpty())
            return getEmptyView(parent);

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_qcccompany, null);
            holder = new ViewHolder();
            findView(convertView, holder);
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }

        QccCompany company = companies.get(position);
        setData(holder, company);

        return convertView;
    }

    private void setData(ViewHolder holder, QccCompany company) {
        // Every literal, case-sensitive occurrence of the keyword is wrapped in a red font tag,
        // and the result is parsed as HTML. For example, the name "Acme Tech Tech" with keyword
        // "Tech" becomes "Acme <font color = 'red'>Tech</font> <font color = 'red'>Tech</font>",
        // so both matches show in red.
        String str = company.getName().replace(keyword, "<font color = 'red'>" + keyword + "</font>");
        holder.tv_name.setText(Html.fromHtml(str));
        holder.tv_OperName.setText(company.getOperName());
        holder.tv_StartDate.setText(company.getStartDate());
        holder.tv_CreditCode.setText(company.getCreditCode());

        holder.allitem.setOnClickListener(this);
        holder.allitem.setTag(R.id.TAG, company);
    }

    private void findView(View v, ViewHolder holder) {

        holder.allitem = (LinearLayout) v.findViewById(R.id.allitem);

        holder.tv_name = (TextView) v.findViewById(R.id.tv_name);
        holder.tv_OperName = (TextView) v.findViewById(R.id.tv_OperName);
        holder.tv_StartDate = (TextView) v.findViewById(R.id.tv_StartDate);
        holder.tv_CreditCode = (TextView) v.findViewById(R.id.tv_CreditCode);

    }

    /**
     * The new keyword only affects rows and placeholders bound after this call. The list has to be
     * refreshed before visible rows pick up the new highlight.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.allitem:
                // The context is cast to SelectQccCompanyActivity, so a click only works when the
                // adapter was created by that activity. The tapped company is passed to its
                // setResult.
                QccCompany company = (QccCompany) v.getTag(R.id.TAG);

                ((SelectQccCompanyActivity) mContext).setResult(company);
                break;
        }

    }

    @Override
    public View getEmptyView(ViewGroup parent) {

        // With no keyword yet, the placeholder asks the user to enter a search keyword. Otherwise
        // it says no related companies were found. Both branches build the same view and differ
        // only in this text.
        if (isNull(keyword)) {
            View emptyView = LayoutInflater.from(mContext).inflate(R.layout.listitem_empty, null);
            emptyTextView = (TextView) emptyView.findViewById(R.id.textview);

            emptyTextView.setText("请输入搜索关键字");

            int mWidth = parent.getWidth();
            int mHeight = parent.getHeight();
            // Sizing the placeholder to the parent's current width and height makes it fill the
            // list. Before the parent has been laid out, both values are 0.
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(mWidth, mHeight);
            emptyView.setLayoutParams(lp);
            return emptyView;
        } else {
            View emptyView = LayoutInflater.from(mContext).inflate(R.layout.listitem_empty, null);
            emptyTextView = (TextView) emptyView.findViewById(R.id.textview);

            emptyTextView.setText("没有相关公司");

            int mWidth = parent.getWidth();
            int mHeight = parent.getHeight();
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(mWidth, mHeight);
            emptyView.setLayoutParams(lp);
            return emptyView;
        }

    }

    private static class ViewHolder {
        LinearLayout allitem;
        TextView tv_name;
        TextView tv_OperName;
        TextView tv_StartDate;
        TextView tv_CreditCode;
    }

}
