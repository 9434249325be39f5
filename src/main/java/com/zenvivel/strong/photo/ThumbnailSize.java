package com.zenvivel.strong.photo;

/**
 * Longest side in pixels and JPEG quality of the thumbnails PhotoProxy makes.
 */
public enum ThumbnailSize {
	MEDIUM(1024, 80);

	private final int maxSide;

	private final int quality;

	ThumbnailSize(int maxSide, int quality) {
		this.maxSide = maxSide;
		this.quality = quality;
	}

	public int getMaxSide() {
		return maxSide;
	}

	public int getQuality() {
		return quality;
	}
}
