package ext.tencent.common;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTask extends Task {
	private static final String TAG = "HttpTask";
	private byte[] requestData;
	private byte[] responseData;
	private String mUrl;
	int mType;

	public HttpTask(byte[] data, String url) {
		setData(data, url);
	}	
	
    /**
     * On any exception the error is only printed; neither onTaskComplete nor onTaskFail is called,
     * so the observer never hears of the failure.
     */
    public void run() {
    	HttpURLConnection httpConnection = null;
    	DataOutputStream out = null;
    	DataInputStream in = null;
    	try {
	        mTaskObserver.onTaskCreate(this);		        
	        mTaskObserver.onTaskStart(this);	        
            URL url = new URL(mUrl);
            httpConnection = (HttpURLConnection) url.openConnection();  
            //允许向服务端输出
			httpConnection.setDoOutput(true);  
			//允许从服务端返回
			httpConnection.setDoInput(true);  
			//设置传输方式
			httpConnection.setRequestMethod("POST");   
			httpConnection.setUseCaches(false);
			httpConnection.setInstanceFollowRedirects(true);
			httpConnection.setReadTimeout(15000);
            httpConnection.setConnectTimeout(15000);
            // The 15000 ms timeouts limit connecting and each read to 15 seconds.
            httpConnection.connect();
            
	        //发送请求数据!
            out = new DataOutputStream(httpConnection.getOutputStream());
            out.write(requestData);
            out.flush();
            out.close();

            //得到服务端返回的数据!
            in = new DataInputStream(httpConnection.getInputStream());
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[1024];
            int count;
            while ((count = in.read(chunk)) != -1) {
            	buffer.write(chunk, 0, count);
            }
            // With an empty body, responseData stays null, and the observer still gets
            // onTaskComplete.
            if(buffer.size() > 0) {
            	responseData = buffer.toByteArray();
            }
            
            in.close();
            httpConnection.disconnect();	 
            // Called on this worker thread, after the connection has been closed.
            mTaskObserver.onTaskComplete(this);
    	} catch (Exception e) {
    		e.printStackTrace();
    	} finally {
    		try { if (out != null) out.close(); } catch (Exception e) {}
    		try { if (in != null) in.close(); } catch (Exception e) {}
    		if (httpConnection != null) httpConnection.disconnect();
    	}
    }
    
    
    public void setData(byte[] data, String url) {
    	mUrl = url;
    	requestData = data;
    }
    
    public byte[] getData() {
    	return responseData;
    }


}
