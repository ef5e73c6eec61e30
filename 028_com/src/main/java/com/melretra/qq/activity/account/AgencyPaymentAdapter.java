/*
 * Supplies rows for a list of agency-payment contracts. Each row shows a fixed logo and card name,
 * the item's card number, and an on/off switch whose image and status text follow the item's
 * contract status. getView reuses recycled rows through a view holder stored as the row's tag. It
 * also attaches a new AgencyPaymentSwitchListener to each bound switch, so a tap carries that
 * row's status and position back to the owning VfcAgencyPaymentActivity, which shows the open or
 * cancel dialog.
 */
package com.melretra.qq.activity.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melretra.qq.R;
import com.melretra.qq.model.AgencyPaymentInfo;
import com.tencent.mobileqq.nearby.now.view.widget.CircleImageView;

import java.util.List;

public final class AgencyPaymentAdapter extends BaseAdapter
{
  /**
   * Owning screen; it supplies the row count and is what the switch listener reaches for resources
   * and dialogs.
   */
  final VfcAgencyPaymentActivity activity;
  private LayoutInflater inflater = null;
  private List<AgencyPaymentInfo> items;
  private String TAG = "AgencyPaymentAdapter";

  public AgencyPaymentAdapter(VfcAgencyPaymentActivity activity, Context context, List<AgencyPaymentInfo> list)
  {
    super();
    this.activity = activity;
    this.items = list;
    this.inflater = LayoutInflater.from(context);
  }

  public final int getCount()
  {
    // Count and getItem read the activity's paymentList, while getView reads the list passed to
    // the constructor.
    return this.activity.paymentList.size();
  }

  public final Object getItem(int position)
  {
    return this.activity.paymentList.get(position);
  }

  public final long getItemId(int position)
  {
    return position;
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
      // A new holder is built on every call but is kept only when a fresh row is inflated; a
      // recycled row brings back the holder set as its tag in the else branch.
      AgencyPaymentViewHolder holder = new AgencyPaymentViewHolder();
    if (convertView == null)
    {
      // Inflated with a null parent, so layout params from the item XML's root are not applied.
      convertView = this.inflater.inflate(R.layout.adapter_agency_payment_item, null);
      holder.icon = ((CircleImageView)convertView.findViewById(R.id.adapter_agency_payment_item_icon));
      holder.switchView = ((ImageView)convertView.findViewById(R.id.adapter_agency_payment_item_switch));
      holder.nameView = ((TextView)convertView.findViewById(R.id.adapter_agency_payment_item_name));
      holder.cardNoView = ((TextView)convertView.findViewById(R.id.adapter_agency_payment_item_cardNo));
      holder.stateView = ((TextView)convertView.findViewById(R.id.adapter_agency_payment_item_state));
      convertView.setTag(holder);
    }
    else {
      holder = (AgencyPaymentViewHolder)convertView.getTag();
    }
    AgencyPaymentInfo info = items.get(position);
    String citycode = info.getCitycode();
    String cloudcard = info.getCloudcard();
    String cityname = info.getCityname();
    String logourl = info.getLogourl();
    String contractStatus = info.getContractStatus();
    com.tool.util.Log2.info(TAG, "citycode=" + citycode);
    com.tool.util.Log2.info(TAG, "logourl=" + logourl);
    com.tool.util.Log2.info(TAG, "listInfo size=" + items.size());
    // Icon and name come from fixed resources, so every row shows the same logo and card name
    // whatever the item holds.
    holder.icon.setImageResource(R.mipmap.vfc_logo);
    holder.nameView.setText(this.activity.getResources().getString(R.string.textCardMsgName));
    holder.cardNoView.setText("No." + cloudcard);
    // 代付开通状态
    if ("1".equals(contractStatus)) {
        // Only the exact string "1" counts as open; null, "0" or any other value shows the off
        // image and the not-open text.
        holder.switchView.setBackgroundResource(R.mipmap.setting_on);
        holder.stateView.setText(R.string.adapter_agency_payment_open_text);
    } else {
        holder.switchView.setBackgroundResource(R.mipmap.setting_off);
        holder.stateView.setText(R.string.adapter_agency_payment_not_open_text);
    }
    // Replaced on every bind, so a recycled switch always reports the status and position of the
    // row it now shows.
    holder.switchView
            .setOnClickListener(new AgencyPaymentSwitchListener(this, contractStatus, position));
    return convertView;
  }
}
