/*
 * Shows the AR user guide. It inflates the layout and attaches an AR guide scene, loaded from the
 * ar_model/88585 resource directory, to a GL surface view through a guide renderer. Clicks on the
 * skip text and the next button go to the hosting activity.
 */
package com.tencent.mobileqq.ar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.mobileqq.hotpatch.NotVerifyClass;

public class ARGuideFragment extends Fragment
{
  private Button nextButton;
  private TextView skipText;
  
  public ARGuideFragment()
  {
    // reads the hotpatch class-verification flag
    boolean verify = NotVerifyClass.DO_VERIFY_CLASS;
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(2130904064, container, false);
    ARGLSurfaceView surfaceView = (ARGLSurfaceView)view.findViewById(2131301144);
    surfaceView.setEGLContextClientVersion(2);
    ARUserGuideScene scene = new ARUserGuideScene(surfaceView);
    scene.setResConfig(ARSceneResConfig.create(ArConfigUtils.getResDir() + "ar_model/88585/", ArConfigUtils.getResDir() + "ar_model/88585/hdconfig.xml"));
    surfaceView.setARRender(new ARUserGuideRenderer(scene));
    surfaceView.setRenderMode(1);
    this.skipText = ((TextView)view.findViewById(2131301143));
    // The hosting activity must implement View.OnClickListener, or this cast throws
    // ClassCastException; the skip text and the next button share that one listener.
    this.skipText.setOnClickListener((View.OnClickListener)getActivity());
    this.nextButton = ((Button)view.findViewById(2131301140));
    this.nextButton.setOnClickListener((View.OnClickListener)getActivity());
    return view;
  }
}
