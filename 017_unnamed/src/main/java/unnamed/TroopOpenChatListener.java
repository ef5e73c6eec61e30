/*
 * Click listener that opens ChatOptionActivity for the troop stored in the clicked view's tag. It
 * passes the tag's uin and name along with uintype 1, and starts the activity from the adapter's
 * context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.ChatOptionActivity;
import com.tencent.mobileqq.adapter.TroopListAdapter;
import com.tencent.mobileqq.app.QQServiceEntry;

public class TroopOpenChatListener
        implements View.OnClickListener {
    final TroopListAdapter adapter;

    public TroopOpenChatListener(TroopListAdapter paramTroopListAdapter) {
        this.adapter = paramTroopListAdapter;
    }

    @Override
    public void onClick(View arg1) {
        // The view's tag must be a QQServiceEntry.Tag; a missing tag raises NullPointerException
        // on the field reads and another type raises ClassCastException.
        QQServiceEntry.Tag tag = (QQServiceEntry.Tag) arg1.getTag();

        Intent intent = new Intent(adapter.context, ChatOptionActivity.class);
        intent.putExtra("uin", tag.uin);
        intent.putExtra("uinname", tag.uinName);
        intent.putExtra("uintype", 1);

        adapter.context.startActivity(intent);
    }
}
