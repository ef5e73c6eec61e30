package com.tencent.qqreadinjoy.struct;

import com.tencent.mobileqq.persistence.Entity;

public class ArticleInfo extends Entity {
}
