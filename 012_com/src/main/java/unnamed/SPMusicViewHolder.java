/*
 * View holder for a music selection row. It holds the divider, play icon, mask and selection-mark
 * views, the selected, title and size texts, and the owning SPMusicAdapter.
 */
package unnamed;

import com.tencent.huanji.adapter.WifiTransferMediaAdapter$BaseViewHolder;

import android.view.View;
import android.widget.TextView;

import com.tencent.huanji.adapter.SPMusicAdapter;
import com.tencent.huanji.adapter.WifiTransferMediaAdapter;

public class SPMusicViewHolder  extends WifiTransferMediaAdapter$BaseViewHolder{
    public View divider;
    public View playIconView;
    public View maskView;
    public View selectedMarkView;
    public TextView selectedText;
    public TextView titleText;
    public TextView sizeText;
    final SPMusicAdapter adapter;
    private SPMusicViewHolder(SPMusicAdapter adapter) {
        super(adapter);
        this.adapter = adapter;
    }

    /**
     * The listener argument is ignored. It only gives callers a public route to the private
     * constructor.
     */
    public SPMusicViewHolder(SPMusicAdapter adapter, SPMusicSelectionListener tag) {
        this(adapter);
    }
}
