/*
 * Wraps one HTTP request at a time as a Runnable. Init picks an operation code and creates a fresh
 * GET or POST request object. That object is bound to a request id and callback and, when
 * use_proxy is set, to the proxy that defaultProxy read. The setters (setUri, setHeader, setProxy,
 * useProxy) route by cur_op to the request object for that operation, so they only take effect
 * after Init. run(), usually on its own thread, executes that object. While it runs, is_running
 * and need_stop let other callers poll progress or ask it to stop.
 */
package cs.httpeng;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * One instance can serve successive requests: each accepted Init replaces the request object of
 * its kind, while proxyHost, proxyPort and use_proxy carry over from one request to the next.
 */
public class HttpOp implements Runnable {
    /**
     * Operation codes kept in cur_op; run() passes each POST code unchanged to HttpOpPost.doPost.
     * OP_GET_FILE and OP_RESUME_FILE have branches in the routing methods and in run(), but
     * neither Init overload has a case for them.
     */
    public static final int OP_GET = 1;
    public static final int OP_POST_HANDSHAKE   = 2;
    public static final int OP_POST_CATGORY     = 3;
    public static final int OP_POST_SOFTWARE    = 4;
    public static final int OP_POST_SOFTDETAIL  = 5;
    public static final int OP_POST_COMMENTPACK = 6;
    public static final int OP_POST_COMMENTANDSCORE = 7;
    public static final int OP_POST_CHECKUPDATE = 8;
    public static final int OP_POST_REPORTSOFT  = 9;
    public static final int OP_POST_REPORTMOBILE = 10;
    public static final int OP_POST_GETICONBYTES = 11;
    public static final int OP_POST_GETTOPICLIST = 12;
    public static final int OP_POST_GETTOPIC    = 13;
    public static final int OP_GET_FILE         = 14;
    public static final int OP_RESUME_FILE      = 15;
    public static final int OP_CHECK_SWITCH     = 16;
    
    /**
     * True only while run() is executing; Init refuses to build a new request while it is true.
     */
    private boolean is_running = false;
    /**
     * True outside run(), because Init and the end of run() both set it. run() clears it at start,
     * and stopRun() sets it during a run so the request object, which polls hop.isNeedStop(), can
     * end early.
     */
    private boolean need_stop = false;
    /**
     * Read only by Init, so changing it affects the next request that is built, not the current
     * one; useProxy() is what toggles the current request object.
     */
    private boolean use_proxy = false;
    
    // 当前的操作类型
    private int     cur_op;
    
    private int     tmp_file_index = 0;
    
    // 断点续传，本地文件的当前大小(字节)
    private int     resume_file_size = 0;
    
    // 网络代理
    private String proxyHost = null;
    /**
     * Filled by defaultProxy from the preferred APN row. proxyPort holds either null or a string
     * that Integer.valueOf has already accepted, so the Integer.valueOf calls in Init do not throw
     * on it.
     */
    private String proxyPort = null;
    
	// 文件断点下载的情况
	private String fileUrl = null;
	
    /**
     * The routing methods choose one of these by cur_op. An object left from an earlier operation
     * of the other kind stays assigned but is not reached by that routing while cur_op names
     * another operation.
     */
    private HttpOpGet       http_get = null;
    private HttpOpGetFile   http_get_file = null;
    private HttpOpPost      http_post = null;
    private HttpOpPostFile  http_post_file = null;
    private HttpOpResumeFile http_resume_file = null;

    // 运行状态
    public boolean isRunning() { return (this.is_running); }
    
    // 终止运行
    synchronized public boolean isNeedStop() { return this.need_stop; }
    /**
     * Also clears is_running at once, so isRunning() reads false and a new Init may be accepted
     * before the running request object has returned.
     */
    synchronized public void  stopRun() { this.need_stop = true; this.is_running = false;}
    
    // 是否使用代理服务
    public boolean isUse_proxy() {
        return use_proxy;
    }
    public void setUse_proxy(boolean use_proxy) {
        this.use_proxy = use_proxy;
    }
    
    // 获取操作类型，用于检验
    public int getCurOp() {
    	return this.cur_op;
    }
    
