package com.tencent.mobileqq.activity;

/**
 * A further page of the emoticon mall opened over the mall (EmojiMallBaseActivity.openSubPage): the
 * page "pageUrl" with the title "pageTitle", with the mall's account, sid and source.
 */
public class EmojiMallSubPageActivity extends EmojiMallBaseActivity
{
}
