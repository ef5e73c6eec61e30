package com.tencent.preview;

/**
 * The picture viewer as a server logic's listener (PictureViewerLogicServerBase.refreshListener):
 * each call goes to the viewer's own refresh, input and type members.
 */
public class ServerRefreshUIListener implements PictureViewerLogicServerBase$RefreshUIListener
{
  private final PictureViewerActivity activity;

  public ServerRefreshUIListener(PictureViewerActivity paramActivity)
  {
    this.activity = paramActivity;
  }

  @Override
  public void onProgress(int photo_entry, int surplus_pic_entry, int position)
  {
    this.activity.onRefresh();
  }

  @Override
  public void showInputDialog(String imgPlaceholder, PictureViewerLogicServerBase$OnInputFinishListener trigger)
  {
    this.activity.requestInput(imgPlaceholder, trigger::onInputFinish);
  }

  @Override
  public void onRefresh()
  {
    this.activity.onRefresh();
  }

  @Override
  public int getCurrentPosition()
  {
    return this.activity.viewFlow.getSelectedItemPosition();
  }

  /** The text in the comment input, kept as the draft when the viewer closes. */
  @Override
  public String getTitle()
  {
    return this.activity.getTag();
  }

  @Override
  public void onDismiss()
  {
    this.activity.finish();
  }

  @Override
  public void refreshItem(int position, int operationType, int count)
  {
    this.activity.onRefresh();
  }

  @Override
  public void showInput(String text, PictureViewerLogicBase.OnInputFinishListener listener)
  {
    this.activity.requestInput(text, listener);
  }

  @Override
  public int getImageType()
  {
    return this.activity.getImageType();
  }
}
