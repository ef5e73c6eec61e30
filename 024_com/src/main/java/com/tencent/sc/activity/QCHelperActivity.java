/*
 * Shows the tab layout and, when the activity is created and each time it resumes, paints the view
 * with id top using a strip cut from the current skin's contact-list background image. SkinEngine
 * supplies the image file name, and the file is looked up in a Skin folder under the app's files
 * directory.
 */
package com.tencent.sc.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.skin.SkinEngine;

public class QCHelperActivity extends Activity{
	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qc_tab_layout);
        
        SharedPreferences pref = this.getSharedPreferences("skin",Activity.MODE_PRIVATE);
        String skinName = pref.getString("skin", "qq_skin_blue");
        applySkinBackground();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    protected void onResume(){
    	super.onResume();
    	SharedPreferences pref = this.getSharedPreferences("skin",Activity.MODE_PRIVATE);
        String skinName = pref.getString("skin", "qq_skin_blue");
        applySkinBackground();
    }
    
    /**
     * Does nothing if the skin gives no file name or the file cannot be decoded into a bitmap;
     * otherwise it crops a full-width strip from the top of the image and makes it the top view's
     * background.
     */
    private void applySkinBackground(){
        String backgroudSkin=(String)SkinEngine.getSkinData("contact_list_pic", "background");//获取背景图
        if (backgroudSkin!=null&&backgroudSkin.length()!=0)
        {
            BitmapDrawable bmpdraw = new BitmapDrawable(this.getBaseContext().getFilesDir().toString()+"/Skin/"+backgroudSkin);
            Bitmap source = bmpdraw.getBitmap();
            if (source == null) {
                return;
            }
            // The strip height is 36 density-independent units, so 54 pixels at density 1.5 and 72
            // at 2.0. Below density 1.0 the fixed 36 pixels is used instead, so at 0.75 the strip
            // is 36 pixels rather than 27.
            int scaledHeight = (int) (36.0f * getResources().getDisplayMetrics().density);
            // 低密度屏幕使用固定的 36 像素高度
            int height = getResources().getDisplayMetrics().density < 1.0f ? 36 : scaledHeight;
            // createBitmap requires the strip to fit inside the source, so the image must be at
            // least the computed height tall.
            Bitmap bitmap=Bitmap.createBitmap(source, 0, 0, source.getWidth(), height);
            BitmapDrawable productBitmap = new BitmapDrawable(bitmap);
            findViewById(R.id.top).setBackgroundDrawable(productBitmap);
        }
    }

}
