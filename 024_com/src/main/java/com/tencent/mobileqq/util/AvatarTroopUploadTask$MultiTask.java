/*
 * Uploads the queued files for one task key on a background thread, one item at a time. run gets a
 * server address provider when the app interface is set, then passes the first queued item to
 * uploadFile. uploadFile builds a URL with buildUploadUrl, streams the file as the body of an HTTP
 * POST and reads result headers from the response. It reports progress and outcome through the
 * Handler stored under the task key plus the handler suffix. After each item it removes the head
 * of the shared queue and recurses on the next item, or marks the key finished when the queue is
 * empty.
 */
package com.tencent.mobileqq.util;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.transfile.SosoSrvAddrProvider;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AvatarTroopUploadTask$MultiTask extends Thread
{

    /**
     * 2097152 bytes is 2 × 1024 × 1024, so uploadFile rejects any file over 2 MiB with result 101.
     */
    public static final int MAX_FILE_SIZE = 2097152;
    public static final int TIMEOUT_MS = 300000;
    /**
     * Key into the shared item, flag and finished maps; with handlerKeySuffix appended, it also
     * locates the Handler that receives messages.
     */
    protected String taskKey;

    /**
     * These fixed values become query parameters in buildUploadUrl.
     */
    protected final String cmdId = "0x6ff0072";
    protected final String protocolVersion = "5520";
    protected final String uploadType = "3";
    protected final String imageType = "5";
    public static final String PRIMARY_HOST = "upload1.example";
    public static final String BACKUP_HOST = "upload2.example";
    /**
     * buildUploadUrl replaces "ip" with a scheme, host and port prefix, and the parameters follow
     * the trailing '?'.
     */
    protected final String urlTemplate = "ip/cgi-bin/httpconn?";
    public static final String FALLBACK_URL_1 = "http://203.0.113.20:80";
    public static final String FALLBACK_URL_2 = "http://203.0.113.96:80";
    /**
     * Stays null unless run found an app interface; buildUploadUrl then resolves host names
     * itself.
     */
    SosoSrvAddrProvider srvAddrProvider;

    public AvatarTroopUploadTask$MultiTask(String taskKey)
    {
    	this.taskKey = taskKey;
    }
		
	/**
	 * The value of what selects the payload: 0 carries progress, 1 carries newSeq and picId for a
	 * success, and 2 carries the failure result. Any other value, such as 3 for a cancel, sends
	 * only what. Nothing is sent when handler is null. Message.getData creates an empty Bundle
	 * when the message has none.
	 */
	protected void sendProgressMessage(int what, int picId, int progress, int reserved, int newSeq, int result, Handler handler)
    {
    	if (handler != null)
    	{
    		Message message = new Message();
    		message.what = what;
    		Bundle data = message.getData();
    		if (what == 0)
    		{
    			data.putInt("progress", progress);
    			data.putInt("position", 0);
    		}
    		else if (what == 1)
    		{
    			data.putInt("newSeq", newSeq);
    			data.putInt("position", 0);
    			data.putInt("picId", picId);
    		}else if(what == 2)
            {
             data.putInt("position", 0);
             data.putInt("result", result);
            }
            handler.sendMessage(message);
    	}		
      }
	 
// Builds the upload URL with the item's query parameters.
protected String buildUploadUrl(AvatarTroopUploadTask$UpLoadItem item, long fileTotalSz)
{
	// ip is reused as the return value, so the method returns null when item is null.
	String ip = null;
  	StringBuffer str = new StringBuffer("");
  	int flag = 0;
   
  if(item != null)
  {	
    if(this.srvAddrProvider != null)
      ip = srvAddrProvider.getSrvAddr(SosoSrvAddrProvider.SosoSrvAddrType.URL_ENCODE_SRV);
    else ip = null;
    // Prefixes are tried in this order: the provider's address, the primary host resolved by DNS,
    // the backup host, and finally one of two fixed fallback URLs.
    if(ip != null) str.append(this.urlTemplate.replace("ip",ip));
    else
    {
    InetAddress inetAddr;
    try
    {
      inetAddr = InetAddress.getByName("upload1.example");
      str.append(this.urlTemplate.replace("ip","http://"+inetAddr.getHostAddress()+":80"));
      // flag records that a prefix was appended, so the backup lookup runs only when the primary
      // lookup failed.
      flag = 1;
    }catch(UnknownHostException e)
    {
      e.printStackTrace();
    }
    if(flag == 0){
      try
      {
        inetAddr = InetAddress.getByName("upload2.example");
        str.append(this.urlTemplate.replace("ip","http://"+inetAddr.getHostAddress()+":80"));
        flag = 1;
      }catch (UnknownHostException e2)
      {
        Random random = new Random();
        // nextInt can be negative, but an even value still gives 0 from % 2, so each fallback URL
        // is picked for about half of the values.
        str.append(this.urlTemplate.replace("ip", random.nextInt()%2==0? "http://203.0.113.20:80":"http://203.0.113.96:80"));
        e2.printStackTrace();
      }
    }
    }
    
    // The first parameter follows '?' directly with no '&', giving for example
    // "...httpconn?htcmd=...&ver=5520&ukey=...". seq is always 23.
    str.append("htcmd="+this.cmdId);
    str.append("&ver="+this.protocolVersion);
    str.append("&ukey="+item.uKey);
    str.append("&filesize="+fileTotalSz);
    str.append("&range="+item.range);
    str.append("&uin="+item.uin);
    str.append("&seq="+23);
    str.append("&groupuin="+item.groupUin);
    str.append("&filetype="+this.uploadType);
    str.append("&imagetype="+this.imageType);
    str.append("&userdata="+item.userData);
    ip = str.toString();
  }
	return ip;
}

protected void uploadFile(AvatarTroopUploadTask$UpLoadItem item)
{
  // Result codes: -1 is the default and marks a bad response. 100 means the file could not be
  // opened, 101 too large, 102 a non-200 HTTP status, 103 a stream failure on the last attempt and
  // 104 cancelled. Otherwise result is the server's Result header value.
  int result = -1;
  // ret is the attempt limit. Only three paths consume an attempt and loop again: failure to open
  // the output stream, an IOException while streaming, and server Result 4.
  int ret = 3;
  int i = 0;
  Object obj = null;
  long fileTotalSz = 0;
  // httpConn starts null and is kept outside the loop so the last connection is disconnected after
  // the loop.
  HttpURLConnection httpConn = (HttpURLConnection)obj;
  
  while(i < ret)
  {
     File upLoadFile = new File(item.filePath);
     // The length is read again on every attempt. A missing file has length 0, passes the size
     // check and then fails when opened, giving result 100.
     fileTotalSz = upLoadFile.length();
     if(fileTotalSz > MAX_FILE_SIZE)
     {
        result = 101;
        break;
     }else
     {
        String strUrl = buildUploadUrl(item,fileTotalSz);
        URL url = null;
      	try
        {
          url = new URL(strUrl);
        }catch(MalformedURLException e) 
        {
          e.printStackTrace();
          // A break here leaves result at -1, which is later reported as a failure.
          break;
        }
     	
        try
        {
          httpConn = (HttpURLConnection)url.openConnection();
          if(httpConn == null)
          {
            break;
          }
        }catch(IOException e)
        {
          e.printStackTrace();
          break;
        }
        
        try
        {
          httpConn.setDoInput(true);
          httpConn.setDoOutput(true);
        }catch(IllegalAccessError e)
        {
          e.printStackTrace();
          break;
        }
        
        try
        {
        	// The declared length equals the file size, and the cast cannot overflow because files
        	// over 2 MiB were rejected above.
        	httpConn.setFixedLengthStreamingMode((int)fileTotalSz);
          	httpConn.setUseCaches(false);
        }catch(Exception e)
        {
          e.printStackTrace();
          break;
        }
      
        try
        {
        	// API levels up to 13 get an http.keepAlive property, and newer levels get Connection:
        	// close.
        	if ((Build.VERSION.SDK == null) || (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2))
            {
            httpConn.setRequestProperty("http.keepAlive", "false");
            } 
            else
            {
            httpConn.setRequestProperty("Connection", "close");
            }
            httpConn.setRequestMethod("POST");
            httpConn.setRequestProperty("Charset", "UTF-8");
            httpConn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + "****");
        }catch(ProtocolException e)
        {
          e.printStackTrace();
          break;
        }  
        
        DataOutputStream dos = null;
        try
        {
          dos = new DataOutputStream(httpConn.getOutputStream());
        }catch (IOException e)
        {
        	e.printStackTrace();
        	if(dos != null) 
            try
            {
            	dos.flush();
            }catch(IOException e1)
            {
                e1.printStackTrace();
            }
          	// The failed connection is dropped, and the attempt counter advances before the whole
          	// request is rebuilt.
          	httpConn.disconnect();
          	i++;
          	continue;
        }
        
        int progress =0;
        FileInputStream fis = null;
        try
        {
          fis = new FileInputStream(upLoadFile);
        }catch(FileNotFoundException e)
        {
          e.printStackTrace();
          try
          {
          	dos.flush();
          	if(fis != null) fis.close();
          }catch(IOException e1)
          {
            e1.printStackTrace();
          }
          	
          result = 100;
          break;
        }
          
        // Chunk size comes from the shared bufferSize, which is 10240 unless changed.
        byte[] buffer = new byte[AvatarTroopUploadTask.bufferSize];
        int count = 0;
         
        int curProgress = 0;
        try
        {
          while((count = fis.read(buffer)) != -1)
          {
          	// Cancellation is checked before each chunk. The break leaves only the read loop, so
          	// the response is still read below, and the final isCancel check sends message 3.
          	boolean canceled = AvatarTroopUploadTask.getTaskFlag(this.taskKey);
          	if(canceled)
          	{
          		result = 104;
          		fis.close();
          		dos.flush();
          		break;
          	}  
          	progress += count;
            dos.write(buffer,0,count);     
            // A message goes out each time the whole percent rises, but it reports the previous
            // percent. With 20480 bytes in 10240-byte chunks, the first chunk gives 50 against 0
            // and reports 0, and the second gives 100 against 50 and reports 50, so 100 is never
            // sent here.
            if(((int)(progress * 100 / fileTotalSz) - curProgress) > 0)
            {
            	item.progress = curProgress;
            	String handler = this.taskKey+AvatarTroopUploadTask.handlerKeySuffix;
            	sendProgressMessage(0,-1,curProgress,0,0,-1,AvatarTroopUploadTask.getHandler(handler));
            }	
            curProgress = (int)(progress * 100 / fileTotalSz);
          }
        }catch(IOException e)
        {
        	try
        	{
            	fis.close();
        		dos.flush();
        	}catch(IOException e2)
        	{
            	e2.printStackTrace();
            	// If closing fails, the loop ends with whatever result is already set.
            	break;
        	}	
        	
        	e.printStackTrace();
        	
        	if(httpConn != null)
        	{
        		httpConn.disconnect();
        		httpConn = null; 
        	}	
        	
        	// Another attempt is made only while one remains; after the third failure the result
        	// is 103.
        	if(i + 1 < ret)
        	{
        		i++;
        		continue;	
        	}else
        	{
        		result = 103;
          		break;
        	}	
        }
         
        try
        {
          fis.close();
          dos.flush();
        }catch(IOException e)
        {
          e.printStackTrace();
          break;
        }
        
      String Result = "Result";
      String NewSeq = "NewSeq";
      String FileName = "FileName"; 
      try
      {
        String newSeq = null;
        String fileName = null;
        String msg = null;
        // Only the first value of the Result, NewSeq and FileName headers is kept.
        Map headerFields = httpConn.getHeaderFields();
        int httpResCode = -1;
        try
        {
          // A failed status read leaves -1, which the check below turns into result 102.
          httpResCode = httpConn.getResponseCode();
        }catch(IOException e)
        {
          httpResCode = -1;
          e.printStackTrace();
        }
      
        if (headerFields != null)
        {
          Iterator headerIterator = headerFields.keySet().iterator();
          while(headerIterator.hasNext())
          {
        	String headerName = (String)headerIterator.next();
            if (headerName != null)
            {
              Object headerValue = headerFields.get(headerName);
              if ((headerValue != null) && ((headerValue instanceof List)))
              {
            	if (headerName.equals(Result))
                {
            	  Object objResult = ((List)headerValue).get(0);
                  if ((objResult != null) && ((objResult instanceof String)))
                  	msg = (String)((List)headerValue).get(0);
                }else if(headerName.equals(NewSeq))
                {
                  Object objNewSeq = ((List)headerValue).get(0);
                  if ((objNewSeq != null) && ((objNewSeq instanceof String)))
                    newSeq = (String)((List)headerValue).get(0);
                }else if(headerName.equals(FileName))
                {
                	Object objFileName = ((List)headerValue).get(0);
                	if((objFileName != null) && ((objFileName instanceof String)))
                		fileName = (String)((List)headerValue).get(0);
                }
               }		
            }
          } 
        }
        if(dos != null) 
        	dos.close();
        if(httpResCode != 200)
        {
          result = 102;
        }else 
        {
        	Integer returnValue;
            Integer seqValue;
        	String temp;
        	// With status 200 but no Result header, result stays -1.
        	if(msg != null)
        	{
        	  returnValue = Integer.valueOf(Integer.parseInt(msg)); 
        	  result = returnValue;
        	  seqValue = newSeq != null ? Integer.valueOf(Integer.parseInt(newSeq)) : Integer.valueOf(-1);
        	  if(fileName != null)
        	  {
        		// FileName must split into exactly two parts on '_', and the second part becomes
        		// the picture id. For example, "abc_42" gives 42, while "a_b_c" or "abc_x" gives
        		// result -1.
        		if(fileName.contains("_"))	
        		{
        			temp = fileName;
        			String arr[] = temp.split("_");
        			if(arr.length != 2) {result = -1;break;}
        			Integer fileNameV = -1;
        			try
        			{
        			 fileNameV= Integer.parseInt(arr[1]);
        			}catch(NumberFormatException e)
        			{
        				e.printStackTrace();
        				result = -1;
        				break;
        			}
         	      	
        	      	boolean canceled = AvatarTroopUploadTask.getTaskFlag(this.taskKey);
        	      	// A success message goes out only for Result 0 when the task is not cancelled.
        	      	// newSeq is -1 when its header was absent.
        	      	if(returnValue == 0 && !canceled)
        	      	{
        	      		String handler = this.taskKey+AvatarTroopUploadTask.handlerKeySuffix;
        	      		sendProgressMessage(1,fileNameV,-1,0,seqValue,0,AvatarTroopUploadTask.getHandler(handler));
        	      	}else if(4 == returnValue.intValue())
        	        {
        	          if(i < ret)
        	          {	
        	           httpConn.disconnect();
        	           i++;
        	           continue;	
        	          }	  
        	        } 
        		 }else{result = -1;break;}
        	 }else {result = -1;break;}
        	}
        }
      }catch(IOException e)
      {
        e.printStackTrace();
      }
      // Every path that reaches a response ends the loop here.
      break;
	 }	
  }//while
  
  if(httpConn != null) 
	  httpConn.disconnect();
  
  boolean isCancel = AvatarTroopUploadTask.getTaskFlag(this.taskKey);
     String key = this.taskKey+AvatarTroopUploadTask.handlerKeySuffix;
     Handler handler =AvatarTroopUploadTask.getHandler(key);
     // Message 2 is sent for any outcome other than 0 or 104 when the task was not cancelled.
     if((result != 104) && (result != 0) && (!isCancel))
     {
    	sendProgressMessage(2,-1,-1,0,-1,result,handler);
    	  //通知客户端结束上传任务
     }
     if(isCancel || (result == 104))
     {
    	 sendProgressMessage(3,-1,-1,0,-1,result,handler);
     }
     if(isCancel)
     {
       // The flag is cleared so that the next item or a later task for this key is not seen as
       // cancelled.
       AvatarTroopUploadTask.setTaskFlag(this.taskKey,false);
     }

     // The head item is removed whatever the outcome. The next item is handled by recursion, so
     // stack depth grows with queue length. Setting the finished flag lets startUploadTask start a
     // new thread later.
     AvatarTroopUploadTask.removeUploadItemAt(this.taskKey,0);
     AvatarTroopUploadTask$UpLoadItem remainItem = AvatarTroopUploadTask.getUploadItem(this.taskKey,0);
     if(remainItem != null)
     {
      uploadFile(remainItem);
     } 
     else 
     {
        if(AvatarTroopUploadTask.finishedTaskMap == null) AvatarTroopUploadTask.finishedTaskMap = new HashMap();
        AvatarTroopUploadTask.finishedTaskMap.put(this.taskKey,true);
     }
}

/**
 * Initializes the provider before any URL is built. With an empty queue nothing is uploaded, and
 * the finished flag keeps the value startUploadTask gave it.
 */
public void run()
{
   if(AvatarTroopUploadTask.appInterface != null)
   {
     srvAddrProvider = SosoSrvAddrProvider.getInstance();
     srvAddrProvider.init();
   } 
   
   
   AvatarTroopUploadTask$UpLoadItem item = AvatarTroopUploadTask.getUploadItem(this.taskKey,0);
   if(item != null)
   { 
    uploadFile(item);
   }  
}

}
