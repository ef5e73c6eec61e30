/*
 * Downloads an HTTP GET response body into a local file and reports the result in a Bundle through
 * the callbacks inherited from HttpCallbackBase. Callers configure the shared request with setUri
 * and setHeader, and in mode 1 optionally setResumePathname, before calling doResumeFile. Mode 1
 * takes the count of bytes already held locally from the caller and uses it only to offset
 * progress. Mode 2 derives a file name from the URL, sends a Range header starting at that file's
 * length, and hands a 302 back to the caller. Both modes stream the entity through saveFile into
 * writeFile, which lazily opens fos in append mode; the finally block closes fos, clears file_obj
 * and calls doCallback once.
 */
package cs.httpeng;

import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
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

public class HttpOpResumeFile extends HttpCallbackBase {

    /**
     * Prefix and suffix placed around file_index to form the default temp name, for example index
     * 3 gives df3.tmp under tmp_file_path.
     */
    private static final String TMP_FILE_PRE_FIX = "df";
    private static final String TMP_FILE_POST_FIX = ".tmp";
    /**
     * Read buffer size in bytes; each read from the entity asks for at most this many bytes.
     */
    private static final int MAX_SAV_BUF = 4096;
    /**
     * Static, so every instance shares it; mode 2 sets it from the local file's length before each
     * save.
     */
    private static int LOCAL_FILE_SIZE = 0;

    /**
     * One request object serves every call on this instance; setUri and setHeader configure it,
     * and mode 2 adds a Range header to it.
     */
    private HttpGet http_get = new HttpGet();
    private String tmp_file_path = "/data/data/tencent.com.httpeng/tmp/";
    private String tmp_url = "";
    /**
     * Created by writeFile on its first write; while it is non-null, later writes skip resolving
     * the target file again.
     */
    private File file_obj = null;
    /**
     * Target path; when it is still null at the first write, writeFile builds a temp name from
     * tmp_file_path and file_index.
     */
    private String file_pathname = null;
    /**
     * Append-mode stream opened by writeFile and kept open across chunks; it is closed and nulled
     * when a download stops short and again in doResumeFile's finally.
     */
    private FileOutputStream fos = null;
    /**
     * Numbers the default temp name; writeFile advances it after building a name, so a second
     * default file on this instance gets a different name.
     */
    private int file_index = 0;
    /**
     * Held as a field rather than a local so the mode-2 saveFile can pass it to the thread that
     * closes it.
     */
    InputStream in = null;

    // @ resume download mode 1 .
    public HttpOpResumeFile(HttpOp hopRunner, int file_idx, String tmpPath) {
        super(hopRunner);
        // A null tmpPath keeps the default directory.
        if (tmpPath != null) {
            tmp_file_path = tmpPath;
        }
        file_index = file_idx;
        // delete old files .
        File resume_file_tmp_old = new File(tmp_file_path + TMP_FILE_PRE_FIX + file_index + TMP_FILE_POST_FIX);
        // Writes append, so a leftover file with the same index would otherwise keep its stale
        // bytes ahead of the new download.
        if (resume_file_tmp_old.exists()) {
            resume_file_tmp_old.delete();
        }
    }

    // @ resume download mode 2 .
    public HttpOpResumeFile(HttpOp hopRunner, String tmpPath, String tmpUrl) {
        super(hopRunner);
        // Unlike mode 1, no existing file is deleted here, because mode 2 resumes from whatever
        // the URL-named file already holds.
        if (tmpPath != null) {
            tmp_file_path = tmpPath;
        }
        if (tmpUrl != null) {
            tmp_url = tmpUrl;
        }
    }

    /**
     * Rejects null or empty names, leaving the previous path in place; the return value tells
     * whether the name was taken.
     */
    public boolean setResumePathname(String filePathname) {
        boolean ret = false;
        if (filePathname != null && filePathname.length() > 0) {
            file_pathname = filePathname;
            ret = true;
        }
        return ret;
    }

