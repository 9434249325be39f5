/*
 * Holds a width and height in pixels, used when scaling images to thumbnail size.
 */
package com.zenvivel.strong.photo;

public class ImageSize {
	public int width;

	public int height;

	public ImageSize(int w, int h) {
		width = w;
		height = h;
	}
}
