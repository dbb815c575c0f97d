/*
 * Lets an object receive forwarded activity results: the request code, the result code and the
 * data intent.
 */
package com.valnoro.common.crypto;

import android.content.Intent;

public interface IActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
