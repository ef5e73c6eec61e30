/*
 * Maps each ScaleDrawable$ScaleType ordinal to a fixed case number from 1 to 11, so a switch can
 * branch on these numbers whatever the enum's declaration order. The array is sized to the enum's
 * values at run time, and any entry never assigned stays 0.
 */
package unnamed;

import com.tencent.mobileqq.troop.ablum.image.ScaleDrawable$ScaleType;

public class ScaleTypeOrdinalMap{
	/**
	 * Indexed by ScaleType.ordinal(). For example, FIT_CENTER maps to 4 whatever its ordinal is,
	 * and an entry of 0 matches none of the 1 to 11 case numbers.
	 */
	public static final int[] $SwitchMap$com$tencent$mobileqq$troop$ablum$image$ScaleDrawable$ScaleType = new int[ScaleDrawable$ScaleType.values().length];
	
	 static{
	        // Each assignment sits in its own try. A constant missing from the enum at run time
	        // throws NoSuchFieldError, which is swallowed, so only that entry stays 0 and the rest
	        // still fill in.
	        try{
	        	$SwitchMap$com$tencent$mobileqq$troop$ablum$image$ScaleDrawable$ScaleType[ScaleDrawable$ScaleType.CROP_CENTER.ordinal()] = 1;
	        }
	        catch(NoSuchFieldError nosuchfielderror1){ }
	        
	        try{
	        	$SwitchMap$com$tencent$mobileqq$troop$ablum$image$ScaleDrawable$ScaleType[ScaleDrawable$ScaleType.CROP_START.ordinal()] = 2;
	        }
	        catch(NoSuchFieldError nosuchfielderror1){ }
	        
	        try{
	        	$SwitchMap$com$tencent$mobileqq$troop$ablum$image$ScaleDrawable$ScaleType[ScaleDrawable$ScaleType.CROP_END.ordinal()] = 3;
	        }
	        catch(NoSuchFieldError nosuchfielderror1){ }
	        
	        try{
	        	$SwitchMap$com$tencent$mobileqq$troop$ablum$image$ScaleDrawable$ScaleType[ScaleDrawable$ScaleType.FIT_CENTER.ordinal()] = 4;
	        }
	        catch(NoSuchFieldError nosuchfielderror){ }
	        
	        try
	        {
	        	$SwitchMap$com$tencent$mobileqq$troop$ablum$image$ScaleDrawable$ScaleType[ScaleDrawable$ScaleType.FIT_START.ordinal()] = 5;
	        }
	        catch(NoSuchFieldError nosuchfielderror1){ }
	        
	        try
	        {
	        	$SwitchMap$com$tencent$mobileqq$troop$ablum$image$ScaleDrawable$ScaleType[ScaleDrawable$ScaleType.FIT_END.ordinal()] = 6;
	        }
	        catch(NoSuchFieldError nosuchfielderror1){ }
	        
	        try
	        {
	        	$SwitchMap$com$tencent$mobileqq$troop$ablum$image$ScaleDrawable$ScaleType[ScaleDrawable$ScaleType.MATCH_WIDTH_TOP.ordinal()] = 7;
	        }
	        catch(NoSuchFieldError nosuchfielderror1){ }
	        
	        try
	        {
	        	$SwitchMap$com$tencent$mobileqq$troop$ablum$image$ScaleDrawable$ScaleType[ScaleDrawable$ScaleType.MATCH_WIDTH_BOTTOM.ordinal()] = 8;
	        }
	        catch(NoSuchFieldError nosuchfielderror1){ }
	        
	        try
	        {
	        	$SwitchMap$com$tencent$mobileqq$troop$ablum$image$ScaleDrawable$ScaleType[ScaleDrawable$ScaleType.MATCH_WIDTH_CENTER.ordinal()] = 9;
	        }
	        catch(NoSuchFieldError nosuchfielderror1){ }
	        
	        try
	        {
	        	$SwitchMap$com$tencent$mobileqq$troop$ablum$image$ScaleDrawable$ScaleType[ScaleDrawable$ScaleType.CENTER.ordinal()] = 10;
	        }
	        catch(NoSuchFieldError nosuchfielderror1){ }
	        
	        try
	        {
	        	$SwitchMap$com$tencent$mobileqq$troop$ablum$image$ScaleDrawable$ScaleType[ScaleDrawable$ScaleType.CROP_BY_PIVOT.ordinal()] = 11;
	        }
	        catch(NoSuchFieldError nosuchfielderror1){ }
	 }
}
