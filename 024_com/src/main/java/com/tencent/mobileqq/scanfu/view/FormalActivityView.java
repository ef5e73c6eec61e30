/*
 * A RelativeLayout panel showing a cover image with a title, a hint and a thousands-grouped count,
 * which switches to a "claimed out" or "event ended" message. setFormalData stores the amount and
 * fills the texts and cover; setPositionHeight then places the texts at fixed fractions of a
 * height and reveals either the count or the empty text once. Later, setReaminCountTv updates the
 * shown count under a lock so it never rises. showEnded sets a flag that makes later count
 * updates, showEmpty and the reveal do nothing.
 */
package com.tencent.mobileqq.scanfu.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.armap.wealthgod.SplashBitmapUtils;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.text.DecimalFormat;

public class FormalActivityView extends RelativeLayout
{
    public static String TAG = "ScanFu_FormalActivityView";

    private Context context;    

    private RelativeLayout contentLayout;   //活动内容容器
    private ImageView coverImage;           //封面图
    private TextView titleText;             //标题
    private TextView hintText;              //提示
    private TextView countText;             //红包个数
    private LinearLayout countLayout;       //计数容器
    private TextView emptyText;             //空
    
    /**
     * Once true it is never cleared here, so the ended message stays for the life of the view.
     */
    private boolean ended;                  //活动是否结束
    long redPackAmount;                  //总额
    
    /**
     * Guards the reveal in setPositionHeight so repeated layout calls don't re-show views that
     * later calls hid.
     */
    private boolean positionSet;            //是否排版完成
    
    private Object lock = new Object();
    /**
     * Starts at Long.MAX_VALUE so the first nonzero count always becomes the minimum; after that
     * it only falls, and 0 is final.
     */
    private long minRemaining = Long.MAX_VALUE;

    public FormalActivityView(Context context)
    {
        super(context);
        this.context = context;
        initViews();
    }

    public FormalActivityView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews()
    {
        // Inflates into this view itself, so the findViewById lookups below search the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.formal_activity_layout, this);
        titleText = (TextView) findViewById(R.id.act_title);
        countText = (TextView) findViewById(R.id.act_count_num);
        hintText = (TextView) findViewById(R.id.act_hint);
        emptyText = (TextView) findViewById(R.id.act_empty);
        coverImage = (ImageView) findViewById(R.id.act_activity_cover);
        contentLayout = (RelativeLayout) findViewById(R.id.act_content_layout);
        countLayout = (LinearLayout) findViewById(R.id.act_count_layout);
        // Empty text, title and count stay hidden until setPositionHeight has placed them; the
        // hint is left as the layout defines it.
        emptyText.setVisibility(View.INVISIBLE);
        titleText.setVisibility(View.INVISIBLE);
        countLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * 初始化
     * @param titleString: 标题
     * @param hintString： 提示
     */
    public void setFormalData(int realwidth,int realheight, String destPath, String id, long micro, String titleString,String hintString)
    {
        if (QLog.isColorLevel())
            QLog.i(TAG, 2, "initFormalData");

        this.redPackAmount = micro;

        // A zero amount only sets the empty text here; it stays invisible until setPositionHeight
        // reveals it.
        if (redPackAmount == 0)
            emptyText.setText("红包已领完");
        else
            countText.setText(formatAmount(redPackAmount));

        if (!TextUtils.isEmpty(titleString))
            titleText.setText(titleString);

        if (!TextUtils.isEmpty(hintString))
            hintText.setText(hintString);

        // The cover is always read from "formal.png" inside destPath, so the check below never
        // sees an empty path.
        String imagePath = destPath + File.separator + "formal.png";
        
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.width = realwidth;
        // Width comes from the caller and height fills the parent.
        layoutParams.height = LayoutParams.FILL_PARENT;

        coverImage.setLayoutParams(layoutParams);

        Drawable drawLable = null;
        // Any load failure is swallowed; setImageDrawable is then skipped and the previous cover
        // remains.
        try
        {
            if (!TextUtils.isEmpty(imagePath))
                drawLable = SplashBitmapUtils.loadDrawable(context, imagePath, 0);
            coverImage.setImageDrawable(drawLable);
        }
        catch (Exception e)
        {
        }
    }
    
    public void setPositionHeight(int realHeight)
    {        
        LayoutParams t_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        t_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Margins are fractions of realHeight: for 1000 the title sits at 631, the empty text and
        // count at 657 and the hint at 404.
        t_params.topMargin = (int) (realHeight * 0.631184407f);
        titleText.setLayoutParams(t_params);
        titleText.setVisibility(View.VISIBLE);
        
        LayoutParams t_params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        t_params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        t_params1.topMargin = (int) (realHeight * 0.657421306f);
        emptyText.setLayoutParams(t_params1);
        
        LayoutParams t_params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        t_params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        t_params2.topMargin = (int) (realHeight * 0.404797601f);
        hintText.setLayoutParams(t_params2);
        
        LayoutParams t_params3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        t_params3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Count and empty text share one margin, so switching between them keeps the same spot.
        t_params3.topMargin = (int) (realHeight * 0.657421306f);
        countLayout.setLayoutParams(t_params3);
        
        // Reveals nothing after showEnded, and only on the first call, choosing the view from the
        // amount stored by setFormalData.
        if(!ended && !positionSet)
        {
            positionSet = true;
            if (redPackAmount == 0)
            {
                emptyText.setVisibility(View.VISIBLE);
            }
            else
            {
                countLayout.setVisibility(View.VISIBLE);
            }
        }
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
            // Groups thousands with no decimals, so 1234567 becomes "1,234,567" and 0 becomes "0";
            // "0" is also the fallback on error.
            DecimalFormat decimalformat = new DecimalFormat("###,###");
            ret = decimalformat.format(micro);
        }
        catch (Exception e)
        {
            QLog.i(TAG, 1, "convertRedPack e = " + e);
        }
        return ret;
    }

    /**
     * 重新设置数量
     * @param count
     */
    public void setReaminCountTv(long count)
    {
        if (ended)
            return;
        
        // The lock makes reading and writing minRemaining and the matching view update one step
        // for concurrent callers.
        synchronized (lock)
        {
            // Zero records an empty minRemaining and goes to showEmpty; once empty, it stays empty.
            if (count == 0 || minRemaining == 0)
            {
                minRemaining = 0;
                showEmpty();
            }
            else
            {
                // 数量发生回顾，取最小值进行刷新
                if (count < minRemaining)
                {
                    minRemaining = count;
                }
                // A count above the stored minimum is ignored: counts 50 then 80 both display
                // "50".
                countText.setText(formatAmount(minRemaining));
                countLayout.setVisibility(View.VISIBLE);
                // Showing a count also hides any empty text left by an earlier state.
                emptyText.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 显示活动结束
     */
    public void showEnded()
    {
        // Set first, so later showEmpty, setReaminCountTv and setPositionHeight calls leave the
        // ended message in place.
        ended = true;
        countLayout.setVisibility(View.INVISIBLE);
        emptyText.setVisibility(View.VISIBLE);
        emptyText.setText("活动已结束，新年快乐");
    }

    /**
     * 显示领完
     */
    public void showEmpty()
    {
        if (!ended)
        {
            countLayout.setVisibility(View.INVISIBLE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("红包已领完");
        }
    }

    /**
     * 显示提示
     */
    public void showHint()
    {
        // Hint visibility is independent of the ended and empty states.
        hintText.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏提示
     */
    public void hideHint()
    {
        hintText.setVisibility(View.INVISIBLE);
    }

}
