/*
 * Creates views for LayoutInflater and, for each view whose XML carries a skin name in the skin
 * styleable, records the view and swaps its configured attributes for skinned versions.
 * onCreateView builds the view first. Names with a dot are created directly, and short names are
 * tried under the android.widget, android.webkit and android.view prefixes. It then records the
 * view in viewAttributes and in the shared view-id map before applySkinAttributes runs.
 * applySkinAttributes looks the skin name up in SkinHashMap's resource map and builds a
 * replacement through loadDrawable for each attribute that is both configured there and set in the
 * android namespace. refreshSkin reapplies skins later from the stored attributes, and a view
 * stays unchanged until SkinHashMap holds a config under its skin name.
 */
package com.tencent.mobileqq.skin;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mobileqq.R;

import java.util.HashMap;
import java.util.Set;

import unnamed.SkinAttributeWrapper;

public class SkinFactory implements LayoutInflater.Factory {
	/**
	 * 保存均定义了皮肤的View控件。
	 */
	public final HashMap viewAttributes = new HashMap();

	/**
	 * 用于加载界面中的图片。
	 */
	private Context context;
	/**
	 * 用于访问资源文件。
	 */
	private Resources resources;
	/**
	 * 当前Activity的Window。
	 */
	private Window window;

	/**
	 * Android在XML中标示的命名空间。
	 */
	private final String androidNamespace = "http://schemas.android.com/apk/res/android";

	/**
	 * 反斜杠字符。
	 */
	private final int backslashChar = 92;
	
	/**
	 * 点号字符,用于判断控件名是否为完整类名。
	 */
	private final int dotChar = '.';

	// 以下是目前应用中用到的需要换肤的属性

	/**
	 * 背景(颜色、图片)
	 */
	private final String backgroundName = "background";

	/**
	 * 列表的缓存背景色
	 */
	private final String cacheColorHintName = "cacheColorHint";

	/**
	 * 分割线
	 */
	private final String dividerName = "divider";

	/**
	 * 仅ExpandableListView才有（子项的）分割线。
	 */
	private final String childDividerName = "childDivider";

	/**
	 * 仅ExpandableListView才有（组项的）指示箭头。
	 */
	private final String groupIndicatorName = "groupIndicator";
	
	/**
	 * 仅ImageView才有这个属性换肤。
	 */
	private final String srcName = "src";
	
	/**
	 * 进度条
	 */
	private final String progressDrawableName = "progressDrawable";
	
	/**
	 * 列表点击时候的背景图
	 */
	private final String listSelectorName = "listSelector";
	
	/**
	 * 文本右方的图片
	 */
	private final String drawableRightName = "drawableRight";
	
	/**
	 * 文本顶部的图片
	 */
	private final String drawableTopName = "drawableTop";
	
	/**
	 * 文本颜色
	 */
	private final String textColorName = "textColor";

