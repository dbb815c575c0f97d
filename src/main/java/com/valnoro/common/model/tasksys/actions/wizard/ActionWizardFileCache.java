/*
 * Singleton file cache for action wizard media under a fixed internal-storage subdirectory, with
 * an image loader producing square thumbnails from the same directory. Media can be deleted by
 * record, and a cleanup pass removes every cached file whose name is not listed among stored
 * action media records.
 */
package com.valnoro.common.model.tasksys.actions.wizard;

import android.content.Context;

import com.valnoro.common.R;
import com.valnoro.common.database.context.TSDBContextManager;
import com.valnoro.common.database.tables.TSActionMediaTable;
import com.valnoro.common.lazyloader.FileCache;
import com.valnoro.common.lazyloader.ImageLoader;
import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.model.tasksys.context.offline.IFileCache;
import com.valnoro.common.model.tasksys.context.offline.TSActionMedia;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

public class ActionWizardFileCache extends FileCache implements IFileCache{
	
	public static final String SUB_DIR_IDENTIFIER = "Media/ActionWiz/";
	
	/**
	 * Created on the first getInstance call with internal-files storage, then reused.
	 */
	private static ActionWizardFileCache mInstance;
	
	private ImageLoader mImageLoader;
	
	private ActionWizardFileCache(StorageType storageType) {
		super(ApplicationManager.getInstacne(), storageType, SUB_DIR_IDENTIFIER, true);
		Context ctx = ApplicationManager.getInstacne();
		// The same dimension is used for width and height, so thumbnails are square.
		int wh = ctx.getResources().getDimensionPixelSize(R.dimen.action_media_thumb_wh);
		mImageLoader = new ImageLoader(storageType, SUB_DIR_IDENTIFIER, ctx, wh, wh);
	}
	
	public static ActionWizardFileCache getInstance() {
		if(mInstance == null) {
			mInstance = new ActionWizardFileCache(StorageType.INTERNAL_FILES);
		}
		return mInstance;
	}
	
	public ImageLoader getImageLoader() {
		return mImageLoader;
	}

	
	public synchronized void deleteMedia(List<TSActionMedia> mediaList) {
		for(TSActionMedia media : mediaList) {
			deleteMedia(media);
		}
	}
	
	//Deletes cached files that no stored action media refers to.
	public synchronized void doMediaCleanup() {
		List<TSActionMedia> mediaList = TSActionMediaTable.getInstance().getActionMediaList(TSDBContextManager.getContext());
		final List<String> mediaFileNames = new ArrayList<>();
		for (TSActionMedia media : mediaList) {
			mediaFileNames.add(media.getFileName());
		}
		// Keeps only names absent from the stored records; a file stays if any record carries its
		// name.
		File[] filesToDelete = getCacheDir().listFiles(new FilenameFilter() {

			@Override
			public boolean accept(File dir, String name) {
				return !mediaFileNames.contains(name);
			}
		});
		// listFiles returns null when the directory is not a directory or cannot be read, and
		// cleanup then does nothing.
		if (filesToDelete == null) {
			return;
		}

		for (File file : filesToDelete) {
			delete(file);
		}
	}
	
	@Override
	public boolean deleteMedia(TSActionMedia media) {
		return delete(media.getFileName());
	}

}
