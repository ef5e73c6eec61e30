/*
 * Finds resource ids by name at run time with Resources.getIdentifier in the calling package, so a
 * missing name yields 0 at run time rather than failing the build. Layouts, strings, drawables,
 * styles, dimensions and animations get a "qb_" prefix when the name lacks one; raw drawables,
 * view ids and colours are looked up exactly as given. Styleable arrays and indexes are read by
 * reflection from the package's R$styleable class.
 */
package com.gardatec.android.qqplugin.util;

import android.content.Context;
import android.content.res.ColorStateList;

import java.lang.reflect.Field;

public class ResourceUtil {
	public static int getLayoutId(Context context, String id){
		// E.g. "tenpay_bank_default" becomes "qb_tenpay_bank_default", while a name already
		// starting with "qb_" is kept as it is.
		String layoutId = id.startsWith("qb_") ? id : ("qb_"+id);
		return context.getResources().getIdentifier(layoutId, "layout", context.getPackageName());
	}
	
	public static int getStringId(Context context, String stringId){
		String layoutId = stringId.startsWith("qb_") ? stringId : ("qb_"+stringId);
		return context.getResources().getIdentifier(layoutId, "string", context.getPackageName());
	}
	
	public static int getDrawableId(Context context, String id){
		String layoutId = id.startsWith("qb_") ? id : ("qb_"+id);
		return context.getResources().getIdentifier(layoutId, "drawable", context.getPackageName());
	}
	
	public static int getRawDrawableId(Context context, String id){
		return context.getResources().getIdentifier(id, "drawable", context.getPackageName());
	}
	
	public static int getStyleId(Context context, String id){
		String layoutId = id.startsWith("qb_") ? id : ("qb_"+id);
		return context.getResources().getIdentifier(layoutId, "style", context.getPackageName());
	}
	
	public static int getViewId(Context context, String id){
		return context.getResources().getIdentifier(id, "id", context.getPackageName());
	}
	
	/** A background drawable, named as getDrawableId names it. */
	public static int getBgDrawableId(Context context, String id){
		return getDrawableId(context, id);
	}

	/** The colour value (not the id) of a text colour resource. */
	public static int getTextColorId(Context context, String id){
		// An unknown colour name gives id 0, and getColor throws Resources.NotFoundException for
		// it.
		return context.getResources().getColor(getColorId(context, id));
	}

	public static int getColorId(Context context, String id){
		return context.getResources().getIdentifier(id, "color", context.getPackageName());
	}
	
	public static ColorStateList getColorStateList2(Context context, String id){
		return context.getResources().getColorStateList(getColorId(context, id));
	}
	
	public static int getDimenId(Context context, String id){
		String layoutId = id.startsWith("qb_") ? id : ("qb_"+id);
		return context.getResources().getIdentifier(layoutId, "dimen", context.getPackageName());
	}
	
	public static int getAnimId(Context context, String id){
		String layoutId = id.startsWith("qb_") ? id : ("qb_"+id);
		return context.getResources().getIdentifier(layoutId, "anim", context.getPackageName());
	}
	
	public static final int[] getStyleableArray(Context context, String name){
	    try{
	    	String pkg = context.getPackageName();
	        // Looks for R under the package name itself; if no such class exists, Class.forName
	        // throws and the catch leads to the null below.
	        Class<?> rClass = Class.forName(pkg + ".R$styleable");

	        Field[] fields = rClass.getFields();
	        for(Field field : fields){
	            if(field.getName().equals(name)){
	                return (int[])field.get(null);
	            }
	        }
	    }catch(Throwable t){

	    }
	    // Returned when the class or the field is missing or any Throwable occurs.
	    return null;
	}
	
	public static final int getStyleableInt(Context context, String name){
		try{
	    	String pkg = context.getPackageName();
	        Class<?> rClass = Class.forName(pkg + ".R$styleable");

	        Field[] fields = rClass.getFields();
	        for(Field field : fields){
	            if(field.getName().equals(name)){
	                return field.getInt(null);
	            }
	        }
	    }catch(Throwable t){

	    }
	    // Returned for the same failures; styleable indexes are never negative, so -1 marks a
	    // lookup that failed.
	    return -1;
	}
	
}