	/**
	 * Packages tried, in this order, for tag names without a dot; e.g. "WebView" fails under
	 * android.widget. and is found under android.webkit.
	 */
	private static final String[] sClassPrefixList = {
        "android.widget.",
        "android.webkit.",
        "android.view."
    };

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
        this.context = context;
        // Resources and the shared view-id map are fetched on the first call only, while context
        // is refreshed on every call and window only when that context is an Activity.
        if (resources == null) {
			resources = context.getResources();
			viewMap = SkinHashMap.getSkinViewMap();
        }
        if (resources != null) {
    		if (this.context instanceof Activity) {
    			window = ((Activity) this.context).getWindow();
    		}
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = null;
			// A dot marks a full class name, such as a custom view, created with no prefix; if
			// creation fails the exception is dropped and the prefix search below is tried.
			if (-1 != name.indexOf(dotChar)) {
				try {
					view = inflater.createView(name, null, attrs);
				} catch (InflateException e) {
					
				} catch (ClassNotFoundException e) {
					
				}
			}
			if (view == null) {
				view = onCreateView(inflater, name, attrs);
			}
			if (view != null) {
				try {
					// Index 0 of the skin styleable holds the skin name; views without one are
					// returned unchanged and are never recorded.
					TypedArray localTypedArray = view.getContext().obtainStyledAttributes(attrs, R.styleable.TencentSkin);
		            String skinName = localTypedArray.getString(0);
		            if ((skinName != null) && (skinName.length() != 0))
		            {
		              int id = view.getId();
		              // Views with NO_ID (-1) are not keyed, and an id already mapped keeps its
		              // first skin name, so a later view reusing the id does not overwrite it.
		              if ((id != -1) && (!viewMap.containsKey(Integer.valueOf(id)))) {
		            	  viewMap.put(Integer.valueOf(id), skinName);
		              }
		              // The wrapped attributes are kept so refreshSkin can reapply the skin later
		              // without inflating again.
		              viewAttributes.put(view, new SkinAttributeWrapper(this, attrs));
		              applySkinAttributes(view, attrs, skinName);
		            }
				} catch (Exception e) {
					// Any failure while reading attributes or skinning yields null, which makes
					// LayoutInflater fall back to creating the view itself, unskinned.
					return null;
				}
			}
            return view;
        } else {
        	return null;
        }
	}

	/**
	 * 将XML中查询到的背景Drawable与配置信息合成获得新的Drawable。
	 * 
	 * @param id
	 * 需要换肤的Drawable的xml资源id。
	 * 
	 * @param skinInfo
	 * 含有对应配置信息中的资源。
	 * @param skinName
	 * 需要换肤的属性名。
	 * @return
	 * 新产生的Drawable,或无法替换资源时返回NULL。
	 * 
	 */
	private Drawable loadDrawable(int id, skinSrcInfo skinInfo, String skinName) {
		Drawable drawableTemp = null;
		try {
			// Without a skin value for this attribute nothing is replaced and the caller keeps the
			// XML drawable.
			Object skinValue = skinInfo.getValue(skinName);
			if (skinValue == null) {
				return null;
			}			
			// The original resource is loaded first because the selector check and the filter
			// paths both need it.
			drawableTemp = this.context.getResources().getDrawable(id);
			// Type 2 replaces the drawable with a flat color, so the value must be an Integer
			// color.
			if (skinInfo.type == 2) {
				 // 背景色属性和属性选择器不能同时存在,这里保留选择器。
				if (drawableTemp instanceof StateListDrawable) {
					return null;
				} else {
					return new ColorDrawable((Integer) skinValue);
				}
			} else if (skinInfo.type == 0) {
				if (drawableTemp != null) {
					if (drawableTemp instanceof StateListDrawable) {
						// Selectors are wrapped so that each state gets its filter when it is
						// selected, instead of one filter on the whole list.
						return new SkinStateListDrawable((StateListDrawable) drawableTemp, (String) skinValue, skinInfo.mode, skinInfo.type);
					}
					// Mode 20 reads a 4x5 color matrix written as 20 dash-separated floats, e.g.
					// "1-0-0-0-0-0-1-0-0-0-0-0-1-0-0-0-0-0-1-0" is the identity; any other count
					// returns null.
					if (skinInfo.mode == 20) {
						float[] arr = new float[20];
						String[] strarr = ((String)skinValue).split("-");
						if (strarr.length != 20) {
							return null;
						}
						for (int i = 0; i < strarr.length; i++) {
							arr[i] = Float.valueOf(strarr[i]);
						}
						ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(arr);
						drawableTemp.setColorFilter(cmcf);
					} else {
						// Any other mode is an index into PorterDuff.Mode.values() applied with
						// the Integer color; an out-of-range index throws to the caller.
						PorterDuff.Mode[] modes = PorterDuff.Mode.values();
						drawableTemp.setColorFilter((Integer) skinValue,
								modes[skinInfo.mode]);
					}
				}
			} else if (skinInfo.type == 1) {
				// Type 1 ignores the XML drawable and loads an image file from the app's files
				// directory, e.g. value "bg.png" gives <filesDir>/Skin/bg.png, tiled by
				// getRepeatDrawable.
				drawableTemp = getRepeatDrawable((context.getFilesDir().toString())+ "/Skin/" + (String) skinValue);
			} else {
				// Unknown types leave the original drawable in place.
				return null;
			}
		} catch (Resources.NotFoundException e) {
			// A missing resource id also means no replacement; other exceptions, such as a value
			// of the wrong type, reach the caller.
			return null;
		}
		return drawableTemp;
	}
	
	/**
	 * 按文件完整路径加载可平铺的BitmapDrawable。
	 */
	public static Drawable getRepeatDrawable(String path) {
		// The constructor decodes the file at path; tiling repeats horizontally and extends the
		// edge pixels vertically, and setup errors are ignored so a drawable is still returned.
		BitmapDrawable bd = new BitmapDrawable(path);
		try {
			bd.setAntiAlias(true);
			bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
			bd.setDither(true);
		} catch (Exception e) {
		}
		return bd;
	}

	/** The given bitmap drawable, tiled the way getRepeatDrawable(String) tiles a file's. */
	public static Drawable getRepeatDrawable(BitmapDrawable bd) {
		bd.setAntiAlias(true);
		bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
		bd.setDither(true);
		return bd;
	}

	/**
	 * 对所有已记录的控件重新应用皮肤。
	 */
	public final void refreshSkin() {
		// Each recorded view is reskinned from its saved attributes, with the skin name found by
		// scanning for an attribute named "skintype"; a view is left as it is when no config
		// exists for that name.
		for (View view : (Set<View>) viewAttributes.keySet()) {
			SkinAttributeWrapper skinAttributeWrapper = (SkinAttributeWrapper) viewAttributes.get(view);
			if (skinAttributeWrapper != null) {
				String skinType = null;
				for (int i = 0; i < skinAttributeWrapper.getAttributeCount(); i++) {
					if (skinAttributeWrapper.getAttributeName(i).equals("skintype")) {
						skinType = skinAttributeWrapper.getAttributeValue(i);
						break;
					}
				}
				applySkinAttributes(view, skinAttributeWrapper, skinType);
			}
		}
	}

	/**
	 * Runs the same skintype lookup as refreshSkin, for a single view.
	 */
	private void applySkinType(View view, SkinAttributeWrapper skinAttributeWrapper) {
		String skinType = null;
		for (int l = 0; l < skinAttributeWrapper.getAttributeCount(); l++) {
			if (skinAttributeWrapper.getAttributeName(l).equals("skintype")) {
				skinType = skinAttributeWrapper.getAttributeValue(l);
				break;
			}
		}
		applySkinAttributes(view, skinAttributeWrapper, skinType);
	}

	/**
	 * Shared map from view id to skin name, taken from SkinHashMap on the first onCreateView call
	 * and null until then.
	 */
	private HashMap viewMap;
	/**
	 * Registers a view the same way as the block in onCreateView; a view with no skin name is not
	 * recorded.
	 */
	private void registerView(View view, AttributeSet attrs) {
		TypedArray localTypedArray = view.getContext().obtainStyledAttributes(attrs, R.styleable.TencentSkin);
		String skinName = localTypedArray.getString(0);
		if ((skinName == null) || (skinName.length() == 0)) {
			return;
		}
		int id = view.getId();
		if ((id != -1) && (!viewMap.containsKey(Integer.valueOf(id)))) {
			viewMap.put(Integer.valueOf(id), skinName);
		}
		viewAttributes.put(view, new SkinAttributeWrapper(this, attrs));
		applySkinAttributes(view, attrs, skinName);
	}

	/**
	 * Each attribute is handled only when the skin config lists it and the XML sets it in the
	 * android namespace; the blocks are independent, so one missing value skips just that
	 * attribute.
	 */
	private void applySkinAttributes(View view, AttributeSet attrs, String skinName) {
		skinSrcInfo  skinInfo = null;
		Drawable drawable = null;
		Object skinValue = null;
		Object object = null;
		if ((object = SkinHashMap.getResource(skinName)) == null) {
			// 无相关配置，直接退出。
			return;
		}
		skinInfo = (skinSrcInfo) object;
		if (skinInfo.attributeMap.containsKey(backgroundName)) {
			String string = attrs.getAttributeValue(androidNamespace, backgroundName);
			if (string != null) {
				// Compiled XML reports a resource reference as "@" plus the decimal id, so
				// "@12345" gives id 12345; a literal value such as "#fff" throws
				// NumberFormatException.
				int id = Integer.parseInt(attrs.getAttributeValue(androidNamespace, backgroundName).substring(1));
				view.getId();
				drawable = loadDrawable(id, skinInfo, backgroundName);
				if (drawable != null) {
					// setBackground keeps the view's padding across the swap.
					setBackground(view, drawable);
				}
			}
		}
		if (skinInfo.attributeMap.containsKey(cacheColorHintName)) {
			String str = attrs.getAttributeValue(androidNamespace, cacheColorHintName);
			if (str != null) {
				int id = Integer.parseInt(attrs.getAttributeValue(androidNamespace, cacheColorHintName).substring(1));
				if (view instanceof ListView) {
					// The hint changes only when the XML pointed at a color resource and the
					// config is type 2, e.g. a resource name like "pkg:color/list_bg" contains
					// "color/".
					String resourceTypeName = this.context.getResources().getResourceName(id);
					skinValue = skinInfo.getValue(cacheColorHintName);
					if (skinValue != null && resourceTypeName.contains("color/") && skinInfo.type == 2) {
						int iId = (Integer) skinValue;
						((ListView) view).setCacheColorHint(iId);
					}
				}
			}
		}
		if (skinInfo.attributeMap.containsKey(dividerName)) {
			String str = attrs.getAttributeValue(androidNamespace, dividerName);
			if (str != null) {
				int id = Integer.parseInt(attrs.getAttributeValue(androidNamespace, dividerName).substring(1));
				if (view instanceof ListView) {
					view.getId();
					drawable = loadDrawable(id, skinInfo, dividerName);
					// setDivider takes its height from the drawable's intrinsic height, which a
					// ColorDrawable does not have, so the height is forced to 1 pixel afterwards.
					if (drawable != null) {
						((ListView) view).setDivider(drawable);
						((ListView) view).setDividerHeight(1);
					}
				}
			}
		}
		if (skinInfo.attributeMap.containsKey(childDividerName)) {
			String str = attrs.getAttributeValue(androidNamespace, childDividerName);
			if (str != null) {
				int id = Integer.parseInt(attrs.getAttributeValue(androidNamespace, childDividerName).substring(1));
				if (view instanceof ExpandableListView) {
					view.getId();
					drawable = loadDrawable(id, skinInfo, childDividerName);
					// Forced to 1 pixel for the same reason as the list divider.
					if (drawable != null) {
						((ExpandableListView) view).setChildDivider(drawable);
						((ExpandableListView) view).setDividerHeight(1);
					}
				}
			}
		}
		if (skinInfo.attributeMap.containsKey(groupIndicatorName)) {
			String str = attrs.getAttributeValue(androidNamespace, groupIndicatorName);
			if (str != null) {
				int id = Integer.parseInt(attrs.getAttributeValue(androidNamespace, groupIndicatorName).substring(1));
				view.getId();
				drawable = loadDrawable(id, skinInfo, groupIndicatorName);
				if (drawable != null) {
					((ExpandableListView) view).setGroupIndicator(drawable);
				}
			}
		}
		if (skinInfo.attributeMap.containsKey(srcName)) {
			String str = attrs.getAttributeValue(androidNamespace, srcName);
			if (str != null) {
				int id = Integer.parseInt(attrs.getAttributeValue(androidNamespace, srcName).substring(1));
				if (view instanceof ImageView) {
					view.getId();
					drawable = loadDrawable(id, skinInfo, srcName);

					if (drawable != null) {
						((ImageView) view).setImageDrawable(drawable);
					}
				}
			}
		}
		if (skinInfo.attributeMap.containsKey(progressDrawableName)) {
			String str = attrs.getAttributeValue(androidNamespace, progressDrawableName);
			if (str != null) {
				// SkinEngine handles progress drawables from the skin and attribute names, and no
				// resource id is parsed here.
				SkinEngine.setProgressDrawable(view, skinName, progressDrawableName);
			}
		}
		if (skinInfo.attributeMap.containsKey(listSelectorName)) {
			String str = attrs.getAttributeValue(androidNamespace, listSelectorName);
			if (str != null) {
				int id = Integer.parseInt(attrs.getAttributeValue(androidNamespace, listSelectorName).substring(1));
				view.getId();
				drawable = loadDrawable(id, skinInfo, listSelectorName);

				if (drawable != null) {
					((AbsListView) view).setSelector(drawable);
				}
			}
		}
		if (skinInfo.attributeMap.containsKey(drawableRightName)) {
			String str = attrs.getAttributeValue(androidNamespace, drawableRightName);
			if (str != null) {
				int id = Integer.parseInt(attrs.getAttributeValue(androidNamespace, drawableRightName).substring(1));
				view.getId();
				drawable = loadDrawable(id, skinInfo, drawableRightName);

				if (drawable != null) {
					((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null,
							null, drawable, null);
				}
			}
		}
		if (skinInfo.attributeMap.containsKey(textColorName)) {
			String str = attrs.getAttributeValue(androidNamespace, textColorName);
			if (str != null) {
				// The color comes straight from the config value as an Integer; the XML value is
				// only checked for presence.
				skinValue = skinInfo.getValue(textColorName);
				int iD = (Integer) skinValue;
				((TextView) view).setTextColor(iD);
			}
		}
		if (skinInfo.attributeMap.containsKey(drawableTopName)) {
			String str = attrs.getAttributeValue(androidNamespace, drawableTopName);
			if (str != null) {
				int id = Integer.parseInt(attrs.getAttributeValue(androidNamespace, drawableTopName).substring(1));
				view.getId();
				drawable = loadDrawable(id, skinInfo, drawableTopName);

				if (drawable != null) {
					((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
				}
			}
		}
	}

	/**
	 * Accepts a View or a Window and ignores any other object.
	 */
	private static void setBackground(Object obj, Drawable drawable) {
		int paddingLeft = 0;
		int paddingTop = 0;
		int paddingRight = 0;
		int paddingBottom = 0;

		if (obj instanceof View) {
			// Padding is read before the swap and restored after it, because setting a background
			// can replace the padding with the new drawable's own.
			paddingLeft = ((View) obj).getPaddingLeft();
			paddingTop = ((View) obj).getPaddingTop();
			paddingRight = ((View) obj).getPaddingRight();
			paddingBottom = ((View) obj).getPaddingBottom();
			((View) obj).setBackgroundDrawable(drawable);
			((View) obj).setPadding(paddingLeft, paddingTop, paddingRight,
					paddingBottom);
		} else if (obj instanceof Window) {
			((Window) obj).setBackgroundDrawable(drawable);
		}
	}
	
    /**
     * Returns the first class found under the prefixes, or null when none matches; a
     * ClassNotFoundException moves on to the next prefix.
     */
    private static View onCreateView(LayoutInflater inflater, String name, AttributeSet attrs)
    {
      for (String prefix : sClassPrefixList)
      {
        try
        {
          View view = inflater.createView(name, prefix, attrs);
          if (view != null) {
            return view;
          }
        }
        catch (ClassNotFoundException e)
        {
        }
      }
      return null;
    }
}
