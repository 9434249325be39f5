package com.zenvivel.strong.photo;

/**
 * Size and type (1 plain photo, 2 cropped) of the photo a screen asks PhotoProxy for.
 */
public class PhotoParams {
	public int width;

	public int height;

	public int photoType;

	public PhotoParams(int width, int height, int photoType) {
		this.width = width;
		this.height = height;
		this.photoType = photoType;
	}
}
