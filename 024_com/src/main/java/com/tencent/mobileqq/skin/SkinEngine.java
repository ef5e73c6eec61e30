/*
 * Links a BaseActivity context to the skin entries that SkinHashMap holds, and applies those
 * entries to drawables and progress bars. The instance methods pass theme reset, activity and skin
 * id calls on to the context cast to BaseActivity. They call reSetTheme when the current skin id
 * differs from SkinHashMap.skinId or from the value stored in the "skin" preferences. The static
 * methods look up a skinSrcInfo by view name and apply its value by type: 2 as a solid color, 0 as
 * a color filter (mode 20 for a 20-number matrix, any other mode as a PorterDuff index) and 1 as a
 * bitmap file.
 */
package com.tencent.mobileqq.skin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ProgressBar;

import com.tencent.mobileqq.app.BaseActivity;

import java.util.HashMap;

public class SkinEngine implements SkinListener
{
        /**
         * Static, so each new engine overwrites it. getSkinDrawable resolves type-1 image files
         * against the files folder of the engine constructed last.
         */
        private static String path;

    public Context context;
    
    public final static String CODECOLOR = "codecolor";
    public final static String CODECOLOR_DOODLE_TOP_TEXTVIEW = "codecolor_doodle_top_textview";
    public final static String CODECOLOR_TAB_BALLOON = "codecolor_tab_balloon";
    public final static String CODECOLOR_TAB_SELECT = "codecolor_tab_select";

    public SkinEngine(Context context)
    {
        this.context = context;
        path = this.context.getFilesDir().toString();
    }
    
    @Override
    public void reSetTheme()
    {
            if (context != null)
            ((BaseActivity)context).reSetTheme();
    }
    
    @Override
    public Activity getActivity()
    {
    	if(context == null)
    		return null;
        return ((BaseActivity)context).getActivity();
    }
    
    @Override
    public String getCurSkinId()
    {
    	if(context == null)
    		return null;
        return ((BaseActivity)context).getCurSkinId();
    }
    
    
    public final void resetThemeIfChanged(String skinId)
    {
        // skinId must be non-null. The comparison is exact, with no trimming.
        if (!skinId.equals(SkinHashMap.skinId))
            ((BaseActivity)context).reSetTheme();
    }
    
    public final void checkSkinChanged()
    {
        SharedPreferences pre;
        String curSkinId, oldSkin;
        pre = ((BaseActivity)context).getActivity().getSharedPreferences("skin", Context.MODE_PRIVATE);

        oldSkin = pre.getString("skin", "qq_skin_1_blue");
        curSkinId = ((BaseActivity)context).getCurSkinId();
        // Both ids are trimmed, so differences in whitespace alone do not reset the theme. The
        // default given above is used when nothing is stored yet.
        if (!curSkinId.trim().equals(oldSkin.trim()))
            ((BaseActivity)context).reSetTheme();
    }
    
    /**
     * 返回某控件所需要的皮肤数据。
     * @param viewName String 控件名
     * @param varName String 控件对应皮肤中的变量名
     * @return Object 返回的data的类型是Integer或者String，具体请参照具体控件所对应的SkinJson中的变量类型
     */
    public static Object getSkinData(String viewName, String varName)
    {
        Object obj = null;
        skinSrcInfo skinsrcinfo = null;
        skinsrcinfo = (skinSrcInfo) SkinHashMap.getResource(viewName);
        if (skinsrcinfo != null)
        {
            // Only Integer and String values are returned. A value of any other type, like a
            // missing view or variable, gives null.
            obj = skinsrcinfo.getData(varName);
            if (obj != null)
            {
                if (obj instanceof Integer)
                    return (Integer)obj;
                else if (obj instanceof String)
                    return (String)obj;
            }
        }
        
        return null;
    }
    
    /**
     * 设置相关控件的drawable
     * @param controlId 控件ID
     * @param varName 控件对应皮肤中的变量名
     * @param defaultDrawable 默认的drawable值，如果皮肤包中没有相应的变量则沿用defaultDrawable
     * 
     */
	public static Drawable getSkinDrawable(int controlId, String varName, Drawable defaultDrawable) {
		Drawable curDrawable = defaultDrawable;
		HashMap idMap = SkinHashMap.getSkinViewMap();
		// The map is keyed by boxed control ids, and its values are the view names passed to
		// getResource. Any missing step returns defaultDrawable unchanged.
		if (idMap.containsKey(controlId)) {
			skinSrcInfo skinView = (skinSrcInfo) SkinHashMap
					.getResource((String) idMap.get(controlId));
			if (skinView != null) {
				if (skinView.dataMap.containsKey(varName)) {
					Object obj = skinView.getData(varName);
					if (obj != null) {
						if (skinView.type == 2){//为颜色
							// A StateListDrawable is kept as it is under type 2, so its per-state
							// images are not replaced by one color.
							if(!(curDrawable instanceof StateListDrawable))
								curDrawable = new ColorDrawable(((Integer)obj).intValue());
						} else if (skinView.type == 0){//为颜色滤镜
							if(curDrawable instanceof StateListDrawable)
							{
								curDrawable = new SkinStateListDrawable((StateListDrawable)curDrawable,(String)obj,skinView.mode,skinView.type);
							}
							else if(skinView.mode == 20){//ColorMatrix
								String[] ls;
								float[] cm = new float[20];
								// The value must split on "-" into exactly 20 numbers for the 4x5
								// color matrix. Any other count keeps defaultDrawable without a
								// filter.
								ls = ((String)obj).split("-");
								if(ls.length != 20)
								{
									curDrawable = defaultDrawable;
								}
								else
								{
							        for(int i=0;i<ls.length;i++)
							        	cm[i]=Float.valueOf(ls[i]);
						        	// The filter is set on the passed drawable object itself, so
						        	// every holder of that drawable sees it.
						        	curDrawable.setColorFilter((new ColorMatrixColorFilter(cm)));
								}
							}
							else
							{
								// mode is an index into PorterDuff.Mode.values() in declaration
								// order, and here the value must be an Integer color.
								PorterDuff.Mode[] modes = PorterDuff.Mode.values();
								curDrawable.setColorFilter(((Integer)obj).intValue(),modes[skinView.mode]);
							}
						}
						else if(skinView.type==1) { // 为图片
							// Type 1 builds the drawable from a file under the app's files folder,
							// using the stored value as the file name.
							curDrawable = new BitmapDrawable(path
									+ "/Skin/"
									+ (String) obj);
						}
					}
				}
			}
		}
		return curDrawable;
	}
    
