/*
 * Shows details for one red point path, passed as the "path" intent extra. RedTouchManager
 * supplies the app info, a RedTouch badge shows it when its new flag is set, and its fields are
 * dumped as JSON into a text view. Everything happens once in doOnCreate, with no later refresh.
 */
package com.tencent.mobileqq.debug;

import android.view.View;
import android.os.Bundle;

import com.tencent.mobileqq.R;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.redtouch.RedTouch;
import com.tencent.mobileqq.redtouch.RedTouchManager;
import com.tencent.pb.getbusiinfo.BusinessInfoCheckUpdate$AppInfo;
import com.tencent.pb.getbusiinfo.BusinessInfoCheckUpdate$RedTypeInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RedTestInfoActivity
    extends IphoneTitleBarActivity
{
    private TextView emptyHintView;

    private TextView infoText;

    private RedTouch redTouch;

    private RelativeLayout redTouchLayout;

    protected boolean doOnCreate(Bundle savedInstanceState)
    {
        super.doOnCreate(savedInstanceState);
        setContentView(R.layout.red_test_info);
        setTitle("测试红点信息");
        initViews();
        // The views are bound first because showRedInfo writes to them.
        showRedInfo(getIntent().getStringExtra("path"));
        return true;
    }

    private void initViews()
    {
        redTouchLayout = ((RelativeLayout)findViewById(R.id.red_test_touch_layout));
        emptyHintView = ((TextView)findViewById(R.id.red_test_empty_hint));
        infoText = ((TextView)findViewById(R.id.red_test_info_text));
        redTouch = new RedTouch(this, redTouchLayout).setStyle(40).build();
    }

    /**
     * Without info, only the hint and a "no info" message are shown and no JSON is built. With
     * flag 0, the hint shows and the badge isn't set, unlike RedTestActivity, which sets the badge
     * whenever info exists. JSON is built in both non-null cases.
     */
    private void showRedInfo(String path)
    {
        RedTouchManager redTouchManager = (RedTouchManager)this.app.getManager(35);
        BusinessInfoCheckUpdate$AppInfo appInfo = redTouchManager.getAppInfoByPath(path);
        if (appInfo == null)
        {
            emptyHintView.setVisibility(View.VISIBLE);
            infoText.setText("没有红点信息");
            return;
        }
        if (appInfo.iNewFlag.get() == 0)
        {
            emptyHintView.setVisibility(View.VISIBLE);
        }
        else
        {
            emptyHintView.setVisibility(View.GONE);
            redTouch.setAppInfo(appInfo);
        }
        String infoJson = buildInfoJson(appInfo);
        infoText.setText(infoJson);
    }

    /**
     * Produces {"data":{...}} with the app id, the flag, the red type entries, the missions and
     * the remaining protobuf fields, each read through get(). A null red type list gives an empty
     * array. Any exception is printed and an empty string is returned, so the text view then shows
     * nothing.
     */
    private String buildInfoJson(BusinessInfoCheckUpdate$AppInfo appInfo)
    {
        JSONObject dataJson = new JSONObject();
        JSONObject rootJson = new JSONObject();
        try
        {
            dataJson.put("appID", appInfo.uiAppId.get());
            dataJson.put("iNewFlag", appInfo.iNewFlag.get());
            JSONArray missionsArray = new JSONArray();
            for (int j = 0; j < appInfo.missions.size(); j++)
            {
                // Each mission is put into the array as is, without conversion.
                missionsArray.put(appInfo.missions.get(j));
            }
            List redTypeList = appInfo.red_display_info.red_type_info.get();
            JSONArray redTypeJson = new JSONArray();
            if (redTypeList != null)
            {
                for (int i = 0; i < redTypeList.size(); i++)
                {
                    JSONObject redTypeItem = new JSONObject();
                    redTypeItem.put("red_type", ((BusinessInfoCheckUpdate$RedTypeInfo)redTypeList.get(i)).red_type.get());
                    redTypeItem.put("red_content", ((BusinessInfoCheckUpdate$RedTypeInfo)redTypeList.get(i)).red_content.get());
                    redTypeItem.put("red_desc", ((BusinessInfoCheckUpdate$RedTypeInfo)redTypeList.get(i)).red_desc.get());
                    redTypeJson.put(redTypeItem);
                }
            }
            dataJson.put("red_type_info", redTypeJson);
            dataJson.put("missions", missionsArray);
            dataJson.put("type", appInfo.type.get());
            dataJson.put("buffer", appInfo.buffer.get());
            dataJson.put("path", appInfo.path.get());
            dataJson.put("appset", appInfo.appset.get());
            dataJson.put("modify_ts", appInfo.modify_ts.get());
            dataJson.put("num", appInfo.num.get());
            dataJson.put("push_red_ts", appInfo.push_red_ts.get());
            rootJson.put("data", dataJson);
            return rootJson.toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }
}
