/*
 * Gathers performance samples (fps, frame time, piTu time, CPU) into one static KapalaiCollector,
 * and adds a floating control bar to an activity's window to drive a collection run.
 * addFloatWindow builds the bar. Start calls reset on the collector and sets COLLECTING_ENABLE.
 * While that flag is set, the add* methods fold each sample into running count, min, max and
 * total. Stop clears the flag. The result and description buttons then build a comma-separated
 * line, toast it, copy it to the clipboard and log it. updateTime refreshes the elapsed-time
 * label, and release takes the bar off the window again.
 */
package com.syteria.commoncode.module.livevideo.util.kapala;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.service.LiveVideoHardwareDetector;
import com.syteria.commoncode.module.livevideo.util.ViewUtil2;
import com.syteria.commoncode.module.livevideo.util.ToastUtils;
import com.tencent.ttpic.model.VideoMaterial;

public class KapalaiViewControl
{
    public static final String DATA_VERSION = "7.0_KV1_161021";
    public static final boolean DEBUG = false;

    Context mContext;
    Button mButtonStart;
    Button mButtonStop;
    Button mButtonResult;
    Button mButtonDesc;
    Button mWrapBtn;
    TextView mStateTv;
    /**
     * Set once the bar is attached, so repeated addFloatWindow calls add nothing; release clears
     * it after removing both views.
     */
    private boolean mHasViewAdded = false;

    Activity mAttachedActivity;
    FrameLayout mMainRootView;
    LinearLayout mContentLayout;

    /**
     * Public static timestamps shared by every instance; in this class only FILTER_TIME_START3 is
     * written, set back to 0 when Start is pressed.
     */
    public static long FILTER_TIME_START = 0;
    public static long FILTER_TIME_START2 = 0;
    public static long FILTER_TIME_START3 = 0;

    /**
     * The decor view is cast to FrameLayout, so the constructor throws ClassCastException if the
     * window's decor view is some other type; its context is then used for every view and toast
     * this class creates.
     */
    public KapalaiViewControl(Activity activity)
    {
        mAttachedActivity = activity;
        mMainRootView = (FrameLayout)mAttachedActivity.getWindow().getDecorView();
        mContext = mMainRootView.getContext();
    }

    /**
     * Static, so one flag and one collector are shared by every KapalaiViewControl; Start sets the
     * flag true, while Stop and release set it false.
     */
    public static boolean COLLECTING_ENABLE = false;
    public static KapalaiCollector COLLECTOR = new KapalaiCollector();

    public static void log(String msg)
    {
        FLog.i("KapalaiViewControl", msg);
    }

    /**
     * Running statistics for one collection run; each add* method updates only its own count, min,
     * max and total, and averages are derived later in calculate.
     */
    public static class KapalaiCollector
    {

        long fpsTotal;
        long frameTimeTotal;
        long piTuTimeTotal;
        long avsdkTimeTotal;
        long cpuTotal;
        /**
         * Last fps passed to addFps, shown live by updateTime rather than used in the averages.
         */
        int currentFps;

        int fpsCount;
        int cpuCount;
        long frameTimeCount;
        long piTuTimeCount;
        long avsdkTimeCount;

        int fpsMin;
        int fpsMax;
        float fpsAverage;

        long frameTimeMin;
        long frameTimeMax;
        float frameTimeAverage;

        long piTuTimeMin;
        long piTuTimeMax;
        float piTuTimeAverage;

        long avsdkTimeMin;
        long avsdkTimeMax;
        float avsdkTimeAverage;

        int cpuMin;
        int cpuMax;
        float cpuAverage;
        /**
         * Wall-clock millis at the last reset; updateTime measures elapsed seconds from here.
         */
        long startTime;

        int cameraResolutionWidth;
        int cameraResolutionHeight;
        int encodingResolutionWidth;
        int encodingResolutionHeight;

        int beautifyLevel;
        String filterName;
        String dynamicMaskName;
        VideoMaterial dynamicMaskVideoMaterial;

        /**
         * Cached CSV line from getResult; an empty value means it must be rebuilt.
         */
        String result;

