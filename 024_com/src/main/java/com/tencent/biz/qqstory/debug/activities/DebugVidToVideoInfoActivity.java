/*
 * Debug screen that works through nine story categories one at a time, feeding each category's
 * input file to a background task. doOnCreate builds one input path per category id. The start
 * button calls startNextCategory, which marks the activity busy, claims the next index from
 * currentIndex and posts a VidToVideoInfoTask. The registered StoryVideoInfoEventReceiver writes
 * the results; for network results it resets state to idle and calls startNextCategory again. The
 * categories therefore run in sequence until the index passes the last path.
 */
package com.tencent.biz.qqstory.debug.activities;

import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.View;

import com.tencent.biz.qqstory.model.VidToVideoInfoPuller;
import com.tencent.biz.qqstory.storyHome.QQStoryBaseActivity;
import com.tencent.biz.qqstory.support.logging.SLog;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.util.URLUtil;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.VidToVideoInfoTask;

public class DebugVidToVideoInfoActivity
        extends QQStoryBaseActivity
        implements View.OnClickListener
{
    public DebugVidToVideoInfoActivity() {
        // The array order fixes the processing order. State starts at 1 (idle) so the first click
        // can start work.
        this.categoryIds = new int[]{1, 2, 4, 7, 8, 9, 10, 11, 16};
        this.state = 1;
        this.filePaths = new ArrayList();
        this.currentIndex = new AtomicInteger(0);
    }

    /**
     * Ids in processing order; filePaths.get(i) is the input path for categoryIds[i].
     */
    public int[] categoryIds;
    //1: 空闲, 2: 正在处理
    public int state;
    public ArrayList<String> filePaths;
    /**
     * Index of the next category to start; it is never reset, so after the ninth category further
     * clicks only log completion.
     */
    public AtomicInteger currentIndex;
    public VidToVideoInfoPuller puller;

    /**
     * The receiver calls this for every URL it writes; a null srcUrl comes back as null.
     */
    public static String appendAuthKey(String srcUrl, String authKey)
    {
        PreciseLogCat_raven.getInstance()
                .log("+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuIE/vkoaM31EVlsMvxfGbqnEZ3P3Kr5/Zp2ETN3GkyKaaztRjRbjHnsYU0hVIQHjPFfrBQl1Mvbm4Kry1wzcItaCz/zBAGJETyTlnswa1AHmeK8D8/jFUvQ==");
        //只有srcUrl包含qqstocdnd，且authKey不为空、不等于00时，才追加authkey
        if ((srcUrl != null) && (srcUrl.contains("qqstocdnd")) && (authKey != null) && (!authKey.equals("00")))
        {
            return URLUtil.addParameter(srcUrl, "authkey", authKey);
        }
        return srcUrl;
    }

    @Override
    protected boolean doOnCreate(Bundle savedInstanceState)
    {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuIE/vkoaM31EVlsMvxfGbqnEZ3P3Kr5/Zp2ETN3GkyKaaztRjRbjHnsYU0hVIQHjPEBTN1FbtU84AosR22S2sv3ccwsfZYI3q");
        super.doOnCreate(savedInstanceState);
        setContentView(R.layout.qqstory_debug_vid_to_video_info);
        findViewById(R.id.qqstory_debug_vid_start).setOnClickListener(this);
        for (int i = 0; i < this.categoryIds.length; i++) {
            //文件路径: 外部存储目录/类别ID.txt
            String path = Environment.getExternalStorageDirectory().getPath() + "/" + String.valueOf(this.categoryIds[i]) + ".txt";
            this.filePaths.add(path);
        }
        return true;
    }

    @Override
    protected void registerReceivers(@NonNull Map receivers)
    {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuIE/vkoaM31EVlsMvxfGbqnEZ3P3Kr5/Zp2ETN3GkyKaaztRjRbjHnsYU0hVIQHjPYF1KllaJdJVDdS2Z22i+pVgeWGhkg8A8OLjVso7pypo=");
        super.registerReceivers(receivers);
        // Without this registration, results would not reach onEvent and the chain would stop
        // after the first category.
        receivers.put(new DebugVidToVideoInfoActivity$StoryVideoInfoEventReceiver(this), "");
    }

    //逐个处理类别，在后台线程提取视频信息
    public void startNextCategory()
    {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuIE/vkoaM31EVlsMvxfGbqnEZ3P3Kr5/Zp2ETN3GkyKaaztRjRbjHnsYU0hVIQHjPqAztUnBuzmxwLvTinKr7gOXZTfbZIoSRi7RNryujTsPMUbHKrspFDQ==");
        System.gc();
        Runtime.getRuntime().gc();
        // This check comes before the index is claimed, so a click while a category is running
        // logs an error without skipping a category.
        if (this.state != 1)
        {
            SLog.error("DebugVidToVideoInfoActivity", "State is not IDLE!", new IllegalStateException());
            return;
        }
        int index = this.currentIndex.getAndIncrement();
        // Once all nine paths are used, the index keeps growing but nothing is posted.
        if (index >= this.filePaths.size())
        {
            SLog.debug("DebugVidToVideoInfoActivity", "generate all categories, done!!", new IllegalStateException());
            return;
        }
        String filePath = this.filePaths.get(index);
        // Marked busy before posting, so any further call, from a click or the receiver, is
        // refused until a network result resets state.
        this.state = 2;
        // The task gets this activity, the input path and its index; it is posted rather than run
        // inline, so this method returns at once.
        ThreadManager.post(new VidToVideoInfoTask(this, filePath, index), 8, null, false);
    }

    //点击后，获取视频的URL
    @Override
    public void onClick(View view)
    {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuIE/vkoaM31EVlsMvxfGbqnEZ3P3Kr5/Zp2ETN3GkyKaaztRjRbjHnsYU0hVIQHjP3MVURd0lV5G8bpOc7D760i7CGq1gjpVH");
        switch (view.getId())
        {
            default:
                return;
            // The start button is the only view given this listener in doOnCreate.
            case R.id.qqstory_debug_vid_start:
                startNextCategory();
                return;
        }
    }
}
