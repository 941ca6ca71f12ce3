package cytetro.beautiful.sexy.girls.Extra;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a bitmap to a file in the public pictures folder so that another app can read it
 * through a share intent's EXTRA_STREAM.
 */
public class GetLocalBitmapUri {

    /**
     * Returns the file's Uri, or null when the file could not be written.
     */
    public static Uri getLocalBitmapUri(Bitmap bmp) {
        // The timestamp gives each share a new file, so earlier ones are not overwritten; nothing
        // here deletes them.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "share_image_" + System.currentTimeMillis() + ".png");
        try {
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 is ignored.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            return Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
