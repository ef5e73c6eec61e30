/*
 * Writes one debug video list result to a text file and moves the activity's category chain
 * forward. The receiver handles player video list events only when their tag starts with the
 * activity's name. It takes the category id from the tag and writes one "vid,url" line per item to
 * external storage, adding the auth key to each URL. Only non-local (network) events reset the
 * activity's state to idle and call startNextCategory. So every network result, failed or written,
 * starts the next category, while cache results never do.
 */
package com.tencent.biz.qqstory.debug.activities;

import android.os.Environment;
import android.support.annotation.NonNull;

import com.tencent.biz.qqstory.base.VideoServerInfoManager;
import com.tencent.biz.qqstory.model.DefaultPlayerVideoListSynchronizer$PlayerVideoListEvent;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.support.logging.SLog;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tribe.async.dispatch.QQUIEventReceiver;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

public class DebugVidToVideoInfoActivity$StoryVideoInfoEventReceiver
        extends QQUIEventReceiver<DebugVidToVideoInfoActivity, DefaultPlayerVideoListSynchronizer$PlayerVideoListEvent>
{
    public DebugVidToVideoInfoActivity$StoryVideoInfoEventReceiver(DebugVidToVideoInfoActivity debugVideoInfoActivity)
    {
        super(debugVideoInfoActivity);
        PreciseLogCat_raven.getInstance()
                .log("+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuIE/vkoaM31EVlsMvxfGbqnEZ3P3Kr5/Zp2ETN3GkyKaaztRjRbjHnsYU0hVIQHjPnU5YBQ4kodaENecNqlrZFNUzK0OsBqXd0nnxHlCVvNzSzD0QuKT7RJPFVMc8/psiZ+WPYE8xtXcwHOz7+nlBWINVGquBQGs05dlN9tkihJGscWEEJBc3VRbnbsZqPekk");
    }

    @Override
    public Class acceptEventClass()
    {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuIE/vkoaM31EVlsMvxfGbqnEZ3P3Kr5/Zp2ETN3GkyKaaztRjRbjHnsYU0hVIQHjPnU5YBQ4kodaENecNqlrZFNUzK0OsBqXd0nnxHlCVvNxD8s5InlIFOzvtdASRAPuAmpudogXu33A=");
        // Only events of this class are passed to onEvent.
        return DefaultPlayerVideoListSynchronizer$PlayerVideoListEvent.class;
    }

    @Override
    public void onEvent(@NonNull DebugVidToVideoInfoActivity activity, @NonNull DefaultPlayerVideoListSynchronizer$PlayerVideoListEvent event)
    {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuIE/vkoaM31EVlsMvxfGbqnEZ3P3Kr5/Zp2ETN3GkyKaaztRjRbjHnsYU0hVIQHjPnU5YBQ4kodaENecNqlrZFNUzK0OsBqXd0nnxHlCVvNwpEZCCFiBUIldN9CcgNaMFKLhFCb4LbaFPrbC5+94xL7ky/m0HJNoB24oErqasKqc2+jxJ9zaqUlU3TMh/ltY/y79aQN2C8xcd5NUyQDGCoA==");
        // Events of this type from other senders are dropped here, as is a null tag, without
        // touching the activity's state.
        if ((event.tag == null) || (!event.tag.startsWith("DebugVidToVideoInfoActivity")))
        {
            return;
        }
        // The category id is the text after the first comma, so the tag must contain a comma; for
        // example "DebugVidToVideoInfoActivity,7" gives "7".
        String categoryId = event.tag.split(",")[1];
        // On a network failure the chain still moves on to the next category.
        if (event.result.isFail())
        {
            //如果操作失败，log写错: 视频提取失败
            SLog.error("DebugVidToVideoInfoActivity", "Error on vid to video info!");
            // A failed cache (local) result leaves state untouched, so only a failed network pull
            // restarts the chain.
            if (!event.isLocal)
            {
                activity.state = 1;
                activity.startNextCategory();
            }
            return;
        }
        // Fetched once per event and applied to every URL through appendAuthKey.
        String authKey = ((VideoServerInfoManager)SuperManager.get(4)).getAuthKey();
        String defaultFileName = "cache.txt";
        if (!event.isLocal) {
            defaultFileName = "net.txt";
        }
        //设置输出文件的路径
        String fileName = Environment.getExternalStorageDirectory().getPath() + "/" + categoryId + defaultFileName;
        BufferedWriter writer = null;
        try
        {
            writer = new BufferedWriter(new FileWriter(fileName));
            List<StoryVideoItem> items = event.items;
            SLog.debug("DebugVidToVideoInfoActivity", "isEnd = %b, isLocal = %b", Boolean.valueOf(event.isEnd), Boolean.valueOf(event.isLocal));
            for (StoryVideoItem item : items) {
                //写入视频的URL地址
                writer.write(String.format("%s,%s\n", item.mVid, DebugVidToVideoInfoActivity.appendAuthKey(item.mVideoUrl, authKey)));
            }
        }
        catch (IOException e)
        {
            //写文件失败
            SLog.error(TAG, "Error!", e);
            // The finally block still runs after this return, so the writer is closed and a
            // network event still advances the chain.
            return;
        }finally{
            if (writer != null) {
                try
                {
                    writer.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            // This sits in finally so that a write error still moves on. State is set to idle
            // first because startNextCategory refuses to start while state is 2.
            if (!event.isLocal)
            {
                //网络数据处理完毕后，开始下一个类别
                activity.state = 1;
                activity.startNextCategory();
            }
        }
    }
}
