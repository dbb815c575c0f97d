/*
 * Describes one media file attached to an offline action input: its database ids, the input id and
 * key, the file name, MIME type, server GUID and sync attempt count. The file is resolved by name
 * through the action wizard file cache. An empty GUID means the file has not been synced yet, and
 * tryGetMediaReference uses this to choose between a failure and a reference. Upload progress
 * (whether syncing, and bytes sent) lives in separate synchronized fields that are set together
 * and reported to an IOfflineContextEvent listener.
 */
package com.valnoro.common.model.tasksys.context.offline;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.model.tasksys.actions.wizard.AMediaReference;
import com.valnoro.common.model.tasksys.actions.wizard.ActionWizardFileCache;
import com.valnoro.common.utility.ImageUtils;

import java.io.File;

import org.apache.commons.io.FilenameUtils;

public class TSActionMedia {

    private long mId, mOfflineActionId;
    private String mActionInputId, mActionInputKey, mFileName, mMimeType, mGuid;
    private long mSyncAttemptCount;

    public TSActionMedia(String actionInputUID, String mediaKey, File file) {

        // Used for new media: ids and sync count start at 0 and the GUID at empty. The MIME type
        // comes from the file's extension and may be null if the extension is unknown.
        this(0, 0, actionInputUID, mediaKey, file.getName(), MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString())), "", 0);
    }

    public TSActionMedia(long id, long offlineActionId, String actionInputId, String actionInputKey, String fileName, String mimeType, String guid, long syncAttemptCount) {

        // Empty ids, keys or file names are rejected; a null one fails with a NullPointerException
        // on the isEmpty call.
        if (actionInputId.isEmpty())
            throw new IllegalArgumentException("Action input id must be non-empty");

        if (actionInputKey.isEmpty())
            throw new IllegalArgumentException("Action input key must be non-empty");

        if (fileName.isEmpty())
            throw new IllegalArgumentException("File name must be non-empty");

        mId = id;
        mOfflineActionId = offlineActionId;
        mActionInputId = actionInputId;
        mActionInputKey = actionInputKey;
        mFileName = fileName;
        mMimeType = mimeType;
        mSyncAttemptCount = syncAttemptCount;

        setGuid(guid);
    }

    public long getId() { return mId; }

    /**
     * An id of 0, as set by the file constructor, counts as not yet stored.
     */
    public boolean isValidID() { return mId > 0; }

    public void setId(long id) { mId = id; }

    public void setOfflineActionId(long offlineActionId) { mOfflineActionId = offlineActionId; }

    public long getOfflineActionId() { return mOfflineActionId; }

    public String getActionInputId() { return mActionInputId; }

    public String getActionInputKey() { return mActionInputKey; }

    public String getMimeType() { return mMimeType; }

    public String getFileName() { return mFileName; }

    public String getFileNameWithoutExtension() { return FilenameUtils.removeExtension(mFileName); }

    public String getGuid() { return mGuid; }

    public long getSyncAttemptCount() { return mSyncAttemptCount; }

    /**
     * Null is rejected, but an empty string is allowed and marks the media as not synced.
     */
    public void setGuid(String guid) {

        if (guid != null) {
            mGuid = guid;
            return;
        }

        throw new NullPointerException("GUID value must be non-null inside it's setter in Action Media");
    }

    void setSyncAttemptCount(long syncAttemptCount) { mSyncAttemptCount = syncAttemptCount; }

    public File getFile() {
        return ActionWizardFileCache.getInstance().getFile(mFileName);
    }

    public TryGetObject<AMediaReference> tryGetMediaReference() {

        // With no GUID there are three outcomes: a valid bitmap gives a failure saying it is not
        // synced yet, an existing non-bitmap file gives a reference marked corrupted, and a
        // missing file gives a reference marked missing.
        if (mGuid.isEmpty()) {

            if (ImageUtils.isValidBitmap(getFile()))
                return new TryGetObject<>(new NullPointerException("Media file not synced yet."));

            if (getFile().exists())
                return new TryGetObject<>(new AMediaReference("", "Media file corrupted.", false));

            return new TryGetObject<>(new AMediaReference("", "Media file doesn't exist.", false));
        }

        // Only a non-empty GUID gives a reference whose last argument is true.
        return new TryGetObject<>(new AMediaReference(mGuid, "", true));
    }

    synchronized public boolean isSyncing() { return syncing; }
    synchronized public long getBytesUploaded() { return bytesUploaded; }
    /**
     * For example, 500 bytes sent of a 2000-byte file gives 100 * 500 / 2000 = 25. The multiply
     * happens in long arithmetic.
     */
    synchronized public int getUploadPercentage() {

        final File file = getFile();
        if (file.length() > 0)
            return (int)((100L * getBytesUploaded()) / file.length());

        // An empty or missing file has length 0, which is reported as 100 instead of dividing by
        // zero.
        return 100;
    }
    /**
     * Both fields are set under the instance lock before the listener is notified, so readers of
     * progress see a matching pair.
     */
    synchronized public void setMediaUploadStatus(boolean syncing, long bytesUploaded, IOfflineContextEvent listener) {

        if (listener == null)
            throw new NullPointerException("Offline context event must be non-null to set media upload status");

        this.syncing = syncing;
        this.bytesUploaded = bytesUploaded;

        listener.onActionMediaProgressUpdated(this);
    }

    /**
     * Upload progress fields are not constructor arguments; they start as false and 0 and change
     * only through setMediaUploadStatus.
     */
    private boolean syncing;
    private long bytesUploaded;
}
