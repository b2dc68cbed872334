/*
 * Shows a picture message by its thumbnail and opens ShowBigImageActivity on click. The thumbnail
 * lookup tries the thumbnail path, then the full picture path, through the shared EaseImageCache,
 * and VideoRow reuses this lookup. The click passes the local file as a uri when it exists, else
 * the remote url with its secret.
 */
package com.cz2030.coolchat.widget.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.conversationlist.activity.ShowBigImageActivity;
import com.cz2030.coolchat.model.EaseImageCache;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.ImageUtils;

import java.io.File;

/**
 * A picture: its thumbnail, opened full size on click.
 */
public class ImageRow extends ChatRow {
	private ImageView imageView;

	public ImageRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected int getContentLayout() {
		return R.layout.ease_row_image;
	}

	@Override
	protected void onFindViews() {
		imageView = (ImageView) findViewById(R.id.image);
	}

	@Override
	protected void onSetUpView() {
		EMImageMessageBody body = (EMImageMessageBody) message.getBody();
		// Thumbnail first, full picture second, so a message without a thumbnail file still shows
		// its picture.
		showThumbnail(imageView, body.thumbnailLocalPath(), body.getLocalUrl());
	}

	/** Shows the first of the paths that decodes, or the empty picture. */
	static void showThumbnail(ImageView imageView, String... paths) {
		for (String path : paths) {
			// Null paths and paths without a file are skipped before the cache is asked.
			if (path == null || !new File(path).exists()) {
				continue;
			}
			Bitmap bitmap = EaseImageCache.getInstance().get(path);
			if (bitmap == null) {
				// Decodes scaled for 160 by 160 and caches only a successful result, so a path
				// that fails to decode is tried again on the next bind.
				bitmap = ImageUtils.decodeScaleImage(path, 160, 160);
				if (bitmap != null) {
					EaseImageCache.getInstance().put(path, bitmap);
				}
			}
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
				return;
			}
		}
		// Reached when no path yields a bitmap, an empty path list included; it also replaces
		// whatever picture a reused row still showed.
		imageView.setImageResource(R.drawable.empty_photo);
	}

	@Override
	protected void onBubbleClick() {
		EMImageMessageBody body = (EMImageMessageBody) message.getBody();
		Intent intent = new Intent(context, ShowBigImageActivity.class);
		if (body.getLocalUrl() != null && new File(body.getLocalUrl()).exists()) {
			intent.putExtra("uri", Uri.fromFile(new File(body.getLocalUrl())));
		} else {
			intent.putExtra("remotepath", body.getRemoteUrl());
			intent.putExtra("secret", body.getSecret());
		}
		context.startActivity(intent);
	}
}
