package unnamed;

import com.tencent.mobileqq.scanfu.activity.InnerSoundManager;

/** One sound of the scan-fu sound pool: its sample, whether it has loaded, and its stream while it plays. */
public class SoundSample
{
  public final InnerSoundManager manager;
  public int sampleId;
  public boolean loaded;
  public int streamId;
  public boolean playing;

  public SoundSample(InnerSoundManager manager, int sampleId, boolean loaded)
  {
    this.manager = manager;
    this.sampleId = sampleId;
    this.loaded = loaded;
  }
}