    /**
     * Returns null for every op other than OP_POST_SOFTWARE and OP_POST_SOFTDETAIL. Neither Init
     * creates http_get_file or http_resume_file, so these two branches also return null when that
     * object is null.
     */
    public String getHttpTmpFname() {
    	String ret = null;
    	if(cur_op == OP_POST_SOFTWARE && http_get_file != null)
    		ret = http_get_file.getHttpTmpFname();
    	if(cur_op == OP_POST_SOFTDETAIL && http_resume_file != null)
    		ret = http_resume_file.getHttpTmpFname();
    	return ret;
    }
    
    /**
     * Returns false and changes nothing while a run is in progress. It also returns false for
     * OP_GET_FILE, OP_RESUME_FILE or any unknown code, though need_stop is still set to true in
     * that case. On success the previous object of the same kind is replaced, so a URI, headers or
     * POST data set before this call are discarded. Example: Init(OP_POST_CATGORY, 7, cb) builds a
     * new http_post bound to id 7, sets cur_op to 3 and returns true.
     */
    public boolean Init(int op, int request_id, InetCallback inetcb) {
        boolean init_ok = false;
        // 如果仍在运行，则返回false
        if (this.is_running == false) {
            init_ok = false;
            this.is_running = false;
            // Marks the new request as not running; run() clears this flag when it starts.
            this.need_stop = true;
            switch (op) {
                case OP_GET:
                    this.http_get = new HttpOpGet(this);
                    // The request object keeps the id and callback and reports its result through
                    // them when it finishes.
                    this.http_get.setCallback(request_id, inetcb);
                    // The proxy is applied only when use_proxy is set and defaultProxy() found
                    // both host and port. defaultProxy() keeps the port only when it is a number.
                    if (this.use_proxy && (proxyHost != null) && (proxyPort != null))
                        this.http_get.setProxy(this.proxyHost, Integer.valueOf(this.proxyPort));
                    // cur_op changes only for a recognised code, so a rejected Init leaves later
                    // setters routed to the previous operation.
                    this.cur_op = op;
                    init_ok = true;
                    break;
                case OP_POST_HANDSHAKE :
                    this.http_post = new HttpOpPost(this);
                    this.http_post.setCallback(request_id, inetcb);
                    if (this.use_proxy && (proxyHost != null) && (proxyPort != null))
                        this.http_post.setProxy(this.proxyHost, Integer.valueOf(this.proxyPort));
                    this.cur_op = op;
                    init_ok = true;
                    break;
                case OP_POST_CATGORY :
                    this.http_post = new HttpOpPost(this);
                    this.http_post.setCallback(request_id, inetcb);
                    if (this.use_proxy && (proxyHost != null) && (proxyPort != null))
                        this.http_post.setProxy(this.proxyHost, Integer.valueOf(this.proxyPort));
                    this.cur_op = op;
                    init_ok = true;
                    break;
                case OP_POST_SOFTWARE :
                    this.http_post = new HttpOpPost(this);
                    this.http_post.setCallback(request_id, inetcb);
                    if (this.use_proxy && (proxyHost != null) && (proxyPort != null))
                        this.http_post.setProxy(this.proxyHost, Integer.valueOf(this.proxyPort));
                    this.cur_op = op;
                    init_ok = true;
                    break;
                case OP_POST_SOFTDETAIL :
                    this.http_post = new HttpOpPost(this);
                    this.http_post.setCallback(request_id, inetcb);
                    if (this.use_proxy && (proxyHost != null) && (proxyPort != null))
                        this.http_post.setProxy(this.proxyHost, Integer.valueOf(this.proxyPort));
                    this.cur_op = op;
                    init_ok = true;
                    break;
                case OP_POST_COMMENTPACK :
                    this.http_post = new HttpOpPost(this);
                    this.http_post.setCallback(request_id, inetcb);
                    if (this.use_proxy && (proxyHost != null) && (proxyPort != null))
                        this.http_post.setProxy(this.proxyHost, Integer.valueOf(this.proxyPort));
                    this.cur_op = op;
                    init_ok = true;
                    break;
                case OP_POST_COMMENTANDSCORE :
                    this.http_post = new HttpOpPost(this);
                    this.http_post.setCallback(request_id, inetcb);
                    if (this.use_proxy && (proxyHost != null) && (proxyPort != null))
                        this.http_post.setProxy(this.proxyHost, Integer.valueOf(this.proxyPort));
                    this.cur_op = op;
                    init_ok = true;
                    break;
                case OP_POST_CHECKUPDATE :
                    this.http_post = new HttpOpPost(this);
                    this.http_post.setCallback(request_id, inetcb);
                    if (this.use_proxy && (proxyHost != null) && (proxyPort != null))
                        this.http_post.setProxy(this.proxyHost, Integer.valueOf(this.proxyPort));
                    this.cur_op = op;
                    init_ok = true;
                    break;
                case OP_POST_REPORTSOFT :
                    this.http_post = new HttpOpPost(this);
                    this.http_post.setCallback(request_id, inetcb);
                    if (this.use_proxy && (proxyHost != null) && (proxyPort != null))
                        this.http_post.setProxy(this.proxyHost, Integer.valueOf(this.proxyPort));
                    this.cur_op = op;
                    init_ok = true;
                    break;
                case OP_POST_REPORTMOBILE :
                    this.http_post = new HttpOpPost(this);
                    this.http_post.setCallback(request_id, inetcb);
                    if (this.use_proxy && (proxyHost != null) && (proxyPort != null))
                        this.http_post.setProxy(this.proxyHost, Integer.valueOf(this.proxyPort));
                    this.cur_op = op;
                    init_ok = true;
                    break;
                case OP_POST_GETICONBYTES :
                    this.http_post = new HttpOpPost(this);
                    this.http_post.setCallback(request_id, inetcb);
                    if (this.use_proxy && (proxyHost != null) && (proxyPort != null))
                        this.http_post.setProxy(this.proxyHost, Integer.valueOf(this.proxyPort));
                    this.cur_op = op;
                    init_ok = true;
                    break;
                case OP_POST_GETTOPICLIST :
                    this.http_post = new HttpOpPost(this);
                    this.http_post.setCallback(request_id, inetcb);
                    if (this.use_proxy && (proxyHost != null) && (proxyPort != null))
                        this.http_post.setProxy(this.proxyHost, Integer.valueOf(this.proxyPort));
                    this.cur_op = op;
                    init_ok = true;
                    break;
                case OP_POST_GETTOPIC :
                    this.http_post = new HttpOpPost(this);
                    this.http_post.setCallback(request_id, inetcb);
                    if (this.use_proxy && (proxyHost != null) && (proxyPort != null))
                        this.http_post.setProxy(this.proxyHost, Integer.valueOf(this.proxyPort));
                    this.cur_op = op;
                    init_ok = true;
                    break;
                case OP_CHECK_SWITCH:
                    this.http_post = new HttpOpPost(this);
                    this.http_post.setCallback(request_id, inetcb);
                    if (this.use_proxy && (proxyHost != null) && (proxyPort != null))
                        this.http_post.setProxy(this.proxyHost, Integer.valueOf(this.proxyPort));
                    this.cur_op = op;
                    init_ok = true;
                    break;
                default:
                    break;
            }
        }
        return init_ok;
    }
    
