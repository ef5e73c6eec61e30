/*
 * Click handler that opens the gift list for the person on the gift detail screen, passing that
 * screen's uin, nickname and gift-back id, and expects a result under request code 1.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.syteria.activities.QZoneGiftDetailActivity;
import com.syteria.ui.gift.QzoneGiftListActivity;

public class GiftDetailGiftListener implements View.OnClickListener {
    final QZoneGiftDetailActivity activity;

    public GiftDetailGiftListener(QZoneGiftDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, QzoneGiftListActivity.class);
        intent.putExtra("gift_uin", this.activity.uin);
        intent.putExtra("gift_nickname", this.activity.nickname);
        intent.putExtra("gift_back_id", this.activity.giftBackId);
        this.activity.startActivityForResult(intent, 1);
    }
}
