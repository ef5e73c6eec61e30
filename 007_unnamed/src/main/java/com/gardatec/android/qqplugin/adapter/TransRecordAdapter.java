/*
 * Shows transaction records, each a JSONObject, with a caller-supplied footer view added as an
 * extra last row when the list is short. Each row shows a title, date, signed amount and state,
 * plus a detail panel whose visibility follows the record's "open" field. The list is held by
 * reference, so refresh just redraws the rows after the caller changes those records. Row views
 * keep their child views in a holder stored in the tag.
 */
package com.gardatec.android.qqplugin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.json.JSONObject;

import com.gardatec.android.qqplugin.util.MemoDecoder;
import com.gardatec.android.qqplugin.util.ResourceUtil;
import com.gardatec.android.qqplugin.util.CommonUtil;

public class TransRecordAdapter extends BaseAdapter {
	protected int visibleLimit = 0;
	protected List items;
	protected Context context;
	protected LayoutInflater inflater;
	protected LinearLayout footerView;

	public TransRecordAdapter(Context context, List items, int visibleLimit, LinearLayout footerView) {
		this.inflater = LayoutInflater.from(context);
		this.footerView = footerView;
		this.items = items;
		this.visibleLimit = visibleLimit;
		this.context = context;
	}

	public void refresh() {
		this.notifyDataSetChanged();
	}

	public int getCount() {
		int count = items != null ? items.size() : 0;
		// The footer row is added only when there is at least one record and no more than
		// visibleLimit. With a limit of 10, seven records give 8 rows, twelve give 12, and none
		// give 0.
		return count > 0 && count <= visibleLimit ? count + 1 : count;

	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View v, ViewGroup parent) {
		// With the footer present, position items.size() is the extra row and returns the shared
		// footer view unchanged.
		if (items != null && position == items.size()) {
			return footerView;
		}
		TransRecordHolder holder = null;
		// The list can pass the footer back as a recycled view; it has no holder tag, so a new
		// record row is inflated instead.
		if (v == null || v == footerView) {
			v = inflater.inflate(ResourceUtil.getLayoutId(context, "tenpay_trans_records_item"), null);
			holder = new TransRecordHolder(this);
			holder.title = (TextView) v.findViewById(ResourceUtil.getViewId(context, "tenpay_item_title"));
			holder.time = (TextView) v.findViewById(ResourceUtil.getViewId(context, "tenpay_item_time"));
			holder.state = (TextView) v.findViewById(ResourceUtil.getViewId(context, "tenpay_item_state"));
			holder.money = (TextView) v.findViewById(ResourceUtil.getViewId(context, "tenpay_item_money"));

			holder.arrow = (ImageView) v.findViewById(ResourceUtil.getViewId(context, "tenpay_item_arrow"));

			holder.detail = (LinearLayout) v.findViewById(ResourceUtil.getViewId(context, "tenpay_item_detail"));
			holder.billNo = (TextView) v.findViewById(ResourceUtil.getViewId(context, "tenpay_item_detail_billno"));
			holder.theOther = (TextView) v.findViewById(ResourceUtil.getViewId(context, "tenpay_item_detail_theother"));
			holder.detailTime = (TextView) v.findViewById(ResourceUtil.getViewId(context, "tenpay_item_detail_time"));
			holder.phone = (TextView) v.findViewById(ResourceUtil.getViewId(context, "tenpay_item_detail_phone"));

			holder.goodsName = (TextView) v.findViewById(ResourceUtil.getViewId(context, "tenpay_item_detail_goods_name"));

			v.setTag(holder);
		} else {
			holder = (TransRecordHolder) v.getTag();
		}

		if (items != null && items.size() > position) {
			JSONObject json = (JSONObject) items.get(position);

			String memo = json.optString("memo");
			String memo2 = "";
			// The memo is decoded only when present; if it is missing or decodes to nothing, the
			// trade type name is used.
			if (memo != null && memo.length() > 0) {
				memo2 = MemoDecoder.decode(memo);
			}

			if (memo2 == null || memo2.length() == 0) {
				memo2 = json.optString("trade_type_name");
			}

			holder.title.setText(memo2);
			holder.goodsName.setText(memo2);

			String time = json.optString("create_time");
			if (time != null && time.length() > 0) {
				// Expects create_time to hold a space and keeps only the text before it for the
				// short date, while the detail line gets the full value.
				time = time.substring(0, time.indexOf(" "));
			} else {
				time = "";
			}
			holder.time.setText(time);
			holder.detailTime.setText(json.optString("create_time"));

			String price = CommonUtil.formatMoney(json.optString("price"), 0);
			int payFlag = json.optInt("pay_flag");
			// A pay_flag of 1 is shown as an outgoing amount and 0 as incoming; any other value
			// leaves the money text as it was.
			if (payFlag == 1) {
				holder.money.setText("- " + price + " 元");
			} else if (payFlag == 0) {
				holder.money.setText("+ " + price + " 元");
			}
			String state = json.optString("trade_state_name");
			holder.state.setText(state);

			holder.billNo.setText(json.optString("listid"));

			int tradeType = json.optInt("trade_type");
			String theOther = "";
			// For trade type 4 the buyer's name and id are shown. For type 9 the counterparty
			// depends on direction: the seller when paying, otherwise the buyer. Every other type
			// shows only the seller's name.
			if (tradeType == 4) {
				theOther = json.optString("buy_name") + "(" + json.optString("buyid") + ")";
			} else if (tradeType == 9) {
				if (payFlag == 1) {
					theOther = json.optString("sale_name") + "(" + json.optString("saleid") + ")";
				} else {
					theOther = json.optString("buy_name") + "(" + json.optString("buyid") + ")";
				}
				// This tests the raw memo, so the fixed label replaces even a title taken from
				// trade_type_name.
				if (CommonUtil.isEmpty(memo)) {
					holder.goodsName.setText("付款");
					holder.title.setText("付款");
				}
			} else {
				theOther = json.optString("sale_name");
			}
			holder.theOther.setText(theOther);

			// optInt gives 0 for a missing field, so records without "open" show collapsed with
			// the down arrow.
			int open = json.optInt("open");

			if (open == 1) {
				holder.detail.setVisibility(View.VISIBLE);
				holder.arrow.setBackgroundResource(ResourceUtil.getDrawableId(context, "tenpay_trans_up_arrow"));
			} else {
				holder.detail.setVisibility(View.GONE);
				holder.arrow.setBackgroundResource(ResourceUtil.getDrawableId(context, "tenpay_trans_down_arrow"));
			}

			String phone = json.optString("sale_phone");
			// Without a phone the view's text and listener are cleared.
			if (!CommonUtil.isEmpty(phone)) {
				holder.phone.setText(phone);
				holder.phone.setOnClickListener(new PhoneClickListener(this, phone));
			} else {
				holder.phone.setText("");
				holder.phone.setOnClickListener(null);
			}
		}
		return v;
	}

}