    // @ resume download mode 1 .
    public void doResumeFile(int localFileSize) {

        HttpClient http_client = null;
        HttpResponse http_resp = null;

        Bundle data = new Bundle();
        // Failure is recorded before any work, so every return or exception that comes before
        // op_ok reports a failed result.
        op_failed(data);

        try {
            http_client = createHttpClient();
            // The stop flag is checked before and after the blocking execute, so a cancel
            // requested during the request is reported as a stop instead of saving the body.
            if (hop.isNeedStop()) {
                op_stop(data);
                return;
            }
            // HttpGet starts with no URI, so this catches a call made without a successful setUri.
            if (http_get.getURI() == null) {
                log("doGet, http_get.getURI() == null !");
                op_uri_err(data);
                return;
            }

            http_resp = http_client.execute(http_get);
            if (hop.isNeedStop()) {
                op_stop(data);
                return;
            }

            int status = http_resp.getStatusLine().getStatusCode();
            data.putInt("status", status);
            // Only 200 and 206 carry a body worth saving; any other code aborts the request and is
            // reported with its status and the failed state.
            if (status != HttpStatus.SC_OK && status != HttpStatus.SC_PARTIAL_CONTENT) {
                http_get.abort();
                log("doResumeFile, http_resp status = " + String.valueOf(status) + " ! ");
                return;
            }

            addHttpHeader(data, http_resp);
            // Here localFileSize only shifts the progress figures; this mode adds no Range header
            // itself, so any range has to come from setHeader.
            boolean ret_status = addHttpBody(data, http_resp, localFileSize);
            if (ret_status) {
                op_ok(data);
            }

        } catch (ClientProtocolException e) {
            e.printStackTrace();
            log("doResumeFile, ClientProtocolException : " + e.toString());
            data.putString("errorMsg", e.getMessage());
        } catch (SocketException e) {
            e.printStackTrace();
            log("doResumeFile, SocketException : " + e.toString());
            data.putString("errorMsg", e.getMessage());
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            log("doResumeFile, SocketTimeoutException : " + e.toString());
            data.putString("errorMsg", e.getMessage());
            // Only a timeout changes the reported state; the other exceptions keep the failed
            // state and add their message.
            op_timeout(data);
        } catch (IOException e) {
            log("doResumeFile, IOException : " + e.toString());
            data.putString("errorMsg", e.getMessage());
        } catch (Throwable e) {
            log("doResumeFile, Throwable : " + e.toString());
            data.putString("errorMsg", e.getMessage());
        } finally {
            // The finally block runs after the early returns too, so doCallback reports every
            // path once.
            if (http_client != null) {
                // Runs on every exit path, so the connection is released whether the download
                // finished, stopped or failed.
                http_client.getConnectionManager().shutdown();
            }
            try {
                // Closes the stream that saveFile leaves open after a complete download, and drops
                // file_obj so the next call's writeFile resolves its file again.
                if (fos != null) {
                    fos.close();
                    fos = null;
                }
                if (file_obj != null) {
                    file_obj = null;
                }
            } catch (IOException e) {
                log("doResumeFile, " + e.getMessage());
            }
            doCallback(data);
            System.gc();
        }
    }

