/*
 * Runs one HTTP GET for HttpOp and reports through the callback inherited from HttpCallbackBase.
 * HttpOp calls setUri and setHeader after creating it, then calls doGet from run(). doGet fills a
 * Bundle with the status code under "status", the response headers, and the body under "data". It
 * then marks the outcome and delivers the Bundle in its finally block.
 */
package cs.httpeng;

import android.os.Bundle;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

// HTTP 的GET操作
public class HttpOpGet extends HttpCallbackBase {
    private HttpGet http_get = null;

    /**
     * The HttpGet starts without a URI, so doGet reports op_uri_err if setUri never succeeded.
     */
    public HttpOpGet(HttpOp hopRunner) {
        super(hopRunner);
        http_get = new HttpGet();
    }
    // 执行GET操作
    public void doGet() {
        HttpClient http_client = null;
        HttpResponse http_resp = null;
        int statusCode;
        
        Bundle resData = new Bundle();
        // Marked failed up front, so any path that reaches no later op_* call is reported that
        // way, such as a 404 status or an IOException.
        op_failed(resData);
        try {
            // 建立HTTP请求
            http_client = this.createHttpClient();
            // 检查终止
            if (this.hop.isNeedStop()) {
                op_stop(resData);
                // The early returns leave the callback to the finally block, so it fires once.
                return;
            }

            // 检查uri
            if (http_get.getURI() == null) {
                log("doGet, http_get.getURI() == null !");
                op_uri_err(resData);
                return;
            }

            // 执行请求，并获得返回
            http_resp = http_client.execute(this.http_get);
            
            // 检查终止
            if (this.hop.isNeedStop()) {
                op_stop(resData);
                return;
            }
            // 检查是否ok
            statusCode = http_resp.getStatusLine().getStatusCode();
            resData.putInt("status", statusCode);
            // Only 200 and 206 (partial content) go on to read the body. Example: a 404 stores
            // status 404 and aborts the request, and the finally block still calls back.
            if (statusCode != HttpStatus.SC_OK && statusCode != 206) {
                this.http_get.abort();    // 中断
                log("doGet, http_resp status = " + String.valueOf(statusCode) + " ! ");
                return;
            }
            // 先解析http头部，再解析http体
            addHttpHeader(resData, http_resp); //http头部必须放在http体之前
            if (addHttpBody(resData, http_resp))
                op_ok(resData);

        } catch (ClientProtocolException e) {
            e.printStackTrace();
            log("doGet, ClientProtocolException : " + e.toString());
        } catch (SocketException e) {
            e.printStackTrace();
            log("doGet, SocketException : " + e.toString());
        } catch (SocketTimeoutException e) {
            // 连接超时
            e.printStackTrace();
            // Only this catch changes the outcome; the others just log and leave the failed
            // marking. It must stay above the IOException catch, since SocketTimeoutException is a
            // subclass of IOException.
            log("doGet, SocketTimeoutException : " + e.toString());
            op_timeout(resData);
            
        } catch (IOException e) {
            log("doGet, IOException : " + e.toString());
        } catch (Throwable e) {
            log("doGet, Throwable : " + e.toString());
        } finally {
            // 释放资源
            if (http_client != null)
                http_client.getConnectionManager().shutdown();
            // 回调返回
            doCallback(resData);
            // 后续调用系统的gc()方法去回收机内存
            System.gc();
        }
    }

    /**
     * Returns false when readHttpBody gives null (no content, or a read that failed partway), so
     * the result is not reported as ok. An empty body still succeeds.
     */
    private boolean addHttpBody(Bundle resData, HttpResponse response) {
        HttpEntity http_entity = response.getEntity();
        byte[] resDataBin = readHttpBody(http_entity);
        resData.putByteArray("data", resDataBin);
        return resDataBin != null;
    }

    // 添加http的头部
    public boolean setHeader(String key, String value) {
        boolean setOk = false;
        if (this.http_get != null) {
            // Replaces any header already set under the same name.
            this.http_get.setHeader(key, value);
            setOk = true;
        }
        return setOk;
    }

    // 设置uri
    public boolean setUri(String uri) {
        boolean setUriOk = false;
        URI u = null;
        try {
            // A malformed string returns false and keeps the previous URI; a null string throws
            // from the URI constructor and is not caught here.
            u = new URI(uri);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            log("setUri failed, " + e.toString());
            return setUriOk;
        }
        if (this.http_get != null) {
            this.http_get.setURI(u);
            setUriOk = true;
        }
        return setUriOk;
    }
}
