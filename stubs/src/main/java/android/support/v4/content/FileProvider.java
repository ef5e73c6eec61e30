/*
 * Stands in for the support v4 FileProvider, which the served support-v4 r7 does not have: a provider
 * that serves the app's own files under content:// uris. Its folders come from the xml that the
 * manifest names under the meta-data "android.support.FILE_PROVIDER_PATHS" (files-path, cache-path,
 * external-path, root-path, each with a name and a path); a uri reads content://authority/name/rest.
 */
package android.support.v4.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * Has no static getUriForFile, unlike the support FileProvider, so uris cannot be built through
 * this class.
 */
public class FileProvider extends ContentProvider {
	private static final String META_DATA_FILE_PROVIDER_PATHS = "android.support.FILE_PROVIDER_PATHS";
	private final Map<String, File> roots = new HashMap<String, File>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public void attachInfo(Context context, ProviderInfo info) {
		super.attachInfo(context, info);
		// Only the exported flag is checked; the support FileProvider also throws a
		// SecurityException when the provider does not grant uri permissions.
		if (info.exported) {
			throw new SecurityException("Provider must not be exported");
		}
		try {
			ProviderInfo meta = context.getPackageManager().resolveContentProvider(info.authority, PackageManager.GET_META_DATA);
			XmlResourceParser in = (meta == null ? info : meta).loadXmlMetaData(context.getPackageManager(), META_DATA_FILE_PROVIDER_PATHS);
			if (in == null) {
				throw new IllegalArgumentException("Missing " + META_DATA_FILE_PROVIDER_PATHS + " meta-data");
			}
			for (int type = in.next(); type != XmlPullParser.END_DOCUMENT; type = in.next()) {
				if (type != XmlPullParser.START_TAG) {
					continue;
				}
				File base = null;
				String tag = in.getName();
				if ("root-path".equals(tag)) {
					base = new File("/");
				} else if ("files-path".equals(tag)) {
					base = context.getFilesDir();
				} else if ("cache-path".equals(tag)) {
					base = context.getCacheDir();
				} else if ("external-path".equals(tag)) {
					base = Environment.getExternalStorageDirectory();
				}
				if (base != null) {
					String path = in.getAttributeValue(null, "path");
					// A tag without a name is stored under a null key here, while the support
					// FileProvider rejects an empty name with an IllegalArgumentException.
					roots.put(in.getAttributeValue(null, "name"), (path == null ? base : new File(base, path)).getCanonicalFile());
				}
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("Failed to parse " + META_DATA_FILE_PROVIDER_PATHS + " meta-data", e);
		} catch (org.xmlpull.v1.XmlPullParserException e) {
			throw new IllegalArgumentException("Failed to parse " + META_DATA_FILE_PROVIDER_PATHS + " meta-data", e);
		}
	}

	/** The file a uri names, kept inside the root that its first segment names. */
	private File fileFor(Uri uri) {
		String path = uri.getEncodedPath();
		int split = path.indexOf('/', 1);
		String name = Uri.decode(path.substring(1, split < 0 ? path.length() : split));
		File root = roots.get(name);
		if (root == null || split < 0) {
			throw new IllegalArgumentException("Unable to find configured root for " + uri);
		}
		try {
			File file = new File(root, Uri.decode(path.substring(split + 1))).getCanonicalFile();
			if (!file.getPath().startsWith(root.getPath())) {
				throw new SecurityException("Resolved path jumped beyond configured root");
			}
			return file;
		} catch (IOException e) {
			throw new IllegalArgumentException("Failed to resolve canonical path for " + uri);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		File file = fileFor(uri);
		if (projection == null) {
			projection = new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE };
		}
		MatrixCursor cursor = new MatrixCursor(projection, 1);
		Object[] row = new Object[projection.length];
		// Requested columns other than display name and size stay in the cursor with null values,
		// whereas the support FileProvider drops them.
		for (int i = 0; i < projection.length; i++) {
			if (OpenableColumns.DISPLAY_NAME.equals(projection[i])) {
				row[i] = file.getName();
			} else if (OpenableColumns.SIZE.equals(projection[i])) {
				row[i] = file.length();
			}
		}
		cursor.addRow(row);
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		File file = fileFor(uri);
		int dot = file.getName().lastIndexOf('.');
		if (dot >= 0) {
			String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.getName().substring(dot + 1));
			if (mime != null) {
				return mime;
			}
		}
		return "application/octet-stream";
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.parseMode(mode));
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException("No external inserts");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("No external updates");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		File file = fileFor(uri);
		return file.delete() ? 1 : 0;
	}
}