    // @ resume download mode 2 .
    public void doResumeFile(String fileUrl) {

        HttpClient http_client = null;
        HttpResponse http_resp = null;

        Bundle data = new Bundle();
        op_failed(data);

        try {
            http_client = createHttpClient();
            String fileName = "";
            File tmpFile = null;
            // 加入文件名的取法
            if (fileUrl != null && !(fileUrl.trim()).equals("")) {
                fileName = tmp_file_path + getFileName(fileUrl);
                tmpFile = new File(fileName);
                // 判断要下载的目标文件在本地是否存在,如果存在,则取文件的长度传给服务器,请求服务器返回该大小后面的数据流
                if (tmpFile.exists()) {
                    // For example, a 1000-byte local file sends Range: bytes=1000-, asking the
                    // server for byte 1000 onward.
                    http_get.setHeader("Range", "bytes=" + String.valueOf(tmpFile.length()) + "-");
                }
            }

            if (hop.isNeedStop()) {
                op_stop(data);
                if (tmpFile != null && tmpFile.exists()) {
                    // The size of the partial file on disk lets the caller resume from it later.
                    data.putInt("tmpFileSize", (int) tmpFile.length());
                }
                return;
            }
            if (http_get.getURI() == null) {
                log("doResume, http_get.getURI() == null !");
                op_uri_err(data);
                return;
            }
            setRedirecting(false);
            http_resp = http_client.execute(http_get);
            if (hop.isNeedStop()) {
                op_stop(data);
                if (tmpFile != null && tmpFile.exists()) {
                    data.putInt("tmpFileSize", (int) tmpFile.length());
                }
                return;
            }

            int status = http_resp.getStatusLine().getStatusCode();
            data.putInt("status", status);
            // The target name is reported even on the failure paths below, so the caller can
            // locate the partial file.
            data.putString("tfname", fileName);
            // 如果有重定向,则直接返回.主要是htttp请求时,302可作为头信息返回.所以,如果请求的文件有重定向,普通的HTTP操作无法自动重定向.在这里需要特殊处理
            if (status == 302) {
                addHttpHeader(data, http_resp);
                return;
            }
            if (status != HttpStatus.SC_OK && status != HttpStatus.SC_PARTIAL_CONTENT) {
                http_get.abort();
                log("doResumeFile, http_resp status = " + String.valueOf(status) + " ! ");
                data.putString("tfname", fileName);

                // On a server error the partial file's size is reported under fileSize, while a
                // stop reports it under tmpFileSize.
                if (tmpFile != null && tmpFile.exists()) {
                    data.putInt("fileSize", (int) tmpFile.length());
                }
                data.putString("errorMsg", "getResumeFile_Server_Error!");
                return;
            }
            if (status == HttpStatus.SC_OK && tmpFile != null && tmpFile.exists()) {
                // The server sent the whole file, so the partial local data is discarded.
                tmpFile.delete();
            }

            addHttpHeader(data, http_resp);
            // The same name that sized the Range header is passed on, so the new bytes are
            // appended after the existing ones.
            boolean ret_status = addHttpBody(data, http_resp, fileName);
            if (ret_status) {
                op_ok(data);
            }

        } catch (ClientProtocolException e) {
            e.printStackTrace();
            log("doResumeFile, ClientProtocolException : " + e.toString());
            data.putString("errorMsg", e.getMessage());
        } catch (SocketException e) {
            e.printStackTrace();
            log("doResumeFile, SocketException : " + e.toString());
            data.putString("errorMsg", e.getMessage());
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            log("doResumeFile, SocketTimeoutException : " + e.toString());
            data.putString("errorMsg", e.getMessage());
            op_timeout(data);
        } catch (IOException e) {
            log("doResumeFile, IOException : " + e.toString());
            data.putString("errorMsg", e.getMessage());
        } catch (Throwable e) {
            log("doResumeFile, Throwable : " + e.toString());
            data.putString("errorMsg", e.getMessage());
        } finally {
            if (http_client != null) {
                http_client.getConnectionManager().shutdown();
            }
            try {
                if (fos != null) {
                    fos.close();
                    fos = null;
                }
                if (file_obj != null) {
                    file_obj = null;
                }
            } catch (IOException e) {
                log("doResumeFile, " + e.getMessage());
            }
            doCallback(data);
            System.gc();
        }
    }

