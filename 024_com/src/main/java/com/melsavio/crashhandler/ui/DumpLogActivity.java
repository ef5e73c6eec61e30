/*
 * Displays a dump log text file whose name is built from the log directory and a timestamp extra.
 * If the file already exists, a background thread loads it at once. Otherwise a Timer checks every
 * second and starts a loader once the file appears. The loader stores the text in logContent and
 * posts an empty message to resultHandler on the main thread. The handler stops polling, hides the
 * loading view and shows the text scrollable; onDestroy also cancels the timer.
 */
package com.melsavio.crashhandler.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsavio.crashhandler.R;
import com.melsavio.crashhandler.util.CrashLogConfig;
import com.melsavio.crashhandler.util.FileUtils;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class DumpLogActivity extends Activity {

    private TextView logPathText;
    private TextView logDisplayText;
    private LinearLayout loadingView;
    private Timer refreshTimer;
    private File logFile;
    private String logContent;


    public static void start(Context context,Long dumpLogTimeMilles){
        Intent intent = new Intent(context,DumpLogActivity.class);
        intent.putExtra("extra_dump_log_time_milles",dumpLogTimeMilles);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dump_log);
        logPathText = (TextView)findViewById(R.id.log_file_path);
        logDisplayText = (TextView)findViewById(R.id.log_display_area);
        loadingView = (LinearLayout)findViewById(R.id.loading_view);

        // A missing extra gives 0; for example, 1500 yields "<logDir>/dumpLogs_text_1500".
        long dumpLogTime = getIntent().getLongExtra("extra_dump_log_time_milles",0);

        String logfilename = CrashLogConfig.getLogDir(this) + File.separator
                + "dumpLogs_text_" + dumpLogTime;

        logFile = new File(logfilename);
        logPathText.setText("Log文件路径：" + logfilename);
        if (logFile.exists()) {
            new LogLoaderThread().start();
        } else {
            // Fixed-rate polling starts immediately and repeats every 1000 ms; it is stopped only
            // by resultHandler or onDestroy.
            refreshTimer = new Timer();
            refreshTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if (logFile.exists()) {
                        new LogLoaderThread().start();
                    }
                }
            },0, 1000);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onDestroy() {
        // Stops polling once the screen goes away.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        super.onDestroy();
    }


    /**
     * Built in a field initializer while the activity is constructed on the main thread, so
     * handleMessage runs on the UI thread, where views may be changed.
     */
    Handler resultHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The first loaded result ends polling.
            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer = null;
            }
            loadingView.setVisibility(View.GONE);
            logDisplayText.setText(logContent);
            // Lets the TextView scroll its own text without a ScrollView.
            logDisplayText.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
    };


    class LogLoaderThread extends Thread{

        @Override
        public void run() {
            super.run();
            // Converts the bytes with the platform default charset; logContent is the hand-off to
            // the handler.
            byte[] bytes = FileUtils.readBytes(logFile);
            logContent = new String(bytes);
            // The message carries nothing; its arrival alone tells the handler that logContent is
            // ready.
            resultHandler.obtainMessage().sendToTarget();
        }
    }
}