        /**
         * A count of 0 seeds min and max with the first sample so the zeros left by reset do not
         * win the comparison; e.g. 20, 25, 15 gives min 15, max 25, total 60, count 3, and
         * calculate later yields an average of 20.00.
         */
        public void addFps(int fps)
        {
            currentFps = fps;
            if (fpsCount == 0)
            {
                fpsMin = fps;
                fpsMax = fps;
            }

            fpsCount++;
            if (fps > fpsMax)
            {
                fpsMax = fps;
            }
            if (fps < fpsMin)
            {
                fpsMin = fps;
            }

            fpsTotal += fps;
        }

        /**
         * Same min/max/total pattern as addFps, for per-frame time, with a long counter.
         */
        public void addFrame(long frameTime)
        {
            if (frameTimeCount == 0L)
            {
                frameTimeMin = frameTime;
                frameTimeMax = frameTime;
            }

            frameTimeCount++;
            if (frameTime > frameTimeMax)
            {
                frameTimeMax = frameTime;
            }
            if (frameTime < frameTimeMin)
            {
                frameTimeMin = frameTime;
            }

            frameTimeTotal += frameTime;
        }

        /**
         * Same pattern for piTu time; calculate subtracts its average from the frame-time average.
         */
        public void addPituTime(long piTuTime)
        {
            if (piTuTimeCount == 0L)
            {
                piTuTimeMin = piTuTime;
                piTuTimeMax = piTuTime;
            }

            piTuTimeCount++;
            if (piTuTime > piTuTimeMax)
            {
                piTuTimeMax = piTuTime;
            }
            if (piTuTime < piTuTimeMin)
            {
                piTuTimeMin = piTuTime;
            }

            piTuTimeTotal += piTuTime;
        }

        /**
         * Same pattern for CPU samples, kept as int min/max with a long total.
         */
        public void addCpu(int cpu)
        {
            if (cpuCount == 0)
            {
                cpuMin = cpu;
                cpuMax = cpu;
            }

            cpuCount++;
            if (cpu > cpuMax)
            {
                cpuMax = cpu;
            }
            if (cpu < cpuMin)
            {
                cpuMin = cpu;
            }

            cpuTotal += cpu;
        }

        /**
         * Zeroes every counter, extreme, total and average, and empties both cached result strings
         * so the next getResult or getPituDynamicMaskFrameTestResult builds them again. The camera
         * resolution, beautify level, filter, mask name and material are left as they are.
         */
        public void reset()
        {
            fpsCount = 0;
            fpsMin = 0;
            fpsMax = 0;

            frameTimeCount = 0L;
            frameTimeMin = 0L;
            frameTimeMax = 0L;

            piTuTimeCount = 0L;
            piTuTimeMin = 0L;
            piTuTimeMax = 0L;

            cpuCount = 0;
            cpuMin = 0;
            cpuMax = 0;

            avsdkTimeMin = 0;
            avsdkTimeMax = 0;
            avsdkTimeCount = 0;

            fpsTotal = 0;
            frameTimeTotal = 0;
            piTuTimeTotal = 0;
            avsdkTimeTotal = 0;
            cpuTotal = 0;

            fpsAverage = 0;
            frameTimeAverage = 0;
            piTuTimeAverage = 0;
            avsdkTimeAverage = 0;
            cpuAverage = 0;

            encodingResolutionWidth = 0;
            encodingResolutionHeight = 0;

            result = "";
            pituDynamicMaskFrameTestResult = "";

            // Restarting the clock here makes the updateTime label count from the moment Start was
            // pressed.
            startTime = System.currentTimeMillis();
        }

        public void setCameraResolution(int width, int height)
        {
            cameraResolutionWidth = width;
            cameraResolutionHeight = height;
        }

        public void setEncodingResolution(int width, int height)
        {
            encodingResolutionWidth = width;
            encodingResolutionHeight = height;
        }

        public void setBeautifyLevel(int level)
        {
            beautifyLevel = level;
        }

        public void setFilterName(String name)
        {
            filterName = name;
        }

        public void setDynamicMaskName(String name)
        {
            dynamicMaskName = name;
        }

        public void setDynamicMaskVideoMaterial(VideoMaterial dynamicMaskVideoMaterial)
        {
            this.dynamicMaskVideoMaterial = dynamicMaskVideoMaterial;
        }

