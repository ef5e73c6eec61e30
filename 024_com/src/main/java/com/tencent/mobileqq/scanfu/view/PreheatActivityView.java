/*
 * Shows the countdown phase before a red-packet activity formally opens, with a cover from
 * yugao_cover.png, a title, a description, the formatted total amount and a countdown area.
 * setPreheatData compares the start time with the server clock. It then waits until the start,
 * begins the countdown at once, or, if the preheat window has already passed, posts a different
 * message after delayMillis. All of these messages go to the PreheatHandler bound to this view.
 * setPositionHeight places and reveals the texts, and the static accessors expose the private
 * title view and start callback to code outside the class.
 */
package com.tencent.mobileqq.scanfu.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.armap.wealthgod.SplashBitmapUtils;
import com.tencent.mobileqq.service.message.MessageCache;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.text.DecimalFormat;

import unnamed.PreheatHandler;

public class PreheatActivityView extends RelativeLayout
{
    public static String TAG = "ScanFu_PreheatActivityView";
            
    private Context context;

    private RelativeLayout contentLayout;   //活动内容容器
    private ImageView coverImage;           //封面图
    private TextView titleText;             //标题
    private TextView descText;              //说明
    private TextView amountText;            //总额
    private LinearLayout countLayout;
    /**
     * Seconds left in the preheat window as set by setPreheatData, or 0 if the window has passed;
     * it is public, so code outside the class can read and change it.
     */
    public int remainingSeconds;            //剩余秒数
    
    public Handler handler = new PreheatHandler(this);
    
    /**
     * Delay in milliseconds before message 295 is posted when the preheat window is already over.
     */
    private int delayMillis = 2000;      //延时毫秒数
    /**
     * Stored by setPreheatData and handed out by getStartCallback.
     */
    private PreheatActivityView$OnFormalStartCallback startCallback;  //开席回调

    public static TextView getTitleText(PreheatActivityView view)
    {
        // Gives code outside the class access to the private title view.
        return view.titleText;
    }

    public static PreheatActivityView$OnFormalStartCallback getStartCallback(PreheatActivityView view)
    {
        // Gives code outside the class the callback registered in setPreheatData, or null before
        // that call.
        return view.startCallback;
    }

    public PreheatActivityView(Context context)
    {
        super(context);
        this.context = context;
        initViews();
    }

    public PreheatActivityView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews()
    {
        LayoutInflater.from(context).inflate(R.layout.preheat_activity_layout, this);
        amountText = (TextView) findViewById(R.id.act_pup_amount);
        descText = (TextView) findViewById(R.id.act_red_packet_desc);
        titleText = (TextView) findViewById(R.id.act_red_packet_title);
        coverImage = (ImageView) findViewById(R.id.act_activity_cover);
        // A fixed-width typeface keeps the title the same width as its digits change.
        titleText.setTypeface(Typeface.MONOSPACE);
        contentLayout = (RelativeLayout) findViewById(R.id.act_content_layout);
        countLayout = (LinearLayout) findViewById(R.id.act_countdown_layout);
        // The countdown area, title and description stay hidden until setPositionHeight places
        // them.
        countLayout.setVisibility(View.INVISIBLE);
        titleText.setVisibility(View.INVISIBLE);
        descText.setVisibility(View.INVISIBLE);
    }

