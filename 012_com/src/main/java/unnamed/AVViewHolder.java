/*
 * View holder for an AVAdapter row. It holds title, subtitle and duration text views and keeps a
 * reference to the adapter it was built for.
 */
package unnamed;

import com.tencent.huanji.adapter.WifiTransferMediaAdapter$BaseViewHolder;

import android.widget.TextView;

import com.tencent.huanji.adapter.AVAdapter;
import com.tencent.huanji.adapter.WifiTransferMediaAdapter;

public class AVViewHolder extends WifiTransferMediaAdapter$BaseViewHolder {
    public TextView titleText;
    public TextView subtitleText;
    public TextView durationText;
    final AVAdapter adapter;
    
    private AVViewHolder(AVAdapter adapter) {
        super(adapter);
        this.adapter = adapter;
    }

    /**
     * The tag argument is ignored. It only gives callers a public route to the private
     * constructor.
     */
    public AVViewHolder(AVAdapter adapter, AVHolderTag tag) {
        this(adapter);
    }
    
}