        /**
         * Each average is recomputed only when its count is non-zero, so an empty series keeps the
         * 0 written by reset instead of dividing by zero. For example, frame total 300 over 10
         * frames gives 30.0, piTu total 120 over 10 gives 12.0, and the derived avsdk average is
         * 30.0 - 12.0 = 18.0.
         */
        private void calculate()
        {
            if (fpsCount != 0)
            {
                fpsAverage = fpsTotal * 1.0f / fpsCount;
            }
            if (frameTimeCount != 0L)
            {
                frameTimeAverage = frameTimeTotal * 1.0f / frameTimeCount;
            }
            if (piTuTimeCount != 0L)
            {
                piTuTimeAverage = piTuTimeTotal * 1.0f / piTuTimeCount;
            }
            if (cpuCount != 0)
            {
                cpuAverage = cpuTotal * 1.0f / cpuCount;
            }
            avsdkTimeAverage = frameTimeAverage - piTuTimeAverage;
        }

        /**
         * Header row: its twenty labels line up, column for column, with the twenty values
         * getResult emits, so the two strings can be pasted as a table header and a data row.
         */
        public String getDesc()
        {

            StringBuilder sb = new StringBuilder();
            sb.append("DATA_VERSION").append(", ");
            sb.append("机型").append(", ");
            sb.append("BOARD").append(", ");
            sb.append("model").append(", ");
            sb.append("RAM").append(", ");
            sb.append("android版本").append(", ");
            sb.append("CPU范围").append(", ");
            sb.append("CPU平均值").append(", ");
            sb.append("fps范围").append(", ");
            sb.append("fps平均值").append(", ");
            sb.append("P图处理帧耗时").append(", ");
            sb.append("P图平均耗时(ms)").append(", ");
            sb.append("单帧总耗时范围").append(", ");
            sb.append("单帧处理平均耗时").append(", ");
            sb.append("采集分辨率").append(", ");
            sb.append("编码分辨率").append(",");
            sb.append("美容等级").append(", ");
            sb.append("滤镜").append(", ");
            sb.append("动效").append(", ");
            sb.append("INCREMENTAL");

            return sb.toString();
        }

        /**
         * Returns the cached line if one exists, so a call made mid-run freezes that snapshot
         * until the next reset. Otherwise it runs calculate and formats build info, RAM, ranges as
         * min-max, and averages to two decimals. A run with no fps samples therefore prints
         * "0-0fps" and "0.00".
         */
        public String getResult()
        {
            if (!TextUtils.isEmpty(result))
            {
                return result;
            }

            calculate();

            StringBuilder sb = new StringBuilder();
            sb.append(DATA_VERSION).append(", ");
            sb.append(android.os.Build.MANUFACTURER).append(", ");
            sb.append(android.os.Build.BOARD).append(", ");
            sb.append(android.os.Build.MODEL).append(", ");
            sb.append(LiveVideoHardwareDetector.Detector.getMaxRam()).append(", ");
            sb.append(android.os.Build.VERSION.SDK_INT).append(", ");
            sb.append(String.format("%s-%s", cpuMin, cpuMax)).append(", ");
            sb.append(String.format("%.2f", cpuAverage)).append(", ");
            sb.append(String.format("%s-%sfps", fpsMin, fpsMax)).append(", ");
            sb.append(String.format("%.2f", fpsAverage)).append(", ");
            sb.append(String.format("%s-%sms", piTuTimeMin, piTuTimeMax)).append(", ");
            sb.append(String.format("%.2f", piTuTimeAverage)).append(", ");
            sb.append(String.format("%s-%sms", frameTimeMin, frameTimeMax)).append(", ");
            sb.append(String.format("%.2f", frameTimeAverage)).append(", ");
            sb.append(String.format("%s*%s", cameraResolutionWidth, cameraResolutionHeight)).append(", ");
            sb.append(String.format("%s*%s", encodingResolutionWidth, encodingResolutionHeight)).append(", ");
            // Filter and mask names are appended unchecked, so an unset name appears as the text
            // null.
            sb.append(beautifyLevel).append(", ");
            sb.append(filterName).append(", ");
            sb.append(dynamicMaskName).append(", ");
            sb.append(android.os.Build.VERSION.INCREMENTAL);
            result = sb.toString();

            return result;
        }

        /**
         * Same string as getResult, including its caching.
         */
        public String getReadableResult()
        {
            return getResult();
        }

        /**
         * Cached HTML report for the dynamic-mask frame test, cleared by reset.
         */
        String pituDynamicMaskFrameTestResult;

