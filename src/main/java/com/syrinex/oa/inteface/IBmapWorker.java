/*
 * Bitmap job contract: Decode returns a Bitmap, and UpDataUI takes a Parcelable.
 */
package com.syrinex.oa.inteface;

import android.graphics.Bitmap;
import android.os.Parcelable;

public interface IBmapWorker {
    Bitmap Decode();
    void UpDataUI(Parcelable parcelable);
}