    // 重载版本：opType-操作类型；requestId-请求ID；inetcb-回调句柄；tmp_path-本地文件路径(未使用)
    public boolean Init(int opType, int requestId, InetCallback inetcb, String tmp_path) {
    	// This overload accepts only OP_GET, OP_POST_HANDSHAKE and OP_CHECK_SWITCH. Every other
    	// code, including the other POST codes, falls out of the switch and returns false. Object
    	// creation and proxy handling for the accepted codes match the three-argument Init.
    	boolean init_ok = false;
    	// 如果仍在运行，则返回false
        if (this.is_running == false) {
            init_ok = false;
            this.is_running = false;
            this.need_stop = true;
            switch (opType) {
                case OP_GET:
                    this.http_get = new HttpOpGet(this);
                    this.http_get.setCallback(requestId, inetcb);
                    if (this.use_proxy && (proxyHost != null) && (proxyPort != null))
                        this.http_get.setProxy(this.proxyHost, Integer.valueOf(this.proxyPort));
                    this.cur_op = opType;
                    init_ok = true;
                    break;
                case OP_POST_HANDSHAKE :
                    this.http_post = new HttpOpPost(this);
                    this.http_post.setCallback(requestId, inetcb);
                    if (this.use_proxy && (proxyHost != null) && (proxyPort != null))
                        this.http_post.setProxy(this.proxyHost, Integer.valueOf(this.proxyPort));
                    this.cur_op = opType;
                    init_ok = true;
                    break;
                case OP_CHECK_SWITCH :
                    this.http_post = new HttpOpPost(this);
					this.http_post.setCallback(requestId, inetcb);
					if (this.use_proxy && (proxyHost != null) && (proxyPort != null))
						this.http_post.setProxy(this.proxyHost, Integer.valueOf(this.proxyPort));
					this.cur_op = opType;
					init_ok = true;
                	break;
            }
        }
        return init_ok;
    }

