package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

public class RecentEmotionData extends Entity {
}
