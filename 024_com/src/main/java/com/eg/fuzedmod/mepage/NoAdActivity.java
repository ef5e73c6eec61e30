/*
 * Shows the remove-ads purchase screen with four plans: one, three and six month subscriptions and
 * a lifetime in-app product, each tied to a fixed SKU string. Prices, owned purchases and product
 * details all come from the BillingManager singleton, which must already hold them when this
 * opens. initBilling first works out the current purchase, then fills in prices and the
 * "subscribed" label. A purchase listener repeats both steps after a successful purchase, and
 * onDestroy removes it.
 */
package com.eg.fuzedmod.mepage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.eg.fuzedmod.R;
import com.eg.fuzedmod.utils.BillingManager;
import com.eg.fuzedmod.utils.RemoveAdPreferences;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class NoAdActivity extends Activity implements View.OnClickListener{
    private static final String TAG = "NoAdActivity";

    private TextView backText;
    private TextView subscribedState;
    private LinearLayout oneMonLayout;
    private LinearLayout threeMonLayout;
    private LinearLayout sixMonLayout;
    private LinearLayout lifeTimeLayout;
    private TextView oneMonPrice;
    private TextView threeMonPrice;
    private TextView threeMonOriginalPrice;
    private TextView sixMonPrice;
    private TextView sixMonOriginalPrice;
    private TextView lifeTimePrice;
    private TextView lifeTimeOriginalPrice;
    private TextView subscribeBtn;
    /**
     * SKU of the highlighted plan; set by selectPlan and used by the subscribe button.
     */
    private String selectedSku;

    /**
     * SKU taken as the user's current purchase; null until refreshSubscriptionState finds one.
     */
    private String subscribedSku = null;
    /**
     * Whether that purchase renews itself; only then is its SKU passed along with a new
     * subscription.
     */
    private boolean subscribedAutoRenew = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_ad);
        initViews();
    }

    private void initViews() {
        backText = (TextView) findViewById(R.id.back_text);
        subscribedState = (TextView) findViewById(R.id.subscribed_state);
        // Kept invisible until refreshPrices finds the current SKU among the product details.
        subscribedState.setVisibility(View.INVISIBLE);
        oneMonLayout = (LinearLayout) findViewById(R.id.one_mon_layout);
        oneMonPrice = (TextView) findViewById(R.id.one_mon_price);
        threeMonLayout = (LinearLayout) findViewById(R.id.three_mon_layout);
        threeMonPrice = (TextView) findViewById(R.id.three_mon_price);
        threeMonOriginalPrice = (TextView) findViewById(R.id.three_mon_original_price);
        sixMonLayout = (LinearLayout) findViewById(R.id.six_mon_layout);
        sixMonPrice = (TextView) findViewById(R.id.six_mon_price);
        sixMonOriginalPrice = (TextView) findViewById(R.id.six_mon_original_price);
        lifeTimeLayout = (LinearLayout) findViewById(R.id.life_time_layout);
        lifeTimePrice = (TextView) findViewById(R.id.life_time_price);
        lifeTimeOriginalPrice = (TextView) findViewById(R.id.life_time_original_price);
        subscribeBtn = (TextView) findViewById(R.id.subscribe_btn);

        // The one month plan is preselected, so selectedSku is never null when the button is
        // tapped.
        selectPlan(1);

        // Original prices are drawn struck through, next to the actual price, to show the
        // discount.
        threeMonOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //加上删除线
        sixMonOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //加上删除线
        lifeTimeOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //加上删除线

        backText.setOnClickListener(this);
        oneMonLayout.setOnClickListener(this);
        threeMonLayout.setOnClickListener(this);
        sixMonLayout.setOnClickListener(this);
        lifeTimeLayout.setOnClickListener(this);
        subscribeBtn.setOnClickListener(this);

        // Must run after all views are bound, because it writes into the price and button views.
        initBilling();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_text:    //返回
                finish();
                break;
            case R.id.one_mon_layout:    //一个月会员
                selectPlan(1);
                break;
            case R.id.three_mon_layout:    //三个月会员
                selectPlan(2);
                break;
            case R.id.six_mon_layout:    //半年会员
                selectPlan(3);
                break;
            case R.id.life_time_layout:    //永久会员
                selectPlan(4);
                break;
            case R.id.subscribe_btn:        //订阅，开通、续费
                // With no product details loaded, a purchase can't be started, so only an error
                // toast is shown.
                if (BillingManager.getInstance().getSkuDetailsList() == null || BillingManager.getInstance().getSkuDetailsList().size() == 0) {
                    Toast.makeText(this, getResources().getString(R.string.ad_free_get_pay_info_fail), Toast.LENGTH_LONG).show();
                } else {
                    // The lifetime SKU is a one-time in-app product; every other plan goes through
                    // the subscription flow.
                    if (TextUtils.equals(selectedSku, "octopus_adfree_version")) {
                        BillingManager.getInstance().purchaseInApp(this, selectedSku, null);
                    } else {
                        // The current SKU is passed only when that subscription auto-renews;
                        // otherwise null is passed.
                        BillingManager.getInstance().purchaseSubscription(this, selectedSku, subscribedAutoRenew? subscribedSku : null);
                    }
                }
                break;
        }
    }

    /**
     * Highlights exactly one plan: all four rows are reset to gray and the chosen one is turned
     * blue. 1, 2 and 3 pick the month plans; any other value, such as the 4 used by the lifetime
     * row, picks lifetime.
     */
    private void selectPlan(int month) {
        oneMonLayout.setBackgroundResource(R.drawable.rectangle_gray_left);
        threeMonLayout.setBackgroundResource(R.drawable.rectangle_gray_left);
        sixMonLayout.setBackgroundResource(R.drawable.rectangle_gray_left);
        lifeTimeLayout.setBackgroundResource(R.drawable.rectangle_gray_left);
        if (month == 1) {
            selectedSku = "remove_ad_one_month";
            oneMonLayout.setBackgroundResource(R.drawable.rectangle_blue);
        } else if (month == 2) {
            selectedSku = "remove_ad_three_month";
            threeMonLayout.setBackgroundResource(R.drawable.rectangle_blue);
        } else if (month == 3) {
            selectedSku = "remove_ad_six_month";
            sixMonLayout.setBackgroundResource(R.drawable.rectangle_blue);
        } else {
            selectedSku = "octopus_adfree_version";
            lifeTimeLayout.setBackgroundResource(R.drawable.rectangle_blue);
        }
    }

    /**
     * Works out the current purchase. Lifetime ad-free disables the button and dims it to 30%
     * alpha. Otherwise, with one purchase, that one is used; with several, the last auto-renewing
     * one in list order is used, or the last purchase if none renews. With no purchases the button
     * is left as it is.
     */
    private void refreshSubscriptionState() {
        if (RemoveAdPreferences.isLifetimeAdFree()) {
            subscribedSku = "octopus_adfree_version";
            subscribedAutoRenew = false;

            subscribeBtn.setEnabled(false);
            subscribeBtn.setAlpha(0.3f);
            subscribeBtn.setText(getResources().getString(R.string.ad_free_subscribe_now));
        } else {
            // Any non-empty list reaches one of the two branches below, and the button is then
            // enabled for renewal.
            List<Purchase> list = BillingManager.getInstance().getPurchases();
            if (list != null && list.size() > 0) {
                if (list.size() == 1) {
                    subscribedSku = list.get(0).getSku();
                    subscribedAutoRenew = list.get(0).isAutoRenewing();
                } else if (list.size() > 1) {
                    Purchase autoRenewPurchase = null;
                    for (Purchase p : list) {
                        if (p.isAutoRenewing()) {
                            autoRenewPurchase = p;
                        }
                    }
                    if (autoRenewPurchase == null) {
                        subscribedSku = list.get(list.size() - 1).getSku();
                        subscribedAutoRenew = list.get(list.size() - 1).isAutoRenewing();
                    } else {
                        subscribedSku = autoRenewPurchase.getSku();
                        subscribedAutoRenew = autoRenewPurchase.isAutoRenewing();
                    }
                }

                subscribeBtn.setEnabled(true);
                subscribeBtn.setAlpha(1f);
                subscribeBtn.setText(getResources().getString(R.string.ad_free_renew_subscription));
            }
        }
    }

    /**
     * The subscription state comes first because refreshPrices compares each SKU against
     * subscribedSku to show the subscribed label.
     */
    private void initBilling() {
        refreshSubscriptionState();
        refreshPrices();
        BillingManager.getInstance().addPurchaseListener(billingListener);
    }

    /**
     * Fills each plan's price from the matching product details and ignores other SKUs. For the
     * current SKU it shows the subscribed label: just the plan name for lifetime, or "price/plan"
     * for subscriptions.
     */
    private void refreshPrices() {
        if (BillingManager.getInstance().getSkuDetailsList() != null) {
            for (SkuDetails skuDetails : BillingManager.getInstance().getSkuDetailsList()) {
                String price = String.valueOf(skuDetails.getPrice());
                String sku = skuDetails.getSku();
                // Price in micros, for example 2990000 for a price of 2.99, used to compute the
                // struck-through original price.
                long priceLong = skuDetails.getPriceAmountMicros();
                String month = null;
                if (TextUtils.equals(sku, "remove_ad_one_month")) {
                    month = getResources().getString(R.string.ad_free_one_month);
                    oneMonPrice.setText(price);
                } else if (TextUtils.equals(sku, "remove_ad_three_month")) {
                    threeMonPrice.setText(price);
                    threeMonOriginalPrice.setText(formatOriginalPrice(priceLong, 0.6));
                    month = getResources().getString(R.string.ad_free_three_month);
                } else if (TextUtils.equals(sku, "remove_ad_six_month")) {
                    sixMonPrice.setText(price);
                    sixMonOriginalPrice.setText(formatOriginalPrice(priceLong, 0.5));
                    month = getResources().getString(R.string.ad_free_six_month);
                } else if (TextUtils.equals(sku, "octopus_adfree_version")) {
                    lifeTimePrice.setText(price);
                    lifeTimeOriginalPrice.setText(formatOriginalPrice(priceLong, 0.1));
                    month = getResources().getString(R.string.ad_free_lifetime);
                }
                if (TextUtils.equals(sku, subscribedSku) && TextUtils.equals(subscribedSku, "octopus_adfree_version")) {
                    subscribedState.setText(String.format(getResources().getString(R.string.ad_free_have_subscribed), month));
                    subscribedState.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals(sku, subscribedSku)) {
                    subscribedState.setText(String.format(getResources().getString(R.string.ad_free_have_subscribed), price + "/" + month));
                    subscribedState.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Divides the micro price by one million and by the discount, then rounds to two decimals. For
     * example, 2990000 at 0.6 gives 2.99 / 0.6 = 4.9833, then 498.33 rounds to 498, and 498 /
     * 100.00 gives "4.98". An exact value such as 3000000 at 0.6 gives "5.0".
     */
    private String formatOriginalPrice(long number, double discount) {
        return "" + Math.round((number / 1000000.0 / discount) * 100.0) / 100.00;
    }

    /**
     * After a purchase both refreshes run again in the same order as in initBilling.
     */
    private BillingManager.BillingListener billingListener = new BillingManager.BillingListener() {
        @Override
        public void onPurchaseSuccess(List<Purchase> purchases) {
            refreshSubscriptionState();
            refreshPrices();
        }

        @Override
        public void onPurchaseFailed(int response) {

        }

        @Override
        public void onPurchaseCanceled() {

        }
    };

    /**
     * Removes the listener added in initBilling so billing callbacks stop reaching this finished
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BillingManager.getInstance().removePurchaseListener(billingListener);
    }


    /**
     * The base context is wrapped with Calligraphy so its font settings apply to this screen's
     * text views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
