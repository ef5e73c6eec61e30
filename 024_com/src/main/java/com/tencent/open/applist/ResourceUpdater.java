/*
 * Keeps a local resource folder in sync with an update server. update() hashes the folder, asks
 * the server whether an update is needed, and then does nothing, takes an incremental zip or
 * downloads a full zip. Both paths write the zip to Common's update path, extract it into the
 * folder and then prune files. The two httpRequest overloads share one client setup that adds a
 * sid parameter, device headers, proxy settings and redirect following. Progress is reported only
 * through empty messages 101 and 100 on the Handler given to the constructor.
 */
package com.tencent.open.applist;

import android.os.Handler;

import com.tencent.open.adapter.CommonDataAdapter;
import com.tencent.open.applist.util.Common;
import com.tencent.open.applist.util.Logger;
import com.tencent.open.applist.util.MD5Utils;
import com.tencent.open.base.APNUtil;
import com.tencent.open.base.LogUtility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResourceUpdater {
	
	private static final String LOG_TAG = "applist_update";
	
    private final static String CHECK_UPDATE_URL = "http://updates.example/html5/v3/check_update_v2.jsp?md5=";
    private final static String UPDATE_SYSTEMFOLDER_URL = "http://updates.example/html5/v3/update.jsp";
    /**
     * Receives message 101 once the check response is read or fails, and message 100 after a zip
     * is extracted; it must be non-null before update() runs.
     */
    private Handler mHandler = null;
    
    public ResourceUpdater(Handler handler) {
		mHandler = handler;
	}

	/**
	 * Runs network and file I/O synchronously, so it has to be called off the thread that owns
	 * mHandler's looper.
	 */
	public void update(){
    	
    	BufferedReader buff  = null;
    	//计算数字签名
    	String signature     = MD5Utils.encodeFolder(Common.getSystemFolderPath());
    	// The signature is the folder's MD5 as computed by MD5Utils, so the server can compare it
    	// with its current resource set.
    	String check_url     = CHECK_UPDATE_URL + signature + "&client=1";
    	
    	HttpResponse response;
    	try {
    		response = httpRequest(check_url , 60);
    	} catch (IOException e) {
    		// An IOException from the check request escapes update() unchecked, without the catch
    		// below and without a 101 message.
    		throw sneakyThrow(e);
    	}
    	
    	try{
			int responseCode = response.getStatusLine().getStatusCode();
    		
    		LogUtility.i("res_url="+check_url + " responseCode=" + responseCode);
    		
        	if (responseCode != HttpStatus.SC_OK){
        		return;
        	}
        	String content = "";
        	buff = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            String tmp = "";
            while ((tmp = buff.readLine()) != null) {
            	// Lines are joined without separators, which is fine for a one-line JSON body such
            	// as {"update":"true"}.
            	content += tmp;
            }
            buff.close();
            buff = null;
            if (content.length() > 0) {
            	LogUtility.i("content="+content);
            	String update = "false";
				try{
					JSONObject jsonObject = new JSONObject(content);
					// A missing key or unparsable JSON leaves "false", so a bad response counts as
					// "no update".
					update = jsonObject.optString("update", "false");
				}catch(Exception e){
					Logger.error("Morgan", "paseHttpContent error", e);
				}
				mHandler.sendEmptyMessage(101);
				

	        	// Matching is case-insensitive, but updateFull gets the original string so the URL
	        	// keeps its case; values other than false, true or an http prefix are ignored.
	        	String lowerUpdate = update.toLowerCase();
            	if ("false".equals(lowerUpdate)){
            		LogUtility.i(LOG_TAG," don't need update:"+signature);
            	}else if ("true".equals(lowerUpdate)){
            		updateIncremental();
            	}else{
            		if (lowerUpdate.startsWith("http")){
            			updateFull(update);	
            		}
            	}
            }
    	}catch(Exception e){
    		// Also reached for exceptions thrown by updateIncremental or updateFull, so 101 can be
    		// sent a second time.
    		mHandler.sendEmptyMessage(101);
    		e.printStackTrace();
    	}finally{
    		if (buff != null) {
    			try{
    				buff.close();
    			}catch(Exception e){
    				e.printStackTrace();
    			}
            }
    	}
    }
	/**
	 * 从服务器下载最新的公共资源并解压到systemFolder
	 * @param download_url
	 */
	private void updateFull(String download_url) throws Exception {
    	HttpResponse response = httpRequest(download_url , 120);
    	// On a non-200 reply the zip path is not rewritten, yet extraction below still opens that
    	// path.
    	if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			InputStream in = response.getEntity().getContent();
        	
			File f = new File(Common.getUpdateZipFilePath());
			if (f.exists()) {
				f.delete();
			}
			f.createNewFile();
			
			Common.writeFile(in, f);
		}
    	
    	File systemFolder = new File(Common.getSystemFolderPath());
		if (!systemFolder.exists()){
			systemFolder.mkdirs();
		}
		Set<String> updatefiles = new HashSet<String>();
		ZipFile updatezip = null;
		try {
			updatezip = new ZipFile(new File(Common.getUpdateZipFilePath()));
			Enumeration enumeration = updatezip.entries();
			ZipEntry zipEntry = null;
			
			while(enumeration.hasMoreElements()){
				zipEntry = (ZipEntry)enumeration.nextElement();
				String entryName = zipEntry.getName();
				// Entries whose names resolve outside systemFolder, such as ../x, are skipped
				// rather than written.
				File target = resolveInFolder(systemFolder, entryName);
				if (target == null) {
					continue;
				}
				
				if (zipEntry.isDirectory()){
					File dir = target;
					if (!dir.exists()) {
						dir.mkdirs();
					}
					continue;
				}
				
				File saveFile = target;
				if (saveFile.exists()) {
					saveFile.delete();
				}
				//价更新的文件添加进去
				updatefiles.add(entryName.toLowerCase());
				
				InputStream is = updatezip.getInputStream(zipEntry);
				
				OutputStream os=new FileOutputStream(saveFile);
				
				byte[] buffer = new byte[1024];
				int length = 0;
				while ((length = is.read(buffer)) != -1) { 
					os.write(buffer, 0, length); 
				}
				is.close();
				os.flush();
				os.close();
			}
			
			// Only the folder's top-level entries are checked, and any whose name is not in
			// updatefiles is deleted.
			File[] files = systemFolder.listFiles();
			for(File file : files){
				//更新资源包中没有的文件删除掉
				if (!updatefiles.contains(file.getName().toLowerCase())) {
					file.delete();
				}
			}
			
			mHandler.sendEmptyMessage(100);
		} catch (Exception e) {
			Logger.error("Morgan", "unZipFileData error", e);
		} finally {
			if (updatezip != null) {
				try {
					updatezip.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Runs whether or not extraction succeeded, so the downloaded zip never stays behind after
		// updateFull.
		Common.deleteFile(Common.getUpdateZipFilePath());
		
		LogUtility.i(LOG_TAG," updateFull success:"+download_url);
	}

	/**
	 * 请求服务器端，拿到增量更新文件小额，解压到systemFolder并删除不用的文件
	 */
	private void updateIncremental() throws Exception {
		//1.get systemfolder content of json
		String json = Common.getSystemFolderFileJson();
		//2.post json to server get update incremental
		Map params = new HashMap();
		// The server receives the folder's current file listing as a single form field and replies
		// with a zip of only the changed files.
		params.put("json", json);
		// The retry count starts at 1, the same as the GET overload uses.
		HttpResponse response = httpRequest(UPDATE_SYSTEMFOLDER_URL+"?client=1", params, 120 , Integer.valueOf(1));
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			InputStream in = response.getEntity().getContent();
        	
			File f = new File(Common.getUpdateZipFilePath());
			if (f.exists()) {
				f.delete();
			}
			f.createNewFile();
			
			Common.writeFile(in, f);
			
			//写文件成功
			unZipFileData();
			LogUtility.i(LOG_TAG," updateIncremental success:");
		}
	}
	
	/**
	 * Extracts over existing files without a full prune; removals come from deleteInvalidFile. It
	 * always returns true, and failures are only logged.
	 */
	private boolean unZipFileData() {

		File systemFolder = new File(Common.getSystemFolderPath());
		if (!systemFolder.exists()){
			systemFolder.mkdirs();
		}
		
		ZipFile updatezip = null;
		try {
			updatezip = new ZipFile(new File(Common.getUpdateZipFilePath()));
			Enumeration enumeration = updatezip.entries();
			ZipEntry zipEntry = null;
			
			while(enumeration.hasMoreElements()){
				zipEntry = (ZipEntry)enumeration.nextElement();
				String entryName = zipEntry.getName();
				Logger.debug("Morgan", "entryName = " + entryName);
				File target = resolveInFolder(systemFolder, entryName);
				if (target == null) {
					continue;
				}
				if (zipEntry.isDirectory()){
					File dir = target;
					if (!dir.exists()) {
						dir.mkdirs();
					}
					continue;
				}
				
				File saveFile = target;
				if (saveFile.exists()) {
					saveFile.delete();
				}
				
				InputStream is = updatezip.getInputStream(zipEntry);
				
				OutputStream os=new FileOutputStream(saveFile);
				
				byte[] buffer = new byte[1024];
				int length = 0;
				while ((length = is.read(buffer)) != -1) { 
					os.write(buffer, 0, length); 
				}
				is.close();
				os.flush();
				os.close();
			}
			
			// Runs only when every entry was extracted; after an exception the zip and the items
			// file are left in place.
			deleteInvalidFile();
			
			mHandler.sendEmptyMessage(100);
		} catch (Exception e) {
			Logger.error("Morgan", "unZipFileData error", e);
		} finally {
			if (updatezip != null) {
				try {
					updatezip.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		
		return true;
	}
	
	private void deleteInvalidFile() {
		String _items_FilePath = Common.get_items_FilePath();
		// The items file is expected to hold a JSON array of names relative to the system folder
		// that should be removed.
		String readString = Common.readFileByLines(_items_FilePath);
		try {
			JSONArray array = new JSONArray(readString);
			int length = array.length();

			for (int i = 0; i < length; i++) {
				String fileString = array.optString(i);
				// Each name passes through resolveInFolder, so an entry like ../../x is not
				// deleted.
				File target = resolveInFolder(new File(Common.getSystemFolderPath()), fileString);
				if (target != null) {
					Common.deleteFile(target.getPath());
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Both files are deleted even when the JSON could not be parsed.
		Common.deleteFile(_items_FilePath);
		Common.deleteFile(Common.getUpdateZipFilePath());
	}
	
	/**
	 * Http GET请求
	 * @param requestUrl
	 * @param timeout
	 * @return
	 * @throws IOException
	 */
	private HttpResponse httpRequest(String requestUrl , int timeout) throws IOException {
		// A null params map is what selects GET in the overload below.
		return httpRequest(requestUrl, null, timeout, Integer.valueOf(1));
	}

	/**
	 * Http POST请求
	 * @param requestUrl
	 * @param timeout
	 * @return
	 * @throws IOException
	 */
	@SuppressWarnings("deprecation")
	private HttpResponse httpRequest(String requestUrl ,Map params, int timeout , Integer retry) throws IOException {

		HttpClient httpClient = new DefaultHttpClient();
		// 设置连接超时和 Socket 超时
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 60 * 1000);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), timeout * 1000);
		
		if (APNUtil.hasProxy(Common.mContext)) {
			String proxyName = APNUtil.getApnProxy(Common.mContext);
			int port = APNUtil.getApnPortInt(Common.mContext);
			if (proxyName != null){
				HttpHost proxy = new HttpHost(proxyName,port);//代理主机
				httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			}
		}
		
		if (requestUrl.indexOf("?") == -1) {
			requestUrl += "?";
		} else {
			requestUrl +="&";
		}
		// Every request, including each redirect hop, gets sid appended; a URL with no query gets
		// "?sid=...", otherwise "&sid=...".
		requestUrl += "sid=" + Common.getSid();

		HttpUriRequest httpUriRequest = null;
		if (params == null){
			httpUriRequest = new HttpGet(requestUrl);
		}else{
			httpUriRequest = new HttpPost(requestUrl);
			List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();  
			
			Iterator iterator = params.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry<String, String> entry = (Entry<String, String>) iterator.next();
				nvps.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}	
			((HttpPost)httpUriRequest).setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8)); 
			((HttpPost)httpUriRequest).getParams().setBooleanParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, false);
		}

		// 设置User Agent
		 httpUriRequest.setHeader("u-a", CommonDataAdapter.getInstance().getQUA3());
		 httpUriRequest.setHeader("Q-UA", CommonDataAdapter.getInstance().getQUA3());
		 httpUriRequest.setHeader("qmodel", android.os.Build.MODEL);
		 httpUriRequest.setHeader("q_v", CommonDataAdapter.getInstance().getAppVersionName());
		// 开始请求
		HttpResponse httpResponse = httpClient.execute(httpUriRequest);
		int status = httpResponse.getStatusLine().getStatusCode();

		// 检查是否为重定向
		if (302 == status || 301 == status) {
			Integer retryCount = retry;

			// Starting from 1, up to five redirects are followed; a redirect received at retry 6
			// yields null instead of a response.
			if (retryCount.intValue() > 5) {
				return null;
			}

			Header locationHeader = httpResponse.getFirstHeader("Location");
			// A 301 or 302 without a usable Location header is returned as is, so callers see the
			// redirect status rather than 200.
			if (locationHeader != null && locationHeader.getValue() != null) {
				requestUrl = locationHeader.getValue();
				retryCount = retryCount.intValue() + 1;
				return httpRequest(requestUrl, params, timeout, retryCount);
			}
		}

		return httpResponse;
	}

	// Resolves a name below the given folder; returns null if it points outside of it
	private static File resolveInFolder(File folder, String name) {
		// The name is joined to the absolute folder path and then both paths are canonicalized,
		// which resolves segments like .. and symbolic links.
		File target = new File(folder.getAbsolutePath() + File.separator + name);
		try {
			String base = folder.getCanonicalPath();
			String path = target.getCanonicalPath();
			// Appending the separator stops a sibling such as /data/sysold from passing as inside
			// /data/sys; the folder itself is accepted.
			if (!path.equals(base) && !path.startsWith(base + File.separator)) {
				return null;
			}
		} catch (IOException e) {
			return null;
		}
		return target;
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast is erased, so the checked exception propagates as is; callers write
		// "throw sneakyThrow(e)" only to satisfy flow analysis, since this method never returns.
		throw (T) thrown;
	}
	
}
