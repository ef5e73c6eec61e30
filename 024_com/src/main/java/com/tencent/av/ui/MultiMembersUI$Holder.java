/*
 * Plain holder of view references and flags with no methods. Every field starts null, false or
 * zero except volumeVisible, which starts true.
 */
package com.tencent.av.ui;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MultiMembersUI$Holder {

  public ImageView avatarView = null;

  public ImageView cameraIcon = null;

  public ViewGroup container = null;

  public boolean selected = false;

  public long uin;

  RelativeLayout itemLayout;

  public boolean hasVideo = false;

  public ImageView micIcon = null;

  public TextView nameView = null;

  public int position = 0;

  public TextView statusView = null;

  public ImageView volumeView = null;

  public boolean volumeVisible = true;

  public int state = 0;
}
