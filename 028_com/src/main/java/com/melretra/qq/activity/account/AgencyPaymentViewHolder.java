/*
 * Holds a row's child views so a recycled agency-payment row can be rebound without repeated
 * findViewById lookups.
 */
package com.melretra.qq.activity.account;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.nearby.now.view.widget.CircleImageView;

final class AgencyPaymentViewHolder
{
  CircleImageView icon;
  TextView nameView;
  TextView cardNoView;
  TextView stateView;
  ImageView switchView;
}
