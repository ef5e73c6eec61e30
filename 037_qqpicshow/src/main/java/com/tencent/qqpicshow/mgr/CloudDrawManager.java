/*
 * Loads cloud drawing layouts once from a bundled JSON resource into a two-level SparseArray. Each
 * outer entry is keyed by the JSON "id" and holds Nodes keyed by their "index". The other methods
 * read that table: one returns a random drawing, one returns a drawing by position, and one
 * returns one pattern object per drawing.
 */
package com.tencent.qqpicshow.mgr;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.qqpicshow.PhotoEdit.R;
import com.tencent.qqpicshow.model.CloudPatten;
import com.tencent.snslib.statistics.TSLog;
import com.tencent.snslib.util.StringUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CloudDrawManager {

    // nodes
    private SparseArray<SparseArray<Node>> mDraws;


    private static volatile CloudDrawManager _instance;

    /**
     * The field is volatile, so this double-checked lock guarantees another thread
     * sees a fully built instance.
     */
    public static CloudDrawManager getInstance(Context context) {
        if (_instance == null) {
            synchronized (CloudDrawManager.class) {
                if (_instance == null) {
                    _instance = new CloudDrawManager(context);
                }
            }
        }
        return _instance;
    }

    private CloudDrawManager(Context context) {
        parse(context);
    }

    public SparseArray<Node> getDraw() {
        int size = mDraws.size();
        // Math.random() is in [0, 1), so the position is in [0, size); with size 3 and a random
        // value of 0.7 it is 2.
        int key = (int) (Math.random() * size);

        return mDraws.valueAt(key);
    }

    public SparseArray<Node> getDraw(int r) {
        // r is a position in the array, not the JSON id, and it must be below mDraws.size().
        return mDraws.valueAt(r);
    }

    public List<CloudPatten> getPatterns() {
        List<CloudPatten> list = new ArrayList<CloudPatten>();
        CloudPatten pattern;
        for (int i = 0; i < mDraws.size(); i++) {
            // The object is created with default values; nothing from the drawing is copied into
            // it.
            pattern = new CloudPatten();

            list.add(pattern);
        }

        return list;
    }

    private void parse(Context context) {
        try {
            InputStream is = context.getResources().openRawResource(R.raw.cloud);
            String json = StringUtil.getFromStream(is);

            if (TextUtils.isEmpty(json)) {
                TSLog.e("func updateDataFromStream, json is null");
                return;
            }

            if (mDraws == null) {
                mDraws = new SparseArray<SparseArray<Node>>();
            }

            JsonParser parser = new JsonParser();
            JsonElement element = parser.parse(json);
            JsonArray arrays = element.getAsJsonArray();
            // If an element throws, the catch ends parsing, and the drawings added before it
            // remain.
            for (int i = 0; i < arrays.size(); i++) {
                SparseArray<Node> nodes = new SparseArray<Node>();

                JsonObject jo = arrays.get(i).getAsJsonObject();
                JsonArray item = jo.get("item").getAsJsonArray();
                for (int j = 0; j < item.size(); j++) {
                    JsonObject node = item.get(j).getAsJsonObject();
                    if (node == null) {
                        continue;
                    }
                    Node n = new Node();
                    n.index = node.get("index").getAsInt();
                    n.size = node.get("size").getAsInt();
                    n.url = node.get("url").getAsString();
                    n.h = node.get("h").getAsInt();
                    n.w = node.get("w").getAsInt();

                    // White is used when "color" is absent or cannot be parsed.
                    n.color = Color.WHITE;
                    if (node.has("color")) {
                        try {
                            n.color = Color.parseColor(node.get("color").getAsString());
                        } catch (Exception e) {
                            n.color = Color.WHITE;
                        }
                    }

                    // A repeated index replaces the earlier node, and a repeated id below replaces
                    // the earlier drawing.
                    nodes.put(n.index, n);
                }

                int id = jo.get("id").getAsInt();
                mDraws.put(id, nodes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class Node {
        public int index;
        public int size;
        public String url;
        public int h;
        public int w;
        public int color;
    }
}
