/*
 * Builds the full-page constellation detail. createView inflates the detail layout once and wires
 * the icon, the name, interval and tip texts, five rating rows of five stars each, and the lucky
 * color, lucky number, good, bad and description texts; bindData then fills them from a
 * WidgetConstellationData. It reuses the small cover widget's static helpers for the icon lookup
 * and the star rows, so both screens follow the same id range and star rules. bindData depends on
 * the inflated flag set at the end of createView, and it makes the root view visible only after
 * every field has been written.
 */
package com.syteria.ui.cover;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteria.business.datamodel.WidgetConstellationData;
import com.syteria.component.util.QZLog;
import com.syteria.R;

public class QZoneCoverWidgetDetailConstellation extends QZoneCoverWidgetDetail {
    /**
     * Each rating row gets its own holder of five star views; the five holders are created with
     * the object, but their views are assigned only in createView.
     */
    private QZoneCoverWidgetConstellation$StarHolder loveStars = new QZoneCoverWidgetConstellation$StarHolder();
    private ImageView iconImage;
    private TextView nameText;
    private TextView intervalText;
    private TextView tipText;
    private QZoneCoverWidgetConstellation$StarHolder workStars = new QZoneCoverWidgetConstellation$StarHolder();
    private QZoneCoverWidgetConstellation$StarHolder moneyStars = new QZoneCoverWidgetConstellation$StarHolder();
    private QZoneCoverWidgetConstellation$StarHolder healthStars = new QZoneCoverWidgetConstellation$StarHolder();
    private QZoneCoverWidgetConstellation$StarHolder generalStars = new QZoneCoverWidgetConstellation$StarHolder();
    private TextView luckyColorText;
    private TextView luckyNumberText;
    private TextView goodText;
    private TextView badText;
    private TextView descText;

    public QZoneCoverWidgetDetailConstellation(Context context) {
        super(context);
        // type is a base-class field; the detail classes here set 1 for this one, 2 for lunar and
        // 0 for weather.
        this.type = 1;
    }

    @Override
    public View createView() {
        // With no Context nothing can be inflated, so null is returned and inflated stays false.
        View view;
        if (this.context == null)
            view = null;
        else {
            // rootView caches the inflated layout, so repeated calls return the same view and skip
            // all the lookups.
            if (this.rootView != null) {
                view = this.rootView;
            } else {
                // Inflated without a parent; whoever calls createView attaches the returned view.
                this.rootView = LayoutInflater.from(this.context).inflate(R.layout.qz_widget_detail_constellation, null);
                this.iconImage = ((ImageView) this.rootView.findViewById(R.id.qz_widget_detail_constellation_icon));
                this.nameText = ((TextView) this.rootView.findViewById(R.id.qz_widget_detail_constellation_name));
                this.intervalText = ((TextView) this.rootView.findViewById(R.id.qz_widget_detail_constellation_interval));
                this.tipText = ((TextView) this.rootView.findViewById(R.id.qz_widget_detail_constellation_tip));
                // setStarLevel writes to all five views of a holder, so each of the five lookups
                // in every row must find its view.
                this.loveStars.star1 = ((ImageView) this.rootView.findViewById(R.id.qz_widget_love_star1));
                this.loveStars.star2 = ((ImageView) this.rootView.findViewById(R.id.qz_widget_love_star2));
                this.loveStars.star3 = ((ImageView) this.rootView.findViewById(R.id.qz_widget_love_star3));
                this.loveStars.star4 = ((ImageView) this.rootView.findViewById(R.id.qz_widget_love_star4));
                this.loveStars.star5 = ((ImageView) this.rootView.findViewById(R.id.qz_widget_love_star5));
                this.workStars.star1 = ((ImageView) this.rootView.findViewById(R.id.qz_widget_work_star1));
                this.workStars.star2 = ((ImageView) this.rootView.findViewById(R.id.qz_widget_work_star2));
                this.workStars.star3 = ((ImageView) this.rootView.findViewById(R.id.qz_widget_work_star3));
                this.workStars.star4 = ((ImageView) this.rootView.findViewById(R.id.qz_widget_work_star4));
                this.workStars.star5 = ((ImageView) this.rootView.findViewById(R.id.qz_widget_work_star5));
                this.moneyStars.star1 = ((ImageView) this.rootView.findViewById(R.id.qz_widget_money_star1));
                this.moneyStars.star2 = ((ImageView) this.rootView.findViewById(R.id.qz_widget_money_star2));
                this.moneyStars.star3 = ((ImageView) this.rootView.findViewById(R.id.qz_widget_money_star3));
                this.moneyStars.star4 = ((ImageView) this.rootView.findViewById(R.id.qz_widget_money_star4));
                this.moneyStars.star5 = ((ImageView) this.rootView.findViewById(R.id.qz_widget_money_star5));
                this.healthStars.star1 = ((ImageView) this.rootView.findViewById(R.id.qz_widget_health_star1));
                this.healthStars.star2 = ((ImageView) this.rootView.findViewById(R.id.qz_widget_health_star2));
                this.healthStars.star3 = ((ImageView) this.rootView.findViewById(R.id.qz_widget_health_star3));
                this.healthStars.star4 = ((ImageView) this.rootView.findViewById(R.id.qz_widget_health_star4));
                this.healthStars.star5 = ((ImageView) this.rootView.findViewById(R.id.qz_widget_health_star5));
                this.generalStars.star1 = ((ImageView) this.rootView.findViewById(R.id.qz_widget_general_star1));
                this.generalStars.star2 = ((ImageView) this.rootView.findViewById(R.id.qz_widget_general_star2));
                this.generalStars.star3 = ((ImageView) this.rootView.findViewById(R.id.qz_widget_general_star3));
                this.generalStars.star4 = ((ImageView) this.rootView.findViewById(R.id.qz_widget_general_star4));
                this.generalStars.star5 = ((ImageView) this.rootView.findViewById(R.id.qz_widget_general_star5));
                this.luckyColorText = ((TextView) this.rootView.findViewById(R.id.qz_widget_detail_lucky_color));
                this.luckyNumberText = ((TextView) this.rootView.findViewById(R.id.qz_widget_detail_lucky_number));
                this.goodText = ((TextView) this.rootView.findViewById(R.id.qz_widget_detail_constellation_good));
                this.badText = ((TextView) this.rootView.findViewById(R.id.qz_widget_detail_constellation_bad));
                this.descText = ((TextView) this.rootView.findViewById(R.id.qz_widget_detail_constellation_desc));
                // Set only after all lookups, so bindData never runs against a partly filled set
                // of fields.
                this.inflated = true;
                view = this.rootView;
            }
        }
        return view;
    }

