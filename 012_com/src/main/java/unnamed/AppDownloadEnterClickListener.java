/*
 * Click listener that holds the AppDownloadEnterItemView it was created for and receives clicks
 * through the OnTMAClickListener onTMAClick hook.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.huanji.component.AppDownloadEnterItemView;
import com.tencent.huanji.component.listener.OnTMAClickListener;

public class AppDownloadEnterClickListener extends OnTMAClickListener {
    final AppDownloadEnterItemView itemView;

    /**
     * The item view is stored in a final field when the listener is built.
     */
    public AppDownloadEnterClickListener(AppDownloadEnterItemView itemView) {
        this.itemView = itemView;
    }

    @Override // com.tencent.huanji.component.listener.OnTMAClickListener
    public void onTMAClick(View view) {
        new Intent();
    }
}
