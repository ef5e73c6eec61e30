package cooperation.troop_homework.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One piece of a homework's or a comment's rich content: type 0 text, 1 picture, 2 voice,
 * 3 video, 4 attachment. A list of them travels as a JSON array of objects (the comment's text
 * and the detail's content); hwId and cmId are where the item is cached, not part of the JSON.
 */
public class HWMultiMediaItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public int type;
    public String content;
    public String url;
    public int time;
    public long size;
    public long picSize;
    public int picWidth;
    public int picHeight;
    public String title;
    public String summary;
    public String picUrl;
    public int videoType;
    public String readUrl;
    public String name;
    public int busid;
    public long hwId = -1L;
    public String cmId;

    /** Entries that are not objects are skipped; text that is not a JSON array gives an empty list. */
    public static List parseHWMultiMediaItemList(String json) {
        List list = new ArrayList();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    list.add(fromJson(object));
                }
            }
        } catch (JSONException e) {
            // not a media list
        }
        return list;
    }

    public static String formatListToJsonString(List list) {
        JSONArray array = new JSONArray();
        for (Object item : list) {
            array.put(((HWMultiMediaItem) item).toJson());
        }
        return array.toString();
    }

    private static HWMultiMediaItem fromJson(JSONObject object) {
        HWMultiMediaItem item = new HWMultiMediaItem();
        item.type = object.optInt("type");
        item.content = object.optString("content", null);
        item.url = object.optString("url", null);
        item.time = object.optInt("time");
        item.size = object.optLong("size");
        item.picSize = object.optLong("picSize");
        item.picWidth = object.optInt("picWidth");
        item.picHeight = object.optInt("picHeight");
        item.title = object.optString("title", null);
        item.summary = object.optString("summary", null);
        item.picUrl = object.optString("picUrl", null);
        item.videoType = object.optInt("videoType");
        item.readUrl = object.optString("readUrl", null);
        item.name = object.optString("name", null);
        item.busid = object.optInt("busid");
        return item;
    }

    private JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
            object.putOpt("content", content);
            object.putOpt("url", url);
            object.put("time", time);
            object.put("size", size);
            object.put("picSize", picSize);
            object.put("picWidth", picWidth);
            object.put("picHeight", picHeight);
            object.putOpt("title", title);
            object.putOpt("summary", summary);
            object.putOpt("picUrl", picUrl);
            object.put("videoType", videoType);
            object.putOpt("readUrl", readUrl);
            object.putOpt("name", name);
            object.put("busid", busid);
        } catch (JSONException e) {
            // keys are fixed and values finite
        }
        return object;
    }
}
