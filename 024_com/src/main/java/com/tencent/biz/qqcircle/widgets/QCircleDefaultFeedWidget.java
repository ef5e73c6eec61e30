/*
 * A placeholder feed widget: both constructors pass straight to the base widget view, the layout
 * id is 0, and view setup and data binding are left empty.
 */
package com.tencent.biz.qqcircle.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.tencent.biz.subscribe.baseUI.BaseWidgetView;

public class QCircleDefaultFeedWidget extends BaseWidgetView {

    public QCircleDefaultFeedWidget(@NonNull Context mContext) {
        super(mContext);
    }

    public QCircleDefaultFeedWidget(@NonNull Context mContext, int type) {
        super(mContext, type);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onInitView(Context mContext, View contentView) {

    }

    @Override
    public void bindData(Object data) {

    }
}
