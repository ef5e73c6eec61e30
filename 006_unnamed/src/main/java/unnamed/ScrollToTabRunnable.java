/*
 * Runnable that scrolls the emoticon tab strip sideways by offset tab widths; for example, offset
 * 2 with tabWidth 80 scrolls 160 pixels.
 */
package unnamed;

import com.tencent.mobileqq.emoticonview.EmoticonTabs;

public class ScrollToTabRunnable implements Runnable {

    final EmoticonTabs tabs;
    final int offset;

    public ScrollToTabRunnable(EmoticonTabs tabs, int offset) {
        this.tabs = tabs;
        this.offset = offset;
    }

    @Override
    public void run() {
        tabs.scrollBy(tabs.tabWidth * offset, 0);
    }
}
