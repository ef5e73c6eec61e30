/*
 * Per-row view holder that DatalineSessionAdapter stores as the tag of each chat row and of its
 * bubble, so listeners and recycled rows can get it back. It caches the bound record's type, path,
 * progress, direction, session id and message id. It also holds the time, prompt, icon and
 * progress views shared by all message kinds. The constructor creates three kind-specific
 * sub-holders, for file, image and text rows, once, each pointing back to this holder. The adapter
 * fills only the one that matches the row's message type.
 */
package com.welveno.util;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.chat.BubbleInfo;
import com.tencent.qphone.base.util.QLog;

public class DatalineSessionAdapter$ItemHolder
  implements Cloneable
{
    /**
     * Package-private so the adapter sets its tag, visibility and retry listener directly; it
     * stays null for rows built from the prompt layout, since that path never calls setIconView.
     */
    ImageView iconView;
    public long sessionId;
    public RelativeLayout bubbleLayout;
    public BubbleInfo bubbleInfo;
    private int msgType;
    private String path;
    private boolean issend;
    private float progress;
    private long msgId;
    private TextView timeView;
    private TextView promptView;
    private ProgressBar progressBar;
    final DatalineSessionAdapter adapter;
    private DatalineSessionAdapter$ItemHolder$FileItemHolder fileHolder;
    private DatalineSessionAdapter$ItemHolder$ImageItemHolder imageHolder;
    private DatalineSessionAdapter$ItemHolder$TextItemHolder textHolder;

    public DatalineSessionAdapter$ItemHolder(DatalineSessionAdapter adapter)
    {
      this.adapter = adapter;
      this.fileHolder = new DatalineSessionAdapter$ItemHolder$FileItemHolder(this);
      this.imageHolder = new DatalineSessionAdapter$ItemHolder$ImageItemHolder(this);
      this.textHolder = new DatalineSessionAdapter$ItemHolder$TextItemHolder(this);
    }

    /**
     * Copies the id into each of the three sub-holders as well as this holder, so whichever one a
     * listener reads sees the same session.
     */
    public void setSessionId(long sessionId)
    {
      this.fileHolder.sessionId = sessionId;
      this.imageHolder.sessionId = sessionId;
      this.textHolder.sessionId = sessionId;
      this.sessionId = sessionId;
    }
    
    public float getProgress()
    {
      return progress;
    }
    public void setProgress(float progress)
    {
      this.progress = progress;
    }
    
    public boolean getIssend()
    {
      return issend;
    }
    public void setIssend(boolean issend)
    {
      this.issend = issend;
    }
    
    public String getPath()
    {
      return path;
    }
    public void setPath(String path)
    {
      this.path = path;
    }
    
    public int getMsgType()
    {
      return msgType;
    }
    public void setMsgType(int msgType)
    {
      this.msgType = msgType;
    }

    public long getSessionId()
    {
      return this.sessionId;
    }

    public DatalineSessionAdapter$ItemHolder$FileItemHolder getFileHolder()
    {
      return this.fileHolder;
    }

    public DatalineSessionAdapter$ItemHolder$ImageItemHolder getImageHolder()
    {
      return this.imageHolder;
    }

    public DatalineSessionAdapter$ItemHolder$TextItemHolder getTextHolder()
    {
      return this.textHolder;
    }

    public TextView getTimeView()
    {
      return this.timeView;
    }
    public void setTimeView(TextView timeView)
    {
      this.timeView = timeView;
    }

    public TextView getPromptView()
    {
      return this.promptView;
    }
    public void setPromptView(TextView promptView)
    {
      this.promptView = promptView;
    }

    public ImageView getIconView()
    {
      return this.iconView;
    }
    public void setIconView(ImageView iconView)
    {
      this.iconView = iconView;
    }

    public ProgressBar getProgressBar()
    {
    	return this.progressBar;
    }
    public void setProgressBar(ProgressBar progressBar)
    {
      this.progressBar = progressBar;
    }
    
	public void setMsgId(long msgId)
	{
	  this.msgId = msgId;
    }
	public long getMsgId()
	{
	  return this.msgId;
    }

    /**
     * Returns a shallow copy from Object.clone, so the copy shares the same sub-holders and view
     * references with this one; if cloning is refused, the warning is logged and this same
     * instance is returned rather than null.
     */
    @Override
    public Object clone()
    {
      Object copy = this;
      try
      { 
        copy = super.clone();
        return copy;
      }
      catch (CloneNotSupportedException e)
      {
        QLog.w("DatalineSessionAdapter", 2, "ItemHolder clone failed." + e.toString());
      }
      return copy;
    }
}