    // 判断是否使用代理联网
    public boolean isUseProxy() {
        // Reports the proxy state of the request object chosen by cur_op, not the use_proxy field.
        // It is false before the first accepted Init, since cur_op starts at 0 and matches no
        // case, and false when the matching object is null.
        boolean ret = false;
        switch (this.cur_op) {
        case OP_GET:
            if (this.http_get != null)
                ret = this.http_get.isUseProxy();
            break;
        case OP_POST_HANDSHAKE :
            if (this.http_post != null)
                ret = this.http_post.isUseProxy();
            break;
        case OP_POST_CATGORY :
            if (this.http_post != null)
                ret = this.http_post.isUseProxy();
            break;
        case OP_POST_SOFTWARE :
            if (this.http_post != null)
                 ret = this.http_post.isUseProxy();
            break;
        case OP_POST_SOFTDETAIL :
            if (this.http_post != null)
                ret = this.http_post.isUseProxy();
            break;
        case OP_POST_COMMENTPACK :
            if (this.http_post != null)
                ret = this.http_post.isUseProxy();
            break;
        case OP_POST_COMMENTANDSCORE :
            if (this.http_post != null)
                ret = this.http_post.isUseProxy();
            break;
        case OP_POST_CHECKUPDATE :
            if (this.http_post != null)
                ret = this.http_post.isUseProxy();
            break;
        case OP_POST_REPORTSOFT :
            if (this.http_post != null)
                ret = this.http_post.isUseProxy();
            break;
        case OP_POST_REPORTMOBILE :
            if (this.http_post != null)
                ret = this.http_post.isUseProxy();
            break;
        case OP_POST_GETICONBYTES :
            if (this.http_post != null)
                ret = this.http_post.isUseProxy();
            break;
        case OP_POST_GETTOPICLIST :
            if (this.http_post != null)
                ret = this.http_post.isUseProxy();
            break;
        case OP_POST_GETTOPIC :
            if (this.http_post != null)
                ret = this.http_post.isUseProxy();
            break;
        case OP_GET_FILE:
        	if (this.http_get_file != null) 
        		ret = this.http_get_file.isUseProxy();
        	break;
        case OP_RESUME_FILE:
        	if (this.http_resume_file != null)
        		ret = this.http_resume_file.isUseProxy();
        	break;
        case OP_CHECK_SWITCH:
            if (this.http_post != null)
            	ret = this.http_post.isUseProxy();
        	break;
        default:
            break;
        }
        return ret;
    }
    // 设置是否使用代理联网
    public void useProxy(boolean isUseProxy) {
        // Changes only the current request object; the next Init builds a new one, which takes its
        // proxy setting from use_proxy instead.
        switch (this.cur_op) {
        case OP_GET:
            if (this.http_get != null)
                this.http_get.useProxy(isUseProxy);
            break;
        case OP_POST_HANDSHAKE :
            if (this.http_post != null)
                this.http_post.useProxy(isUseProxy);
            break;
        case OP_POST_CATGORY :
            if (this.http_post != null)
                this.http_post.useProxy(isUseProxy);
            break;
        case OP_POST_SOFTWARE :
        	if (this.http_post != null)
	    		this.http_post.useProxy(isUseProxy);
		break;
        case OP_POST_SOFTDETAIL :
            if (this.http_post != null)
                this.http_post.useProxy(isUseProxy);
            break;
        case OP_POST_COMMENTPACK :
            if (this.http_post != null)
                this.http_post.useProxy(isUseProxy);
            break;
        case OP_POST_COMMENTANDSCORE :
            if (this.http_post != null)
                this.http_post.useProxy(isUseProxy);
            break;
        case OP_POST_CHECKUPDATE :
            if (this.http_post != null)
                this.http_post.useProxy(isUseProxy);
            break;
        case OP_POST_REPORTSOFT :
            if (this.http_post != null)
                this.http_post.useProxy(isUseProxy);
            break;
        case OP_POST_REPORTMOBILE :
            if (this.http_post != null)
                this.http_post.useProxy(isUseProxy);
            break;
        case OP_POST_GETICONBYTES :
            if (this.http_post != null)
                this.http_post.useProxy(isUseProxy);
            break;
        case OP_POST_GETTOPICLIST :
            if (this.http_post != null)
                this.http_post.useProxy(isUseProxy);
            break;
        case OP_POST_GETTOPIC :
            if (this.http_post != null)
                this.http_post.useProxy(isUseProxy);
            break;
        case OP_CHECK_SWITCH:
            if (this.http_post != null)
        		this.http_post.useProxy(isUseProxy);
        	break;    
        case OP_GET_FILE:
        	if (this.http_get_file != null)
        		this.http_get_file.useProxy(isUseProxy);
        	break;
        case OP_RESUME_FILE:
        	if (this.http_resume_file != null)
        		this.http_resume_file.useProxy(isUseProxy);
        	break;
        default:
            break;
        }
    }
    
