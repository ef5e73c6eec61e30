/*
 * List adapter that shows order records, one row per entry in the given list, with type, date,
 * amount and status. Rows reuse inflated views through a ViewHolder stored as the view tag. The
 * amount is read in cents and divided by 100 before formatting, and the order type code picks the
 * label and the sign.
 */
package com.melretra.qq.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tool.model.CloudCardOrdList;
import com.tool.util.DateFormatter;
import com.melretra.qq.R;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

public final class CloudCardRecordAdapter extends BaseAdapter {

    private List<CloudCardOrdList> orders;
    private LayoutInflater inflater;

    public CloudCardRecordAdapter(Context context, List<CloudCardOrdList> list) {
        new DecimalFormat("0.00");
        // The list is kept as given, not copied, so callers must call notifyDataSetChanged after
        // changing it.
        this.orders = list;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    @Override
    public final int getCount() {
        return this.orders.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.orders.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are added or removed.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is made on each call, but a reused convertView replaces it with the
        // holder from its tag.
        ViewHolder holder = new ViewHolder(this, (byte) 0);
        if (convertView == null) {
            // Inflating with a null parent means the layout params of the row's root are not
            // applied.
            convertView = this.inflater.inflate(R.layout.layout_cloud_card_record_item, null);
            holder.typeView = ((TextView) convertView.findViewById(R.id.layout_cloud_card_record_item_type));
            holder.dateView = ((TextView) convertView.findViewById(R.id.layout_cloud_card_record_item_date));
            holder.moneyView = ((TextView) convertView.findViewById(R.id.layout_cloud_card_record_item_money));
            holder.statusView = ((TextView) convertView.findViewById(R.id.layout_cloud_card_record_item_status));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String transAmtChnlStr = "";
        // A missing or non-numeric amount leaves the amount text empty; a parse error is caught
        // and printed.
        try {
            String transAmtChnl = orders.get(position).getTransAmtChnl();
            if(!TextUtils.isEmpty(transAmtChnl))
                transAmtChnlStr = String.format(Locale.getDefault(), "", Double.parseDouble(transAmtChnl) / 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The date and time strings are joined, date first, and DateFormatter renders the result
        // as yyyy-MM-dd HH:mm:ss.
        String orderDate = orders.get(position).getTransRecvDate() + orders.get(position).getTransRecvTime();
        orderDate = DateFormatter.format(orderDate, "yyyy-MM-dd HH:mm:ss");
        holder.dateView.setText(orderDate);
        CloudCardOrdList order = orders.get(position);
        holder.statusView.setText(order.getOrdstatedesc());
        // Type 00 shows a plus sign and 22 a minus sign; 01 and 02 get a fixed label and no sign.
        // Any other type leaves the type and amount views untouched.
        if("00".equals(order.getOrderType())) {
            holder.typeView.setText("");
            holder.moneyView.setText("+" + transAmtChnlStr);
        }else if("01".equals(order.getOrderType()) || "02".equals(order.getOrderType())) {
            holder.typeView.setText("\u4ea4\u901a\u4e91\u5361\u5f00\u5361");
            holder.moneyView.setText(transAmtChnlStr);
        }else if("22".equals(order.getOrderType())) {
            holder.typeView.setText("");
            holder.moneyView.setText("-" + transAmtChnlStr);
        }
        return convertView;
    }
}
