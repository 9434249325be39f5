/*
 * Renders each bill record as a list row and reuses rows through a view holder kept in the row's
 * tag. getView inflates the item layout only when no recycled view is given. It then fills the
 * three text views from the record's creation time, content and amount.
 */
package com.evdaza.myosotis.ui.wish;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.model.BillList;
import com.evdaza.myosotis.util.BaseListAdapter;

import java.text.DecimalFormat;

class AccountRecordAdapter extends BaseListAdapter<BillList.BillListData> {
    final AccountRecordActivity activity;
    AccountRecordAdapter(AccountRecordActivity activity, Context ctx) {
        super(ctx);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BillList.BillListData data = getItem(position);
        final AccountRecordViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent and attachToRoot false returns the row itself, so the
            // list can adopt it as a new row.
            convertView = LayoutInflater.from(activity).inflate(R.layout.layout_account_record_item, null, false);
            holder = new AccountRecordViewHolder(activity);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_time);
            holder.amountView = (TextView) convertView.findViewById(R.id.item_title);
            holder.dateView = (TextView) convertView.findViewById(R.id.item_money);
            convertView.setTag(holder);
        } else {
            holder = (AccountRecordViewHolder) convertView.getTag();
        }
        // Positive amounts get one color and a leading plus sign. Zero and negative amounts get
        // the other color and no added sign, and a negative keeps the formatter's minus. For
        // example, 12.5 shows "+12.50" and -3 shows "-3.00".
        holder.dateView.setTextColor(data.amount > 0 ? Color.parseColor("#ff7373") : Color.parseColor("#29c852"));
        holder.dateView.setText(data.amount > 0 ? "+" + new DecimalFormat("#0.00").format(data.amount):new DecimalFormat("#0.00").format(data.amount));
        // The "#0.00" pattern always gives two decimals and at least one integer digit, so 0.5
        // becomes "0.50".
        holder.amountView.setText(data.content);
        holder.titleView.setText(data.created_at);
        return convertView;
    }
}