    /**
     * On success tfname is set to file_pathname, which writeFile may have filled with a default
     * temp name; on failure tfname is set to null.
     */
    private boolean addHttpBody(Bundle data, HttpResponse response, int localFileSize) {
        boolean ret = false;
        HttpEntity entity = response.getEntity();
        boolean s = saveFile(data, entity, localFileSize);
        if (s) {
            data.putString("tfname", file_pathname);
            ret = true;
        } else {
            log("addHttpBody, save data file failed !");
            data.putString("tfname", null);
        }
        return ret;
    }

    /**
     * saveFile sets file_pathname to fileName before each write, so once a chunk has been read
     * tfname points at the URL-derived path.
     */
    private boolean addHttpBody(Bundle data, HttpResponse response, String fileName) {
        boolean ret = false;
        HttpEntity entity = response.getEntity();
        boolean s = saveFile(data, entity, fileName);
        if (s) {
            data.putString("tfname", file_pathname);
            ret = true;
        } else {
            log("addHttpBody, save data file failed !");
            data.putString("tfname", null);
        }
        return ret;
    }

    /**
     * Streams the entity into writeFile in buffer-sized chunks until total_len bytes are read, the
     * stream ends, a stop is requested or an error occurs, and reports progress offset by
     * localFileSize.
     */
    private boolean saveFile(Bundle data, HttpEntity entity, int localFileSize) {
        InputStream in = null;
        boolean ret = true;
        int cur_len = 0;
        int read_len = 0;
        // If the server gives no length, getContentLength returns -1 and the body is read until
        // the stream ends.
        int total_len = (int) entity.getContentLength();
        log("saveFile, total_len = " + String.valueOf(total_len) + " localFileSize = " + String.valueOf(localFileSize));
        try {
            in = entity.getContent();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            log("saveFile, IllegalStateException : " + e.toString());
            ret = false;
        } catch (IOException e) {
            e.printStackTrace();
            log("saveFile, IOException : " + e.toString());
            ret = false;
        }
        if (in != null) {
            byte[] byte_data = new byte[MAX_SAV_BUF];
            // With a known length the loop ends once read_len reaches total_len; with -1 it ends
            // only at end of stream, on a stop request or on an error.
            while (!hop.isNeedStop() && (total_len < 0 || read_len < total_len)) {
                int left_len = total_len - read_len;
                try {
                    // A full buffer is read unless fewer bytes remain, for example with total_len
                    // 10000 and read_len 8192 only 1808 bytes are requested, so the read never
                    // goes past the entity length.
                    if (total_len < 0 || left_len > byte_data.length) {
                        cur_len = in.read(byte_data, 0, byte_data.length);
                        writeFile(byte_data, cur_len);
                        read_len += cur_len;
                    } else {
                        cur_len = in.read(byte_data, 0, total_len - read_len);
                        writeFile(byte_data, cur_len);
                        read_len += cur_len;
                    }
                    // With a known length, reaching end of stream before total_len bytes counts as
                    // failure; with an unknown length it is the normal end.
                    if (cur_len == -1) {
                        if (total_len < 0) {
                            read_len -= cur_len;
                            break;
                        }
                        ret = false;
                        log("saveFile, socket error, cur_len == -1");
                        break;
                    } else {
                        // Progress counts bytes already on disk, for example total_len 500 and
                        // localFileSize 1500 give a total of 2000 and a current value of read_len
                        // plus 1500.
                        int all_len = total_len + localFileSize;
                        doProgress(all_len, read_len + localFileSize);
                    }
                } catch (ClientProtocolException e) {
                    ret = false;
                    log("saveFile, ClientProtocolException : " + e.toString());
                    data.putString("errorMsg", e.getMessage());
                    break;
                } catch (SocketException e) {
                    ret = false;
                    log("saveFile, SocketException : " + e.toString());
                    data.putString("errorMsg", e.getMessage());
                    break;
                } catch (SocketTimeoutException e) {
                    ret = false;
                    log("saveFile, SocketTimeoutException : " + e.toString());
                    data.putString("errorMsg", e.getMessage());
                    break;
                } catch (IOException e) {
                    ret = false;
                    log("saveFile, IOException : " + e.toString());
                    data.putString("errorMsg", e.getMessage());
                    break;
                } catch (Exception e) {
                    ret = false;
                    log("saveFile, Exception : " + e.toString());
                    data.putString("errorMsg", e.getMessage());
                    break;
                } catch (Throwable e) {
                    ret = false;
                    log("saveFile, Throwable : " + e.toString());
                    data.putString("errorMsg", e.getMessage());
                    break;
                }
            }
            byte_data = null;
            // 下载没有完成退出了也要close fos 否则无法取得文件长度
            if (hop.isNeedStop() || read_len < total_len) {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        log("saveFile, " + e.getMessage());
                    }
                    fos = null;
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e2) {
                    log("saveFile, in.close() failed, " + e2.toString());
                }
            }

