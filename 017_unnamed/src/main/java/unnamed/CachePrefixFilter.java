/*
 * Filename filter that accepts only names starting with the prefix returned by
 * DiskLruCache._access$000(), whatever the directory.
 */
package unnamed;

import com.tencent.mobileqq.util.DiskLruCache;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 按缓存文件前缀过滤
 * 
 *
 */
public final class CachePrefixFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String filename) {
        return filename.startsWith(DiskLruCache._access$000());
    }
}
