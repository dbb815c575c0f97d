/*
 * Image model holding a standard and a double-resolution URL parsed from JSON. It exposes both
 * URLs, and a slot for the fetched bitmap, through ImageDownloader.ImageDownloaderModel.
 */
package com.valnoro.common.model.job;

import android.graphics.Bitmap;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.imagedownloader.ImageDownloader;
import com.valnoro.common.model.JsonObj;
import com.valnoro.common.utility.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class AImage extends JsonObj implements ImageDownloader.ImageDownloaderModel {
	public String image;
	public String image2x;
	/**
	 * Kept in memory only; toJson writes just the two URL strings.
	 */
	public Bitmap downloadedImage;
	
	public AImage(JSONObject obj) {
		super(obj);
		if (!isEmpty) {
			image = AJSONObject.optString(obj, "image");
			image2x = AJSONObject.optString(obj, "image2x");
		}
	}
	

	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			// putOpt skips null values, so a missing URL produces no key in the output.
			json.putOpt("image", image);
			json.putOpt("image2x", image2x);	
		} catch(JSONException e) {
			Log.d("ash_json", e.getMessage() + " at AImage toJson Module!!");
			e.printStackTrace();
		}
		return json;
	}

	
	
	@Override
	public String imageURLInString() {
		return image;
	}

	@Override
	public String retinaImageURLInString() {
		// The double-resolution URL is handed over separately, so the downloader can choose
		// between the two.
		return image2x;
	}

	@Override
	public void setDownloadedImage(Bitmap img) {
		// Stores the bitmap passed back, overwriting any earlier one.
		downloadedImage = img;
	}

}
