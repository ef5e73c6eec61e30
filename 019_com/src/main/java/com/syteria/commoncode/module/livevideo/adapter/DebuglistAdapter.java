/*
 * Shows debug entries as timestamped one-line rows, turning rows whose message contains 失败 red.
 * Each row is the TextView that ArrayAdapter's getView returns, and its first text colors are
 * cached in its tag so a reused row drops a previous red colour.
 */
package com.syteria.commoncode.module.livevideo.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syteria.commoncode.module.livevideo.debug.LiveVideoDebugHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class DebuglistAdapter extends ArrayAdapter<LiveVideoDebugHelper.DebugInfo> {
    private ArrayList<LiveVideoDebugHelper.DebugInfo> mDebugInfos = null;
    /**
     * Day of month plus time to the millisecond: a stamp on the 5th at 14:03:07.042 prints as 05日
     * 14:03:07:042.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd日 HH:mm:ss:SSS", Locale.CHINA);

    public DebuglistAdapter(Context context, int textViewResourceId, ArrayList<LiveVideoDebugHelper.DebugInfo> debugInfos) {
        super(context, textViewResourceId, debugInfos);
        mDebugInfos = debugInfos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView)super.getView(position, convertView, parent);
        // Cache the colours only once, on a new view, so a reused red row never saves red as its
        // default.
        if (textView.getTag() == null) {
            textView.setTag(textView.getTextColors());
        }
        textView.setTextColor((ColorStateList) textView.getTag());
        String text = "";
        LiveVideoDebugHelper.DebugInfo debugInfo = mDebugInfos.get(position);
        // Entries without a message keep the text ArrayAdapter already set.
        if (debugInfo != null && debugInfo.msg!=null && !TextUtils.isEmpty(debugInfo.msg)){
            long time = debugInfo.timeStamp;
            Date d = new Date(time);
            String timeStr = dateFormat.format(d);
            text = timeStr + " |" + debugInfo.msg;
            textView.setText(text);
            // 失败信息标红
            if (debugInfo.msg.indexOf("失败") != -1) {
                textView.setTextColor(Color.rgb(255, 0, 0));
            }
        }
        return textView;
    }
}
