package com.tencent.huanji.st.page;

/**
 * Where a user action happens: the screen's page id, the page it was opened from, and the slots
 * (places on the page) of the action and of the opening.
 */
public class STPageInfo {
    public int pageId = 2000;
    public int prePageId = 2000;
    public String slotId = "-1";
    public String sourceSlot = "-1";
    public String tmpSlotId = "-1";
}
