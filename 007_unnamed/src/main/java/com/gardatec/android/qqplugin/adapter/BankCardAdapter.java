/*
 * Binds a list of bank-card JSON objects to card rows and appends one caller-supplied footer view
 * as the last row. getCount reports one row more than there are cards, and getView hands back the
 * footer for that extra position. Each card row takes its background key and logo from
 * BankImageCache by "image_id". setEditMode switches every row between hiding and showing a delete
 * button, whose listener receives that row's JSON.
 */
package com.gardatec.android.qqplugin.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.json.JSONObject;

import com.gardatec.android.qqplugin.util.BankImageCache;
import com.gardatec.android.qqplugin.util.ResourceUtil;
import com.gardatec.android.qqplugin.util.CommonUtil;

public class BankCardAdapter extends BaseAdapter {
	protected LayoutInflater inflater;
	/**
	 * Each element is read as a JSONObject in getView; the position equal to the list size is
	 * reserved for the footer.
	 */
	protected List items;
	protected View footerView;
	protected Context context;
	protected int editMode = 0; // 0为浏览状态，1为编辑状态

	public BankCardAdapter(Context context, List items, View footerView) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
		this.footerView = footerView;
	}

	public void setEditMode(int mode) {
		this.editMode = mode;
		// Redraws every row, so the delete buttons follow the new mode at once.
		notifyDataSetChanged();
	}

	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public int getCount() {
		// A null list gives 0 rows, so neither cards nor the footer appear; an empty list still
		// gives 1 row, the footer.
		return items != null ? items.size() + 1 : 0;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int id) {
		return id;
	}

	public View getView(int position, View v, ViewGroup parent) {
		if (items != null && position == items.size()) {
			Log.d("avindeng", "position=" + position);
			return footerView;
		}
		BankCardHolder holder = null;
		// The footer carries no holder tag, so a view recycled from the footer position is
		// replaced by a freshly inflated card row.
		if (v == null || v == footerView) {
			v = inflater.inflate(ResourceUtil.getLayoutId(context, "tenpay_bank_item"), null);
			holder = new BankCardHolder(this);
			holder.cardType = (TextView) v.findViewById(ResourceUtil.getViewId(context, "tenpay_bank_card_type"));
			holder.bankName = (TextView) v.findViewById(ResourceUtil.getViewId(context, "tenpay_bank_name"));
			holder.cardTail = (TextView) v.findViewById(ResourceUtil.getViewId(context, "tenpay_bank_card_tail"));
			holder.logo = (ImageView) v.findViewById(ResourceUtil.getViewId(context, "tenpay_bank_logo"));
			holder.bankNumber = (TextView) v.findViewById(ResourceUtil.getViewId(context, "tenpay_ydt_bank_number"));
			holder.roundLayout = (LinearLayout) v.findViewById(ResourceUtil.getViewId(context, "tenpay_round_layout"));
			holder.deleteButton = (ImageButton) v.findViewById(ResourceUtil.getViewId(context, "qb_tenpay_bank_del"));
			v.setTag(holder);
		} else {
			holder = (BankCardHolder) v.getTag();
		}

		if (items != null) {
			JSONObject json = (JSONObject) items.get(position);
			String bankName = json.optString("bank_name");
			String iconId = json.optString("image_id");
			String bgColor = (String) BankImageCache.getInstance(context).bankBackgrounds.get(iconId);
			// Cards whose image_id has no background entry fall back to the red background
			// drawable.
			if (CommonUtil.isEmpty(bgColor)) {
				bgColor = "qb_tenpay_bank_bg_red";
			}
			holder.roundLayout.setBackgroundResource(ResourceUtil.getDrawableId(context, bgColor));
			
			// Splits at the first dash, so "A-B" gives "A" and "B"; a name without a dash leaves
			// both texts empty.
			int index = bankName.indexOf("-");
			String cardTypeText = "";
			String bankNameText = "";
			if (index > -1) {
				cardTypeText = bankName.substring(0, index);
				bankNameText = bankName.substring(index + 1, bankName.length());
			}

			// Where CommonUtil.getDensity is under 1.5, fixed sizes of 20 and 16 sp are applied;
			// other screens keep the sizes from the layout.
			if (CommonUtil.getDensity(context) < 1.5) {
				holder.bankName.setTextSize(20);
				holder.cardType.setTextSize(16);
				holder.bankNumber.setTextSize(20);
				holder.cardTail.setTextSize(20);
			}
			holder.bankName.setText(cardTypeText);
			holder.cardType.setText(bankNameText);

			BankImageCache.getInstance(context).setBankImage2(json.optString("image_id"), holder.logo);
			String balance = json.optString("card_tail");
			// Mode values other than 0 and 1 leave the button as the recycled view had it.
			if (editMode == 0) {
				holder.deleteButton.setVisibility(View.GONE);
			} else if (editMode == 1) {
				holder.deleteButton.setVisibility(View.VISIBLE);
				holder.deleteButton.setOnClickListener(new DeleteClickListener(this, json));
			}
			// With no card_tail the number line shows a masked placeholder and the tail is blank;
			// otherwise only the tail text is set.
			if (CommonUtil.isEmpty(balance)) {
				holder.bankNumber.setText("**** **** **** ****");
				balance = "";
			} else {
				balance = "" + balance;
			}
			holder.cardTail.setText(balance);
		}
		return v;
	}

}
