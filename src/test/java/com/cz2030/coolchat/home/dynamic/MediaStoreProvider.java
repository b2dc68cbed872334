package com.cz2030.coolchat.home.dynamic;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** The device's media store as a test sees it: images saved as real JPEG files, grouped by folder. */
public class MediaStoreProvider extends ContentProvider {
	static final List<Map<String, Object>> images = new ArrayList<>();

	/** Saves a JPEG in dir/folder and adds it to the store; returns its path. */
	static String add(File dir, String folder, String name) {
		File file = new File(new File(dir, folder), name);
		file.getParentFile().mkdirs();
		try {
			ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		Map<String, Object> row = new HashMap<>();
		row.put(MediaStore.Images.Media._ID, images.size() + 1);
		row.put(MediaStore.Images.Media.DATA, file.getPath());
		row.put(MediaStore.Images.Media.DISPLAY_NAME, name);
		row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, folder);
		row.put(MediaStore.Images.Thumbnails.IMAGE_ID, images.size() + 1);
		images.add(row);
		return file.getPath();
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(projection);
		if (uri.getPath().contains("/images/")) {
			for (Map<String, Object> row : images) {
				if (uri.getLastPathSegment().matches("\\d+") && !uri.getLastPathSegment().equals(String.valueOf(row.get(MediaStore.Images.Media._ID)))) continue;
				Object[] values = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
				cursor.addRow(values);
			}
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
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
