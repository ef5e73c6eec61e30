/*
 * Lookup table from each ScaleDrawable$ScaleType ordinal to a fixed case number, built once when
 * the class loads. Switch code can then branch on stable ints instead of on ordinals. The array is
 * sized to the enum's value count at runtime, and each known constant is written in its own try
 * block.
 */
package unnamed;

public class ScaleTypeSwitchMap
{

    /**
     * Indexed by ordinal(). Values 1 to 11 mark the listed constants, for example CROP_CENTER maps
     * to 1 and CROP_BY_PIVOT to 11. Any ordinal that is not written stays 0, which matches no
     * case.
     */
    public static final int $SwitchMap$com$qzone$component$widget$drawable$ScaleDrawable$ScaleType[];

    static 
    {
        // Sizing from values() at load time keeps every ordinal in range, even for enum constants
        // this table does not list.
        $SwitchMap$com$qzone$component$widget$drawable$ScaleDrawable$ScaleType = new int[com.syteria.component.widget.drawable.ScaleDrawable$ScaleType.values().length];
        // 缺少的枚举项直接跳过
        try
        {
            $SwitchMap$com$qzone$component$widget$drawable$ScaleDrawable$ScaleType[com.syteria.component.widget.drawable.ScaleDrawable$ScaleType.CROP_CENTER.ordinal()] = 1;
        }
        catch (NoSuchFieldError nosuchfielderror)
        {
        }
        // Each entry has its own try, so one absent constant leaves only its own slot at 0 and the
        // remaining entries still fill in.
        try
        {
            $SwitchMap$com$qzone$component$widget$drawable$ScaleDrawable$ScaleType[com.syteria.component.widget.drawable.ScaleDrawable$ScaleType.CROP_START.ordinal()] = 2;
        }
        catch (NoSuchFieldError nosuchfielderror1)
        {
        }
        try
        {
            $SwitchMap$com$qzone$component$widget$drawable$ScaleDrawable$ScaleType[com.syteria.component.widget.drawable.ScaleDrawable$ScaleType.CROP_END.ordinal()] = 3;
        }
        catch (NoSuchFieldError nosuchfielderror2)
        {
        }
        try
        {
            $SwitchMap$com$qzone$component$widget$drawable$ScaleDrawable$ScaleType[com.syteria.component.widget.drawable.ScaleDrawable$ScaleType.FIT_CENTER.ordinal()] = 4;
        }
        catch (NoSuchFieldError nosuchfielderror3)
        {
        }
        try
        {
            $SwitchMap$com$qzone$component$widget$drawable$ScaleDrawable$ScaleType[com.syteria.component.widget.drawable.ScaleDrawable$ScaleType.FIT_START.ordinal()] = 5;
        }
        catch (NoSuchFieldError nosuchfielderror4)
        {
        }
        try
        {
            $SwitchMap$com$qzone$component$widget$drawable$ScaleDrawable$ScaleType[com.syteria.component.widget.drawable.ScaleDrawable$ScaleType.FIT_END.ordinal()] = 6;
        }
        catch (NoSuchFieldError nosuchfielderror5)
        {
        }
        try
        {
            $SwitchMap$com$qzone$component$widget$drawable$ScaleDrawable$ScaleType[com.syteria.component.widget.drawable.ScaleDrawable$ScaleType.MATCH_WIDTH_TOP.ordinal()] = 7;
        }
        catch (NoSuchFieldError nosuchfielderror6)
        {
        }
        try
        {
            $SwitchMap$com$qzone$component$widget$drawable$ScaleDrawable$ScaleType[com.syteria.component.widget.drawable.ScaleDrawable$ScaleType.MATCH_WIDTH_BOTTOM.ordinal()] = 8;
        }
        catch (NoSuchFieldError nosuchfielderror7)
        {
        }
        try
        {
            $SwitchMap$com$qzone$component$widget$drawable$ScaleDrawable$ScaleType[com.syteria.component.widget.drawable.ScaleDrawable$ScaleType.MATCH_WIDTH_CENTER.ordinal()] = 9;
        }
        catch (NoSuchFieldError nosuchfielderror8)
        {
        }
        try
        {
            $SwitchMap$com$qzone$component$widget$drawable$ScaleDrawable$ScaleType[com.syteria.component.widget.drawable.ScaleDrawable$ScaleType.CENTER.ordinal()] = 10;
        }
        catch (NoSuchFieldError nosuchfielderror9)
        {
        }
        try
        {
            // The case numbers follow this listing order, which need not match the enum's ordinal
            // order.
            $SwitchMap$com$qzone$component$widget$drawable$ScaleDrawable$ScaleType[com.syteria.component.widget.drawable.ScaleDrawable$ScaleType.CROP_BY_PIVOT.ordinal()] = 11;
        }
        catch (NoSuchFieldError nosuchfielderror10)
        {
        }
    }
}