        /**
         * Builds a multi-line report of model, settings, CPU and fps, then picks a branch on the
         * fps average: 8 or more takes the blue pass block, and anything below takes the red fail
         * block (7.99 fails). Both branches append the analysis that
         * PiTuDynamicMaskFrameTestControl returns for the stored material and that average.
         */
        public String getPituDynamicMaskFrameTestResult()
        {
            if (!TextUtils.isEmpty(pituDynamicMaskFrameTestResult))
            {
                return pituDynamicMaskFrameTestResult;
            }
            calculate();
            StringBuilder sb = new StringBuilder();

            sb.append(String.format("数据版本:%s,型号:%s,内存:%s,版本:%s\n", DATA_VERSION, Build.MODEL, LiveVideoHardwareDetector.Detector.getMaxRam(), Build.VERSION.SDK_INT));
            sb.append(String.format("滤镜:%s,美容:%s,动效:%s\n", filterName, beautifyLevel, dynamicMaskName));
            sb.append(String.format("cpu范围:%s-%s,均值:%.2f\n", cpuMin, cpuMax, cpuAverage));
            sb.append(String.format("fps范围:%s-%s,均值:%.2f\n", fpsMin, fpsMax, fpsAverage));

            if (fpsAverage >= 8)
            {
                sb.append("<font color=\"blue\">$$$恭喜,结果达标(帧率>=8fps)$$$ </font>\n");
                sb.append("素材信息如下:\n");
                sb.append(PiTuDynamicMaskFrameTestControl.getDynamicMaskAnalysisResult(dynamicMaskVideoMaterial, fpsAverage));
            }
            else
            {
                sb.append("<font color=\"red\">&&&结果不达标(帧率<8fps)&&&</font>\n");
                sb.append("建议如下:\n");
                sb.append(PiTuDynamicMaskFrameTestControl.getDynamicMaskAnalysisResult(dynamicMaskVideoMaterial, fpsAverage));
            }

            // shown as HTML, so line breaks become <br /> tags
            pituDynamicMaskFrameTestResult = sb.toString().replaceAll("\n", "<br />");
            return pituDynamicMaskFrameTestResult;
        }
    }

