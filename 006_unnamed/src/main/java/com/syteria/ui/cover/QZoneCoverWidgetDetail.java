/*
 * Base class for the detail views, with a factory that chooses one. buildCoverWidget maps 1 to the
 * constellation detail, 2 to the lunar detail and any other value to the weather detail. Each
 * subclass sets type to match, and the weather detail uses 0. Subclasses override createView and
 * bindData.
 */
package com.syteria.ui.cover;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class QZoneCoverWidgetDetail {
    public Context context;
    protected View rootView;
    protected int type = 0;
    protected boolean inflated = false;

    public QZoneCoverWidgetDetail(Context context) {
        this.context = context;
    }

    public View createView() {
        return null;
    }

    public void bindData(Object obj) {
    }

    public int getType() {
        return this.type;
    }

    /**
     * Skips a null view. Null or empty text clears the view, so stale text from an earlier bind is
     * removed.
     */
    protected void setTextOrEmpty(TextView textView, String text) {
        if (textView != null) {
            if (!TextUtils.isEmpty(text))
                textView.setText(text);
            else {
                textView.setText("");
            }
        }
    }

    public static QZoneCoverWidgetDetail buildCoverWidget(Context context, int type) {
        QZoneCoverWidgetDetail detail;
        switch (type) {
            case 1:
                detail = new QZoneCoverWidgetDetailConstellation(context);
                break;
            case 2:
                detail = new QZoneCoverWidgetDetailLunar(context);
                break;
            default:
                detail = new QZoneCoverWidgetDetailWeather(context);
        }
        return detail;
    }

}
