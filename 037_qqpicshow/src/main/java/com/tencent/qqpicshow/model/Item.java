/*
 * Models one downloadable item whose JSON data string describes one or more layouts, each with a
 * width, a height and drawable elements. parse must run first: it fills the style list and the
 * mElements map, which maps each match key to a layout, and one layout may sit under several keys.
 * Elements with a related index are wired so that an action on the related element is forwarded to
 * them, and clone redoes this wiring on the copies. The other methods read a layout by match key
 * to render it into a bitmap, filter its elements by subtype or action, test touch points against
 * them, or derive the single download URL from the first element.
 */
package com.tencent.qqpicshow.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.tencent.qqpicshow.util.BitmapUtil;
import com.tencent.qqpicshow.util.Util;
import com.tencent.snslib.statistics.TSLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class Item extends ResourceModel implements Cloneable {
    
    /**
     * Output holder for the hot-area checks: filled with this item's id and the hit element's
     * index, or -1 when nothing is hit.
     */
    public final static class HotItem {
        public int itemId;
        public int elementIndex;
        public int x;
        public int y;
    };
    
    @SerializedName("id")
    public int id;
    
    @SerializedName("name")
    public String name;
    
    @SerializedName("thumb")
    public String thumb;
    
    /**
     * Not read from JSON; getUrl fills it lazily from the first element.
     */
    public String url;

    @SerializedName("category")
    public int category;
    
    @SerializedName("subcategory")
    public int subcategory;
    
    @SerializedName("label")
    public String label;
    
    @SerializedName("style")
    public String style;
    
    @SerializedName("mt")
    public int modifytime;
    
    @SerializedName("data")
    public String data;
    
    public int theme;
    
    @Override
    public int getSId() {
        return id;
    }
    
    /**
     * Linear search of the styles from parseStyle; false before parse or when the list is empty.
     */
    public boolean isStyle(int sflag) {
        if ((mStyles != null) && (mStyles.size() > 0)) {
            for (int i = 0; i < mStyles.size(); i++) {
                if (mStyles.get(i) == sflag) {
                    return true;
                }
            }
        }
    
        return false;
    }
    
    /**
     * Renders the layout for match into a new ARGB bitmap; returns null when there is no such
     * layout or its size is not positive. Example: width 100 with zoom 0.004 rounds to 0 and is
     * raised to 1.
     */
    public Bitmap getBitmap(int match, float zoom) {
        ItemMatchElement element = mElements.get(match);
        Bitmap bitmap = null;
        if(null == element) {
            return bitmap;
        }
        if(element.w > 0 && element.h > 0) {
            int w = element.w;
            int h = element.h;
            if(!Util.isFloatEqual(zoom, 1) && zoom > 0) {
                w = Math.round(w * zoom);
                h = Math.round(h * zoom);
                if(w <= 0) {
                    w =  1;
                }
                if(h <= 0) {
                    h =  1;
                }
            }
            bitmap = BitmapUtil.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            if(null != bitmap && !bitmap.isRecycled()) {
                Canvas canvas = new Canvas();
                canvas.setBitmap(bitmap);
                SparseArray<Element> elements = element.elements;
                // SparseArray iterates in ascending key order, so elements with higher indexes are
                // drawn on top; subtype 19 elements are left out.
                for(int i = 0; i < elements.size(); i++) {
                    Element e = elements.valueAt(i);
                    if(e.subtype == 19){
                    	continue;
                    }
                    // adjust runs before each draw so that image elements without a chosen picture
                    // fall back to their first URL.
                    e.adjust();
                    // A failed element is only logged; the remaining elements are still drawn.
                    if(!e.draw(canvas, zoom)) {
                        TSLog.e("draw element failed, element index:" + e.index);
                    }
                }
                Paint painter = new Paint();
                painter.setColor(Color.RED);
                painter.setStyle(Paint.Style.STROKE);
                painter.setStrokeWidth(2);
            } else {
                bitmap = null;
            }
        }
        return bitmap;
    }
    
    /**
     * Returns the elements that have actions, or null when match has no layout.
     */
    public List<Element> getActionElement(int match) {
        ItemMatchElement matchElement = mElements.get(match);
        if(null == matchElement) {
            TSLog.e("matchElement is null");
            return null;
        }
        List<Element> list = new ArrayList<Element>();
        SparseArray<Element> elements = matchElement.elements;
        for(int i = 0; i < elements.size(); i++) {
            if(elements.valueAt(i).hasAction()) {
                list.add(elements.valueAt(i));
            }
        }
        Collections.sort(list, new Comparator<Element>() {
            @Override
            public int compare(Element lhs, Element rhs) {
                // The result equals (weightR - rhs.index) - (weightL - lhs.index), with weight =
                // SubtypeWeight[subtype] * (type + 1), so the list is ordered by descending weight
                // minus index. Example: weight 4 at index 3 scores 1 and weight 3 at index 0
                // scores 3, so the second comes first.
                return Element.SubtypeWeight[rhs.subtype] * (rhs.type + 1) - Element.SubtypeWeight[lhs.subtype] * (lhs.type + 1) + lhs.index - rhs.index;
            }
        });
        return list;
    }
    
    public List<Element> getAllElement(int match) {
        ItemMatchElement matchElement = mElements.get(match);
        if(null == matchElement) {
            TSLog.e("matchElement is null");
            return null;
        }
        List<Element> list = new ArrayList<Element>();
        SparseArray<Element> elements = matchElement.elements;
        for(int i = 0; i < elements.size(); i++) {
            list.add(elements.valueAt(i));
        }
        return list;
    }
    
    /**
     * Subtype 14 elements of the layout, ordered by ascending index; null when match has no
     * layout.
     */
    public List<Element> getCloudElement(int match) {
        ItemMatchElement matchElement = mElements.get(match);
        if(null == matchElement) {
            TSLog.e("matchElement is null");
            return null;
        }
        List<Element> list = new ArrayList<Element>();
        SparseArray<Element> elements = matchElement.elements;
        for(int i = 0; i < elements.size(); i++) {
                if(elements.valueAt(i).subtype == 14) {
                    list.add(elements.valueAt(i));
                }
        }
        Collections.sort(list, new Comparator<Element>() {
            @Override
            public int compare(Element lhs, Element rhs) {
                return lhs.index - rhs.index;
            }
        });
        return list;
    }
    /**
     * Always reads the layout under match key 1 and returns its subtype 19 elements by ascending
     * index.
     */
    public List<Element> getDEmotionElement() {
        ItemMatchElement matchElement = mElements.get(1);
        if(null == matchElement) {
            TSLog.e("matchElement is null");
            return null;
        }
        List<Element> list = new ArrayList<Element>();
        SparseArray<Element> elements = matchElement.elements;
        for(int i = 0; i < elements.size(); i++) {
                if(elements.valueAt(i).subtype == 19) {
                    list.add(elements.valueAt(i));
                }
        }
        Collections.sort(list, new Comparator<Element>() {
            @Override
            public int compare(Element lhs, Element rhs) {
                return lhs.index - rhs.index;
            }
        });
        return list;
    }
    /**
     * Passes show to the subtype 20 element's setData, boxed as a Boolean; does nothing when no
     * such element exists.
     */
    public void setDEmotionMask(boolean show){
    	Element element = getDEmotionMaskElement();
    	if(null != element)
    		element.setData(show,true);
    }
    /**
     * Returns the first subtype 20 element in key order from layout 1, or null.
     */
    public Element getDEmotionMaskElement(){
    	ItemMatchElement matchElement = mElements.get(1);
        if(null == matchElement) {
            TSLog.e("matchElement is null");
            return null;
        }

        SparseArray<Element> elements = matchElement.elements;
        for(int i = 0; i < elements.size(); i++) {
            if(elements.valueAt(i).subtype == 20) {
            	return elements.valueAt(i);
            }
        }
    	return null;
    }

    /**
     * True as soon as any element of the layout has an action; false for an unknown match.
     */
    public boolean isActionable(int match) {
        boolean actionable = false;
        ItemMatchElement matchElement = mElements.get(match);
        if (null != matchElement) {
            SparseArray<Element> elements = matchElement.elements;
            for (int i = 0; i < elements.size(); i++) {
                if (elements.valueAt(i).hasAction()) {
                    actionable = true;
                    break;
                }
            }
        }
        return actionable;
    }
    
    public boolean isCloud(int match) {
        boolean cloud = false;
        ItemMatchElement matchElement = mElements.get(match);
        if (null != matchElement) {
            SparseArray<Element> elements = matchElement.elements;
            for (int i = 0; i < elements.size(); i++) {
                if (elements.valueAt(i).subtype == 14) {
                    cloud = true;
                    break;
                }
            }
        }
        return cloud;
    }
    
    /**
     * True when the layout holds any subtype 17 element.
     */
    public boolean isSmileItem(int match){
    	boolean smileitem = false;
        ItemMatchElement matchElement = mElements.get(match);
        if (null != matchElement) {
            SparseArray<Element> elements = matchElement.elements;
            for (int i = 0; i < elements.size(); i++) {
                if (elements.valueAt(i).subtype == 17) {
                	smileitem = true;
                    break;
                }
            }
        }
        return smileitem;
    }
    
    /**
     * The same value goes to every element of subtype 16, 17 or 18 in the layout.
     */
    public void setSmileData(int match,int data){
    	ItemMatchElement matchElement = mElements.get(match);
        if (null != matchElement) {
            SparseArray<Element> elements = matchElement.elements;
            for (int i = 0; i < elements.size(); i++) {
                Element e = elements.valueAt(i);
                if (e.subtype == 17 || e.subtype == 16 || e.subtype == 18) {
                	e.setData(data, false);
                }
            }
        }
    }
    
    /**
     * Layout size as given in JSON; 0 when match has no layout.
     */
    public int getWidth(int match) {
        ItemMatchElement matchElement = mElements.get(match);
        return matchElement == null ? 0 : matchElement.w;
    }
    
    public int getHeight(int match) {
        ItemMatchElement matchElement = mElements.get(match);
        return matchElement == null ? 0 : matchElement.h;
    }
    
    /**
     * Keyed by match value; parseData may put one ItemMatchElement under several keys.
     */
    private SparseArray<ItemMatchElement> mElements;
    private List<Integer> mStyles;
    
    /**
     * Styles are parsed before data; each call replaces both collections.
     */
    @Override
    public void parse() {
        parseStyle();
        parseData();
    }
    
    private void parseData() {
        // The map is replaced before parsing, so data that is not a JSON array leaves an empty map
        // rather than the old one.
        mElements = new SparseArray<ItemMatchElement>();
        JsonElement jElement = new JsonParser().parse(data);
        if (!jElement.isJsonArray()) {
            return;
        }
        JsonArray jArray = jElement.getAsJsonArray();
        for (int i = 0; i < jArray.size(); i++) {
            ItemMatchElement matchElement = new ItemMatchElement();
            SparseArray<Element> elements = new SparseArray<Element>();
            JsonObject jMatch = jArray.get(i).getAsJsonObject();
            JsonArray jElements = jMatch.get("elements").getAsJsonArray();
            for (int j = 0; j < jElements.size(); j++) {
                Element element = ElementFactory.createElement(jElements.get(j));
                if (null != element) {
                    // Elements are keyed by their own index; a repeated index keeps the last
                    // element.
                    elements.put(element.index, element);
                }
            }
           
            matchElement.elements = elements;
            matchElement.w = jMatch.get("w").getAsInt();
            matchElement.h = jMatch.get("h").getAsInt();
            // Example: element 2 with related = 5 adds a listener to element 5 that forwards each
            // actionIndex to element 2's doAction; a related index with no element is skipped.
            for (int j = 0; j < matchElement.elements.size(); j++) {
                Element se = matchElement.elements.valueAt(j);
                if(se.related >= 0) {
                    Element de = matchElement.elements.get(se.related);
                    if(null != de) {
                        de.addActionListener(new Action() {
                            @Override
                            public void doAction(int actionIndex) {
                                se.doAction(actionIndex);
                            }

                        });
                    }
                }
            }
            // Example: "match": [0, 1] stores this one layout under both keys 0 and 1.
            JsonArray jMatches = jMatch.get("match").getAsJsonArray();
            for (int k = 0; k < jMatches.size(); k++) {
                mElements.put(jMatches.get(k).getAsInt(), matchElement);
            }
        }

        TSLog.v("elem is parsed.");
    }
    
    /**
     * Scans from the highest key down, so the element drawn on top is tested first. The return
     * value is true when any element has an action, even if none contains the point; then
     * elementIndex stays -1.
     */
    public boolean checkItemHotArea(int x, int y, int match, HotItem item) {
        boolean hasAction = false;
        ItemMatchElement matchElement = mElements.get(match);
        if(null != matchElement) {
            SparseArray<Element> elements = matchElement.elements;
            item.itemId = id;
            item.elementIndex = -1;
            for(int i = elements.size()-1; i >= 0; i--) {
                Element e = elements.valueAt(i);
                if(e.hasAction()) {
                    hasAction = true;
                    if(e.checkHotArea(x, y)) {
                        item.elementIndex = e.index;
                        return hasAction;
                    }
                }
            }
        }
        return hasAction;
    }
    
    
    /**
     * Same scan as checkItemHotArea, but only subtype 14 elements with actions count.
     */
    public boolean checkCloudItemArea(int x, int y, int match, HotItem item) {
        boolean hasAction = false;
        ItemMatchElement matchElement = mElements.get(match);
        if(null != matchElement) {
            SparseArray<Element> elements = matchElement.elements;
            item.itemId = id;
            item.elementIndex = -1;
            for(int i = elements.size()-1; i >= 0; i--) {
                Element e = elements.valueAt(i);
                if(e.hasAction() && e.subtype == 14) {
                    hasAction = true;
                    if(e.checkHotArea(x, y)) {
                        item.elementIndex = e.index;
                        return hasAction;
                    }
                }
            }
        }
        return hasAction;
    }
    
    /**
     * A style value that is not a JSON array leaves the list empty.
     */
    private void parseStyle() {
        mStyles = new ArrayList<Integer>();
        JsonElement jElement = new JsonParser().parse(style);
        if (jElement.isJsonArray()) {
            JsonArray jArray = jElement.getAsJsonArray();
            for (int i = 0; i < jArray.size(); i++) {
                mStyles.add(jArray.get(i).getAsInt());
            }
        }
    }
    
    @Override
    public Item clone() {
        Item item = null;
        try {
            item = (Item)super.clone();
            item.id = id;
            item.name = name;
            item.thumb = thumb;
            // Calls getUrl on the original, which may fill its cached url before copying it.
            item.url = getUrl();
            item.category = category;
            item.subcategory = subcategory;
            item.label = label;
            item.style = style;
            item.modifytime = modifytime;
            item.data = data;
            // Each key gets its own layout copy, so a layout shared by several keys becomes
            // separate copies.
            item.mElements = new SparseArray<ItemMatchElement>();
            for(int i = 0; i < mElements.size(); i++) {
                ItemMatchElement matchElement = mElements.valueAt(i).clone();
                item.mElements.put(mElements.keyAt(i), matchElement);
                for(int j = 0; j < matchElement.elements.size(); j++) {
                    // Listeners on the cloned elements are cleared first, then rebuilt with the
                    // same related rule as parseData, so actions flow between the copies.
                    matchElement.elements.valueAt(j).removeAllAction();
                }
                for (int j = 0; j < matchElement.elements.size(); j++) {
                    Element se = matchElement.elements.valueAt(j);
                    if(se.related >= 0) {
                        Element de = matchElement.elements.get(se.related);
                        if(null != de) {
                            de.addActionListener(new Action() {
                                @Override
                                public void doAction(int actionIndex) {
                                    se.doAction(actionIndex);
                                }

                            });
                        }
                    }
                }
            }
        } catch (CloneNotSupportedException e) {
            item = null;
        }
        return item;
    }
    
    /**
     * One layout: elements keyed by index, plus the width and height used for rendering.
     */
    private static final class ItemMatchElement implements Cloneable {
        SparseArray<Element> elements;
        int w;
        int h;
        @Override
        public ItemMatchElement clone() {
            TSLog.e("itemMatchELement clone");
            ItemMatchElement matchElement = null;
            try {
                matchElement = (ItemMatchElement)super.clone();
                matchElement.w = w;
                matchElement.h = h;
                matchElement.elements = new SparseArray<Element>();
                // Every element is cloned, and each clone keeps its original key.
                for(int i = 0; i < elements.size(); i++) {
                    matchElement.elements.put(elements.keyAt(i), elements.valueAt(i).clone());
                }
            } catch (CloneNotSupportedException e) {
                matchElement = null;
            }
            return matchElement;
        }
    }
    
    /**
     * The list always holds exactly one entry, the result of getUrl.
     */
    @Override
    public List<String> getDownloadRsc() {
        List<String> list = new LinkedList<String>();
        list.add(getUrl());
        return list;
    }

    /**
     * True unless a listed resource still needs downloading; stops at the first one that does.
     */
    @Override
    public boolean isDownloaded() {
        boolean result = true;
        List<String> list = getDownloadRsc();
        do {
            if (null == list) {
                break;
            }

            for (String e : list) {
                ResourceDownloadable downloadable = new ResourceDownloadable(e);
                if (downloadable.needDownload()) {
                    result = false;
                    break;
                }
            }
        } while (false);
        return result;
    }
    
    /**
     * Caches the getUrl of the first non-null element in the first layout that has elements. An
     * empty or null result is tried again on the next call.
     */
    public String getUrl() {
        if(null == url || "".equals(url)) {
            for(int i = 0; i < mElements.size(); i++) {
                ItemMatchElement itemMatchElement = mElements.valueAt(i);
                if(null == itemMatchElement) {
                    continue;
                }
                SparseArray<Element> elements = itemMatchElement.elements;
                if(null == elements) {
                    continue;
                }
                for(int j = 0; j < elements.size(); j++) {
                    Element curElem = elements.valueAt(j);
                    if(null == curElem) {
                        continue;
                    }
                    url = curElem.getUrl();
                    return url;
                }
            }
        } 
        return url; 
    }
    
    @Override
    public String toString() {
        return ("{id:"+id+",name:\""+name+"\",thumb:\"" + thumb + "\", category:" + category + ", subcategory:" + subcategory + ",stype:" + style + ",mt:" + modifytime + ",data:" + data +"};");
    }
}