    // 设置网络代理
    public void setProxy(String host, int port) {
        // Overrides the host and port that Init copied from defaultProxy, for the current request
        // object only, so it has to be repeated after each Init.
        switch (this.cur_op) {
        case OP_GET:
            if (this.http_get != null)
                this.http_get.setProxy(host, port);
            break;
        case OP_POST_HANDSHAKE :
            if (this.http_post != null)
                this.http_post.setProxy(host, port);
            break;
        case OP_POST_CATGORY :
            if (this.http_post != null)
                this.http_post.setProxy(host, port);
            break;
        // OP_POST_SOFTWARE goes to http_post here, the request that Init created and run() executes.
        case OP_POST_SOFTWARE :
        	if (this.http_post != null)
	    		this.http_post.setProxy(host, port);
		break;
        case OP_POST_SOFTDETAIL :
            if (this.http_post != null)
                this.http_post.setProxy(host, port);
            break;
        case OP_POST_COMMENTPACK :
            if (this.http_post != null)
                this.http_post.setProxy(host, port);
            break;
        case OP_POST_COMMENTANDSCORE :
            if (this.http_post != null)
                this.http_post.setProxy(host, port);
            break;
        case OP_POST_CHECKUPDATE :
            if (this.http_post != null)
                this.http_post.setProxy(host, port);
            break;
        case OP_POST_REPORTSOFT :
            if (this.http_post != null)
                this.http_post.setProxy(host, port);
            break;
        case OP_POST_REPORTMOBILE :
            if (this.http_post != null)
                this.http_post.setProxy(host, port);
            break;
        case OP_POST_GETICONBYTES :
            if (this.http_post != null)
                this.http_post.setProxy(host, port);
            break;
        case OP_POST_GETTOPICLIST :
            if (this.http_post != null)
                this.http_post.setProxy(host, port);
            break;
        case OP_POST_GETTOPIC :
            if (this.http_post != null)
                this.http_post.setProxy(host, port);
            break;
        case OP_CHECK_SWITCH:
            if (this.http_post != null)
        		this.http_post.setProxy(host, port);
        	break; 
        case OP_GET_FILE:
        	if (this.http_get_file != null)
        		this.http_get_file.setProxy(host, port);
        	break;
        case OP_RESUME_FILE:
        	if (this.http_resume_file != null)
        		this.http_resume_file.setProxy(host, port);
        	break;
        default:
            break;
        }

    }
    
