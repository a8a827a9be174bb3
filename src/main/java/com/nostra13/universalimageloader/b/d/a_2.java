package com.nostra13.universalimageloader.b.d;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/**
 * Image downloader (network, files, content, assets, drawables): the library's BaseImageDownloader.
 */
public class a_2 extends BaseImageDownloader {

	public a_2(Context context) {
		super(context);
	}
}
