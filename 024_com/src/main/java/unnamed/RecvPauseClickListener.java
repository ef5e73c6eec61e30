/*
 * Handles clicks on the receive circle: it takes the FileBubbleHolder from the view's tag, marks
 * its set paused, and asks DataLineSendManager to pause that group. It then calls
 * adapter.bindFileInfo to redraw the bubble. A missing holder or set ends the click with no
 * effect.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.mobileqq.data.DataLineMsgSet;
import com.tencent.qphone.base.util.QLog;

@SuppressWarnings("ConstantConditions")
class RecvPauseClickListener implements OnClickListener {
    final DataLineFileBubbleAdapter adapter;

    RecvPauseClickListener(DataLineFileBubbleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // 取出来对象
        FileBubbleHolder fb = (FileBubbleHolder) v.getTag();
        if (fb == null) return;
        DataLineMsgSet httpor = fb.getSet();
        if (httpor == null) return;

        // A set without a first item logs an error and still pauses with session id 0.
        long sessionId = 0;
        if (httpor.getFirstItem() != null) {
            sessionId = httpor.getFirstItem().sessionid;
        } else {
            QLog.e("DatalineSessionAdapterUseNewFileBubble", 1, "stop recv but no sessionid");
        }
        // 暂停
        httpor.setPaused(true);
        ((DataLineSendManager) adapter.app.getManager(8)).pauseGroup(httpor.getGroupId(), sessionId, false);
        adapter.bindFileInfo(fb, httpor);
    }
}
