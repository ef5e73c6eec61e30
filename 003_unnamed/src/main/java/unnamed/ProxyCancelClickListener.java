/*
 * Dialog button handler that first logs the click with the PreciseLogCat_raven singleton, then
 * closes the dialog and ends the owning QlinkProxyActivity.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkProxyActivity;

public class ProxyCancelClickListener implements DialogInterface.OnClickListener {
    final QlinkProxyActivity activity;

    public ProxyCancelClickListener(QlinkProxyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodatr96xtdU1ZlGmAs3Dc2ZluT3NYMcWy8SzN6fUnxIGgM7UmsfelKB/VJbv1jntPgF7ti3/dOFeqHYNTXEVDI2xMUcoMSDpPlauEhCWzq4AmpgL1OeEvWHD26BWKqS7ps2d1MtNUt1P7rHwrNiKi5wQX930Mru1OO6KyFMWKwBM0OncFz/j810FishTFisATNDoo88uzaIhPMH39jzIL8//rBbpgvOM7IjJ5weSTf1ohZ4rwPz+MVS9");
        // The dialog is dismissed before finish() so it is no longer showing when the activity is
        // torn down; any dismiss listener on this dialog runs at this point.
        dialog.dismiss();
        this.activity.finish();
    }
}
