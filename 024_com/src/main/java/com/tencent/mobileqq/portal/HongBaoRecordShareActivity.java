/*
 * Shows a full-screen card with the user's consecutive-refresh record (current and best counts)
 * and the red packets and gift packs won, all read from the launching Intent. It lets the user
 * close the card, open a rules page in the in-app browser, or share. doOnCreate parses the extras
 * and builds a share URL that carries the account and the counts. It exits early when there is no
 * intent or either count is zero, then binds the views and hands all of the share data to a
 * ShareHelper. onClick reports a statistics event for each of the three controls, and finish turns
 * off the exit transition.
 */
package com.tencent.mobileqq.portal;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.nearby.NearbyURLSafeUtil;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.utils.Base64Util;
import com.tencent.qphone.base.util.QLog;

public class HongBaoRecordShareActivity extends BaseActivity implements View.OnClickListener {
    int activityId;
    int currentCount; // 当前连刷次数
    int maxCount;
    int cashCount;
    int ticketCount;
    String shareUrl;
    TextView currentCountView;
    TextView maxCountView;
    TextView rewardView;
    Button rulesButton;
    Button shareButton;
    ImageView closeButton;

    ShareHelper shareHelper;

    @Override
    protected boolean doOnCreate(Bundle saveInstanceState) {
        // The title feature and fullscreen flags are set before the superclass call and before
        // setContentView, because Android requires window features to be requested before content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mActNeedImmersive = false;
        super.doOnCreate(saveInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return false;
        }
        activityId = intent.getIntExtra("activity_id", 0);
        currentCount = intent.getIntExtra("current_count", 0);
        maxCount = intent.getIntExtra("max_count", 0);
        cashCount = intent.getIntExtra("cash_count", 0);
        ticketCount = intent.getIntExtra("ticket_count", 0);
        String shareThumb = intent.getStringExtra("share_thumbnail");
        // A missing or empty thumbnail extra falls back to a fixed default image.
        if (TextUtils.isEmpty(shareThumb)) shareThumb = "http://newyear.example/redEnvelopeRank/release/images/share.png";
        String shareTitle = intent.getStringExtra("share_title");
        if (shareTitle == null) shareTitle = "";
        String shareSummary1 = intent.getStringExtra("share_summary");
        String shareSummary = "";
        // The extra serves as a format pattern with currentCount as its only argument. For
        // example, the pattern "刷了%d次" with count 12 gives "刷了12次". With no extra, the summary is
        // the empty string.
        if (shareSummary1 != null) shareSummary = String.format(shareSummary1, currentCount);
        String shareContent1 = intent.getStringExtra("share_content");
        String shareContent = "";
        if (shareContent1 != null) shareContent = String.format(shareContent1, currentCount);
        if (QLog.isColorLevel()) {
            StringBuilder builder = new StringBuilder();
            builder.append("mCurrentCount = ").append(currentCount)
                    .append(", mMaxCount = ").append(maxCount)
                    .append(", mCashCount = ").append(cashCount)
                    .append(", mTicketCount = ").append(ticketCount)
                    .append(", thumbnailUrl = ").append(shareThumb)
                    .append(", shareTitle = ").append(shareTitle)
                    .append(", shareSummary = ").append(shareSummary)
                    .append(", shareContent = ").append(shareContent);
            QLog.i("HongBaoRecordShareActivity", 2, builder.toString());
        }

        // The URL is built from the raw intent values, before both the zero check and the clamping
        // of maxCount below.
        shareUrl = buildShareUrl(currentCount, maxCount, cashCount, ticketCount);

        // Only zero is rejected here. A negative count passes this check, and a negative maxCount
        // is later displayed as 0.
        if (currentCount == 0 || maxCount == 0) {
            finish();
            return false;
        }

        setContentView(R.layout.hongbao_record_share);


        Typeface typefaceZhanJi = Typeface.createFromAsset(getAssets(), "fonts/zhanji.ttf");
        TextView tv4 = (TextView) findViewById(R.id.hongbao_record_title);
        tv4.setTypeface(typefaceZhanJi);

        Typeface typefaceHunanCC = Typeface.createFromAsset(getAssets(), "fonts/HuNan-CC.ttf");
        currentCountView = (TextView) findViewById(R.id.hongbao_record_current_count);
        currentCountView.setTypeface(typefaceHunanCC);
        currentCountView.setText(String.valueOf(currentCount));

        maxCountView = (TextView) findViewById(R.id.hongbao_record_max_count);
        maxCountView.setTypeface(typefaceZhanJi);
        // The clamped value also reaches ShareHelper, because the field itself is overwritten,
        // while shareUrl still carries the original value.
        if (maxCount < 0) maxCount = 0;
        String maxCountStr = "最高连刷" + maxCount + "次";
        SpannableString ss = new SpannableString(maxCountStr);
        int color = Color.parseColor("#ffffba34");
        // The index 4 is the length of the "最高连刷" prefix, so the span colors exactly the digits.
        // For maxCount 15, the text is "最高连刷15次" and the span is 4 to 6.
        int start = 4;
        int end = start + String.valueOf(maxCount).length();
        ss.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        maxCountView.setText(ss);

        rewardView = (TextView) findViewById(R.id.hongbao_record_reward);
        rewardView.setTypeface(typefaceZhanJi);

        rulesButton = (Button) findViewById(R.id.hongbao_record_rules);
        rulesButton.setOnClickListener(this);

        shareButton = (Button) findViewById(R.id.hongbao_record_share);
        shareButton.setOnClickListener(this);

        closeButton = (ImageView) findViewById(R.id.hongbao_record_close);
        closeButton.setOnClickListener(this);

        ss = null;
        // Each branch colors only the numbers, starting after the two-character "获得" prefix. With
        // cash 3 and tickets 12, the text is "获得3个红包、12个礼包", so the spans are 2 to 3 and 7 to 9,
        // the second skipping the four characters "个红包、".
        if (cashCount > 0 && ticketCount > 0) {
            String reward = "获得" + cashCount + "个红包、" + ticketCount + "个礼包";
            ss = new SpannableString(reward);
            color = Color.parseColor("#ffffba34");
            start = 2;
            end = start + String.valueOf(cashCount).length();
            ss.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = end + 4;
            end = start + String.valueOf(ticketCount).length();
            ss.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (cashCount > 0) {
            String reward = "获得" + cashCount + "个红包";
            ss = new SpannableString(reward);
            color = Color.parseColor("#ffffba34");
            start = 2;
            end = start + String.valueOf(cashCount).length();
            ss.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (ticketCount > 0) {
            String reward = "获得" + ticketCount + "个礼包";
            ss = new SpannableString(reward);
            color = Color.parseColor("#ffffba34");
            start = 2;
            end = start + String.valueOf(ticketCount).length();
            ss.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // When neither count is positive, the reward view keeps whatever text the layout gave it.
        if (ss != null) rewardView.setText(ss);

        shareHelper = new ShareHelper(this, this.app, 1, 1);
        // ShareHelper receives every value it needs to share here, so share() in onClick takes no
        // arguments.
        shareHelper.setShareInfo(activityId, currentCount, maxCount, cashCount, ticketCount, shareUrl, shareTitle, shareSummary, shareContent, shareThumb);

        // A statistics event tagged with the activity id is reported only when the card is
        // actually shown, that is, after both early exits.
        ReportController.reportEvent(app, "dc01440", "", "", "0X80077EC", "0X80077EC", 0, 0, "" + activityId, "", "", "");


        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition. Every close path goes through
        // this override, including the early exits in doOnCreate and the close button.
        this.overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {


        // Clicks are matched by view identity against the stored fields, so a click from any other
        // view does nothing.
        if (v == closeButton) {
            ReportController.reportEvent(app, "dc01440", "", "", "0X80077ED", "0X80077ED", 0, 0, "", "", "", "");
            finish();
        } else if (v == shareButton) {
            ReportController.reportEvent(app, "dc01440", "", "", "0X80077EE", "0X80077EE", 0, 0, "", "", "", "");
            shareHelper.share();
        } else if (v == rulesButton) {
            // The rules page opens in QQBrowserActivity, which is given the page address through
            // the "url" extra.
            Intent intent = new Intent(this, QQBrowserActivity.class);
            intent.putExtra("url", "https://wa.example/rp/index.html?_bid=2257&_wv=16777217&_wwv=1&adtag=client");
            startActivity(intent);
            ReportController.reportEvent(app, "dc01440", "", "", "0X800790B", "0X800790B", 0, 0, "", "", "", "");
        }
    }

    /**
     * The account must parse as a long, because Long.valueOf converts it for encodeAccount. The
     * account goes into k through encodeAccount and into u through the URL-safe encoder. Each
     * count is written as decimal text, and the bytes of that text are Base64-encoded with flag 2.
     * For example, tc for a count of 12 encodes the bytes of "12".
     */
    private String buildShareUrl(int currentCount, int maxCount, int cashCount, int ticketCount) {
        StringBuilder builder = new StringBuilder()
                .append("https://wa.example/rp/share.html?_bid=2257&_wv=1027&adtag=first_share&")
                .append("k=").append(PortalUtils.encodeAccount(app.getAccount(), Long.valueOf(app.getAccount()).longValue()))
                .append("&").append("u=").append(NearbyURLSafeUtil.encode(app.getAccount()))
                .append("&").append("tc=").append(new String(Base64Util.encode(String.valueOf(currentCount).getBytes(), 2)))
                .append("&").append("cc=").append(new String(Base64Util.encode(String.valueOf(maxCount).getBytes(), 2)))
                .append("&").append("c=").append(new String(Base64Util.encode(String.valueOf(cashCount).getBytes(), 2)))
                .append("&").append("g=").append(new String(Base64Util.encode(String.valueOf(ticketCount).getBytes(), 2)));

        // The full URL, including the encoded account, is logged only when color-level logging is
        // enabled.
        if (QLog.isColorLevel()) {
            QLog.i("HongBaoRecordShareActivity", 2, "getRecordShareUrl:" + builder.toString());
        }

        return builder.toString();
    }
}
