/*
 * Holder for a request's URL, fallback drawable id and target ImageView, with helpers that write
 * to that view; the private fields have no setters.
 */
package com.valnoro.common.lazyloader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class AImageRequestInfo {
    private String url;
    private int defaultImgRes;
    private ImageView imageView;

    public AImageRequestInfo(String url, int defaultImgRes, ImageView imageView) {
        this.url = url;
        this.defaultImgRes = defaultImgRes;
        this.imageView = imageView;
    }

    public String getUrl() {
        return url;
    }

    public int getDefaultImgRes() {
        return defaultImgRes;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setDefaultImage(){
        try {
            // -1 means no default image, so the view is left as it is; an unknown resource id is
            // printed and ignored.
            if (defaultImgRes != -1)
                imageView.setImageResource(defaultImgRes);
        }catch (Resources.NotFoundException ex){
            ex.printStackTrace();
        }
    }

    public void setImage(Bitmap bitmap){
        imageView.setImageBitmap(bitmap);
    }

    public boolean isValid() {
        // Null and empty URLs both count as invalid.
        return (url != null) && !url.isEmpty();
    }
}
