/*
 * Receives load events for a URL-backed image in the chat history. Only a successful load has an
 * effect: it hands the drawable, with the send flag, to the adapter to apply to the thumbnail view
 * stored in the parameter. Interrupted, failed, cancelled and progress events are only logged
 * under the "ChatHistory" tag.
 */
package unnamed;

import android.view.View;

import com.tencent.image.URLDrawable;
import com.tencent.image.URLDrawableDownListener;
import com.tencent.mobileqq.activity.ChatHistory;
import com.tencent.mobileqq.activity.ImageViewParameter;
import com.tencent.qphone.base.util.QLog;

/**
 * 含有url类型的图片下载监听器
 */
public class UrlImageDownListener implements URLDrawableDownListener
{
    // 所属适配器
    final ChatHistory.ChatHistoryAdapter adapter;

    /**
     * parameter.thumbView is the view the downloaded drawable is applied to.
     */
    final ImageViewParameter parameter;

    // 是否是发送
    final boolean isSend;

    public UrlImageDownListener(ChatHistory.ChatHistoryAdapter adapter, ImageViewParameter p, boolean isSend)
    {
        this.adapter = adapter;
        this.parameter = p;
        this.isSend = isSend;
    }

    /**
     * 提示下载成功
     * 
     * @see com.tencent.image.URLDrawableDownListener#onLoadSuccessed(android.view.View,
     *      com.tencent.image.URLDrawable)
     */
    public void onLoadSuccessed(View view, URLDrawable drawable)
    {
        QLog.d("ChatHistory", "<--onLoadSuccessed ");
        // The view passed to the callback is ignored; parameter.thumbView is used instead, so the
        // drawable goes to the view known when the listener was created.
        adapter.applyDrawable(parameter.thumbView, drawable, isSend);
    }

    /**
     * 提示下载中断
     * 
     * @see com.tencent.image.URLDrawableDownListener#onLoadInterrupted(android.view.View,
     *      com.tencent.image.URLDrawable, java.lang.InterruptedException)
     */
    public void onLoadInterrupted(View view, URLDrawable drawable, InterruptedException cause)
    {
        QLog.d("ChatHistory", "<--onLoadInterrupted ");
    }

    /**
     * 提示下载失败
     * 
     * @see com.tencent.image.URLDrawableDownListener#onLoadFialed(android.view.View,
     *      com.tencent.image.URLDrawable, java.lang.Throwable)
     */
    public void onLoadFialed(View view, URLDrawable drawable, Throwable cause)
    {
        // A failed load leaves the thumbnail as it is, and nothing is retried here.
        QLog.d("ChatHistory", "<--onLoadFialed ");
    }

    /**
     * 提示下载撤销
     * 
     * @see com.tencent.image.URLDrawableDownListener#onLoadCancelled(android.view.View,
     *      com.tencent.image.URLDrawable)
     */
    public void onLoadCancelled(View view, URLDrawable drawable)
    {
        QLog.d("ChatHistory", "<--onLoadCanceled ");
    }

    /**
     * 下载中......
     * 
     * @see com.tencent.image.URLDrawableDownListener#onLoadProgressed(android.view.View,
     *      com.tencent.image.URLDrawable, int)
     */
    public void onLoadProgressed(View view, URLDrawable drawable, int progress)
    {
        // Each progress update is logged with its value, and no progress is shown in the UI.
        QLog.d("ChatHistory", "<--onLoadProgressed progress:" + progress);
    }
}
