/*
 * AsyncTask that writes a bitmap as a PNG into the images folder of the app cache, off the main
 * thread. It then turns the file into a content URI through FileProvider and hands the URI to the
 * callback on the main thread, only on success.
 */
package app.incall;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareImageTask extends AsyncTask<Void, Void, Uri> {
    public final Bitmap bitmap;
    public final AppUtils.UriCallback callback;
    public final String fileName;
    public final Context context;

    public ShareImageTask(Context context, String fileName, Bitmap bitmap, AppUtils.UriCallback uriCallback) {
        this.context = context;
        this.fileName = fileName;
        this.bitmap = bitmap;
        this.callback = uriCallback;
    }

    @Override
    public Uri doInBackground(Void... voidArr) {
        Uri uri = null;
        File file = new File(this.context.getCacheDir(), "images");
        try {
            file.mkdirs();
            // A repeated file name overwrites the earlier file of that name.
            File file2 = new File(file, this.fileName + ".png");
            FileOutputStream fileOutputStream = new FileOutputStream(file2);
            // PNG is lossless, so Android ignores the quality argument of 90.
            this.bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            return FileProvider.getUriForFile(this.context, "com.sampledev.fileprovider", file2);
        } catch (IOException e) {
            Log.d(AppUtils.class.getSimpleName(), "IOException while trying to write file for sharing: " + e.getMessage());
            return uri;
        }
    }

    @Override
    public void onPostExecute(Uri uri) {
        if (uri != null) {
            this.callback.onResult(uri);
        }
    }
}
