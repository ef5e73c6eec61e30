/*
 * Binds and reports ad entries inside a recommendation list. setGDTAdData reads the room for a
 * position, parses strGdtJson down to the first entry of the list under data and a fixed key,
 * hands it to the row's GDTLiveQuitCellView and sends an impression report once per apurl. isGDTAd
 * and isGDTEmptyData classify rooms by useUrlType 2 and by the same JSON path, counting any parse
 * failure or fewer than three container items as empty. The static helpers build click parameters:
 * getFeedAttachMent makes a JSON attachment whose pos_attribute depends on package installation
 * and schema, and addCgiParams appends it to a URL.
 */
package com.syteria.commoncode.module.livevideo.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.model.LiveShowRoomInfo;
import com.syteria.commoncode.module.livevideo.widget.GDTLiveQuitCellView;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.tencent.component.utils.ApkUtils;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GDTLiveVideoEndAdUtil {
    public static final String TAG = GDTLiveVideoEndAdUtil.class.getSimpleName();

    /**
     * URLs already reported by this instance; it only grows, so rebinding the same ad row does not
     * report its impression again.
     */
    private Set<String> impressedUrlSet = new HashSet<String>();
    private final RecommendListAdapter recommendListAdapter;
    public GDTLiveVideoEndAdUtil(RecommendListAdapter _recommendListAdapter){
        recommendListAdapter = _recommendListAdapter;
    }

    public void setGDTAdData(RecommendListAdapter.RecommendViewHolder holder , int position){
        if(recommendListAdapter == null || holder == null){
            FLog.w(TAG , "holder or adapter is null");
            return;
        }
        LiveShowRoomInfo roomInfo = recommendListAdapter.getDataForPosition(position);
        if(roomInfo == null || TextUtils.isEmpty(roomInfo.strGdtJson)){
            FLog.e(TAG , "roominfo or json is empty");
            return;
        }
        //业务处理
        try {
            // A non-JSON string, any missing key on this path or an empty list throws
            // JSONException, which is logged below and leaves the row unbound.
            JSONArray data = new JSONObject(roomInfo.strGdtJson)
                    .getJSONObject("data")
                    .getJSONObject("8020823707804355")
                    .getJSONArray("list");
            JSONObject informObject = data.getJSONObject(0);
            JSONArray container_item_list = informObject.getJSONArray("container_item_list");
            // Fewer than three container items is rejected through IllegalArgumentException,
            // caught below, so the cell view never receives a shorter list.
            if(container_item_list.length() < 3){
                throw new IllegalArgumentException("container list length is wrong");
            }
            // The row's itemView must be a GDTLiveQuitCellView; any other view type throws
            // ClassCastException, which neither catch block handles.
            GDTLiveQuitCellView cellView = (GDTLiveQuitCellView) holder.itemView;
            cellView.updateView(holder , informObject , container_item_list , recommendListAdapter);
            //ad_impression
            doImpressReport(informObject.optString("apurl"));
        }catch (JSONException e){
            FLog.e(TAG , "################################## error, bad json" ,e );
        }catch (IllegalArgumentException allE){
            FLog.e(TAG , allE.getMessage() , allE);
        }
    }

    /**
     * Reports each distinct URL at most once per instance; the set is checked and filled before
     * the report call is made.
     */
    private void doImpressReport(String url){
        if(!impressedUrlSet.contains(url)){
            impressedUrlSet.add(url);
            LiveVideoEnvPolicy.g().doCgiReport(url);
        }
    }

    /**
     * Only useUrlType 2 counts as an ad; a position with no room data returns false.
     */
    public boolean isGDTAd(int position){
        final LiveShowRoomInfo roomInfo = recommendListAdapter.getDataForPosition(position);
        return roomInfo != null && roomInfo.useUrlType == 2;
    }

    /**
     * Null rooms count as empty and non-ad rooms as not empty; for ads the result mirrors
     * setGDTAdData's checks, e.g. a first entry with two container items returns true.
     */
    public boolean isGDTEmptyData(LiveShowRoomInfo roomInfo){
        if(roomInfo == null){
            return true;
        }

        if(roomInfo.useUrlType != 2){
            return false;
        }
        try{
            JSONArray data = new JSONObject(roomInfo.strGdtJson)
                    .getJSONObject("data")
                    .getJSONObject("8020823707804355")
                    .getJSONArray("list");
            JSONObject informObject = data.getJSONObject(0);
            JSONArray container_item_list = informObject.getJSONArray("container_item_list");
            if(container_item_list.length() < 3){
                return true;
            }
            return false;
        }catch (Exception exx){
            return true;
        }
    }


    /**
     * Appends acttype=55 and the URL-encoded attachment, using '&' when the URL already contains
     * '?': "a/b?c=1" with "{}" gives "a/b?c=1&acttype=55&feeds_attachment=%7B%7D". Empty or null
     * URLs are returned unchanged.
     */
    public static String addCgiParams(String url , String feed_attachment){
        if(!TextUtils.isEmpty(url)){
            final StringBuilder sb = new StringBuilder(url);
            if(url.contains("?")){
                sb.append("&");
            }else {
                sb.append("?");
            }
            sb.append("acttype=55");

            sb.append("&feeds_attachment=");
            sb.append(Uri.encode(feed_attachment));
            return sb.toString();
        }
        return url;
    }
    /**
     * Builds a JSON string with click_scene 8, the given click_pos and the computed pos_attribute;
     * returns null only if building the JSON throws.
     */
    public static String getFeedAttachMent(String package_name , String schema , int clickPos){
        final int attr = getAttributeOfAttachment(package_name , schema);
        try {
            JSONObject json = new JSONObject();
            //click_scene
            json.put("click_scene" , 8);
            //click_pos
            json.put("click_pos" , clickPos);
            //pos_attribute
            json.put("pos_attribute" , attr);
            return json.toString();
        }catch (Exception exx){

        }
        return null;
    }
    /**
     * Returns 0 when the package is not installed, 1 when it is installed and no schema is given,
     * and 3 when it is installed and a schema is given.
     */
    private static int getAttributeOfAttachment(String package_name , String schema){
        final Context context = LiveVideoEnvPolicy.g().getApplicationContext();
        if(ApkUtils.checkHasInstallPackage(context , package_name)){
            if(TextUtils.isEmpty(schema)){
                return 1;
            }else {
                return 3;
            }
        }
        return 0;
    }
}
