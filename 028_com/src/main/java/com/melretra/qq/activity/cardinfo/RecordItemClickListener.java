/*
 * Opens the order detail screen for a tapped record. It passes the CloudCardOrdList at that
 * position as a parcelable, together with the position and a fixed fragmentType, which
 * CloudCardRecordItemActivity reads in onCreate.
 */
package com.melretra.qq.activity.cardinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tool.model.CloudCardOrdList;
import com.tool.util.Log2;

final class RecordItemClickListener implements AdapterView.OnItemClickListener {
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // While paused is set, one tap is swallowed and the flag is cleared, so only the next tap
        // opens a detail screen.
        if (activity.paused) {
            activity.paused = false;
            return;
        }

        // 进入订单详情
        Intent intent = new Intent(activity, CloudCardRecordItemActivity.class);
        intent.putExtra("recordType", "all");
        intent.putExtra("position", position);
        intent.putExtra("fragmentType", "CloudCardRecordAllFragment");
        Bundle bundle = new Bundle();
        // position is used directly as the index into records, so records must follow the order of
        // the list rows.
        bundle.putParcelable("cloudCardOrdList", (CloudCardOrdList) activity.records.get(position));
        intent.putExtras(bundle);
        activity.startActivity(intent);
        Log2.info("订单详情", ((CloudCardOrdList) activity.records.get(position)).toString());
    }

    RecordItemClickListener(CloudCardInfoActivity activity) {
        this.activity = activity;
    }

    private CloudCardInfoActivity activity;
}
