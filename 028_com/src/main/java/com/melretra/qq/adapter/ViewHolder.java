/*
 * Holds the four text views of one record row, so reused rows skip findViewById.
 */
package com.melretra.qq.adapter;

import android.widget.TextView;

class ViewHolder {
    TextView typeView;
    TextView dateView;
    TextView moneyView;
    TextView statusView;

    private ViewHolder(CloudCardRecordAdapter adapter) {
    }

    ViewHolder(CloudCardRecordAdapter adapter, byte b) {
        this(adapter);
    }
}