    // 设置系统提供的网络代理
    public void defaultProxy(Context context) {
        // Reads the preferred APN from the telephony carriers provider; only the first row
        // returned is used.
        Uri uri = Uri.parse("content://telephony/carriers/preferapn");
        Cursor cur = context.getContentResolver().query(uri, null, null, null, null);
        // With no cursor or no row, proxyHost and proxyPort keep their previous values.
        if (cur != null && cur.moveToNext()) {
            this.proxyHost = cur.getString(cur.getColumnIndex("proxy"));
            this.proxyPort = cur.getString(cur.getColumnIndex("port"));
            try {
                // Used only as a check. A port the parser rejects, including null, which
                // Integer.valueOf also reports as NumberFormatException, is set to null so Init
                // skips the proxy. Example: "8080" is kept, "abc" becomes null.
                Integer.valueOf(this.proxyPort);
            } catch (NumberFormatException e) {
                this.proxyPort = null;
            }
        }
        if (cur != null)
            cur.close();
    }
    
    /**
     * Routes by cur_op, so it must follow Init. For OP_GET and the POST codes it returns the
     * request object's own result. For OP_GET_FILE and OP_RESUME_FILE the object's result is not
     * captured and false is returned. OP_RESUME_FILE also keeps the URI in fileUrl.
     */
    public boolean setUri(String uri) {
        boolean setUriOk = false;
        switch (this.cur_op) {
        case OP_GET:
            if (this.http_get != null)
                setUriOk = this.http_get.setUri(uri);
            break;
        case OP_POST_HANDSHAKE :
            if (this.http_post != null)
                setUriOk = this.http_post.setUri(uri);
            break;
        case OP_POST_CATGORY :
            if (this.http_post != null)
                setUriOk = this.http_post.setUri(uri);
            break;
        case OP_POST_SOFTWARE :
	    	if (this.http_post != null)
	    		setUriOk = this.http_post.setUri(uri);
        	break;
        case OP_POST_SOFTDETAIL :
            if (this.http_post != null)
                setUriOk = this.http_post.setUri(uri);
            break;
        case OP_POST_COMMENTPACK :
            if (this.http_post != null)
                setUriOk = this.http_post.setUri(uri);
            break;
        case OP_POST_COMMENTANDSCORE :
            if (this.http_post != null)
                setUriOk = this.http_post.setUri(uri);
            break;
        case OP_POST_CHECKUPDATE :
            if (this.http_post != null)
                setUriOk = this.http_post.setUri(uri);
            break;
        case OP_POST_REPORTSOFT :
            if (this.http_post != null)
                setUriOk = this.http_post.setUri(uri);
            break;
        case OP_POST_REPORTMOBILE :
            if (this.http_post != null)
                setUriOk = this.http_post.setUri(uri);
            break;
        case OP_POST_GETICONBYTES :
            if (this.http_post != null)
                setUriOk = this.http_post.setUri(uri);
            break;
        case OP_POST_GETTOPICLIST :
            if (this.http_post != null)
                setUriOk = this.http_post.setUri(uri);
            break;
        case OP_POST_GETTOPIC :
            if (this.http_post != null)
                setUriOk = this.http_post.setUri(uri);
            break;
        case OP_CHECK_SWITCH:
			if (this.http_post != null)
				setUriOk = this.http_post.setUri(uri);
			break;
        case OP_GET_FILE:
        	if (this.http_get_file != null)
	    		this.http_get_file.setUri(uri);
	    	break;
        case OP_RESUME_FILE:
        	// Without a resume object, fileUrl keeps its previous value.
        	if (this.http_resume_file != null) {
	    		this.http_resume_file.setUri(uri);
	    		// run() passes this value to doResumeFile, so setUri has to be called before
	    		// run().
	    		this.fileUrl = uri;
        	}
	    	break;
        default:
            break;
        }
        return setUriOk;
    }
    // 设置HTTP头部
    public boolean setHeader(String key, String value) {
        // Same routing as setUri; the header lives in the current request object and is lost at
        // the next Init. For OP_GET_FILE and OP_RESUME_FILE this returns false even when the
        // header was passed on.
        boolean setHeaderOk = false;
        switch (this.cur_op) {
        case OP_GET:
            if (this.http_get != null)
                setHeaderOk = this.http_get.setHeader(key, value);
            break;
        case OP_POST_HANDSHAKE :
            if (this.http_post != null)
                setHeaderOk = this.http_post.setHeader(key, value);
            break;
        case OP_POST_CATGORY :
            if (this.http_post != null)
                setHeaderOk = this.http_post.setHeader(key, value);
            break;
        // For OP_POST_SOFTWARE the header goes to the http_post that run() uses.
        case OP_POST_SOFTWARE :
	    	if (this.http_post != null)
	    		setHeaderOk = this.http_post.setHeader(key, value);
	    	break;
        case OP_POST_SOFTDETAIL :
            if (this.http_post != null)
                setHeaderOk = this.http_post.setHeader(key, value);
            break;
        case OP_POST_COMMENTPACK :
            if (this.http_post != null)
                setHeaderOk = this.http_post.setHeader(key, value);
            break;
        case OP_POST_COMMENTANDSCORE :
            if (this.http_post != null)
                setHeaderOk = this.http_post.setHeader(key, value);
            break;
        case OP_POST_CHECKUPDATE :
            if (this.http_post != null)
                setHeaderOk = this.http_post.setHeader(key, value);
            break;
        case OP_POST_REPORTSOFT :
            if (this.http_post != null)
                setHeaderOk = this.http_post.setHeader(key, value);
            break;
        case OP_POST_REPORTMOBILE :
            if (this.http_post != null)
                setHeaderOk = this.http_post.setHeader(key, value);
            break;
        case OP_POST_GETICONBYTES :
            if (this.http_post != null)
                setHeaderOk = this.http_post.setHeader(key, value);
            break;
        case OP_POST_GETTOPICLIST :
            if (this.http_post != null)
                setHeaderOk = this.http_post.setHeader(key, value);
            break;
        case OP_POST_GETTOPIC :
            if (this.http_post != null)
                setHeaderOk = this.http_post.setHeader(key, value);
            break;
        case OP_CHECK_SWITCH:
			if (this.http_post != null)
				setHeaderOk = this.http_post.setHeader(key, value);
			break;
        case OP_GET_FILE:
        	if (this.http_get_file != null)
	    		this.http_get_file.setHeader(key, value);
	    	break;
        case OP_RESUME_FILE:
        	if (this.http_resume_file != null)
        		this.http_resume_file.setHeader(key, value);
        	break;
        default:
            break;
        }
        return setHeaderOk;
    }

