/*
 * Shows the details of one crash: Android API level, channel, app version name and code, the
 * crashing process and the crash log handed over in the launching intent. start packs three extras
 * under fixed keys, onCreate reads two of them into the text views, and onClick reads the dump-log
 * time only when the dump-log button is pressed. The copy button gathers the on-screen text into
 * the clipboard. The static instanceCount is raised in onCreate and lowered in onDestroy, and
 * CrashUploadService.stopIfIdle is called right after each decrement.
 */
package com.melsavio.crashhandler.ui;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.melsavio.channel.ChannelUtils2;
import com.melsavio.crashhandler.R;
import com.melsavio.utils.app.AppInfoUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class CrashDetailActivity extends Activity implements View.OnClickListener{

    private TextView systemVersionText;
    private TextView channelText;
    private TextView appVersionText; //应用版本名
    private TextView versionCodeText; //应用versionCode
    private TextView crashTitleText;
    private TextView crashDetailText;
    private Button copyAllButton;
    private Button viewDumpLogsButton;
    private TextView crashProcessText; //崩溃进程

    /**
     * Count of live instances of this screen, visible within the package; it is separate from the
     * counter in CrashDetectedActivity.
     */
    static int instanceCount = 0;


    /**
     * The extra keys must stay identical to the ones read in onCreate and onClick, or the screen
     * shows empty text and a time of 0.
     */
    public static void start(Context context,String detailLog,Long dumpLogTimeMilles,String crashProgress){
        Intent intent = new Intent(context,CrashDetailActivity.class);
        intent.putExtra("extra_crash_detail_log_message",detailLog);
        intent.putExtra("extra_dump_log_time_milles",dumpLogTimeMilles);
        intent.putExtra("extra_dump_log_precess_name",crashProgress);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instanceCount++;
        setContentView(R.layout.activity_crash_detail);
        systemVersionText = (TextView) findViewById(R.id.system_version_title);
        channelText = (TextView) findViewById(R.id.app_channel_title);
        appVersionText = (TextView) findViewById(R.id.app_version_title);
        versionCodeText = (TextView)findViewById(R.id.app_version_code_title);
        crashTitleText = (TextView) findViewById(R.id.crash_detail_title);
        crashDetailText = (TextView) findViewById(R.id.crash_detail_text);
        copyAllButton = (Button) findViewById(R.id.copy_all_message);
        viewDumpLogsButton = (Button)findViewById(R.id.view_dump_logs);
        crashProcessText = (TextView)findViewById(R.id.app_crash_process);


        // SDK_INT is an int, so %d prints the API level number, for example 28, not the release
        // name.
        systemVersionText.setText(String.format("系统版本：%d", Build.VERSION.SDK_INT));
        // With no log extra the string is null and the detail area stays empty.
        crashDetailText.setText(getIntent().getStringExtra("extra_crash_detail_log_message"));
        crashProcessText.setText(String.format("崩溃进程：%s",getIntent().getStringExtra("extra_dump_log_precess_name")));
        // Lets a long crash log scroll inside the TextView itself.
        crashDetailText.setMovementMethod(ScrollingMovementMethod.getInstance());
        copyAllButton.setOnClickListener(this);
        channelText.setText(String.format("渠道信息：%s",ChannelUtils2.getChannel(this)));
        appVersionText.setText(String.format("应用版本号：%s", AppInfoUtils.getVersionName(this)));
        // %d only accepts an integral value, so getVersionCode must return an int or long type or
        // String.format throws at runtime.
        versionCodeText.setText(String.format("应用VersionCode：%d", AppInfoUtils.getVersionCode(this)));

        viewDumpLogsButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.view_dump_logs){
            // The time is read here, not in onCreate; a missing extra gives 0, which
            // DumpLogActivity turns into a file name ending in "_0".
            DumpLogActivity.start(this,getIntent().getLongExtra("extra_dump_log_time_milles",0));
        }else if(v.getId() == R.id.copy_all_message){
            ClipboardManager cmb = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
            StringBuilder builder = new StringBuilder();
            // Copies the displayed text, labels included, one field per line with the title
            // directly above the log; the crash process line is not part of the copied text.
            builder.append(systemVersionText.getText()).append("\n");
            builder.append(channelText.getText()).append("\n");
            builder.append(appVersionText.getText()).append("\n");
            builder.append(versionCodeText.getText()).append("\n");
            builder.append(crashTitleText.getText()).append("\n").append(crashDetailText.getText());
            // trim strips whitespace at both ends, such as trailing newlines at the end of the
            // log.
            cmb.setText(builder.toString().trim());
            Toast.makeText(CrashDetailActivity.this,"已加入剪贴板", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The count is lowered before stopIfIdle runs, so that call comes after this screen is no
        // longer counted.
        instanceCount--;
        CrashUploadService.stopIfIdle();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its font settings to views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
