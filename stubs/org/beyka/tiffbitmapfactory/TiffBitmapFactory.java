/*
 * Stand-in for TiffBitmapFactory (org.beyka.tiffbitmapfactory), written from this app's calls. It
 * has no TIFF decoder: decodeFile answers what the platform BitmapFactory can decode from the file
 * (PNG, JPEG, ...), and null for anything else, TIFF included.
 */
package org.beyka.tiffbitmapfactory;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class TiffBitmapFactory {

    private TiffBitmapFactory() {
    }

    public static Bitmap decodeFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }
}
