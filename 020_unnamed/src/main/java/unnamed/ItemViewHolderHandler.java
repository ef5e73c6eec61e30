/*
 * Handler for one item view holder. On what 1, it shows the status view when the favorite's
 * mStatus is 0 and hides it otherwise, then refreshes the holder. The no-argument Handler
 * constructor binds it to the creating thread's looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.mobileqq.favorites.activity.BaseItemViewHolder;

public class ItemViewHolderHandler extends Handler {
    final BaseItemViewHolder holder;

    public ItemViewHolderHandler(BaseItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (holder.favoriteData.mStatus == 0) {
                    holder.statusView.setVisibility(View.VISIBLE);
                } else {
                    holder.statusView.setVisibility(View.GONE);
                }
                holder.updateView();
                break;
        }
    }
}
