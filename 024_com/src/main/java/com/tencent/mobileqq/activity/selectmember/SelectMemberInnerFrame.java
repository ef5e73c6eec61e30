/*
 * Base for the frames hosted by SelectMemberActivity. onCreate stores the activity, frame manager,
 * app and inflater, so subclasses must call super.onCreate before using those fields.
 */
package com.tencent.mobileqq.activity.selectmember;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.tencent.common.app.InnerFrame;
import com.tencent.common.app.InnerFrameManager;
import com.tencent.mobileqq.app.QQAppInterface;

import java.util.List;

public abstract class SelectMemberInnerFrame
  extends InnerFrame
{
  public SelectMemberActivity activity;
  public QQAppInterface app;
  public InnerFrameManager frameManager;
  public LayoutInflater inflater;
  
  public SelectMemberInnerFrame(Context context)
  {
    super(context);
  }
  
  public SelectMemberInnerFrame(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public SelectMemberInnerFrame(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  public abstract String getGroupUin();
  
  public abstract List getMemberList();
  
  @Override
  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    // Assumes the host activity is a SelectMemberActivity; any other host makes this cast fail.
    this.activity = ((SelectMemberActivity)getActivity());
    this.frameManager = getInnerFrameManager();
    this.app = getAppInterface();
    this.inflater = this.activity.getLayoutInflater();
  }
  
  public abstract void refresh();
}
