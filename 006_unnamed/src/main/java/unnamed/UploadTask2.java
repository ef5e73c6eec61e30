/*
 * Runs one upload connection that takes tasks from the UploadService queue and drives each through
 * its steps. onThreadStart registers and polls the first task, and onStartLoop and onConnected set
 * timeouts. onReceive feeds each server response to the task adapter, whose returned code picks
 * the next send: control request, file body, progress or finish. onError chooses by error code,
 * network state and errorMode between retrying, requeueing and moving to the next task. Finished
 * and failed tasks are reported through the callback, and onThreadStop sends the end report once
 * no connections remain.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.syteria.component.network.NetworkState;
import com.syteria.component.network.uploader.UploadBaseTaskAdapter;
import com.syteria.component.network.uploader.UploadConnection;
import com.syteria.component.network.uploader.UploadException;
import com.syteria.component.network.uploader.UploadNetConfig;
import com.syteria.component.network.uploader.UploadService;
import com.syteria.component.network.uploader.adapter.UploadUPPTaskAdapter;
import com.syteria.component.network.uploader.report.DefaultUploadImageReport;
import com.syteria.component.network.uploader.report.ExtendData;
import com.syteria.component.network.uploader.report.ReportObj;
import com.syteria.component.util.QZLog;
import com.syteria.util.StringUtil;

import java.io.File;
import java.util.Random;

public class UploadTask2 extends UploadConnection
{
    private static final int START_TIMEOUT = 0x4e20;
    private static final int MAX_TIMEOUT = 0xea60;
    private static final int RETRY_DELAY = 1000;
    private static final int STEP_HEAD = 0;
    private static final int STEP_BODY = 1;
    private static final int STEP_PROGRESS = 2;
    private static final String TAG = UploadTask2.class.getName();
    /**
     * waitForNetwork checks the network maxWaitTime / retryInterval times, 60000 / 2000 = 30
     * checks, pausing retryInterval ms between them.
     */
    private static int retryInterval = 2000;
    private static int maxWaitTime = 60000;
    private static Random random = new Random(System.currentTimeMillis());
    private UploadBaseTaskAdapter adapter;
    /**
     * 0 while connecting, 1 after the control request is sent, 2 while the file body is sent;
     * onError uses it to pick the retry path.
     */
    private int errorMode;
    private int headerRetries;
    private int bodyRetries;
    /**
     * retryOnError retries only the first error of a task; all three counters are zeroed when the
     * next task is polled, and their sum is the retry count in each report.
     */
    private int errorRetries;
    private long startTime;
    /**
     * Set when HTTP mode closes and reopens the connection before the body, so onConnected sends
     * the body instead of starting again at the header step.
     */
    private boolean reopen;
    /**
     * Upload type of the last report, handed to onReportFinished; -1 means none since the last
     * finish report.
     */
    private int lastReportedId;
    private String uploadPath;
    private UploadService.OnReportCallback reportCallback;

    public UploadTask2(UploadService.OnReportCallback callback) {
        this.errorMode = 0;
        this.headerRetries = 0;
        this.bodyRetries = 0;
        this.errorRetries = 0;
        this.startTime = 0L;
        this.reopen = false;
        this.lastReportedId = -1;

        this.reportCallback = callback;
    }

    @Override
    protected boolean onThreadStart()
    {
        // The wake lock taken here is released in onThreadStop, which this method also calls
        // itself when no task is available.
        acquireWakeLock();
        QZLog.i("QZLog", "enter onThreadStart");
        UploadService.getInstance().register(this);
        this.adapter = UploadService.getInstance().pollTask();
        if (this.adapter == null) {
            QZLog.e("QZLog", "onThreadStart UploadService.g().get() return null");
            onThreadStop();
            return false;
        }
        QZLog.i("QZLog", "onThreadStart UploadService.g().get() return " + StringUtil.getPathSafe(this.adapter.getSourceFile()));
        // netConfig depends on the adapter's upload type, so it can only be built after a non-null
        // adapter is polled.
        this.netConfig = new UploadNetConfig(isDefaultUploadType());
        return true;
    }

    @Override
    protected void onStartLoop()
    {
        QZLog.i("QZLog", "UploadTask.onStartLoop()");
        this.netConfig.refreshProxy();
        this.startTime = System.currentTimeMillis();
        // A 20-second timeout and errorMode 0 cover the connect phase; onConnected raises the
        // timeout to 60 seconds.
        setTimeout(20000);
        setErrorMode(0);
        if (this.adapter != null) {
        }
    }

    @Override
    public void onConnected()
    {
        setTimeout(60000);
        // With reopen set, the header and control steps already ran on the previous connection, so
        // only the body is sent, starting at the adapter's offset.
        if (this.reopen) {
            this.startTime = System.currentTimeMillis();
            QZLog.i(TAG, "发送HTTP文件内容");
            this.bodyRetries = 0;
            setErrorMode(2);
            send(this.adapter.buildFileRequest(), this.adapter.getOffset(), this.adapter.getRequestLength());
            return;
        }

        QZLog.i(TAG, "connect time cost = " + (System.currentTimeMillis() - this.startTime) + "ms");
        // A null response asks the adapter for its first step on the fresh connection.
        onReceive(null);
    }

    @Override
    public void onReceive(byte[] data)
    {
        if (this.adapter == null) return;
        // The step code is 0 for the control request, 1 for the file body, 2 for progress, 3 for
        // finished and 100 for a single retry; any other code fails the task.
        int i = this.adapter.onResponse(data);
        QZLog.d(TAG, "callbackData : " + i);
        switch (i)
        {
            default:
                reportError(this.adapter.getError(), this.headerRetries + this.bodyRetries + this.errorRetries);
                switchTask(this.adapter.getError(), false);
                return;
            case 0:
                this.startTime = System.currentTimeMillis();
                this.headerRetries = 0;
                setErrorMode(1);
                this.adapter.updateTaskKey();
                this.adapter.onStart();
                File file = this.adapter.getFile();
                if (file != null)
                    this.uploadPath = file.getPath();
                send(this.adapter.buildControlRequest(), 0L, this.adapter.getRequestLength());
                QZLog.i(TAG, "uploadPath=" + this.uploadPath + ",adapter getSendHead(),file control,packsize=" + this.adapter.getRequestLength());
                return;
            case 1:
                if (this.adapter != null) {
                    this.adapter.setState(1);
                }
                // With requestState 1 the body goes over a new connection, and reopen is set
                // before connect so that onConnected sends it; otherwise the body is sent at once
                // on the same connection.
                if (this.netConfig.getRequestState() == 1) {
                    QZLog.i(TAG, "close and open");
                    this.reopen = true;
                    closeConnection();
                    connect();
                }else {
                    this.startTime = System.currentTimeMillis();
                    this.reopen = false;
                    QZLog.i(TAG, "发送文件内容");
                    this.bodyRetries = 0;
                    setErrorMode(2);
                    send(this.adapter.buildFileRequest(), this.adapter.getOffset(), this.adapter.getRequestLength());
                }
                QZLog.i(TAG, "uploadPath=" + this.uploadPath + ",adapter getSendBody(),file content,packsize=" + this.adapter.getRequestLength() + ",position=" + this.adapter.getOffset());
                return;
            case 2:
                QZLog.i(TAG, "uploadPath=" + this.uploadPath + ",file progress");
                return;
            case 3:
                // finishUpload returns true in HTTP mode, where it has closed the connection, so
                // startTask reconnects for the next task.
                boolean needReconnect = finishUpload();
                startTask(needReconnect);
                QZLog.i("QZLog", "uploadPath=" + this.uploadPath + ",task finish");
                return;
            // Code 100 leaves the switch and retries the step once by replaying onReceive(null); a
            // second such error moves to the next task.
            case 100:
            }
        retryOnError(this.adapter.getError(), false);
    }

    private boolean finishUpload()
    {
        boolean result = true;
        // In HTTP mode each task closes its connection when done; in other modes false keeps the
        // connection for the next task.
        if (this.netConfig.getRequestState() == 1) {
            closeConnection();
        }else {
            result = false;
        }
        this.reopen = false;
        return result;
    }

    @Override
    public void onError(UploadException exception)
    {
        int i = 1;
        // Codes -14, -17 and -19 only clear retrying and are not reported; -17 and -19 are the
        // codes switchTask and startTask throw after they have already called connect.
        if (-14 == exception.getErrorCode() || -17 == exception.getErrorCode() || -19 == exception.getErrorCode()) {
            i = 0;
        }
        if (i == 0) {
            this.retrying = false;
            return;
        }
        reportError(exception, this.headerRetries + this.bodyRetries + this.errorRetries);
        this.reopen = false;
        if (-7 == exception.getErrorCode()) {
            switchTask(exception, true);
            return;
        }
        if (-18 == exception.getErrorCode()) {
            // For -18, case 0 means no network while other connections are registered, so the task
            // goes back to the service; on 1 or 2 the task is dropped, and switchTask resets
            // netConfig for -18.
            switch (waitForNetwork()) {
            case 0:
                UploadService.getInstance().requeueTask(this.adapter);
                return;
            default:
                switchTask(exception, true);
                return;
            }
        }

        // The network is checked before the errorMode handling, so a lost network requeues or
        // drops the task instead of retrying it.
        switch (waitForNetwork()) {
        case 0:
            UploadService.getInstance().requeueTask(this.adapter);
            return;
        case 2:
            switchTask(exception, true);
            return;
        }

        // Reached only when waitForNetwork returned 1.
        switch (this.errorMode)
        {
        case 0:
            scheduleRetry(exception);
            break;
        case 1:
            retryAfterError(exception);
            break;
        default:
            // During the body, only the codes listed retry once with a reconnect; any other code
            // drops the task.
            switch (exception.getErrorCode()) {
                case -15:
                case -10:
                case -4:
                case -1:
                    retryOnError(exception, true);
                    break;
                default:
                    switchTask(exception, true);
            }
        }

    }

    private void scheduleRetry(UploadException exception)
    {
        pause(1000L);
        this.retrying = true;
        this.retryType = 0;
        connect();
    }

    /**
     * Used while the control request is outstanding: after a one-second pause it reconnects with
     * retryType 2 for error -10 and 1 for any other error or null.
     */
    private void retryAfterError(UploadException exception)
    {
        QZLog.i("UploadTask", "errorControl");
        pause(1000L);
        this.retrying = true;
        if ((exception != null) && (exception.getErrorCode() == -10))
            this.retryType = 2;
        else
            this.retryType = 1;
        connect();
    }

    /**
     * Returns 1 when the network is up, possibly after waiting. Returns 0 when it is down while
     * other connections are registered, and 2 when this is the sole connection and 30 checks over
     * about 60 seconds never found it.
     */
    private int waitForNetwork()
    {
        if (!NetworkState.getInstance().isNetworkAvailable()) {
            int i;
            if (UploadService.getInstance().getConnectionCount() <= 1) {
                for (i = 0; i < maxWaitTime / retryInterval; i++) {
                    if (NetworkState.getInstance().isNetworkAvailable())
                        return 1;
                    pause((long) retryInterval);
                }
                return 2;
            }
            return 0;
        }
        return 1;
    }

    /**
     * The first error of a task retries by reconnecting or by replaying onReceive(null); two
     * code-100 responses in one task give errorRetries 1 then 2, and the second moves on.
     */
    private void retryOnError(UploadException exception, boolean reconnect)
    {
        this.errorRetries += 1;
        switch (this.errorRetries) {
        case 1:
            if (reconnect)
                connect();
            else
                onReceive(null);
            break;
        default:
            switchTask(exception, reconnect);
        }
    }

    /**
     * Marks the current adapter failed, then polls the next task and closes the connection if none
     * is left. The new task reconnects when asked to, reconnects and throws -17 on a server
     * change, and otherwise starts on the open connection.
     */
    private void switchTask(UploadException exception, boolean reconnect)
    {
        boolean serverChanged = false;
        if (this.adapter != null) {
            this.adapter.setError(exception);
            this.adapter.setState(2);
        }
        this.headerRetries = 0;
        this.bodyRetries = 0;
        this.errorRetries = 0;
        UploadService service = UploadService.getInstance();
        this.adapter = service.pollTask();
        Log.d("UploadTask", "upload task change id=" + (this.adapter != null ? this.adapter.getFile() : "null"));
        if (this.adapter == null) {
            closeConnection();
            return;
        }
        if (this.netConfig != null) {
            // -18 resets netConfig and other errors only update it; the boolean either call
            // returns is kept as serverChanged.
            if ((exception != null) && (exception.getErrorCode() == -18))
                serverChanged = this.netConfig.resetConfig(isDefaultUploadType());
            else
                serverChanged = this.netConfig.updateConfig(isDefaultUploadType());
        } else {
            this.netConfig = new UploadNetConfig(isDefaultUploadType());
        }
        if (reconnect) {
            connect();
            return;
        }
        if (serverChanged)
        {
            this.retrying = false;
            connect();
            throw new UploadException(-17, "change server");
        }

        onReceive(null);
    }

    /**
     * Requires a non-null adapter; each caller checks for one first.
     */
    private boolean isDefaultUploadType() {
        return this.adapter.getUploadType() == 0;
    }

    /**
     * Reports the finished task with no exception, which reportError records as retCode 0, then
     * saves the last success and polls the next task. needReconnect is checked before a server
     * change; both call connect and then throw a code that onError ignores.
     */
    private void startTask(boolean needReconnect)
    {
        boolean serverChanged = false;
        reportError(null, this.headerRetries + this.bodyRetries + this.errorRetries);
        this.netConfig.saveLastSuccess();
        this.headerRetries = 0;
        this.bodyRetries = 0;
        this.errorRetries = 0;
        UploadService service = UploadService.getInstance();
        this.adapter = service.pollTask();
        if (this.adapter == null) {
            closeConnection();
            return;
        }
        QZLog.i("UploadTask", "start task adapter" + this.adapter.getSourceFile());
        if (this.netConfig != null) {
            serverChanged = this.netConfig.updateConfig(isDefaultUploadType());
        } else {
            this.netConfig = new UploadNetConfig(isDefaultUploadType());
        }
        if (needReconnect)
        {
            this.retrying = false;
            connect();
            throw new UploadException(-19, "http need re connect");
        }
        if (serverChanged)
        {
            this.retrying = false;
            connect();
            throw new UploadException(-17, "change server");
        }
        onReceive(null);
    }

    private void setErrorMode(int mode)
    {
        this.errorMode = mode;
    }

    @Override
    protected void onThreadStop()
    {
        UploadService.getInstance().unregister(this);
        // The finish report goes out only when the last registered connection stops.
        if (UploadService.getInstance().getConnectionCount() == 0) {
            reportFinished();
        }
        QZLog.i("QZLog", "onThreadStop");
        releaseWakeLock();
    }

    /**
     * For -18 this returns true on one draw in five (nextInt(5) == 1), and reportError then only
     * logs the error; other codes and null give false.
     */
    boolean shouldChangeServer(UploadException exception) {
        if (exception != null) {
            if (exception.getErrorCode() == -18)
                return (random.nextInt(5) == 1);
        }
        return false;
    }

    private void reportError(UploadException exception, int retryCount)
    {
        if (this.reportCallback == null) {
            return;
        }

        // Errors caused by a NullPointerException, and -18 errors picked by shouldChangeServer,
        // are logged and not reported.
        if (((exception != null) && (exception.getCause() != null) && ((exception.getCause() instanceof NullPointerException))) || (shouldChangeServer(exception))) {
            QZLog.i("QZLog", "execption=" + Log.getStackTraceString(exception.getCause()) + ",code=" + exception.getErrorCode());
        } else {

            int retCode = 0;
            String message = null;
            ExtendData extendData = null;
            if (exception != null) {
                retCode = exception.getErrorCode();
                message = Log.getStackTraceString(exception);
                if (message == null) {
                    message = exception.getMessage();
                }
                extendData = new ExtendData();
                if (!TextUtils.isEmpty(this.uploadPath)) {
                    extendData.put(5, new String(this.uploadPath));
                } else {
                    extendData.put(5, "the path of upload file is empty");
                }
                // The extend data carries the upload path, or a note that it is empty, and the
                // given host with a task kind chosen by the adapter class.
                extendData.put(8, this.netConfig.getCurrentGivenHost() + "，uploadType=" + ((this.adapter != null) && ((this.adapter instanceof UploadUPPTaskAdapter)) ? "qun" : "pic"));
            }
            if ((message == null) || (message == null)) {
                message = "";
            }
            boolean success = false;
            // A null exception leaves retCode 0, so success is true and the failure log below is
            // skipped.
            if (retCode == 0) {
                success = true;
            }
            int networkType = NetworkState.getInstance().getNetworkType();
            String ip = (getServerAddress() == null) || (getServerAddress().isUnresolved()) ? "ip is null" : getServerAddress().getAddress().getHostAddress();

            long fileSize = 0L;
            int uploadType = -1;
            int taskCode = 0;
            boolean isEnabled = false;

            if (this.adapter != null) {
                fileSize = this.adapter.getRequestLength();
                uploadType = this.adapter.getUploadType();
                taskCode = this.adapter.taskHashCode();
                isEnabled = this.adapter.isEnabled();
            }
            if (!success) {
                QZLog.e("QZLog", "upload a pic " + (success ? "success" : "failed") + " networkType : " + networkType + ". retCode : " + retCode + ", msg : " + message + ",ip=" + (getServerAddress() != null ? getServerAddress() : "ip is null") + ",filesize=" + fileSize);
            }

            ReportObj reportObj = createReport(uploadType, ip, retryCount, taskCode, networkType, retCode, fileSize, this.startTime, System.currentTimeMillis(), message, extendData, isEnabled);
            this.reportCallback.onReport(reportObj,uploadType);

            this.lastReportedId = uploadType;
        }
    }

    private ReportObj createReport(int type, String ip, int retryCount, int taskCode, int networkType, int retCode, long fileSize,
            long beginTime, long endTime, String message, ExtendData extendData, boolean enabled) {
        ReportObj
                reportObj = null;
        // Type 12 builds a QQQunReportObj with the given begin and end times; type 0 and any other
        // type build an UploadReportObj from startTime and the current clock.
        switch (type)
        {
        default:
            reportObj = new DefaultUploadImageReport.UploadReportObj(ip, retryCount, taskCode, networkType, retCode, fileSize,
                    this.startTime, System.currentTimeMillis(), message, extendData, enabled);
            break;
        case 0:
            reportObj = new DefaultUploadImageReport.UploadReportObj(ip, retryCount, taskCode, networkType, retCode, fileSize,
                    this.startTime, System.currentTimeMillis(), message, extendData, enabled);
            break;
        case 12:
            reportObj = new DefaultUploadImageReport.QQQunReportObj(ip, retryCount, taskCode, networkType, retCode, fileSize, beginTime, endTime,
                    message, extendData, enabled);
        }
        return reportObj;
    }

    private void reportFinished()
    {
        if (this.reportCallback != null) {
            this.reportCallback.onReportFinished(this.lastReportedId);
            this.lastReportedId = -1;
        }
    }

    @Override
    protected UploadBaseTaskAdapter getTaskAdapter()
    {
        return this.adapter;
    }

    /**
     * Restarts through the finished-task path: the current task is reported with retCode 0, the
     * next task is polled, and startTask(true) reconnects and throws -19.
     */
    @Override
    protected void onRestart()
    {
        this.reopen = false;
        startTask(true);
    }


}
