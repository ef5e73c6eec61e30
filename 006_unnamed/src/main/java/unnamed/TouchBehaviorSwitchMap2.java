/*
 * Builds the same kind of static lookup for TouchAnalizer.BehaviorType: DOUBLE_CLICK, LONG_CLICK
 * and SINGLE_CLICK become case numbers 1, 2 and 3 by ordinal. Other ordinals stay 0, and a
 * constant missing at run time is skipped through the caught NoSuchFieldError.
 */
package unnamed;

public class TouchBehaviorSwitchMap2
{

    public static final int $SwitchMap$com$qzone$component$textwidget$touchbehavior$TouchAnalizer$BehaviorType[];

    static 
    {
        // One slot per enum constant, so any ordinal indexes it without going out of range.
        $SwitchMap$com$qzone$component$textwidget$touchbehavior$TouchAnalizer$BehaviorType = new int[com.syteria.component.textwidget.touchbehavior.TouchAnalizer.BehaviorType.values().length];
        // 缺少的枚举项直接跳过
        try
        {
            $SwitchMap$com$qzone$component$textwidget$touchbehavior$TouchAnalizer$BehaviorType[com.syteria.component.textwidget.touchbehavior.TouchAnalizer.BehaviorType.DOUBLE_CLICK.ordinal()] = 1;
        }
        catch (NoSuchFieldError nosuchfielderror)
        {
        }
        try
        {
            $SwitchMap$com$qzone$component$textwidget$touchbehavior$TouchAnalizer$BehaviorType[com.syteria.component.textwidget.touchbehavior.TouchAnalizer.BehaviorType.LONG_CLICK.ordinal()] = 2;
        }
        catch (NoSuchFieldError nosuchfielderror1)
        {
        }
        try
        {
            $SwitchMap$com$qzone$component$textwidget$touchbehavior$TouchAnalizer$BehaviorType[com.syteria.component.textwidget.touchbehavior.TouchAnalizer.BehaviorType.SINGLE_CLICK.ordinal()] = 3;
        }
        catch (NoSuchFieldError nosuchfielderror2)
        {
        }
    }
}
