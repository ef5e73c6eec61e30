/*
 * A video material with public gesture settings: an enabled flag that defaults to true, plus type,
 * duration and play count.
 */
package com.tencent.mobileqq.shortvideo.ptvfilter.material;

import com.tencent.ttpic.model.VideoMaterial;

public class GestrueMaterial extends VideoMaterial {

    public boolean enabled = true;

    public int gestureType;      //手势类型
    public int gestureDuration;  //手势动作时间个数
    public int gestureCount;     //播放次数
}
