/*
 * Handler that reacts to icon-decode results for the adapter's current uin. Only messages with
 * what 0 and a String obj matching adapter.uin are acted on, so results for another uin, or for an
 * empty one, are dropped. An arg1 of 0 means success: the icon is fetched and set on iconView, and
 * the list is refreshed when there is no view or no icon. Any other arg1 sets a fixed default
 * bitmap resource on iconView, or refreshes the list when there is no view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.syteria.component.util.QZLog;
import com.tencent.mobileqq.adapter.LebaListViewAdapter;
import com.tencent.mobileqq.service.qzone.QZoneIconUtil;

public class LebaIconHandler
        extends Handler {
    final LebaListViewAdapter adapter;

    public LebaIconHandler(LebaListViewAdapter paramLebaListViewAdapter) {
        super();
        adapter = paramLebaListViewAdapter;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        if ((paramMessage.what == 0)
                && ((paramMessage.obj instanceof String))) {
            String uin = (String) paramMessage.obj;
            if ((!TextUtils.isEmpty(uin))
                    && (!TextUtils.isEmpty(adapter.uin))) {
                // compareTo returning 0 is an exact, case-sensitive match, the same test as
                // equals.
                if (adapter.uin.compareTo(uin) == 0) {
                    if (paramMessage.arg1 == 0) {
                        QZLog.d("LebaListViewAdapter", "qzone icon msg.icon decode success.uin="
                                + uin);
                        if (adapter.iconView != null) {
                            Drawable icon = QZoneIconUtil.getInstance().getIcon(adapter.iconCreator,
                                    adapter.context, adapter.uin, LebaListViewAdapter.getAppInterface(adapter));
                            if (icon != null) {
                                adapter.iconView.setImageDrawable(icon);
                                // Returning here skips the notifyDataSetChanged below, which runs
                                // only when the icon could not be placed straight into the view.
                                return;
                            }
                        }
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    // Decoding failed: fall back to the default icon
                    if (adapter.iconView != null) {
                        Bitmap defaultIcon = BitmapFactory.decodeResource(
                                adapter.context.getResources(), 2130839838);
                        adapter.iconView.setImageDrawable(
                                adapter.iconCreator.toDrawable(defaultIcon));
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    QZLog.d("LebaListViewAdapter", "qzone icon msg.icon decode failed.uin="
                            + uin);
                }
            }
        }
    }
}
