/*
 * Runs each photo upload or download request through a process-wide Apache HTTP client and reports
 * the outcome to the message's listener. execute first checks connectivity. It rebuilds the client
 * through start when stop was called or when the network type or APN differs from the one
 * initHttpClient recorded. It then picks a request factory by request type and sends. Null
 * responses, statuses other than 200 or 206, and exceptions become failure codes on the message,
 * while accepted responses go to handleResponse. netType and apnName are the shared baseline for
 * change detection, and failures reset netType to -1 so the next execute rebuilds the client.
 */
package com.tencent.component.filetransfer;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.syteria.business.QZoneBusinessService;
import com.syteria.http.base.impl.DNSCache;
import com.syteria.net.util.Utils;
import com.tencent.component.filetransfer.base.IHttpRequest;
import com.tencent.component.filetransfer.base.IPhotoHttpClient;
import com.tencent.component.filetransfer.base.IPhotoHttpConnMananger;
import com.tencent.component.filetransfer.base.IPhotoRequestFactory;
import com.tencent.component.filetransfer.base.IPhotoResponseFactory;
import com.tencent.component.filetransfer.base.IProcessorListener;
import com.tencent.component.filetransfer.base.IRequestMsg;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.utils.NetExceptionLog;
import com.tencent.utils.T;

