// Stand-in of the androidhive helper ImageLoader (outside code, not to be had here): shows the placeholder,
// loads the image in the background and sets it on the main thread; on failure the placeholder stays.
package com.androidhive;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class ImageLoader {
	private final Handler mainHandler;
	
	public ImageLoader(Context context) {
		mainHandler = new Handler(context.getMainLooper());
	}
	
	/**
	 * No memory or file cache and no thread pool here, unlike the androidhive loader: each call
	 * downloads anew on its own thread.
	 */
	public void DisplayImage(final String url, int loader, final ImageView imageView) {
		imageView.setImageResource(loader);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openConnection().getInputStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					if(bitmap == null)
						return;
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							imageView.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					Log.w("ImageLoader", "Can't load " + url, e);
				}
			}
		}).start();
	}
}
