/*
 * Receives download events for a chat history image. Only a successful load changes anything: the
 * adapter applies the drawable to the thumbnail view taken from the image parameters, using the
 * display flag given at construction. Interruption, failure, cancellation and progress only write
 * debug log lines, and only when color-level logging is on.
 */
package unnamed;

import android.view.View;

import com.tencent.image.URLDrawable;
import com.tencent.image.URLDrawableDownListener;
import com.tencent.mobileqq.activity.ChatHistory;
import com.tencent.mobileqq.activity.ImageViewParameter;
import com.tencent.qphone.base.util.QLog;

/**
 * 图片加载监听
 */
public class ImageLoadListener implements URLDrawableDownListener {
    final ChatHistory.ChatHistoryAdapter adapter;
    final ImageViewParameter imageParam;
    /**
     * Passed unchanged to applyDrawable on success.
     */
    final boolean showImmediately;

    public ImageLoadListener(ChatHistory.ChatHistoryAdapter chatHistoryAdapter, ImageViewParameter paramImageViewParameter, boolean paramBoolean) {
        adapter = chatHistoryAdapter;
        imageParam = paramImageViewParameter;
        showImmediately = paramBoolean;
    }

    /**
     * The drawable is applied to imageParam.thumbView rather than to the view the callback
     * reports.
     */
    public void onLoadSuccessed(View paramView, URLDrawable paramURLDrawable) {
        if (QLog.isColorLevel()) {
            QLog.d("ChatHistory", 2, "<--onLoadSuccessed ");
        }
        adapter.applyDrawable(imageParam.thumbView, paramURLDrawable, showImmediately);
    }

    public void onLoadInterrupted(View paramView, URLDrawable paramURLDrawable, InterruptedException paramInterruptedException) {
        if (QLog.isColorLevel()) {
            QLog.d("ChatHistory", 2, "<--onLoadInterrupted ");
        }
    }

    /**
     * A failure leaves the thumbnail as it is; nothing here retries the load.
     */
    public void onLoadFialed(View paramView, URLDrawable paramURLDrawable, Throwable paramThrowable) {
        if (QLog.isColorLevel()) {
            QLog.d("ChatHistory", 2, "<--onLoadFialed ");
        }
    }

    public void onLoadCancelled(View paramView, URLDrawable paramURLDrawable) {
        if (QLog.isColorLevel()) {
            QLog.d("ChatHistory", 2, "<--onLoadCanceled ");
        }
    }

    /**
     * Progress is only logged with its integer value.
     */
    public void onLoadProgressed(View paramView, URLDrawable paramURLDrawable, int paramInt) {
        if (QLog.isColorLevel()) {
            QLog.d("ChatHistory", 2, "<--onLoadProgressed progress:" + paramInt);
        }
    }
}