import java.net.URL;
import java.net.UnknownHostException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.util.InetAddressUtils;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class PhotoHttpRequest implements IHttpRequest {
    private String tag = getClass().getSimpleName();
    private int bufferSize = 1024;
    private IPhotoHttpClient httpClient;
    private IPhotoHttpConnMananger connManager;
    private static volatile PhotoHttpRequest mRequest;
    private static Object lock = new Object();
    /**
     * -1 means the network is unknown, which makes the next execute rebuild the client;
     * initHttpClient sets it from the active network.
     */
    private volatile int netType = -1;
    private volatile String apnName = null;
    /**
     * Set by stop and cleared by start; while true, the next execute calls start before sending.
     */
    private boolean uploadSuspended = false;
    private ConnectivityManager connectivityManager = null;
    /**
     * Timestamps taken around sendRequest, used only for the upload speed figure.
     */
    private long requestTime;
    private long responseTime;
    private PhotoGenRequestFactory requestFactory;
    private PhotoGenResponseFactory responseFactory;
    private PhotoExceptionProcessor exceptionProcessor;

    private PhotoHttpRequest() {
        // The manager must exist before initHttpClient runs, because initHttpClient reads the
        // active network from it to set netType and apnName.
        this.connectivityManager = ((ConnectivityManager) BaseApplication.getContext().getSystemService(
                "connectivity"));
        initHttpClient();
        this.requestFactory = new PhotoGenRequestFactory();
        this.responseFactory = new PhotoGenResponseFactory();
        this.exceptionProcessor = new PhotoExceptionProcessor(this);
    }

    /**
     * Double-checked lazy init on lock. mRequest is volatile, so the construction is visible to
     * other threads before they read the reference.
     */
    public static PhotoHttpRequest getInstance() {
        if (mRequest == null) {
            synchronized (lock) {
                if (mRequest == null) {
                    mRequest = new PhotoHttpRequest();
                }
            }
        }
        return mRequest;
    }

    private void setBufferSize(int size) {
        this.bufferSize = size;
    }

    /**
     * Reports no change only when netType is known, an active network exists, its type matches,
     * and its APN is null or equal to apnName ignoring case; for example, recorded type 1 with
     * active type 0 gives true.
     */
    private boolean isNetworkChanged() {
        boolean isChanged = true;
        NetworkInfo info = this.connectivityManager.getActiveNetworkInfo();
        if ((this.netType != -1) && (info != null)) {
            String currentApn = info.getExtraInfo();
            T.d("NetType", "net=" + this.netType + ",apn=" + currentApn);
            if ((this.netType == info.getType()) && ((currentApn == null) || (currentApn.equalsIgnoreCase(this.apnName)))) {
                isChanged = false;
            }
        }
        return isChanged;
    }

    @Override
    public final void execute(IRequestMsg msg) {
        boolean networkChanged = false;
        try {
            // With no usable network, the message fails at once with code 900009 and a fixed
            // message, and netType is reset so the next call rebuilds the client.
            if (Utils.getNetType(this.connectivityManager) == 0) {
                this.netType = -1;
                msg.setPriority(900009);
                msg.setChecksum("网络无连接");
                msg.getListener().onStatusChanged(msg, IProcessorListener.Status.STATUS_UPLOAD_FAILD);
                return;
            }
            if (this.uploadSuspended) {
                start();
            } else {
                NetworkInfo info = this.connectivityManager.getActiveNetworkInfo();
                // An unknown type or missing active network counts as a change; a null current APN
                // counts as unchanged, so recorded type 1 and active type 1 with null extra info
                // skip the rebuild.
                networkChanged = (this.netType == -1) || (info == null);
                if (!networkChanged) {
                    String currentApn = info.getExtraInfo();
                    T.d("NetType", "net=" + this.netType + ",apn=" + currentApn);
                    networkChanged = (netType != info.getType()) || ((currentApn != null) && (!(currentApn.equalsIgnoreCase(this.apnName))));
                }
                if (networkChanged) {
                    start();
                }
            }

            PhotoGenRequestFactory factory = this.requestFactory;
            IPhotoRequestFactory requestFactory = null;
            // Only upload and download types get a factory; a paused message or any other type
            // passes null to sendRequest.
            if ((msg != null) && (!msg.isPaused())) {
                switch (msg.getRequestType()) {
                    case REQ_TYPE_UPLOAD:
                        requestFactory = factory.uploadFactory;
                        break;
                    case REQ_TYPE_DOWNLOAD:
                        requestFactory = factory.downloadFactory;
                        break;
                    default:
                        requestFactory = null;
                }
            } else {
                requestFactory = null;
            }

            // Taken before the bookkeeping below, so the measured time includes it.
            this.requestTime = System.currentTimeMillis();
            try {
                if (msg != null) {
                    // The file name field carries "apn,description", e.g. a null APN gives a
                    // leading comma; prepareReport later reads it back as the report's net type.
                    String netName = this.apnName == null ? "" : this.apnName;
                    msg.setFileName(netName + "," + Utils.getNetDescription(this.netType));
                }
            } catch (Exception localException1) {
            }

            // Both bookkeeping blocks swallow their exceptions so a reporting failure never blocks
            // the send.
            try {
                if ((msg != null) && (msg.getData() != null)) {
                    // The flag is true on network type 1, which is ConnectivityManager.TYPE_WIFI.
                    QZoneBusinessService.getInstance().getTrafficService()
                            .reportTraffic("upload photo request data", (this.netType == 1), false,
                                    true,
                                    msg.getData().length);
                }
            } catch (Exception localException2) {
            }

            if (msg != null) {
                T.d("upload", "start client sendData");
                HttpResponse response = this.httpClient.sendRequest(msg, requestFactory);
                T.d("upload", "end client sendData");
                this.responseTime = System.currentTimeMillis();
                if (msg.getRequestType() == IRequestMsg.RequestType.REQ_TYPE_UPLOAD) {
                    // Speed is bytes per second: a 51200-byte post taking 500 ms logs 102400. The
                    // divisor is at least 1 ms, even if the response arrives in the same
                    // millisecond as the request.
                    T.d("uploadSpeed", "http response Time=" + (responseTime - requestTime) + " url="
                            + msg.getUploadId() + "post size="
                            + msg.getData().length + ",speed="
                            + 1000 * msg.getData().length / Math.max(1L, responseTime - requestTime));
                }

                // A null response marks the message verified and fails it with code 900002.
                if (response == null) {
                    msg.setVerified(true);
                    msg.setPriority(900002);
                    msg.setChecksum("http response is null");
                    msg.getListener().onStatusChanged(msg, IProcessorListener.Status.STATUS_UPLOAD_FAILD);
                } else {
                    int statusCode = response.getStatusLine().getStatusCode();
                    // Only 200 and 206 are passed on; any other status is stored as the priority,
                    // so a 404 leaves priority 404.
                    if (statusCode != 200 && statusCode != 206) {
                        msg.setPriority(statusCode);
                        msg.setChecksum("http standar error");
                        msg.setVerified(true);
                        msg.getListener().onStatusChanged(msg, IProcessorListener.Status.STATUS_UPLOAD_FAILD);
                    } else {
                        handleResponse(response, msg);
                    }
                }
            }
        } catch (Exception e) {
            T.d("NetException", "Current Thread=" + Thread.currentThread().getId() + " Exception="
                    + e.getMessage());
            // For an unknown host given as a name rather than an IPv4 or IPv6 literal, the path is
            // swapped for the cached upload server so the next attempt uses that address; any
            // error in this step is ignored.
            if (e instanceof UnknownHostException) {
                String url = msg.getFilePath();
                if (url != null) {
                    try {
                        String host = new URL(url).getHost();
                        if ((host != null) && (!InetAddressUtils.isIPv4Address(host))
                                && (!InetAddressUtils.isIPv6Address(host))) {
                            String uploadServer = DNSCache.getInstance()
                                    .getUploadServer();
                            if ((uploadServer != null) && (uploadServer.length() > 0)) {
                                msg.setFilePath(uploadServer);
                            }
                        }
                    } catch (Exception localException3) {
                    }
                }
            }

            // IllegalStateException is left out of this handling: no log, no failure code and no
            // reset of netType.
            if (!(e instanceof IllegalStateException)) {
                if (msg.getRequestType() != IRequestMsg.RequestType.REQ_TYPE_DOWNLOAD) {
                    // The group line is written only for requests that are not downloads.
                    NetExceptionLog.get().getWriter().append("group=" + msg.getCreateTime() + "\r\n");
                }
                e.printStackTrace(NetExceptionLog.get().getWriter());
                e.printStackTrace();
                // Resetting netType forces the next execute to rebuild the client; the failure
                // code is 900006, and a fixed text stands in when the exception has no message.
                this.netType = -1;
                msg.setVerified(true);
                msg.setPriority(900006);
                String checksum = e.getMessage();
                if (checksum == null) {
                    checksum = "http exception,but not get exeception msg";
                }
                msg.setChecksum(checksum);
                this.exceptionProcessor.handleException(e, msg);
            }
        }
    }

    @Override
    public final IPhotoHttpConnMananger getConnManager() {
        return this.connManager;
    }

    /**
     * Only uploads get a response handler; for any other type the accepted response is left unread
     * here.
     */
    private void handleResponse(HttpResponse response, IRequestMsg msg) {
        PhotoGenResponseFactory factory = this.responseFactory;
        IPhotoResponseFactory responseFactory = null;
        if (msg != null) {
            switch (msg.getRequestType()) {
                case REQ_TYPE_UPLOAD:
                    responseFactory = factory.uploadResponseFactory;
                    break;
                default:
                    responseFactory = null;
            }
        } else {
            responseFactory = null;
        }

        if (responseFactory != null)
            responseFactory.handleResponse(response, msg);
    }

    /**
     * Uses HTTP 1.1, a 30 s wait for a pooled connection, a 30 s connect timeout and a 50 s read
     * timeout, and registers only plain http on port 80.
     */
    private void initHttpClient() {
        HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, "ISO-8859-1");
        ConnManagerParams.setTimeout(params, 30000);
        HttpConnectionParams.setConnectionTimeout(params, 30000);
        HttpConnectionParams.setSoTimeout(params, 50000);
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        // With no active network, the previous netType and apnName are kept.
        NetworkInfo activeNetwork = this.connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null) {
            this.netType = activeNetwork.getType();
            this.apnName = activeNetwork.getExtraInfo();
        }
        String hostProxy = Proxy.getDefaultHost();
        int portProxy = Proxy.getDefaultPort();
        // The default proxy is applied only on network type 0 (TYPE_MOBILE), when the system
        // reports a proxy host and port and the APN type is one of the four listed names.
        if ((hostProxy != null) && (portProxy != -1) && (this.netType == 0)) {
            String netApnName = Utils.getApnType(this.apnName);
            HttpHost proxy = new HttpHost(hostProxy, portProxy);
            if ((netApnName.equals("3gwap")) || (netApnName.equals("cmwap"))
                    || (netApnName.equals("uniwap")) || (netApnName.equals("ctwap")))
                params.setParameter("http.route.default-proxy", proxy);
        }

        this.connManager = new DefaultPhotoHttpConnManager(params, schemeRegistry);
        // The manager is cast to ClientConnectionManager, so DefaultPhotoHttpConnManager has to
        // implement both interfaces.
        this.httpClient = new PhotoHttpClient((ClientConnectionManager) this.connManager, params);
    }

    /**
     * Applies the same proxy rule as the block inside initHttpClient to the given params.
     */
    private void setProxy(HttpParams params) {
        String hostProxy = Proxy.getDefaultHost();
        int portProxy = Proxy.getDefaultPort();
        if ((hostProxy != null) && (portProxy != -1) && (this.netType == 0)) {
            String netApnName = Utils.getApnType(this.apnName);
            HttpHost proxy = new HttpHost(hostProxy, portProxy);
            if ((netApnName.equals("3gwap")) || (netApnName.equals("cmwap"))
                    || (netApnName.equals("uniwap")) || (netApnName.equals("ctwap")))
                params.setParameter("http.route.default-proxy", proxy);
        }
    }

    @Override
    public final synchronized void start() {
        T.d("UploadReset", "upload client reset");
        this.uploadSuspended = false;
        if (connManager != null) {
            this.connManager.cancelCleanup();
            this.connManager.shutdownConnections();
        }

        initHttpClient();
    }

    @Override
    public final void stop() {
        // Closes nothing itself; the client is rebuilt on the next execute.
        this.uploadSuspended = true;
    }
}
