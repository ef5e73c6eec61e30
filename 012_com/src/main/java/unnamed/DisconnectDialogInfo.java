/*
 * One-button dialog that NewPhoneConnectListener.onMessage shows after stopping the transfer while
 * the connect state is 2 or 3. Pressing the button and cancelling the dialog both finish the
 * listener's activity, so the screen closes whichever way the dialog is dismissed.
 */
package unnamed;

import com.tencent.huanji.AppConst;
import com.tencent.mobileqq.PreciseLogCat_raven;

class DisconnectDialogInfo extends AppConst.OneBtnDialogInfo {

    final NewPhoneConnectListener listener;

    DisconnectDialogInfo(NewPhoneConnectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onButtonClick() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgb9jfq7EqVUSCPYl75t5huPczirSdylI67CgoKhRwP2mGkirzCooWCtq+MW3C8HnzeuRHkuUVJd/5/Be+lylzZaijC+kKz4wh6eK8D8/jFUvQ==");
        listener.activity.finish();
    }

    @Override
    public void onCancel() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgb9jfq7EqVUSCPYl75t5huPczirSdylI67CgoKhRwP2mGkirzCooWCtq+MW3C8HnzeuRHkuUVJd/5/Be+lylzZaqNw8IOgv1jDMUbHKrspFDQ==");
        listener.activity.finish();
    }
}
