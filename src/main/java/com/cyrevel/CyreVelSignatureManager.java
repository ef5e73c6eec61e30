package com.cyrevel;

import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

import com.cyrevel.application.CyreVelRuntime;
import com.tencent.mobileqq.richstatus.RichStatus;
import com.tencent.mobileqq.vas.SignatureTemplateInfo;

import mqq.manager.Manager;

/**
 * The individuality plug-in's signature manager: the runtime makes it as manager 0
 * (SIGNATURE_MANAGER) on first request and destroys it with itself. It knows the signature
 * templates: template 0 is the plain bubble; the others' backgrounds and animations come from the
 * template server, which is not rebuilt, so they have none here.
 */
public class CyreVelSignatureManager implements Manager
{
  /** The animation item and its extra of the last template background handed out; none here. */
  public static SignatureTemplateInfo.DynamicItem animationInfo;
  public static Object animationExtra;

  protected final CyreVelRuntime runtime;
  private Object listener;

  public CyreVelSignatureManager(CyreVelRuntime runtime)
  {
    this.runtime = runtime;
  }

  /** Who is told when a template finishes loading; null for nobody. */
  public void setListener(Object listener)
  {
    this.listener = listener;
  }

  public SignatureTemplateInfo getTemplateInfo(int tplId)
  {
    return new SignatureTemplateInfo(tplId);
  }

  /**
   * The background of template tplId for a bubble of the given layout type and size; null when the
   * template has no background on this device.
   */
  public Drawable getBackgroundDrawable(int tplId, int layoutType, int width, int height)
  {
    return null;
  }

  /** The adapter position of the status whose feedsId is key; -1 when none holds it. */
  public static int findPosition(String key, ListAdapter adapter)
  {
    if ((key == null) || (adapter == null)) {
      return -1;
    }
    for (int i = 0; i < adapter.getCount(); i++)
    {
      Object item = adapter.getItem(i);
      if (((item instanceof RichStatus)) && (key.equals(((RichStatus)item).feedsId))) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public void onDestroy()
  {
    this.listener = null;
  }
}
