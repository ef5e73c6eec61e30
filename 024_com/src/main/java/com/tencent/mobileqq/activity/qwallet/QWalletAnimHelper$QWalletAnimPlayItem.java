/*
 * Describes one step of an animation play list: either a single frame number, or an inclusive
 * range of frame numbers with a repeat count. parse builds it from a JSON object and rejects
 * anything else, and getFrameList expands it into the frame numbers it touches.
 */
package com.tencent.mobileqq.activity.qwallet;

import java.util.ArrayList;

import org.json.JSONObject;

public class QWalletAnimHelper$QWalletAnimPlayItem
{
  public int frame;
  public int from;
  public int to;
  public int cycle;
  
  public QWalletAnimHelper$QWalletAnimPlayItem(int frame)
  {
    this.frame = frame;
  }
  
  public QWalletAnimHelper$QWalletAnimPlayItem(int from, int to, int cycle)
  {
    this.from = from;
    this.to = to;
    this.cycle = cycle;
  }
  
  protected static QWalletAnimHelper$QWalletAnimPlayItem parse(JSONObject jsonObject)
  {
    QWalletAnimHelper$QWalletAnimPlayItem item = null;
    if (jsonObject != null)
    {
      // optInt yields 0 for a missing key, so only a positive frame selects the single-frame form.
      int frame = jsonObject.optInt("frame");
      if (frame > 0)
      {
        item = new QWalletAnimHelper$QWalletAnimPlayItem(frame);
      }
      else
      {
        int from = jsonObject.optInt("from");
        int to = jsonObject.optInt("to");
        int cycle = jsonObject.optInt("cycle");
        // Null is returned when from, to or cycle is not positive, or when to is not above from,
        // e.g. from 5 to 5.
        if ((to > 0) && (from > 0) && (cycle > 0) && (to > from)) {
          item = new QWalletAnimHelper$QWalletAnimPlayItem(from, to, cycle);
        }
      }
    }
    return item;
  }
  
  public ArrayList getFrameList()
  {
    ArrayList frameList = new ArrayList();
    if (this.frame > 0)
    {
      frameList.add(Integer.valueOf(this.frame));
    }
    else if ((this.to > 0) && (this.from > 0) && (this.to > this.from))
    {
      int i = this.from;
      while (i < this.to + 1)
      {
        frameList.add(Integer.valueOf(i));
        i += 1;
      }
    }
    return frameList;
  }
}
