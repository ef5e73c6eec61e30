/*
 * Shows a day as a text label: a fixed word when the time is 0, a relative word for today,
 * yesterday or the day before, or else month and day, with the year only when it differs from the
 * current one. Each number is enlarged with a 30 dip size span.
 */
package com.syteria.view.component.feed;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;

public class FeedDate extends TextView {

	/**
	 * Set by every text-setting setData call and cleared only through setUsed.
	 */
	protected boolean used;
	
	/**
	 * 表示不需要显示年份
	 */
	public static final int DOSE_NOT_REQUIRE_YEAR = Integer.MIN_VALUE;
	
	public FeedDate(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(long time){
		//时间
		Calendar now = Calendar.getInstance();
		Calendar calTime = Calendar.getInstance();
		calTime.setTimeInMillis(time);
		int year = calTime.get(Calendar.YEAR);
		// Midnight at the start of the day two days ago; times from then on get a relative label.
		Calendar baseLine = Calendar.getInstance();
		baseLine.add(Calendar.DAY_OF_YEAR, -2); //从前天算
		baseLine.set(Calendar.HOUR_OF_DAY, 0);
		baseLine.set(Calendar.MINUTE, 0);
		baseLine.set(Calendar.SECOND, 0);
		// A zero time is treated as unknown and shown as a fixed word.
		if (time==0){
			setData("其他");
		} else if (!calTime.before(baseLine) && (time<=System.currentTimeMillis() || now.get(Calendar.DAY_OF_YEAR)==calTime.get(Calendar.DAY_OF_YEAR))){
			// calTime is read no further here, so daysBetween advancing it has no effect on the
			// label; a future time qualifies only when it falls on today's day of year.
			int d = daysBetween(now, calTime);
			if (d==0){
				setData("今天");
			} else if (d==1){
				setData("昨天");
			} else if (d==2){
				setData("前天");
			}
		} else {
			// DOSE_NOT_REQUIRE_YEAR is negative, which makes the int overload drop the year.
			setData((now.get(Calendar.YEAR)==year ? FeedDate.DOSE_NOT_REQUIRE_YEAR : year),
					calTime.get(Calendar.MONTH)+1,
					calTime.get(Calendar.DAY_OF_MONTH));
		}
	}
	
	/**
	 * Marks the view used and shows the whole string at the enlarged size.
	 */
	public void setData(String content){
		used = true;
		SpannableStringBuilder sb=new SpannableStringBuilder();
		sb.append(content);
		setSpan(sb, 0, sb.length());
		setText(sb);
	}
	
	/** 
     * 两个日期相差的天数，较早的日期会被修改
     */     
    protected int daysBetween(Calendar oriDate1,Calendar oriDate2){         
    	// Counts calendar date changes rather than 24-hour blocks, so 23:00 on one day to 01:00
    	// the next gives 1. The earlier argument is moved forward one day at a time until its date
    	// matches the later one or it is no longer before it.
    	Calendar date1; 
    	Calendar date2;
    	int ret = oriDate1.compareTo(oriDate2);
    	if (ret>=0){
    		if (ret==0){
    			return 0;
    		}
    		date1 = oriDate2; //保证date1 < date2
    		date2 = oriDate1;
    	} else {
    		date1 = oriDate1;
    		date2 = oriDate2;
    	}
        int days = 0;    
        while (date1.before(date2)) {     
        	if (date1.get(Calendar.YEAR)!=date2.get(Calendar.YEAR) || date1.get(Calendar.DAY_OF_YEAR)!=date2.get(Calendar.DAY_OF_YEAR)){
        		days++;
        		date1.add(Calendar.DAY_OF_YEAR, 1);
        	} else {
        		break;
        	}
        }     
        return days;     
    }     

	public void setData(int year, int month, int day) {
		setData(year<0 ? null : String.valueOf(year), String.valueOf(month), String.valueOf(day));
	}
	
	/**
	 * Each span covers only the digits and ends before the unit character; with no year, month 12
	 * and day 5 get spans [0,2) and [3,4).
	 */
	public void setData(String year, String month, String day) {
		used =true;
        SpannableStringBuilder sb=new SpannableStringBuilder();  
        if (!TextUtils.isEmpty(year)){
            sb.append(year).append("年");  
            setSpan(sb, 0, sb.length()-1);  
        }
        int index;
        index=sb.length();  
        sb.append(month).append("月");  
        setSpan(sb, index, sb.length()-1);  
        index=sb.length();  
        sb.append(day).append("日");  
        setSpan(sb, index, sb.length()-1);  
        setText(sb);
	}
	
	/**
	 * The size is 30 dip because the true argument marks it as device-independent.
	 */
	public void setSpan(SpannableStringBuilder sb, int start, int end){
		sb.setSpan(new AbsoluteSizeSpan(30, true), start, end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	public void setSpan(SpannableStringBuilder sb, int start, int end, int textSize){
		sb.setSpan(new AbsoluteSizeSpan(textSize, true), start, end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
	
	public boolean isUsed() {
		return used;
	}

	public void setUsed(boolean used) {
		this.used = used;
	}
	
}
