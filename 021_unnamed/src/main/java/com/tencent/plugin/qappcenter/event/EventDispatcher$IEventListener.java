package com.tencent.plugin.qappcenter.event;
