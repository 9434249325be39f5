package com.evdaza.myosotis.ui.photo;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.evdaza.myosotis.AppRunner;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;

/**
 * The device's media store for tests: a provider under the "media" authority holding image rows,
 * and real JPEG files under the pictures folder, as the camera leaves them.
 */
public class MediaImages extends ContentProvider {
    private SQLiteDatabase db;

    /**
     * Installs the media store, and lists the device's gallery and camera (which AppRunner plays)
     * with the package manager; call before the app queries them.
     */
    public static void install() {
        Robolectric.setupContentProvider(MediaImages.class, MediaStore.AUTHORITY);
        app(new ComponentName("com.android.gallery", "Gallery"), IntentFilter.create(Intent.ACTION_PICK, "image/*"));
        app(new ComponentName("com.android.camera", "Camera"), new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE));
    }

    private static void app(ComponentName activity, IntentFilter filter) {
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(AppRunner.app().getPackageManager()).addActivityIfNotPresent(activity);
        shadowOf(AppRunner.app().getPackageManager()).addIntentFilterForActivity(activity, filter);
    }

    /** Writes a width x height JPEG and adds it to the media store; returns its path. */
    public static String add(String name, int width, int height) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name + ".jpg");
        write(file, name, width, height);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DATE_ADDED, file.lastModified() / 1000);
        AppRunner.app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file.getAbsolutePath();
    }

    /** Writes a width x height JPEG of one colour, picked by name, as a camera writes a photo. */
    public static void write(File file, String name, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() % 12) / 12f, 0.6f, 0.9f));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ImageIO.write(image, "jpg", file);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, date_added INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return db.query("images", projection, selection, args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert("images", null, values));
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
