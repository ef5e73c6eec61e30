/*
 * Stores and applies the chat text size as a type from 0 to 3 under the chat_text_size_type key in
 * the setting_text_size preferences. getChatTextSize maps the stored type to a pixel size for use
 * outside this screen. The activity shows four options, marks the saved one, and gives every
 * option the same click listener; selectTextSize moves the check mark and saves the new type.
 */
package com.tencent.mobileqq.activity;

import com.tencent.mobileqq.R;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.mobileqq.app.IphoneTitleBarActivity;

import java.util.ArrayList;

import unnamed.TextSizeClickListener;

public class ChatTextSizeSettingActivity
  extends IphoneTitleBarActivity
{
  public static final String KEY_CHAT_TEXT_SIZE_TYPE = "chat_text_size_type";
  public static final String SETTING_TEXT_SIZE = "setting_text_size";
  /**
   * Each type is an index into optionViews and textSizePixels. The dimensions are offset from the
   * names: 0 uses small_stable, 1 small, 2 middle and 3 large.
   */
  public static final int TYPE_TEXT_SIZE＿EXTRA_LARGE = 3;
  public static final int TYPE_TEXT_SIZE＿LARGE = 2;
  public static final int TYPE_TEXT_SIZE＿MIDDLE = 1;
  public static final int TYPE_TEXT_SIZE＿SMALL = 0;
  private ViewGroup extraLargeOption;
  private ViewGroup largeOption;
  /**
   * One listener instance is shared by all four options.
   */
  private View.OnClickListener optionClickListener = new TextSizeClickListener(this);
  /**
   * The order of items in this list defines the type: index i is the option for size type i.
   */
  private ArrayList<ViewGroup> optionViews = new ArrayList();
  private ViewGroup middleOption;
  private ViewGroup smallOption;
  /**
   * Pixel sizes in the same index order as optionViews, using the same mapping as getChatTextSize.
   */
  private ArrayList<Integer> textSizePixels = new ArrayList();
  public int textSizeType = 0;
  
  public static int getChatTextSize(Context context)
  {
    // Mode 0 is Context.MODE_PRIVATE; if nothing has been saved yet, the type defaults to 0.
    int sizeType = context.getSharedPreferences("setting_text_size", 0).getInt("chat_text_size_type", 0);
    context.getResources().getDimensionPixelSize(R.dimen.aio_text_size_small_stable);
    switch (sizeType)
    {
    // Type 0 and any stored value outside 1 to 3 both give the small_stable size.
    default: 
      return context.getResources().getDimensionPixelSize(R.dimen.aio_text_size_small_stable);
    case 1: 
      return context.getResources().getDimensionPixelSize(R.dimen.aio_text_size_small);
    case 2: 
      return context.getResources().getDimensionPixelSize(R.dimen.aio_text_size_middle);
    case 3: 
      return context.getResources().getDimensionPixelSize(R.dimen.aio_text_size_large);
    }
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(com.tencent.mobileqq.R.layout.chat_text_size_setting);
    setTitle(getString(R.string.chat_text_size_title));
    this.smallOption = ((ViewGroup)findViewById(R.id.text_size_small));
    this.middleOption = ((ViewGroup)findViewById(R.id.text_size_middle));
    this.largeOption = ((ViewGroup)findViewById(R.id.text_size_large));
    this.extraLargeOption = ((ViewGroup)findViewById(R.id.text_size_extra_large));
    // The options must be added in size order, smallest first, because selectTextSize matches a
    // type to its list index.
    this.optionViews.add(this.smallOption);
    this.optionViews.add(this.middleOption);
    this.optionViews.add(this.largeOption);
    this.optionViews.add(this.extraLargeOption);
    this.smallOption.setOnClickListener(this.optionClickListener);
    this.middleOption.setOnClickListener(this.optionClickListener);
    this.largeOption.setOnClickListener(this.optionClickListener);
    this.extraLargeOption.setOnClickListener(this.optionClickListener);
    this.textSizePixels.add(Integer.valueOf(getResources().getDimensionPixelSize(R.dimen.aio_text_size_small_stable)));
    this.textSizePixels.add(Integer.valueOf(getResources().getDimensionPixelSize(R.dimen.aio_text_size_small)));
    this.textSizePixels.add(Integer.valueOf(getResources().getDimensionPixelSize(R.dimen.aio_text_size_middle)));
    this.textSizePixels.add(Integer.valueOf(getResources().getDimensionPixelSize(R.dimen.aio_text_size_large)));
    // Reads the saved type; selectTextSize then writes the same value back while setting the
    // marks.
    this.textSizeType = getSharedPreferences("setting_text_size", 0).getInt("chat_text_size_type", 0);
    selectTextSize(this.textSizeType);
  }
  
  /**
   * Marks only the option at sizeType. INVISIBLE keeps the other marks' layout space. The value is
   * stored even if no option matches it, and commit() writes synchronously on this thread.
   */
  public void selectTextSize(int sizeType)
  {
    for (int i = 0; i < this.optionViews.size(); i++)
    {
      ImageView checkMark = (ImageView)((ViewGroup)this.optionViews.get(i)).findViewById(R.id.text_size_check);
      if (i == sizeType) {
        checkMark.setVisibility(View.VISIBLE);
      } else {
        checkMark.setVisibility(View.INVISIBLE);
      }
    }
    SharedPreferences prefs = getSharedPreferences("setting_text_size", 0);
    prefs.edit().putInt("chat_text_size_type", sizeType).commit();
  }
}
