/*
 * Forwards taps on text cells to the adapter's handler as messages: what 6 carries the cell's
 * extra object, and what 5 carries its text and url. A cell with no extra and an empty url sends
 * nothing.
 */
package unnamed;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.syteria.component.textwidget.CellTextView;
import com.syteria.component.textwidget.CellTextView$OnCellClickListener;
import com.syteria.component.textwidget.TextCell;
import com.syteria.detail.adapter.FeedDetailRichContentAdapter;

public class CellClickListener implements CellTextView$OnCellClickListener
{
    final FeedDetailRichContentAdapter adapter ;

    public CellClickListener(FeedDetailRichContentAdapter feeddetailrichcontentadapter)
    {
        adapter = feeddetailrichcontentadapter;
    }

    @Override
    public void onCellClick(TextCell cell, View v)
    {
        // extra takes priority, so a cell that has both extra and a url sends only message 6.
        if(cell.extra != null)
        {
            Message message = Message.obtain();
            message.what = 6;
            message.obj = cell.extra;
            adapter.handler.sendMessage(message);
        } else
        if(!TextUtils.isEmpty(cell.url))
        {
            Message message = Message.obtain();
            message.what = 5;
            // extra is null on this branch, so the third array slot is always null.
            message.obj = new String[] {
                cell.text, cell.url, cell.extra
            };
            adapter.handler.sendMessage(message);
        }
    }
}
