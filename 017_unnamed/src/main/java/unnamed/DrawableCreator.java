/*
 * Supplies a Drawable for a resource id on demand, choosing by type between the application's own
 * loadDrawable and the standard Resources lookup.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.ChatHistory;
import com.tencent.mobileqq.util.ImageCreator;

/**
 * Drawable生成器
 */
public class DrawableCreator implements ImageCreator
{
    final ChatHistory.ChatHistoryAdapter adapter;

    final int type;

    // 资源文件id
    final int resourceId;

    public DrawableCreator(ChatHistory.ChatHistoryAdapter adapter, int type, int resourceId)
    {
        this.adapter = adapter;
        this.type = type;
        this.resourceId = resourceId;
    }

    /**
     * 返回Drawable
     * 
     * 
     * @see com.tencent.mobileqq.util.ImageCreator#createImage()
     */
    @Override
    public Drawable createImage()
    {
        // Type 1 casts the application context to BaseApplicationImpl and calls its loadDrawable;
        // any other type, for example 0, goes through getResources().getDrawable. Both paths use
        // the application context of the adapter's activity.
        return (type == 1) ? ((BaseApplicationImpl) adapter.activity.getApplicationContext())
                .loadDrawable(resourceId) : adapter.activity.getApplicationContext().getResources().getDrawable(
            resourceId);
    }
}
