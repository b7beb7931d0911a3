/*
 * Captures the activity's whole window into an ARGB_8888 bitmap, saves it as PNG at
 * cache/screenshots/result.png, and sends it with a text message through a share chooser. The
 * public constructor takes LoveActivity.loveMsg as that message, and the package-private one lets
 * a subclass pass another. Each call overwrites the same file, and a failed save shows a toast and
 * shares nothing.
 */
package com.blogspot.dorlero.loveandfriendshipcalculator;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

//draws the result screen into a png and hands it to the share chooser with the love message
public class ShareScreenshotlove {
    private final Activity activity;
    private final String message;

    public ShareScreenshotlove(Activity activity) {
        this(activity, LoveActivity.loveMsg);
    }

    /**
     * Package-private, so only classes in this package can choose the message, as
     * ShareScreenshotfriend does.
     */
    ShareScreenshotlove(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    public void shareImage() {
        View screen = activity.getWindow().getDecorView().getRootView();
        // The size is the root view's current size, so this must run after layout, because a zero
        // width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));

        //the picture goes into the app's own cache, which file_paths.xml opens to FileProvider
        File dir = new File(activity.getCacheDir(), "screenshots");
        // The result is ignored because it is false when the folder already exists; a folder that
        // can't be made shows up as the IOException below.
        dir.mkdirs();
        File file = new File(dir, "result.png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                // Closing in finally releases the file even when compress throws, and a failing
                // close also reaches the catch.
                out.close();
            }
        } catch (IOException e) {
            Toast.makeText(activity, "Could not save the picture", Toast.LENGTH_LONG).show();
            return;
        }

        // The authority must match a provider declared for this package, and the file must lie
        // under one of its roots, or this throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/png");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.putExtra(Intent.EXTRA_TEXT, message);
        // Without this grant the receiving app could not open the content URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(share, "Share result"));
    }
}
