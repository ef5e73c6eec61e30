package com.tencent.mobileqq.activity;

/** Told when the sound of the sound emoticon in the chat screen's preview starts and stops. */
interface ChatActivity$SoundEmoPreviewObserver
{
  void onSoundStart();

  void onSoundStop();
}
