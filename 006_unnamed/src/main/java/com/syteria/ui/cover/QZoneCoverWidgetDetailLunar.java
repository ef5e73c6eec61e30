/*
 * Builds the lunar calendar detail page: createView inflates its layout once and finds ten text
 * views, and bindData fills them from a WidgetLunarData. Two of the views combine fields, the
 * lunar month and day into one string and the solar date and weekday into another. Each of the
 * rest receives one field through the base class's setTextOrEmpty. bindData only acts after
 * createView has set inflated.
 */
package com.syteria.ui.cover;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syteria.business.datamodel.WidgetLunarData;
import com.syteria.component.util.QZLog;
import com.syteria.R;

public class QZoneCoverWidgetDetailLunar extends QZoneCoverWidgetDetail {
    private TextView lunarDateText;
    private TextView lunarExText;
    private TextView solarWeekText;
    private TextView yiText;
    private TextView jiText;
    private TextView chongText;
    private TextView shaText;
    private TextView chengText;
    private TextView zhengchongText;
    private TextView taishenText;

    public QZoneCoverWidgetDetailLunar(Context context) {
        super(context);
        // Base-class type field, set to 2 here.
        this.type = 2;
    }

    @Override
    public View createView() {
        // Returns null without a Context; otherwise rootView caches the inflated layout, so later
        // calls skip the lookups.
        View view;
        if (this.context == null)
            view = null;
        else {
            if (this.rootView != null) {
                view = this.rootView;
            } else {
                this.rootView = LayoutInflater.from(this.context).inflate(R.layout.qz_widget_detail_lunar, null);
                this.lunarDateText = ((TextView) this.rootView.findViewById(R.id.qz_widget_detail_lunar_date));
                this.lunarExText = ((TextView) this.rootView.findViewById(R.id.qz_widget_detail_lunar_ex));
                this.solarWeekText = ((TextView) this.rootView.findViewById(R.id.qz_widget_detail_solar_week));
                this.yiText = ((TextView) this.rootView.findViewById(R.id.qz_widget_detail_lunar_yi));
                this.jiText = ((TextView) this.rootView.findViewById(R.id.qz_widget_detail_lunar_ji));
                this.chongText = ((TextView) this.rootView.findViewById(R.id.qz_widget_detail_lunar_chong));
                this.shaText = ((TextView) this.rootView.findViewById(R.id.qz_widget_detail_lunar_sha));
                this.chengText = ((TextView) this.rootView.findViewById(R.id.qz_widget_detail_lunar_cheng));
                this.zhengchongText = ((TextView) this.rootView.findViewById(R.id.qz_widget_detail_lunar_zhengchong));
                this.taishenText = ((TextView) this.rootView.findViewById(R.id.qz_widget_detail_lunar_taishen));
                // Set after all ten lookups, so bindData sees every field assigned.
                this.inflated = true;
                view = this.rootView;
            }
        }
        return view;
    }

    @Override
    public void bindData(Object obj) {
        // Ignores null, other data types, and calls made before createView has inflated the
        // layout.
        if ((obj != null) && (this.inflated) && ((obj instanceof WidgetLunarData))) {
            WidgetLunarData data = (WidgetLunarData) obj;
            QZLog.i("QZLog", "Watermark \t DETAIL: lunar animal: " + data.animal + ", lunar_m: " + data.lunarMonth + ", lunar_d: " + data.lunarDay + ", lunar_ex: " + data.lunarEx + ", solar: " + data.solar + ", week: " + data.week + ", yi_ex: " + data.yiEx + ", ji_ex: " + data.jiEx + ", chong: " + data.chong + ", sha: " + data.sha + ", cheng: " + data.cheng + ", zhengchong: " + data.zhengchong + ", taishen: " + data.taishen + ", updatetime: " + data.updateTime);
            // Month and day are joined with no separator, each only if non-empty: month "A" and
            // day "B" give "AB", and when both are missing the empty string clears the view.
            String lunarDate = "";
            if (!TextUtils.isEmpty(data.lunarMonth)) {
                lunarDate = lunarDate + data.lunarMonth;
            }
            if (!TextUtils.isEmpty(data.lunarDay)) {
                lunarDate = lunarDate + data.lunarDay;
            }
            this.lunarDateText.setText(lunarDate);
            if (!TextUtils.isEmpty(data.lunarEx)) {
                this.lunarExText.setText(data.lunarEx);
            } else {
                this.lunarExText.setText("");
            }
            // A space is added only together with a non-empty week, so solar "S" and week "W" give
            // "S W", solar alone gives "S", and week alone gives " W".
            String solarWeek = "";
            if (!TextUtils.isEmpty(data.solar)) {
                solarWeek = solarWeek + data.solar;
            }
            if (!TextUtils.isEmpty(data.week)) {
                solarWeek = solarWeek + " ";
                solarWeek = solarWeek + data.week;
            }
            this.solarWeekText.setText(solarWeek);
            setTextOrEmpty(this.yiText, data.yiEx);
            setTextOrEmpty(this.jiText, data.jiEx);
            setTextOrEmpty(this.chongText, data.chong);
            setTextOrEmpty(this.shaText, data.sha);
            setTextOrEmpty(this.chengText, data.cheng);
            setTextOrEmpty(this.zhengchongText, data.zhengchong);
            setTextOrEmpty(this.taishenText, data.taishen);
            // Made visible only after every field has been written.
            this.rootView.setVisibility(View.VISIBLE);
        }
    }
}
