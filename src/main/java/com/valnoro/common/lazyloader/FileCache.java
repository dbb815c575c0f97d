/*
 * Manages one directory in app storage, chosen by StorageType and an optional subdirectory, and
 * reads, writes and deletes files in it. The constructor resolves and creates the directory, and
 * every other instance method builds paths from that cacheDir. Files streamed from URLs are stored
 * under the decimal string of url.hashCode(), while bitmaps get timestamped names built from
 * Format. getStreamFromCache tries the hash name first and then the raw string. A static helper
 * moves media from an old shared external folder into the app's external files directory.
 */
package com.valnoro.common.lazyloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.valnoro.common.R;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.utility.ImageUtils;
import com.valnoro.common.utility.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.apache.commons.io.FileUtils;

public class FileCache {
    private static final String TAG = "ash_file";

    /**
     * Internal types map to getFilesDir and getCacheDir; external types map to
     * getExternalFilesDir(null) and getExternalCacheDir and are resolved only when storage reports
     * MEDIA_MOUNTED.
     */
    public enum StorageType {
        INTERNAL_FILES, INTERNAL_CACHE, EXTERNAL_FILES, EXTERNAL_CACHE
    }

    /**
     * Each constant gives the extension and name prefix used by generateFileName; both use the
     * prefix IMG.
     */
    public enum Format {
        JPG {
            @Override
            String getExtension() {
                return "jpg";
            }

            @Override
            String getPrefix() {
                return "IMG";
            }
        }, PNG {
            @Override
            String getExtension() {
                return "png";
            }

            @Override
            String getPrefix() {
                return "IMG";
            }
        };

        abstract String getExtension();

        abstract String getPrefix();
    }

    /**
     * Relative subdirectory paths that can be passed as optionalSubDirectory; java.io.File drops
     * the trailing slash when it normalizes the path.
     */
    public static final String TASK_ACTION_MEDIA_CACHE = "Media/Tasks/", PROFILE_MEDIA_CACHE = "Media/Profile/", DEPOSIT_WIZ_MEDIA_CACHE = "Media/DepositWiz/";

    private File cacheDir;
    private StorageType storageType;
    /**
     * Static, so each name generated through any FileCache instance must differ from the previous
     * one, not just names within one object.
     */
    private static String lastGeneratedFileName;
    private ApplicationContext appContext;