            // The final progress call uses this response's own counts, without the local offset.
            doProgress(total_len, read_len);
            return ret;
        } else {
            return false;
        }
    }

    private String getFileName(String fileUrl) {
        String fileName = "";
        // 得到文件名
        if (fileUrl.indexOf("?") > 0) {
            fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1, fileUrl.indexOf("?"));
        } else {
            fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
        }
        return fileName;
    }

    /**
     * Mode-2 variant: measures the existing local file for progress, points file_pathname at
     * fileName before each write so writeFile appends to it, and closes the input stream on a
     * separate thread.
     */
    private boolean saveFile(Bundle data, HttpEntity entity, String fileName) {
        boolean ret = true;
        int cur_len = 0;
        int read_len = 0;
        int total_len = (int) entity.getContentLength();
        File localFile = new File(fileName);
        // The length of the partial file before this response, or 0 when it does not exist; after
        // a 200 the old file was deleted, so this is 0.
        int localFileSize = (int) localFile.length();
        LOCAL_FILE_SIZE = localFileSize;
        log("saveFile, total_len = " + String.valueOf(total_len) + " localFileSize = " + String.valueOf(localFile.length()));
        try {
            in = entity.getContent();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            log("saveFile, IllegalStateException : " + e.toString());
            data.putString("errorMsg", e.getMessage());
            ret = false;
        } catch (IOException e) {
            e.printStackTrace();
            log("saveFile, IOException : " + e.toString());
            data.putString("errorMsg", e.getMessage());
            ret = false;
        }
        if (in != null) {
            byte[] byte_data = new byte[MAX_SAV_BUF];
            while (!hop.isNeedStop() && (total_len < 0 || read_len < total_len)) {
                int left_len = total_len - read_len;
                try {
                    if (total_len < 0 || left_len > byte_data.length) {
                        cur_len = in.read(byte_data, 0, byte_data.length);
                        // Binds the target file to the URL-derived name before the write.
                        file_pathname = fileName;
                        writeFile(byte_data, cur_len);
                        read_len += cur_len;
                    } else {
                        cur_len = in.read(byte_data, 0, total_len - read_len);
                        file_pathname = fileName;
                        writeFile(byte_data, cur_len);
                        read_len += cur_len;
                    }
                    if (cur_len == -1) {
                        if (total_len < 0) {
                            read_len -= cur_len;
                            break;
                        }
                        ret = false;
                        log("saveFile, socket error, cur_len == -1");
                        break;
                    } else {
                        int all_len = total_len + localFileSize;
                        // Progress reads the file's current size on disk, which grows with each
                        // write, against the combined total; for example 1000 local bytes plus a
                        // total_len of 3000 give all_len 4000.
                        doProgress(all_len, (int) localFile.length());
                    }
                } catch (ClientProtocolException e) {
                    ret = false;
                    log("saveFile, ClientProtocolException : " + e.toString());
                    data.putString("errorMsg", e.getMessage());
                    break;
                } catch (SocketException e) {
                    ret = false;
                    log("saveFile, SocketException : " + e.toString());
                    data.putString("errorMsg", e.getMessage());
                    break;
                } catch (SocketTimeoutException e) {
                    ret = false;
                    log("saveFile, SocketTimeoutException : " + e.toString());
                    data.putString("errorMsg", e.getMessage());
                    break;
                } catch (IOException e) {
                    ret = false;
                    log("saveFile, IOException : " + e.toString());
                    data.putString("errorMsg", e.getMessage());
                    break;
                } catch (Exception e) {
                    ret = false;
                    log("saveFile, Exception : " + e.toString());
                    data.putString("errorMsg", e.getMessage());
                    break;
                } catch (Throwable e) {
                    ret = false;
                    log("saveFile, Throwable : " + e.toString());
                    data.putString("errorMsg", e.getMessage());
                    break;
                }
            }
            byte_data = null;

            // 把流关掉,这样里面的文件就会跟着关掉,下次才可以读到文件的长度
            if (hop.isNeedStop() || read_len < total_len) {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        log("saveFile, " + e.getMessage());
                    }
                    fos = null;
                }
                if (localFile.exists()) {
                    // The size on disk after a short download tells the caller where the next
                    // Range request should start.
                    data.putInt("tmpFileSize", (int) localFile.length());
                }
            }

            // 将关闭输入流的工作放在线程里去执行，不要在主线程里阻塞，这样避免发生阻塞后，没法取到tmpfile的文件信息（长度等）
            new Thread(new Runnable() {

                // Closing the response stream can block, so it runs on its own thread; the thread
                // reads the in field when it runs, not when it is created.
                public void cleanStream(InputStream in) {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e2) {
                            log("saveFile, in.close() failed, " + e2.toString());
                        }
                    }
                }

                @Override
                public void run() {
                    cleanStream(in);
                }
            }).start();

            doProgress(total_len, read_len);
            return ret;
        } else {
            return false;
        }
    }

    /**
     * Resolves the target file on the first call, creating its parent directories and the file
     * when missing, then appends len bytes; a len of 0 or -1 writes nothing, so an end-of-stream
     * read passes through without output.
     */
    private void writeFile(byte[] bytes, int len) throws IOException, Exception {
        int buf_len = len;
        if (file_obj == null) {
            if (file_pathname == null) {
                // A default name uses the current index, for example index 2 gives df2.tmp, and
                // the index then moves on.
                file_pathname = tmp_file_path + TMP_FILE_PRE_FIX + String.valueOf(file_index) + TMP_FILE_POST_FIX;
                file_index++;
            }
            file_obj = new File(file_pathname);
            // 判断文件在目录下是否存在,不存在,就继续写入
            if (!file_obj.exists()) {
                File pfile = file_obj.getParentFile();
                pfile.mkdirs();
                file_obj.createNewFile();
                fos = new FileOutputStream(file_obj, true);
            }
        }
        if (buf_len > 0) {
            // A file that already existed is opened here instead, in append mode, so resumed bytes
            // follow the data already on disk.
            if (fos == null) {
                fos = new FileOutputStream(file_obj, true);
            }
            fos.write(bytes, 0, buf_len);
        }
    }

    /**
     * A header set here stays on the shared request for later calls, so it has to be set before
     * doResumeFile runs.
     */
    public boolean setHeader(String name, String value) {
        boolean ret = false;
        if (http_get != null) {
            http_get.setHeader(name, value);
            ret = true;
        }
        return ret;
    }

    /**
     * A URL that fails to parse leaves the previous URI in place and returns false.
     */
    public boolean setUri(String url) {
        boolean ret = false;
        URI aurl = null;
        try {
            aurl = new URI(url);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            log("setUri failed, " + e.toString());
            return ret;
        }
        if (http_get != null) {
            http_get.setURI(aurl);
            ret = true;
        }
        return ret;
    }

    /**
     * Returns the path set by setResumePathname, saveFile or writeFile, or null if none has been
     * set.
     */
    public String getHttpTmpFname() {
        return file_pathname;
    }
}
