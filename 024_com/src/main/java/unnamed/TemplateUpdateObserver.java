/*
 * Passes SignManager notifications on to one holder. Only an Integer 3 triggers work, and only
 * when the template has finished loading, the holder was bound while it was loading, a status is
 * set, and the holder is neither scrolling nor destroyed. Removing the runnable before posting it
 * merges repeated notifications into one pending run.
 */
package unnamed;

import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.qphone.base.util.QLog;

import java.util.Observable;
import java.util.Observer;

class TemplateUpdateObserver implements Observer {
    final SignViewHolder holder;

    TemplateUpdateObserver(SignViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void update(Observable observable, Object obj) {
        if ((obj instanceof Integer) && ((Integer) obj).intValue() == 3) {
            SignTemplate template = this.holder.getTemplate();
            if (template != null && !template.loading.get() && this.holder.attached && this.holder.status != null && !this.holder.scrolling && !this.holder.destroyed) {
                if (QLog.isColorLevel()) {
                    QLog.i("BaseSignViewHolder", 2, "update tplId=" + this.holder.status.tplId);
                }
                ThreadManager.getUIHandlerV2().removeCallbacks(this.holder.updateRunnable);
                ThreadManager.getUIHandlerV2().post(this.holder.updateRunnable);
            }
        }
    }
}
