/*
 * Models an image element built from JSON lists of image URLs, names, descriptions and thumbnails,
 * with `pic` holding the one image currently shown. `adjust` defaults `pic` to the first URL,
 * while `doAction` or `setData` switch it to another. `draw` loads `pic` as a local bitmap, sizes
 * it by the `scale` percentage and the zoom, paints it at the element's position, records the
 * drawn size, then recycles the bitmap.
 */
package com.tencent.qqpicshow.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.qqpicshow.mgr.ResourceManager;
import com.tencent.qqpicshow.util.BitmapUtil;
import com.tencent.snslib.statistics.TSLog;
import com.tencent.snslib.util.Checker;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class ImageElement extends Element {
    
    //UI相关信息
    public int scale;
    public String[] urllist;
    public String[] namelist;
    public String[] desclist;
    public String[] thumblist;
    
    //私有数据
    protected String pic;
 
    /**
     * The type and subtype are set even when `data` is null. Each list is filled only when its key
     * is present and its array is non-empty, so an empty JSON array leaves the field null.
     */
    public ImageElement(final JsonObject data) {
        super(data);
        type = 1;
        subtype = 0;
        if(null == data) {
            return;
        }
        if(data.has("scale")) {
            scale = data.get("scale").getAsInt();
        }
        
        JsonArray array = null;
        if(data.has("urllist")) {
            array = data.get("urllist").getAsJsonArray();
            if(null != array && array.size() > 0) {
                urllist = new String[array.size()];
                for(int i = 0; i < urllist.length; i++) {
                    urllist[i] = array.get(i).getAsString();
                }
            }
        }
        if(data.has("namelist")) {
            array = data.get("namelist").getAsJsonArray();
            if(null != array && array.size() > 0) {
                namelist = new String[array.size()];
                for(int i = 0; i < namelist.length; i++) {
                    namelist[i] = array.get(i).getAsString();
                }
            }
        }
        if(data.has("desclist")) {
            array = data.get("desclist").getAsJsonArray();
            if(null != array && array.size() > 0) {
                desclist = new String[array.size()];
                for(int i = 0; i < desclist.length; i++) {
                    desclist[i] = array.get(i).getAsString();
                }
            }
        }
        if(data.has("thumblist")) {
            array = data.get("thumblist").getAsJsonArray();
            if(null != array && array.size() > 0) {
                thumblist = new String[array.size()];
                for(int i = 0; i < thumblist.length; i++) {
                    thumblist[i] = array.get(i).getAsString();
                }
            }
        }
        // Thumbnails fall back to the URL array itself when they are absent or mismatched. For
        // example, 3 URLs with 2 thumbnails makes `thumblist` the same array as `urllist`.
        if(null != urllist && (null == thumblist || thumblist.length != urllist.length)) {
            thumblist = urllist;
        }
    }
    
    @Override
    public boolean draw(final Canvas canvas, float zoom) {
        x = x_;
        y = y_;
        // Zoom is applied only when it is positive and differs from 1 by more than 0.01. For
        // example, `x_` of 50 at zoom 1.5 gives x of 75, while a zoom of 1.005 leaves x at 50.
        if(Math.abs(zoom-1) > 0.01 && zoom > 0) {
            x = Math.round(x_ * zoom);
            y = Math.round(y_ * zoom);
        }
        
        boolean exec = true;
        Bitmap bitmap = null;
        Paint painter = new Paint();

        // The single-pass loop lets each failed check `break` to the one return with `exec` false.
        do {
            // 检查参数
            if (Checker.isEmpty(pic)) {
                TSLog.v("draw pic type but pic url is null");
                exec = false;
                break;
            } else {
                bitmap = BitmapUtil.getBitmapFromLocalWithUrl(pic, 800, 800,
                        false);
            }
            // When no local bitmap can be read, `pic` is marked as not downloaded on the SD card
            // in the resource manager before the draw is reported as failed.
            if (bitmap == null) {
                ResourceManager.getInstance(null)
                        .setSDCardResourceDownloaded(pic, false);
                TSLog.v("draw lbs pic is null or recycled:" + pic);
                exec = false;
                break;
            }
            scale = getPositiveNum(scale, 100);
            painter.setFilterBitmap(true);
            int imgwidth = bitmap.getWidth();
            int imgheight = bitmap.getHeight();
            // Integer math truncates. For example, a 333x250 bitmap at scale 50 becomes 166x125,
            // and zoom 2 then makes it 332x250.
            if(scale != 100) {
                imgwidth = getPositiveNum(bitmap.getWidth() * scale / 100, 1);
                imgheight = getPositiveNum(bitmap.getHeight() * scale / 100, 1);
            }
            
            if(Math.abs(zoom-1) > 0.01 && zoom > 0) {
                imgwidth = getPositiveNum(Math.round(imgwidth * zoom), 1);
                imgheight = getPositiveNum(Math.round(imgheight * zoom), 1);
            }
            
            // 绘制
            canvas.drawBitmap(bitmap, null, new Rect(x, y, x + imgwidth,
                    y + imgheight), painter);
            
            // `tw` and `th` record the size actually drawn, after both scale and zoom.
            tw = imgwidth;
            th = imgheight;
            
            // The bitmap is loaded afresh on every draw and released here once it has been
            // painted.
            bitmap.recycle();
            drawFrame(canvas);
            canvas.save();
            canvas.restore();
        } while (false);
        return exec;
    }
    
    @Override
    public void adjust() {
        // An existing `pic` is kept, so a choice made through `doAction` or `setData` survives
        // `adjust`. Without URLs, `pic` stays null and `draw` returns false.
        if(null == pic) { 
            if(Checker.isEmpty(urllist)) {
                pic = null;
            } else {
                pic = urllist[0];
            }
        }
    }

    @Override
    public boolean hasAction() {
        // An action exists only when there is more than one URL to switch between.
        return null != urllist && urllist.length > 1;
    }
    
    @Override
    public void setData(final Object obj, boolean isLocal) {
        // Objects that are not strings are ignored and leave the current picture in place.
        if(obj instanceof String) {
            pic = (String) obj;
        }
    }
    
    @Override
    public Object getData() {
        return pic;
    }

    @Override
    public String getActionName() {
        return "";
    }

    @Override
    public List<String> getUrlList() {
        // The URLs come first, then the thumbnails. Thumbnails are added only when `urllist` is
        // non-null.
        List<String> urls = new LinkedList<String>();
        List<String> list1 = null;
        if(null != urllist) {
            list1 = Arrays.asList(urllist);
            if(null != list1) {
                urls.addAll(list1);
            }
        }
        if(null != thumblist) {
            List<String> list2 = Arrays.asList(thumblist);
            // The arrays themselves are compared, so a thumblist that shares urllist (see the
            // constructor) is not listed twice.
            if(null != list2 && null != list1 && thumblist != urllist) {
                urls.addAll(list2);
            }
        }
        return urls;
    }
    
    @Override
    public String getUrl() {
        String url = null;
        if(urllist != null && urllist.length > 0) {
            url = urllist[0];
        }
        return url;
    }

    @Override
    public void doAction(int actionIndex) {
        // An index outside `urllist` is ignored. For example, index 2 with two URLs does nothing.
        if(null != urllist && urllist.length > actionIndex && actionIndex >= 0) {
            setData(urllist[actionIndex], false);
        }
    }
    
    @Override
    public Element clone() {
        ImageElement element = (ImageElement)super.clone();
        element.scale = scale;
        // The list arrays are assigned by reference, so the clone and the original share them.
        element.urllist = urllist;
        element.namelist = namelist;
        element.desclist = desclist;
        if(null != pic) {
            element.pic = pic.substring(0);
        }
        return element;
    }
}