    public void setPreheatData(int titleWidth, int height, String titleText, String coverPath,  String description, long totalAmount,long prepareDiff, long startTime, PreheatActivityView$OnFormalStartCallback callback)
    {
        startCallback = callback;
        if (QLog.isColorLevel())
            QLog.i(TAG, 2, "initFormalData");

        //描述
        if (!TextUtils.isEmpty(description))
            descText.setText(description);

        //红包总金额
        amountText.setText(formatAmount(totalAmount));
              
        String img_path = coverPath + File.separator + "yugao_cover.png";
        LayoutParams t_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        t_params.width = titleWidth;
        t_params.height = LayoutParams.FILL_PARENT;

        coverImage.setLayoutParams(t_params);

        Drawable drawLable = null;
        try
        {
            if (!TextUtils.isEmpty(img_path))
                drawLable = SplashBitmapUtils.loadDrawable(context, img_path, 0);
            // A failed load is swallowed, and the cover keeps whatever image it had.
            coverImage.setImageDrawable(drawLable);
        }
        catch (Exception e)
        {
        }
              
        // The server time is multiplied by 1000 so it is compared in the same unit as startTime
        // and prepareDiff.
        long timeNow = MessageCache.getServerTime() * 1000L;
        if(startTime>timeNow)
        {
            //等待阶段
            this.titleText.setText(titleText);
            this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);                                    //字号
            remainingSeconds = (int) (prepareDiff / 1000);                          //预热剩余时长秒数
            // Waiting phase: message 294 is delayed until the start time. For example, startTime
            // 1,060,000 at now 1,000,000 waits 60,000 ms, and with a prepareDiff of 300,000
            // remainingSeconds is 300.
            handler.sendEmptyMessageDelayed(294, (startTime - timeNow));
        }
        else if(startTime + prepareDiff>timeNow)
        {
            //预热阶段            
            this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);                                    //字号
            // Preheat phase: the countdown runs to startTime + prepareDiff, so start 900,000 with
            // prepareDiff 300,000 at now 1,000,000 gives 200 seconds, and message 294 goes out at
            // once; the title argument is not applied in this branch.
            remainingSeconds =(int)(((startTime + prepareDiff) - timeNow)/1000);
            handler.sendEmptyMessage(294);
        }
        else
        {
            // The parameter titleText shadows the field, so the view is reached through this.
            this.titleText.setText(titleText);
            this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);                                    //字号
            remainingSeconds = 0;
            // Window already over: remainingSeconds is 0, and message 295 is posted after
            // delayMillis.
            this.handler.sendEmptyMessageDelayed(295, delayMillis);
        }
    }

    public void setPositionHeight(int th)
    {     
        LayoutParams t_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        t_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Margins are truncated fractions of th: for 1000 px the title sits at 332, the
        // description at 392 and the countdown at 631.
        t_params.topMargin = (int) (0.3328336f * th);
        titleText.setLayoutParams(t_params);
        titleText.setVisibility(View.VISIBLE);
        
        LayoutParams t_params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        t_params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        t_params1.topMargin = (int) (0.3928036f * th);
        descText.setLayoutParams(t_params1);
        descText.setVisibility(View.VISIBLE);
        
        LayoutParams t_params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        t_params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        t_params2.topMargin = (int) (0.631184407f * th);
        countLayout.setLayoutParams(t_params2);
        countLayout.setVisibility(View.VISIBLE);
    }
    
    /**
     * 格式化倒计时时间
     * @return 字符串
     */
    public String formatCountdown(int leftSeconds)
    {
        String ret = "00:00";
        // Zero or negative input returns "00:00".
        if (leftSeconds > 0)
        {
            StringBuilder builder = new StringBuilder();
            int mins = leftSeconds/60;
            if(mins<60)
            {
                // Under an hour the result is mm:ss, e.g. 75 seconds gives "01:15".
                builder.append(twoDigits(mins));
                builder.append(":");
                builder.append(twoDigits(leftSeconds%60));
            }
            else
            {
                int hour = mins/60;
                if(hour>99)
                {
                    // 100 hours (360000 seconds) or more is capped at "99:59:59".
                    builder.append("99:59:59");
                }
                else
                {
                    int minOfHour = mins%60;
                    builder.append(twoDigits(hour));
                    builder.append(":");
                    builder.append(twoDigits(minOfHour));
                    builder.append(":");
                    // Seconds are what is left after whole hours and minutes, e.g. 3725 gives hour
                    // 1, minute 2 and 3725 - 3600 - 120 = 5, so "01:02:05".
                    builder.append(twoDigits(leftSeconds - hour*3600 - minOfHour*60));
                }
            }
            ret = builder.toString();
        }
        return ret;
    }

    /**
     * 不足两位时补0
     */
    public static String twoDigits(int value)
    {
        // Pads only 0..9 with a leading zero: 7 becomes "07", while 12 and -3 stay "12" and "-3".
        return value >= 0 && value < 10 ? "0" + Integer.toString(value) : "" + value;
    }

    /**
     * 格式化金额千分位的，进行一次各式化
     * @return 字符串
     */
    public String formatAmount(long micro)
    {
        String ret = "0";
        try
        {
            DecimalFormat decimalformat = new DecimalFormat("###,###");
            // Groups digits by thousands, e.g. 1234567 becomes "1,234,567"; if formatting throws,
            // the result stays "0".
            ret = decimalformat.format(micro);
        }
        catch (Exception e)
        {
            QLog.i(TAG, 1, "convertRedPack e = " + e);
        }
        return ret;
    }

}
