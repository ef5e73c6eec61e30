/*
 * Click listener for UinstallAppAdapter, built on OnTMAParamClickListener and holding the adapter
 * it was created with.
 */
package unnamed;

import android.view.View;

import com.tencent.huanji.component.listener.OnTMAParamClickListener;
import com.tencent.huanji.switchphone.UinstallAppAdapter;

public class UninstallAppClickListener extends OnTMAParamClickListener {

    final /* synthetic */ UinstallAppAdapter adapter;

    public UninstallAppClickListener(UinstallAppAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onTMAClick(View view) {
    }
}