    /**
     * Must run on the UI thread, since it creates views and adds them to the activity's decor
     * view. The bar is a horizontal row of state label and four buttons; a separate collapse
     * button is added afterwards.
     */
    public void addFloatWindow()
    {
        if (mHasViewAdded == false)
        {
            mHasViewAdded = true;
            LinearLayout pituDataActionLayout = new LinearLayout(mContext);
            pituDataActionLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Children of the row are pushed to its right edge.
            pituDataActionLayout.setGravity(Gravity.RIGHT);

            mStateTv = new TextView(mContext);
            mStateTv.setText("");
            pituDataActionLayout.addView(mStateTv);

            mButtonStart = new Button(mContext);
            mButtonStart.setText("开始");
            pituDataActionLayout.addView(mButtonStart);

            mButtonStop = new Button(mContext);
            mButtonStop.setText("停止");
            pituDataActionLayout.addView(mButtonStop);

            mButtonResult = new Button(mContext);
            mButtonResult.setText("输出");
            pituDataActionLayout.addView(mButtonResult);

            mButtonDesc = new Button(mContext);
            mButtonDesc.setText("对应表");
            pituDataActionLayout.addView(mButtonDesc);

            mContentLayout = pituDataActionLayout;
            // A long press on the result button shows the result in a dialog as well as copying
            // and logging it. Returning true consumes the press, so the ordinary click handler
            // does not also fire.
            mButtonResult.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    String str = COLLECTOR.getReadableResult();
                    PiTuDynamicMaskFrameTestControl.showDynamicMaskFrameTestResultDialog(mContext, "测试结果", str);
                    ClipboardManager clip = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    clip.setText(str);

                    log(str);
                    return true;
                }
            });

            mContentLayout.setBackgroundResource(android.R.color.black);
            // One listener serves all four buttons and tells them apart by reference. Start
            // disables result and description so nothing is read mid-run, and Stop re-enables
            // them.
            View.OnClickListener ol = new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (v == mButtonStart)
                    {
                        // Clearing this timestamp and resetting the collector before raising the
                        // flag means the first sample of the new run lands in empty statistics.
                        FILTER_TIME_START3 = 0;
                        COLLECTOR.reset();

                        COLLECTING_ENABLE = true;

                        mButtonStart.setEnabled(false);
                        mButtonStop.setEnabled(true);
                        mButtonResult.setEnabled(false);
                        mButtonDesc.setEnabled(false);

                        mStateTv.setText("");
                        ToastUtils.show(mContext, "采集已开始,按停止键停止采集");
                    }
                    else if (v == mButtonStop)
                    {
                        COLLECTING_ENABLE = false;

                        mButtonStart.setEnabled(true);
                        mButtonStop.setEnabled(false);
                        mButtonResult.setEnabled(true);
                        mButtonDesc.setEnabled(true);

                        ToastUtils.show(mContext, "采集已结束,按输出键输出结果或者点击开始重新采集");
                    }
                    else if (v == mButtonResult)
                    {
                        // After a run this is the cached line, so pressing the button again
                        // returns the same text without recomputing.
                        String res = COLLECTOR.getResult();
                        ToastUtils.show(Toast.LENGTH_LONG, mContext, res);
                        ClipboardManager clip = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        clip.setText(res);
                        log(res);
                    }
                    else if (v == mButtonDesc)
                    {
                        String res = COLLECTOR.getDesc();
                        ToastUtils.show(Toast.LENGTH_LONG, mContext, res);
                        ClipboardManager clip = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        clip.setText(res);
                        log(res);
                    }
                }
            };

            mButtonStart.setOnClickListener(ol);
            mButtonStop.setOnClickListener(ol);
            mButtonResult.setOnClickListener(ol);
            mButtonDesc.setOnClickListener(ol);
            // Starting state: only Start can be pressed until a run has been stopped.
            mButtonStart.setEnabled(true);
            mButtonStop.setEnabled(false);
            mButtonResult.setEnabled(false);
            mButtonDesc.setEnabled(false);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_VERTICAL;
            // The row spans the window width and sits vertically centred over the activity
            // content.
            mMainRootView.addView(mContentLayout, lp);

            mWrapBtn = new Button(mContext);
            mWrapBtn.setText("收起");
            mWrapBtn.setBackgroundColor(Color.BLACK);
            mWrapBtn.setTextColor(Color.WHITE);
            ViewUtil2.setAlpha(mWrapBtn, 0.6f);

            FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp2.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            // Added after the row, so the FrameLayout draws it on top of the row at the left edge.
            mMainRootView.addView(mWrapBtn, lp2);

            // Switches the row between VISIBLE and GONE and flips the label to match; the collapse
            // button itself stays on screen.
            mWrapBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (mContentLayout.getVisibility() != View.VISIBLE)
                    {
                        mContentLayout.setVisibility(View.VISIBLE);
                        mWrapBtn.setText("收起");
                    }
                    else
                    {
                        mContentLayout.setVisibility(View.GONE);
                        mWrapBtn.setText("显示");
                    }
                }
            });
        }
    }

    /**
     * The null check on the activity makes a second call do nothing. Collection is switched off
     * before the views are detached, and the root and row references are dropped afterwards.
     */
    public void release()
    {
        if (mAttachedActivity != null)
        {
            COLLECTING_ENABLE = false;
            mAttachedActivity = null;
            if (mHasViewAdded)
            {
                mMainRootView.removeView(mContentLayout);
                mMainRootView.removeView(mWrapBtn);
                mHasViewAdded = false;
            }

            mMainRootView = null;
            mContentLayout = null;
        }
    }

    /**
     * Intended to be called repeatedly, for instance per sample; it does nothing until
     * addFloatWindow has created the label. Because the comparison is strictly greater than 60,
     * exactly 60 s shows as "60s,fps:…", while 125 s shows as "2m5s,fps:…" (125 / 60 = 2, 125 % 60
     * = 5).
     */
    public void updateTime()
    {
        long time = (System.currentTimeMillis() - COLLECTOR.startTime) / 1000;
        if (mStateTv != null)
        {
            if (time > 60)
            {
                mStateTv.setText(String.format("%sm%ss,fps:%s", time / 60, time % 60, COLLECTOR.currentFps));
            }
            else
            {
                mStateTv.setText(String.format("%ss,fps:%s", time, COLLECTOR.currentFps));
            }
        }
    }
}
