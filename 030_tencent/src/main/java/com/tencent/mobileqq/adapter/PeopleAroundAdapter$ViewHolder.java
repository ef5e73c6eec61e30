/*
 * Holds the child views of one nearby-people row together with the record last bound to it;
 * getView stores it as the row's tag, so a recycled row is rebound without looking up its children
 * again.
 */
package com.tencent.mobileqq.adapter;

import EncounterSvc.RespEncounterInfo;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PeopleAroundAdapter$ViewHolder
{
  /**
   * Record currently shown in this row, replaced on every bind.
   */
  public RespEncounterInfo info;
  public ImageView authIcon;
  public ImageView avatar;
  public int avatarType;
  public TextView description;
  public TextView ageText;
  public LinearLayout tagsLayout;
  public TextView constellationText;
  public ImageView photoIcon;
  public TextView professionText;
  public String idText;
  public int statusIcon;
  public TextView nickName;
  public TextView marriageText;
  public ImageView vipIcon;
  public TextView richStatusText;
  public ImageView extraIcon;
  public TextView extraText;
  public ProgressBar progressBar;
}