    @Override
    public void bindData(Object obj) {
        // Skips null, other data types, and any call made before createView has inflated the
        // layout.
        if ((obj != null) && (this.inflated) && ((obj instanceof WidgetConstellationData))) {
            WidgetConstellationData data = (WidgetConstellationData) obj;
            QZLog.i("QZLog", "Watermark \t DETAIL: constellation id: " + data.id + ", interval: " + data.interval + ", name: " + data.name + ", good: " + data.good + ", bad: " + data.bad + ", desc: " + data.desc + ", iUpdateTime: " + data.iUpdateTime);
            // Uses the cover widget's mapping, so ids 0 to 11 show an icon and any other id hides
            // it with INVISIBLE, keeping its space.
            int iconId = QZoneCoverWidgetConstellation.getConstellationIconId(data.id);
            if (iconId > 0) {
                this.iconImage.setImageResource(iconId);
                this.iconImage.setVisibility(View.VISIBLE);
            } else {
                this.iconImage.setVisibility(View.INVISIBLE);
            }
            // Text fields go through the base class's setTextOrEmpty, whereas the cover widget
            // checks each string with TextUtils.isEmpty inline.
            setTextOrEmpty(this.nameText, data.name);
            setTextOrEmpty(this.intervalText, data.interval);
            setTextOrEmpty(this.tipText, data.tip);
            // Each row takes its own level: with loveLevel 2 and workLevel 4, the love row lights
            // two stars and the work row four.
            QZoneCoverWidgetConstellation.setStarLevel(this.loveStars, data.loveLevel);
            QZoneCoverWidgetConstellation.setStarLevel(this.workStars, data.workLevel);
            QZoneCoverWidgetConstellation.setStarLevel(this.moneyStars, data.moneyLevel);
            QZoneCoverWidgetConstellation.setStarLevel(this.healthStars, data.healthLevel);
            QZoneCoverWidgetConstellation.setStarLevel(this.generalStars, data.generalLevel);
            setTextOrEmpty(this.luckyColorText, data.luckyColor);
            setTextOrEmpty(this.luckyNumberText, data.luckyNumber);
            setTextOrEmpty(this.goodText, data.good);
            setTextOrEmpty(this.badText, data.bad);
            setTextOrEmpty(this.descText, data.desc);
            // Shown only at the end, once every field holds this bind's values.
            this.rootView.setVisibility(View.VISIBLE);
        }
    }
}
