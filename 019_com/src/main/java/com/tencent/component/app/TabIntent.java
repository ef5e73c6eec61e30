package com.tencent.component.app;

import com.tencent.component.app.common.SafeIntent;

/**
 * 封装了Intent类，与Intent具有相同的用法和属性
 * 应该在tab类的activity之间使用
 */
public class TabIntent extends SafeIntent {

}