    // 设置POST的参数
    public boolean setPostNameValuePairs(List<NameValuePair> nameValuePairs) {
        // Unlike the cur_op-routed setters, this always targets http_post. After Init(OP_GET) it
        // still writes into a POST object left from an earlier Init, and it returns false only
        // while http_post is null.
        boolean setPostDataOk = false;
        if (this.http_post != null)
            setPostDataOk = this.http_post.setNameValuePairs(nameValuePairs);
        return setPostDataOk;
    }
    
    // 设置POST的参数
    public boolean setPostString(String postString) {
        // Routed to http_post like setPostNameValuePairs, whatever cur_op is.
        boolean setPostDataOk = false;
        if (this.http_post != null)
            setPostDataOk = this.http_post.setPostString(postString);
        return setPostDataOk;
    }
    
    // 设置POST的参数
    public boolean setPostBuff(byte[] postBuff) {
        // Same target as the other two setPost methods, whatever cur_op is.
        boolean setPostDataOk = false;
        if (this.http_post != null)
            setPostDataOk = this.http_post.setPostBuff(postBuff);
        return setPostDataOk;
    }
    
    // 设置POST的参数(需要提交文件资料)
    // formName    : 表单名
    // fileName    : 文件名
    // filePathName: 文件路径
    public boolean setPostFile(String formName, String fileName, String filePathName) {
        // Goes to http_post_file rather than http_post, and returns false while that field is
        // null; neither Init overload assigns it.
        boolean setPostDateOk = false;
        if(this.http_post_file != null)
        	setPostDateOk = this.http_post_file.setPostFile(formName, fileName, filePathName);
        return setPostDateOk;
    }
    