	/*
	 * 按皮肤数据重设ProgressBar各层的drawable
	 */
	public static void setProgressDrawable(View v,String controlName ,String varName)
	{
		Object obj;
		skinSrcInfo skinView;
		String start = null, process = null;
		if (v instanceof ProgressBar)
		{
			if ((obj= SkinHashMap.getResource(controlName))!=null)
			{
				ProgressBar progress = (ProgressBar)v;
				skinView = (skinSrcInfo)obj;
				obj = skinView.getData(varName);
				if (obj != null && obj instanceof String && ((String)obj).contains(("layer")))
				{
					// The value must have at least five "_"-separated parts: part 2 gives the
					// background spec and part 4 the progress spec, and "none" leaves either one
					// unset. For example, "layer_a_X_b_Y" gives start "X" and process "Y".
					String[] ls = ((String)obj).split("_");
					if(!ls[2].trim().equals("none"))
						start = ls[2].trim();
					if(!ls[4].trim().equals("none"))
						process = ls[4].trim();
				}
				
				// The bar's current drawable must be a LayerDrawable. Its layers are copied into a
				// new array so that each layer can be swapped or filtered on its own.
				LayerDrawable progressDrawable = (LayerDrawable)progress.getProgressDrawable();
				int layerCount = progressDrawable.getNumberOfLayers();
				Drawable[] drawables = new Drawable[layerCount];
				
				for (int i=0;i<layerCount;i++)
				{
					int id = progressDrawable.getId(i);
					// Under type 2, any layer whose spec is missing, and any layer other than
					// background or progress, keeps its original drawable in the new LayerDrawable.
					drawables[i] = progressDrawable.getDrawable(i);
					if(skinView.type==2)
					{
						if(id == android.R.id.background)
						{
							if(start != null && start.length() != 0)
							{
								// Long.decode accepts forms such as "0x" and "#" hex. Casting to
								// int keeps the low 32 bits, so a value like 0xFF0000FF fits an
								// ARGB int even though it is above Integer.MAX_VALUE.
								long color = Long.decode(start);
								drawables[i] = new ColorDrawable((int)color);
							}
						}
						else if(id == android.R.id.progress)
						{
							if (process != null && process.length() != 0)
							{
								long color = Long.decode(process);
								drawables[i] =new ColorDrawable((int)color); 
							}
						}
					}
					else if (skinView.type==0)
					{
						drawables[i] = progressDrawable.getDrawable(i);
						if(skinView.mode == 20)
						{
							if(id == android.R.id.background)
							{
								if(drawables[i]!=null&&start!=null && start.length() != 0)
								{
									float[] startC = new float[20];
									String[] ls = start.split("-");
									// A matrix with the wrong count ends the method without
									// installing the new LayerDrawable. Filters already set on
									// earlier layers stay on those original drawables.
									if(ls.length != 20)
										return;
							        for(int j=0;j<ls.length;j++)
							        	startC[j]=Float.valueOf(ls[j]);
						        	drawables[i].setColorFilter((new android.graphics.ColorMatrixColorFilter(startC)));
								}
							}
							else if(id == android.R.id.progress)
							{
								if(drawables[i]!=null&&process != null && process.length() != 0)
								{
									float[] processC= new float[20];
									String[] ls = process.split("-");
									if(ls.length != 20)
										return;
							        for(int j=0;j<ls.length;j++)
							        	processC[j]=Float.valueOf(ls[j]);
						        	drawables[i].setColorFilter((new android.graphics.ColorMatrixColorFilter(processC)));
								}
							}
						}
						else
						{
							if(id == android.R.id.background)
							{
								if(drawables[i]!=null&&start!=null && start.length() != 0)
								{
									long color = Long.decode(start);
									PorterDuff.Mode[] modes = PorterDuff.Mode.values();
									// Here the spec is a decoded color, combined with the
									// PorterDuff mode that skinView.mode indexes.
									drawables[i].setColorFilter((int)color,modes[skinView.mode]);
								}

							}
							else if(id == android.R.id.progress)
							{
								if(drawables[i]!=null&&process != null && process.length() != 0)
								{
									long color = Long.decode(process);
									PorterDuff.Mode[] modes = PorterDuff.Mode.values();
									drawables[i].setColorFilter((int)color,modes[skinView.mode]);
								}
							}
						}
					}
				}
				LayerDrawable layer = new LayerDrawable(drawables);
				for (int i=0;i<layerCount ;i++)
				{
					// Layer ids are copied across so that the ProgressBar can still find its
					// background and progress layers in the new drawable.
					layer.setId(i, progressDrawable.getId(i));
				}
				progress.setProgressDrawable(layer);
			}
		}
	}
}
