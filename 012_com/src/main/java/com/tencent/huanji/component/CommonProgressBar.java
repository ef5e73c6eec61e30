/*
 * A RelativeLayout holding an icon and an indeterminate ProgressBar from an inflated layout. Every
 * constructor calls init to inflate and look them up, and setTheme then picks which spinner and
 * icon drawables they show.
 */
package com.tencent.huanji.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tencent.huanji.QHuanjiAppInterface;

import mqq.app.MobileQQ;

public class CommonProgressBar
  extends RelativeLayout
{
  private LayoutInflater inflater;
  private ProgressBar progressBar;
  private ImageView iconView;
  private Context context;
  
  public CommonProgressBar(Context context)
  {
    super(context);
    init(context);
  }
  
  public CommonProgressBar(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init(context);
  }
  
  public CommonProgressBar(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    init(context);
  }
  
  /**
   * Inflates with this as root, so findViewById on the view itself finds the icon and the bar.
   */
  public void init(Context context)
  {
    this.context = context;
    this.inflater = LayoutInflater.from(this.context);
    this.inflater.inflate(1963130903, this);
    this.iconView = ((ImageView)findViewById(1963393179));
    this.progressBar = ((ProgressBar)findViewById(1963393180));
  }
  
  public final void setTheme(int theme)
  {
    try
    {
      // Themes 1 to 4 each pick their own spinner drawable. The icon is the same for all but theme
      // 3, and any other value falls back to the theme 1 pair.
      switch (theme)
      {
      case 1: 
        this.progressBar.setIndeterminateDrawable(getResources().getDrawable(1963065507));
        
        this.iconView.setImageDrawable(getResources().getDrawable(1963065394));
        break;
      case 2: 
        this.progressBar.setIndeterminateDrawable(getResources().getDrawable(1963065506));
        
        this.iconView.setImageDrawable(getResources().getDrawable(1963065394));
        break;
      case 3: 
        this.progressBar.setIndeterminateDrawable(getResources().getDrawable(1963065508));
        
        this.iconView.setImageDrawable(getResources().getDrawable(1963065395));
        break;
      case 4: 
        this.progressBar.setIndeterminateDrawable(getResources().getDrawable(1963065509));
        
        this.iconView.setImageDrawable(getResources().getDrawable(1963065394));
        break;
      default: 
        this.progressBar.setIndeterminateDrawable(getResources().getDrawable(1963065507));
        
        this.iconView.setImageDrawable(getResources().getDrawable(1963065394));
      }
    }
    catch (Throwable e)
    {
      // Catching Throwable also covers Errors such as OutOfMemoryError while loading drawables.
      // The trace is printed and onLowMemory is called on the context from MobileQQ.getContext().
      e.printStackTrace();
      
      QHuanjiAppInterface.getInstance();MobileQQ.getContext().onLowMemory();
    }
  }
}