    // 设置本地文件路径(获取文件断点下载或者上传)
    public boolean setResumePathname(String filePathname) {
    	// Succeeds only when cur_op is OP_RESUME_FILE and the path is non-null and non-empty; any
    	// other case returns false. resume_file_size is reset to 0 on entry so a previous file's
    	// size does not carry over.
    	boolean setPathnameOk = false;
    	//注：必须在 Init之后调用
    	this.resume_file_size = 0;
    	switch (this.cur_op) {
    	case OP_RESUME_FILE:
    		if (filePathname == null
                    || filePathname.length() == 0) {
                setPathnameOk = false;
            } else {
	    		if (this.http_resume_file != null)
	            	setPathnameOk = this.http_resume_file.setResumePathname(filePathname);
	    		// The local size is recorded even when http_resume_file is null, and stays 0 when
	    		// the file does not exist yet. Example: a 1048576-byte partial file gives 1048576.
	    		// The (int) cast keeps sizes exact only up to Integer.MAX_VALUE bytes.
	    		File resume_file = new File(filePathname);
	    		if (resume_file.exists())
	            	this.resume_file_size = (int)resume_file.length();
            }
    		break;
    	default:
    		setPathnameOk = false;
    		break;
    	}
    		
    	return setPathnameOk;
    }

    /**
     * The flags are set on entry and reset on exit on the running thread. For OP_GET the callback
     * fires inside doGet, before the reset, so isRunning() still reads true within it and an Init
     * made from that callback returns false.
     */
    @Override
    public void run() {
        // 执行业务逻辑
        this.is_running = true;
        this.need_stop  = false;
        // With cur_op 0 or any unknown value nothing executes and the flags are simply reset.
        switch (cur_op) {
            case OP_GET :
                if (http_get != null)
                    http_get.doGet();
                break;
            case OP_POST_HANDSHAKE :
                if (http_post != null)
                    http_post.doPost(OP_POST_HANDSHAKE);
                break;
            case OP_POST_CATGORY :
                if (http_post != null)
                    http_post.doPost(OP_POST_CATGORY);
                break;
            case OP_POST_SOFTWARE :
                if (http_post != null)
                    http_post.doPost(OP_POST_SOFTWARE);
                break;
            case OP_POST_SOFTDETAIL :
                if (http_post != null)
                    http_post.doPost(OP_POST_SOFTDETAIL);
                break;
            case OP_POST_COMMENTPACK :
                if (http_post != null)
                    http_post.doPost(OP_POST_COMMENTPACK);
                break;
            case OP_POST_COMMENTANDSCORE :
                if (http_post != null)
                    http_post.doPost(OP_POST_COMMENTANDSCORE);
                break;
            case OP_POST_CHECKUPDATE :
                if (http_post != null)
                    http_post.doPost(OP_POST_CHECKUPDATE);
                break;
            case OP_POST_REPORTSOFT :
                if (http_post != null)
                    http_post.doPost(OP_POST_REPORTSOFT);
                break;
            case OP_POST_REPORTMOBILE :
                if (http_post != null)
                    http_post.doPost(OP_POST_REPORTMOBILE);
                break;
            case OP_POST_GETICONBYTES :
                if (http_post != null)
                    http_post.doPost(OP_POST_GETICONBYTES);
                break;
            case OP_POST_GETTOPICLIST :
                if (http_post != null)
                    http_post.doPost(OP_POST_GETTOPICLIST);
                break;
            case OP_POST_GETTOPIC :
                if (http_post != null)
                    http_post.doPost(OP_POST_GETTOPIC);
                break;
            case OP_CHECK_SWITCH:
				if (http_post != null)
					http_post.doPost(OP_CHECK_SWITCH);
				break;
            case OP_GET_FILE:
				if (this.http_get_file != null)
					this.http_get_file.doGetFile();
				break;
    		case OP_RESUME_FILE:
	    		if (this.http_resume_file != null)
	    			this.http_resume_file.doResumeFile(fileUrl);
	    		break;
            default :
        }
        // Restoring need_stop to true and is_running to false is what lets the next Init be
        // accepted.
        this.need_stop  = true;
        this.is_running = false;
    }
}
