/*
 * Loads a wallet animation description from a JSON file or string and turns it into a frame
 * sequence for playback. parseFromFile reads the file as UTF-8 and hands it to parseFromJson.
 * parseFromJson builds the play items and the timing values. buildFrameSequence expands those
 * items into an ordered list of frame numbers the first time getFrameDrawable needs them.
 * getFrameDrawable maps a zero-based playback index onto that list and looks up the drawable
 * stored in frameDrawables under that frame number. recycleDrawables releases those drawables.
 */
package com.tencent.mobileqq.activity.qwallet;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.mobileqq.activity.qwallet.utils.QWalletTools;
import com.tencent.mobileqq.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QWalletAnimHelper$QWalletAnimConfig
{
  public int cycle;
  public int interval;
  public int cycleEndInterval;
  public ArrayList playItems = new ArrayList();
  public SparseArray frameDrawables = new SparseArray();
  public ArrayList frameSequence = new ArrayList();
  public boolean isDefault;
  
  public QWalletAnimHelper$QWalletAnimConfig(boolean isDefault)
  {
    this.isDefault = isDefault;
  }
  
  protected static QWalletAnimHelper$QWalletAnimConfig parseFromJson(String json)
  {
    QWalletAnimHelper$QWalletAnimConfig config = null;
    if (!TextUtils.isEmpty(json)) {
      try
      {
        JSONObject jsonObject = new JSONObject(json);
        // Missing keys fall back to these defaults: cycle 0, which getFrameDrawable treats as
        // endless repetition, and 50 for both the normal frame interval and the pause after each
        // cycle.
        int cycle = jsonObject.optInt("cycle", 0);
        int interval = jsonObject.optInt("interval", 50);
        int delay = jsonObject.optInt("delay", 50);
        ArrayList items = new ArrayList();
        JSONArray playArray = jsonObject.optJSONArray("play");
        if (playArray != null)
        {
          int i = 0;
          while (i < playArray.length())
          {
            // getJSONObject throws if an entry is not an object, and the catch below then discards
            // the whole config, not just that entry.
            QWalletAnimHelper$QWalletAnimPlayItem item = QWalletAnimHelper$QWalletAnimPlayItem.parse(playArray.getJSONObject(i));
            if (item != null) {
              items.add(item);
            }
            i += 1;
          }
        }
        // A config is returned only when at least one play item parsed; otherwise, and on
        // malformed JSON, the result is null.
        if (items.size() > 0)
        {
          config = new QWalletAnimHelper$QWalletAnimConfig(false);
          config.cycle = cycle;
          config.interval = interval;
          config.cycleEndInterval = delay;
          config.playItems = items;
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
    return config;
  }
  
  /**
   * Returns null when the file is absent, cannot be read or decoded, or is empty.
   */
  public static QWalletAnimHelper$QWalletAnimConfig parseFromFile(String dir, String fileName)
  {
    String content = null;
    File file = new File(dir, fileName);
    if (file.exists()) {
      try
      {
        byte[] bytes = FileUtils.readFileToBytes(file);
        if (bytes != null) {
          content = new String(bytes, "UTF-8");
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
        content = null;
      }
    }
    if (!TextUtils.isEmpty(content)) {
      return parseFromJson(content);
    }
    return null;
  }
  
  // Distinct frame indexes used by all play items
  public ArrayList getFrameIndexList()
  {
    // Frames keep the order of their first appearance; contains() is a linear scan, so cost grows
    // with the square of the frame count.
    ArrayList frameList = new ArrayList();
    if ((this.playItems != null) && (this.playItems.size() > 0))
    {
      int i = 0;
      while (i < this.playItems.size())
      {
        QWalletAnimHelper$QWalletAnimPlayItem item = (QWalletAnimHelper$QWalletAnimPlayItem)this.playItems.get(i);
        if (item != null)
        {
          ArrayList itemFrames = item.getFrameList();
          int j = 0;
          while (j < itemFrames.size())
          {
            if (!frameList.contains(itemFrames.get(j))) {
              frameList.add(itemFrames.get(j));
            }
            j += 1;
          }
        }
        i += 1;
      }
    }
    return frameList;
  }
  
  public void recycleDrawables()
  {
    int i = 0;
    while (i < this.frameDrawables.size())
    {
      QWalletTools.recycleDrawable((Drawable)this.frameDrawables.valueAt(i));
      i += 1;
    }
    this.frameDrawables.clear();
  }
  
  public int getFrameInterval(int index)
  {
    // With a sequence of 5 frames, indexes 5 and 10 get cycleEndInterval and the others get
    // interval; an empty sequence always gives interval.
    if (isCycleEnd(index)) {
      return this.cycleEndInterval;
    }
    return this.interval;
  }
  
  public Drawable getFrameDrawable(int index)
  {
    if (this.frameSequence.size() <= 0)
    {
      buildFrameSequence();
      if (this.frameSequence.size() <= 0) {
        return null;
      }
    }
    // Shifts to a one-based count so it can be compared with the total cycle*size. For example,
    // with sequence [3,4,5] and cycle 2, indexes 0..5 return frames 3,4,5,3,4,5, and index 6
    // becomes 7 > 6, which returns null.
    index += 1;
    // a non-positive cycle count means the sequence repeats forever
    if ((this.cycle <= 0) || (index <= this.cycle * this.frameSequence.size())) {
      // Also returns null when no drawable is stored under that frame number.
      return (Drawable)this.frameDrawables.get(((Integer)this.frameSequence.get((index - 1) % this.frameSequence.size())).intValue());
    }
    return null;
  }
  
  public boolean isCycleEnd(int index)
  {
    return (this.frameSequence.size() > 0) && (index % this.frameSequence.size() == 0);
  }
  
  /**
   * A single frame is added when frame > 0; otherwise from..to inclusive is added item.cycle
   * times. For example, from 2, to 4, cycle 2 gives 2,3,4,2,3,4. Items meeting neither condition
   * add nothing, and if the sequence stays empty, getFrameDrawable rebuilds it on every call.
   */
  private void buildFrameSequence()
  {
    this.frameSequence.clear();
    int i = 0;
    while (i < this.playItems.size())
    {
      QWalletAnimHelper$QWalletAnimPlayItem item = (QWalletAnimHelper$QWalletAnimPlayItem)this.playItems.get(i);
      if (item != null) {
        if (item.frame > 0) {
          this.frameSequence.add(Integer.valueOf(item.frame));
        } else if ((item.from > 0) && (item.to > 0) && (item.cycle > 0) && (item.to > item.from)) {
          int j = 0;
          while (j < item.cycle)
          {
            int k = item.from;
            while (k < item.to + 1)
            {
              this.frameSequence.add(Integer.valueOf(k));
              k += 1;
            }
            j += 1;
          }
        }
      }
      i += 1;
    }
  }
}
