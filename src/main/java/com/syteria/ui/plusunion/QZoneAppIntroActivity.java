package com.syteria.ui.plusunion;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syteria.business.QZoneBusinessService;
import com.syteria.model.plusunion.AppInfo;

import unnamed.QZoneAppIntroDismissListener;
import unnamed.QZoneAppIntroDownloadClickListener;
import unnamed.QZoneAppIntroDownloadListener;

/**
 * The intro page of a partner app that a feed names, opened when the app cannot be launched. It
 * shows the app (looked up by the id under INTENT_APPID_KEY in the plus-union service's list) and
 * one button: it launches the app once it is installed, otherwise asks whether to download it.
 */
public class QZoneAppIntroActivity extends Activity {

    public static final String INTENT_APPID_KEY = "appid";

    /** The app shown; null when the id is not in the loaded list. */
    public AppInfo appInfo;

    TextView nameView;
    TextView descView;
    Button actionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            appInfo = QZoneBusinessService.getInstance().getPlusUnionService()
                    .getAppInfo(Integer.parseInt(getIntent().getStringExtra(INTENT_APPID_KEY)));
        } catch (Exception e) {
            appInfo = null;
        }
        if (appInfo == null) {
            showToast("应用信息获取失败");
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        nameView = new TextView(this);
        nameView.setText(appInfo.name);
        descView = new TextView(this);
        descView.setText(appInfo.desc);
        actionButton = new Button(this);
        actionButton.setOnClickListener(new QZoneAppIntroDownloadClickListener(this));
        root.addView(nameView);
        root.addView(descView);
        root.addView(actionButton);
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // an app installed while the page was away is offered for launching
        if (actionButton != null) {
            actionButton.setText(QZoneBusinessService.getInstance().getPlusUnionService().isAppInstalled(appInfo)
                    ? "启动" : "下载");
        }
    }

    /** Asks whether to download the app; yes downloads it, no only closes the dialog. */
    public void showDownloadDialog() {
        new AlertDialog.Builder(this)
                .setTitle(appInfo.name)
                .setMessage("是否下载该应用？")
                .setPositiveButton("下载", new QZoneAppIntroDownloadListener(this))
                .setNegativeButton("取消", new QZoneAppIntroDismissListener(this))
                .show();
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
