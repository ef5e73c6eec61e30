/*
 * Bundles an upload job's fixed identity (owner uid, local directory, file and status object) with
 * control flags, progress, and a key and token that callers set later. Instances come only from
 * create, which rejects an empty owner or directory and a null file or status, then normalizes the
 * directory through IOUtils.getDirPathNoSeparator. The paused, stopped, aborted and completed
 * flags are volatile, so a write from one thread is visible to threads that read them. The static
 * createRequest methods build a NetRequest independently of any task instance, and setRequest can
 * attach one.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.weiyun.utils.IOUtils;

import java.util.HashMap;

public class UploadTask {

    private final String jobOwnerUid;
    private final String localDir;

    private final FileInfo2 file;

    /**
     * This status object is shared rather than copied, so changes made through getStatusInfo reach
     * every holder; use getStatusInfoCopy for a snapshot.
     */
    private final UploadStatus statusInfo;

    private TaskObserver listener;
    private NetRequest request;

    private volatile boolean paused;
    private volatile boolean stopped;
    private volatile boolean aborted;

    private volatile boolean completed;

    private long uploadedBytes;

    private String uploadKey;
    private String uploadToken;

    /**
     * Private so that every instance passes through the checks in create.
     */
    private UploadTask(String owner, String dir, FileInfo2 f, UploadStatus status) {
        jobOwnerUid = owner;
        localDir = dir;
        file = f;
        statusInfo = status;
    }

    /**
     * 创建上传任务.
     *
     * @param owner      任务拥有者的 uid
     * @param file       要上传的文件
     * @param localDir   要上传文件在本地的目录
     * @param statusInfo 任务状态对象（包含任务状态信息）
     * @return 一个上传任务
     */
    public static UploadTask create(String owner, FileInfo2 file, String localDir,
            UploadStatus statusInfo) {
        if (TextUtils.isEmpty(owner) || TextUtils.isEmpty(localDir)
                || file == null || statusInfo == null) {
            throw new IllegalArgumentException("The params jobOwnerUid, localDir, "
                    + "file and statusInfo should be valid.");
        }
        return new UploadTask(owner, IOUtils.getDirPathNoSeparator(localDir), file, statusInfo);
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public void setAborted(boolean aborted) {
        this.aborted = aborted;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setUploadedBytes(long uploadedBytes) {
        this.uploadedBytes = uploadedBytes;
    }

    public void setUploadKey(String key) {
        this.uploadKey = key;
    }

    public static NetRequest createRequest(Object context, String secondProxy, String url, String cookies, ProxyConfig config, RequestTime startTime) {
        // Passing null as dataHost leaves the request's dataHost field untouched.
        return createRequest(context, secondProxy, url, cookies, config, startTime, null);
    }

    public static NetRequest createRequest(Object context, String secondProxy, String url, String cookies, ProxyConfig config, RequestTime startTime, String dataHost) {
        NetRequest request = new NetRequest();
        request.startTime = startTime;
        request.secondProxy = secondProxy;
        // Every new request starts with retryCount 0 and requestType 1.
        request.retryCount = 0;

        // The header map is created only when there are cookies, so without cookies headers keeps
        // whatever default NetRequest gives it.
        if (!TextUtils.isEmpty(cookies)) {
            request.headers = new HashMap<String, String>();
            request.headers.put("Cookie", cookies);
        }
        // An empty or null dataHost is skipped rather than written.
        if (!TextUtils.isEmpty(dataHost)) {
            request.dataHost = dataHost;
        }
        request.url = url;
        request.requestType = 1;
        request.setOwner(context);
        request.specialProxyClasses = config;
        return request;
    }

    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }

    public String getJobOwnerUid() {
        return jobOwnerUid;
    }

    public FileInfo2 getFile() {
        return file;
    }

    public String getLocalDir() {
        return localDir;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isStopped() {
        return stopped;
    }

    public boolean isAborted() {
        return aborted;
    }

    public long getUploadedBytes() {
        return uploadedBytes;
    }

    public String getUploadKey() {
        return uploadKey;
    }

    public String getUploadToken() {
        return uploadToken;
    }

    public NetRequest getRequest() {
        return request;
    }

    public void setRequest(NetRequest request) {
        this.request = request;
    }

    public TaskObserver getListener() {
        return listener;
    }

    public void setListener(TaskObserver listener) {
        this.listener = listener;
    }

    public UploadStatus getStatusInfo() {
        return statusInfo;
    }

    public UploadStatus getStatusInfoCopy() {
        // Shallow copy, so the snapshot's task field still refers to this task.
        return statusInfo.copy();
    }

}
