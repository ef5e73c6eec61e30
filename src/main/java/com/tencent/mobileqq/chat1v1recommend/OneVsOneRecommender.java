package com.tencent.mobileqq.chat1v1recommend;

/** Recommends partners for one-to-one chats; the nearby video chat's effect toolbar can be given one. */
public class OneVsOneRecommender {
}
