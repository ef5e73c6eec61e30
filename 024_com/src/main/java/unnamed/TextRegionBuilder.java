/*
 * Gathers box configs and shared styling, then build creates a BasicTextRegionItem with them.
 * build copies the config list and applies typeface, color, shadow and outline. Only then does it
 * set the first resource string, because setText needs the configs and paints in place to pick a
 * box.
 */
package unnamed;

import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public class TextRegionBuilder {
    ArrayList<TextItemConfig> items = new ArrayList<>();

    Typeface typeface = null;

    int color;

    boolean hasShadow = false;
    float shadowRadius = 0f;
    float shadowOffsetX = 0f;
    float shadowOffsetY = 0f;
    int shadowColor = 0;

    boolean hasOutline = false;
    float outlineWidth = 0f;
    int outlineColor = 0;

    public TextRegionBuilder() {
        items.clear();
    }

    public void addItem(TextItemConfig config) {
        items.add(config);
    }

    /**
     * 设置全局的字体，注意有的样式可能不支持这个字体
     * @param typeface 字体
     */
    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * 创建一个文字模板
     */
    public BasicTextRegionItem build(int effectId, List<String> resources) {
        BasicTextRegionItem result = new BasicTextRegionItem(effectId, resources);
        result.items.clear();
        // The item holds the same TextItemConfig objects as this builder.
        result.items.addAll(this.items);
        if (typeface != null) {
            result.setTypeface(typeface);
        }
        // The color is applied even when it was never set; the default 0 is a fully transparent
        // color.
        result.setTextColor(color);
        if (hasShadow) {
            result.setShadow(shadowRadius, shadowOffsetX, shadowOffsetY, shadowColor);
        }
        result.setOutline(hasOutline, outlineWidth, outlineColor);
        if (!resources.isEmpty()) {
            result.setText(0, resources.get(0));
        }
        return result;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
