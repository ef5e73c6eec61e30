/*
 * Asks the system to make this app the default SMS app. It counts the prompt on the activity and
 * then starts the system's change-default activity for a result.
 */
package unnamed;

import android.content.Intent;

import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.activity.TransferActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

import mqq.app.MobileQQ;

public class SetDefaultSmsRunnable implements Runnable {

    final TransferActivity activity;

    public SetDefaultSmsRunnable(TransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PreciseLogCat_raven logCat = PreciseLogCat_raven.getInstance();
        logCat.log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBa7reuIk6LHP9//WoX7j6vGWe3KRuBTGf5Wh4Fr8BGSoIQCz7ErYjR/xpZafSSlj86g3eTIPj2nCM=");
        // The count goes up before the intent is sent, so it includes attempts the user later
        // declines.
        TransferActivity.incrementSmsPromptCount(this.activity);
        Intent sms = new Intent("android.provider.Telephony.ACTION_CHANGE_DEFAULT");
        QHuanjiAppInterface.getMobileQQ();
        // The platform's change-default screen reads the "package" extra for the package to offer;
        // this passes the running app's own package name.
        sms.putExtra("package", MobileQQ.getContext().getPackageName());
        // The result comes back to the activity's onActivityResult tagged with request code 10325.
        this.activity.startActivityForResult(sms, 10325);
    }
}