    public FileCache(Context context, StorageType storageType, String optionalSubDirectory, boolean addNoMediaFileToPreventScanning) {
        // cacheDir stays null when external storage is not mounted or the Context returns null,
        // and the check below then throws.
        switch (storageType) {
            case EXTERNAL_CACHE:
            case EXTERNAL_FILES:
                //if external memory available
                if (android.os.Environment.getExternalStorageState().equals(
                        android.os.Environment.MEDIA_MOUNTED)) {
                    switch (storageType) {
                        case EXTERNAL_CACHE:
                            //get the cache directory on external memory
                            cacheDir = context.getExternalCacheDir();
                            break;
                        case EXTERNAL_FILES:
                            //get the external directory
                            cacheDir = context.getExternalFilesDir(null);
                            break;
                    }
                }
                break;
            case INTERNAL_FILES:
            case INTERNAL_CACHE:
                switch (storageType) {
                    case INTERNAL_FILES:
                        cacheDir = context.getFilesDir();
                        break;
                    case INTERNAL_CACHE:
                        cacheDir = context.getCacheDir();
                        break;

                }
                break;
        }

        //raise exception if cacheDir is null
        if (cacheDir == null)
            throw new NullPointerException("Failed to create caching directory. Make sure " + storageType.toString() + " storage is mounted.");

        this.storageType = storageType;
        // Kept so tryCacheBitmap can later pass a Context to ImageUtils.saveBitmap.
        appContext = ApplicationContext.createInstance(context);

        //append an optional sub directory
        if (optionalSubDirectory != null)
            cacheDir = new File(cacheDir, optionalSubDirectory);

        // The mkdirs result below is only logged, so construction still succeeds if the directory
        // could not be made.
        Log.d(TAG, "File Path ==>> " + cacheDir.getAbsolutePath());
        Log.d(TAG, "Exist Status ==>> " + cacheDir.exists());
        //if cacheDir does not exist
        if (!cacheDir.exists()) {
            //create directory
            Log.d(TAG, "Directory Created ==>> " + cacheDir.mkdirs());

            //add no media file inorder to prevent scanning
            if (addNoMediaFileToPreventScanning) {
                // .nomedia is added only when the directory was just created, so an existing
                // directory without one does not get it; a failure to create the file is printed
                // and construction goes on.
                File file = new File(cacheDir, ".nomedia");
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    public File getCacheDir() {
        return cacheDir;
    }

    public boolean isCacheAvailable() {
        return cacheDir != null;
    }

    /**
     * The name is the decimal hash, so a hash of -5 gives a file named "-5".
     */
    public File getFile(int hashCode) {
        return new File(cacheDir, String.valueOf(hashCode));
    }

    public File getFile(Format format) {
        return new File(cacheDir, generateUniqueFileName(format));
    }

    public File getFile(String fileNameWithExtension) {
        return new File(cacheDir, fileNameWithExtension);
    }

    /**
     * Timestamps have millisecond resolution, so two calls in the same millisecond would produce
     * the same name. The loop sleeps 10 ms and regenerates until the name differs. The finally
     * block regenerates even when the sleep is interrupted.
     */
    private String generateUniqueFileName(Format format) {
        String filename = generateFileName(format);

        // generate new filename until it differs from the last one
        while (filename.equals(lastGeneratedFileName)) {
            try {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } finally {
                filename = generateFileName(format);
            }
        }

        lastGeneratedFileName = filename;

        return filename;
    }


    /**
     * A single S prints milliseconds without padding, so 5 ms ends the timestamp in "5" and 50 ms
     * in "50".
     */
    private String generateFileName(Format format) {
        return format.getPrefix() + "_"
                + new SimpleDateFormat("yyyyMMddHHmmssS", Locale.US).format(Calendar.getInstance().getTime())
                + "." + format.getExtension();
    }

    /**
     * PNG maps to Format.PNG and every other compress format to Format.JPG, which fixes the
     * extension. saveBitmap gets quality 100. Failure is returned as a TryGetObject holding a
     * RuntimeException, not thrown.
     */
    public TryGetObject<File> tryCacheBitmap(Bitmap bitmap, Bitmap.CompressFormat compressFormat) {
        File destFile = getFile(
                (compressFormat == Bitmap.CompressFormat.PNG) ?
                        Format.PNG :
                        Format.JPG);

        if (ImageUtils.saveBitmap(bitmap, appContext.getContext(), Uri.fromFile(destFile), compressFormat, 100)) {
            return new TryGetObject<>(destFile);
        } else {
            return new TryGetObject<>(new RuntimeException("Failed to cache bitmap " + bitmap));
        }
    }

    public StorageType getStorageType() {
        return storageType;
    }

    public boolean isInternalStorage() {
        switch (storageType) {
            case INTERNAL_FILES:
            case INTERNAL_CACHE:
                return true;
            default:
                return false;

        }
    }

    /**
     * Writes the stream to the hash-named file for url and deletes that file when copying fails,
     * so getStreamFromCache will not find a partial copy. Only the output stream is closed here;
     * the caller still owns inputStream. A null url or any exception is logged and gives false.
     */
    public boolean cacheStreamToDisk(InputStream inputStream, String url) {
        isCacheAvailable();
        try {
            if (isCacheAvailable()) {

                FileOutputStream outputStream = new FileOutputStream(getFile(url.hashCode()));
                boolean copied = copyStream(inputStream, outputStream);
                outputStream.close();

                if (!copied)
                    getFile(url.hashCode()).delete();
                return copied;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage() + " At cacheStreamToDisk(...) of cacheStreamToDisk");
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage() + " At cacheStreamToDisk(...) of cacheStreamToDisk");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage() + " At cacheStreamToDisk(...) of cacheStreamToDisk");
        }

        return false;
    }

    /**
     * Files saved through getFile(String) are found by the second lookup. Returns null when
     * neither file exists or on any error. The caller must close the returned stream.
     */
    public FileInputStream getStreamFromCache(String url) {
        try {
            File file = new File(cacheDir, String.valueOf(url.hashCode()));
            if (file.exists())
                return new FileInputStream(file);

            file = new File(cacheDir, url);
            if (file.exists()) {
                return new FileInputStream(file);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage() + " At getStreamFromCache(...) of FileCache");
        }

        return null;
    }


    /**
     * Copies in 1024-byte chunks until read returns -1 and closes neither stream. An exception
     * gives false, possibly after part of the data was written.
     */
    public boolean copyStream(InputStream input, OutputStream output) {
        try {
            byte[] buffer = new byte[1024];
            int len;
            while ((len = input.read(buffer, 0, buffer.length)) != -1) {
                output.write(buffer, 0, len);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage() + " At copyStream(...) of ImageLoder");
        }

        return false;
    }


    /**
     * Empties the directory but keeps it; any exception from cleanDirectory gives false.
     */
    public boolean clear() {
        boolean result = false;
        try {
            FileUtils.cleanDirectory(cacheDir);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage() + " At clear() of FileCache");
        }

        return result;
    }


    /**
     * File.delete does not recurse, so this removes only plain files or empty directories;
     * delete(File) below removes a whole tree.
     */
    public boolean delete(String fileName) {
        return new File(cacheDir, fileName).delete();
    }

    /**
     * The argument is used as given and need not lie inside cacheDir.
     */
    public boolean delete(File file) {
        if (file.isDirectory()) {
            try {
                FileUtils.deleteDirectory(file);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return file.delete();
        }
    }

    /**
     * The source is a folder named by the app_name string at the external storage root. The
     * destination is the app's external files directory, which gets a .nomedia file when it is
     * newly made. The FileCache constructor throws if that directory cannot be resolved.
     */
    public static void migrateExternalMediaToAppDir(Context context) {
        // does nothing above Android 10
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            return;
        }

        //if external memory available
        if (android.os.Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File source, destination;
            source = new File(android.os.Environment.getExternalStorageDirectory(), context.getString(R.string.app_name));
            destination = new FileCache(context, FileCache.StorageType.EXTERNAL_FILES, null, true).getCacheDir();

            // if the old media directory exists, move its files to the app directory, drop its sub directories and delete it when empty
            if (source.exists()) {
                File[] files = source.listFiles();
                if (files != null) {
                    for (File file :
                            files) {
                        // Each entry is handled on its own: a failed copy is printed, skips the
                        // delete and leaves the file in place, and the loop goes on.
                        try {
                            if (file.isDirectory()) {
                                FileUtils.deleteDirectory(file);
                            } else {
                                FileUtils.copyFileToDirectory(file, destination);
                                file.delete();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Listing again shows whether failed moves left anything behind; a null listing
                // also counts as empty.
                files = source.listFiles();
                // empty directory can be deleted
                if (files == null || files.length == 0) {
                    try {
                        FileUtils.deleteDirectory(source);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
