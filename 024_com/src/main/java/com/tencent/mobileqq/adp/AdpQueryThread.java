/*
 * Runs an ad query on its own thread: run builds a request describing the device and app, posts it
 * over HTTP and decodes the reply. The request is a queryAd UniPacket carrying device identifiers,
 * screen size, channel, app version and a stored UUID, encrypted through WupHelper. The reply is
 * decrypted, and its outqry QueryAdOut is converted to an AdpInfo. Valid ads are persisted as Adp
 * entities, and the listener receives the result. The channel id is read once from the channel.ini
 * asset and cached in a static field shared by all instances.
 */
package com.tencent.mobileqq.adp;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.qq.jce.wup.UniPacket;
import com.tencent.AdpTips.Adp.QueryAdIn;
import com.tencent.AdpTips.Adp.QueryAdOut;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Adp;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class AdpQueryThread extends Thread {
    private static final String TAG = "AdpMgr";
    public static final String SERVER_IP = "http://ads.example:28120";

    /**
     * Shared across instances; it is null until the first getChannelID call, which always leaves
     * it non-null.
     */
    private static String channelId = null;
    private Context context = null;
    private int positionId = 0;
    private AdpQueryListener listener;
    
    public AdpQueryThread(Context context, int positionId, AdpQueryListener adpQueryListener){
        this.context = context;
        // Sent as the requested position; validation later uses the position carried in the
        // response instead.
        this.positionId = positionId;
        this.listener = adpQueryListener;
    }
    
    private byte[] buildRequest(){
    	TelephonyManager manager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);;
        String imei = manager.getDeviceId();
        // getDeviceId may return null, and in that case "0" is sent.
        if (imei == null){
            imei = "0";
        }
        
        String model = Build.MODEL;
        String brand = Build.BRAND;
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
        // Resolution is sent as width*height, for example 720*1280.
        String resolution = widthPixels +"*"+ heightPixels;
        
        String channelId = getChannelID(context);
        String packageName = context.getApplicationInfo().packageName;
        // The version stays 0 if the package lookup fails.
        int versionCode=0;
        try{
            versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        }catch (PackageManager.NameNotFoundException localNameNotFoundException){
            localNameNotFoundException.printStackTrace();
        }
        
        // The UUID comes from the mobileQQ shared preferences and defaults to "0" when unset.
        String uuid = (context.getSharedPreferences("mobileQQ", 0)).getString("UUIDNUM", "0");
        QueryAdIn queryAdIn = new QueryAdIn();
        queryAdIn.setImei(imei);
        queryAdIn.setPositionId(positionId);
        queryAdIn.setChannelId(Integer.parseInt(channelId));
        queryAdIn.setBrand(brand);
        queryAdIn.setModel(model);
        queryAdIn.setPhoResolution(resolution);
        queryAdIn.setMac(getMacAddress2());
        queryAdIn.setVersion(versionCode);
        queryAdIn.setMainApp(packageName);
        queryAdIn.setAndroidId(Settings.Secure.getString(context.getContentResolver(), "android_id"));
        queryAdIn.setUuid(uuid);
        // The packet names servant AdpServer and function queryAd and puts the body under key
        // inqry; handleResponse checks the same function name and reads key outqry.
        UniPacket uniPacket = new UniPacket(true);
        uniPacket.setRequestId(1);
        uniPacket.setServantName("AdpServer");
        uniPacket.setFuncName("queryAd");
        uniPacket.put("inqry", queryAdIn);
        // The encoded packet is encrypted before it is returned, and run posts these bytes
        // unchanged.
        return WupHelper.encrypt(context, uniPacket.encode());
    }

    private static String getChannelID(Context paramContext){
        if (channelId == null){
            // Any exception while listing or reading the assets sets the channel to "0".
            try{
                String[] assetFile = paramContext.getAssets().list("");
                int i = 0;
                while (!assetFile[i].equals("channel.ini")){
                    i += 1;
                    if (i >= assetFile.length){
                        break;
                    }
                }
                if (i < assetFile.length){
                    InputStream inputStream = paramContext.getAssets().open("channel.ini");
                    String strContent = InputStreamToString(inputStream);
                    inputStream.close();
                    if (strContent != null){
                        String trimmedContent = strContent.trim();
                        // Only the text after the first eight characters is the channel, so
                        // trimmed content "abcdefgh5" yields "5". Eight or fewer characters leave
                        // the channel null, and it then becomes "0" below.
                        if (trimmedContent.length() > 8){
                            channelId =trimmedContent.substring(8);
                        }
                    }
                }
            }catch (Exception localException){
                localException.printStackTrace();
                channelId = "0";
            }
            if (channelId == null){
                channelId = "0";
            }
        }
        return channelId;
    }
    
    /**
     * Reads the stream in 64-byte chunks until end of stream and decodes each chunk with the
     * platform default charset; the caller closes the stream.
     */
    public static String InputStreamToString(InputStream paramInputStream) throws IOException{
        StringBuffer buffer = new StringBuffer();  
        byte[] data = new byte[64];  
        int len = 0;  
        while ((len = paramInputStream.read(data)) != -1) {  
            buffer.append(new String(data, 0, len));  
        }  
        return buffer.toString();  
    } 
    
    /**
     * Returns the MAC string reported by the current Wi-Fi connection info.
     */
    private String getMacAddress2(){
    	WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    	WifiInfo info = wifiManager.getConnectionInfo();
        return info.getMacAddress();
    }
    
    /**
     * Returns null for a missing reply or for position -1; otherwise copies the reply fields into
     * a new AdpInfo.
     */
    private static AdpInfo convertAdp(QueryAdOut queryAdOut){
        AdpInfo adpInfo = null;
        if (queryAdOut != null && queryAdOut.getPositionId() != -1){
            String picUrl = "";
            String cachedPicFile = "";
            ArrayList<String> vecUrlArr = queryAdOut.getVecPictureUrl();
            if ((vecUrlArr != null) && (vecUrlArr.size() > 0)){
                // Picture URLs are joined with ';', and each gets a matching cache file name made
                // of current millis, '_' and its index. For example, URLs a and b give "a;b" and
                // "<ms>_0;<ms>_1"; null URLs are skipped.
                for (int i = 0; i < vecUrlArr.size(); ++i){
                    String url = (String)vecUrlArr.get(i);
                    String filePath = System.currentTimeMillis()+"_"+i;
                    if (url != null){
                        if (i+1<vecUrlArr.size()){
                            url = url +";";
                            filePath = filePath +";";
                        }
                        picUrl = picUrl + url;
                        cachedPicFile = cachedPicFile + filePath;
                    }
                }
            }
            String title = queryAdOut.getTitle();
            String content = queryAdOut.getContent();
            AdpInfo info = new AdpInfo();
            info.setPos(queryAdOut.getPositionId());
            info.setShowType(queryAdOut.getShowType());
            info.setId(queryAdOut.getAdId());
            info.setTitle(title);
            info.setContent(content);
            info.setFilePath("");
            info.setWapUrl(queryAdOut.getUrlWap());
            info.setPicUrl(picUrl);
            // This later setFilePath replaces the empty path set above.
            info.setFilePath(cachedPicFile);
            info.setProduct(queryAdOut.getProduct());
            
            String displayHours="";
            ArrayList<Integer> hoursArr = queryAdOut.getVecHours();
            if (hoursArr != null){
                Iterator<?> iterator = hoursArr.iterator();
                // Hours are concatenated with no separator, so [8, 9, 10] becomes "8910".
                while (iterator.hasNext()){
                	displayHours = displayHours +iterator.next();
                }
            }
            info.setDisplayHours(displayHours);
            info.setEndDate(queryAdOut.getEndDate());
            adpInfo = info;
        }
        return adpInfo;
    }
    
    /**
     * An ad is invalid when its id is -1, or when it targets the main position but lacks a
     * non-blank picture URL or file path; any other ad is valid.
     */
    private static boolean isAdpValid(AdpInfo info){
        boolean valid = true;
        if (info.getId() == -1){
            valid = false;
        }else if ((info.getPos() == AdpQueryMgr.ADPMGR_POSITION_MAIN_ID)&&(
            (info.getPicUrl() == null)||(info.getPicUrl().trim().equals(""))||(info.getFilePath() == null)||(info.getFilePath().trim().equals("")))){
            valid = false;
        }
        return valid;
    }
    
    /**
     * Forwards only valid ads outside the main position, and does not persist them.
     */
    private void dispatchResult(QueryAdOut queryAdOut){
        AdpInfo info = convertAdp(queryAdOut);
        if (info != null && isAdpValid(info) && info.getPos() != AdpQueryMgr.ADPMGR_POSITION_MAIN_ID && listener != null){
            listener.onAdpResult(info);
        }
    }
    /**
     * Invalid ads go straight to the listener without being saved. Valid ones are stored as an Adp
     * row stamped with the current time and then passed to the listener. A null conversion result
     * notifies nobody.
     */
    private void saveAndDispatch(QueryAdOut queryAdOut){
        AdpInfo info = convertAdp(queryAdOut);
        if (info != null)
        {
          QLog.e("dev", info.getId() + " " + info.getContent() + "  " + info.getPos() + info.getProduct());
          
          if (!isAdpValid(info)){
        	  if (listener != null)
        	  {
                  listener.onAdpResult(info);
        	  } 
          }else{
              QQAppInterface QQ = (QQAppInterface)((BaseApplicationImpl)BaseApplication.getContext()).runtime;
              EntityManager entityManager = QQ.getEntityManagerFactory().createEntityManager();
              Adp adpDo = new Adp();
              adpDo.id = info.getId();
              adpDo.pos = info.getPos();
              adpDo.product = info.getProduct();
              adpDo.title = info.getTitle();
              adpDo.content = info.getContent();
              adpDo.filepath = info.getFilePath();
              adpDo.wapurl = info.getWapUrl();
              adpDo.picurl = info.getPicUrl();
              adpDo.enddate = info.getEndDate();
              adpDo.vechour = info.getDisplayHours();
              adpDo.intervaltime = info.getIntervalTime();
              adpDo.access_time = System.currentTimeMillis();
              // Persist errors are swallowed so the listener is still notified, and the entity
              // manager is closed either way.
              try{
                entityManager.persist(adpDo, false);
              }catch (Exception localException){
              }finally{
                entityManager.close();
              }
              if (listener != null)
              {
                listener.onAdpResult(info);
        	  }
          }
        }
    }
    
    /**
     * Decrypts the reply, decodes it as UTF-8 and acts only on a queryAd function with a decodable
     * outqry body; a null reply does nothing. The return value is always null.
     */
    private String handleResponse(Context paramContext ,byte[] paramArrayOfByte){
        UniPacket uniPacket = new UniPacket(true);
        if (paramArrayOfByte != null){
        	byte[] decrypt = WupHelper.decrypt(paramContext, paramArrayOfByte);
            uniPacket.setEncodeName("utf-8");
            uniPacket.decode(decrypt);
            
            //接口名称
            String funcName = uniPacket.getFuncName();
            if (funcName.equals("queryAd")){
                QueryAdOut queryAdOut = null;
                try{
                    queryAdOut = uniPacket.getByClass("outqry", new QueryAdOut());
                }catch (Exception localException){
                    localException.printStackTrace();
                }
                if (queryAdOut != null) {
                    saveAndDispatch(queryAdOut);
                }
            }
        }
        return null;
    }
    
    @Override
    public void run(){
    	// buildRequest returns the encrypted bytes, and the response, which may be null, goes
    	// straight to handleResponse, where a null response is ignored.
    	byte[] request = buildRequest();
        if (request != null){
        	byte[] response = HttpHelper.post(SERVER_IP, request);
            handleResponse(context ,response);
        }
    }
}
