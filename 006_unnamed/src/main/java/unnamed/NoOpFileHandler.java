/*
 * File handler that turns down every file by always returning false.
 */
package unnamed;

import com.syteria.component.network.downloader.Downloader;

public final class NoOpFileHandler
  implements Downloader.FileHandler
{
  @Override
  public boolean handle(String paramString1, String paramString2)
  {
    return false;
  }
}
