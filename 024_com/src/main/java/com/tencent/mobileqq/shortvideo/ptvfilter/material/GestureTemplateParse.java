package com.tencent.mobileqq.shortvideo.ptvfilter.material;

/**
 * 模板
 */
public class GestureTemplateParse {
}
