/*
 * Holds reusable Universal Image Loader display options and routes image addresses to the shared
 * ImageLoader. The two public fields are built when the class loads. Each getter builds its
 * options on the first call, stores them in a static field and returns that same object
 * afterwards. The variants differ in the placeholder drawable, in memory caching and in the
 * displayer, which is either a fade-in or rounded corners of radius 5, 10 or 100. The display
 * methods turn an address into a URI the loader accepts and pass it on with the chosen options.
 */
package com.evdaza.myosotis.util;

import android.content.Context;
import android.graphics.Bitmap.Config;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.evdaza.myosotis.R;

public class ImageOptions
{

	/**
	 * No loading placeholder is set here, only the image_bg drawable for an empty address or a
	 * failure, and memory caching is off while disk caching is on.
	 */
	public static DisplayImageOptions imageBgOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.image_bg).showImageOnFail(R.drawable.image_bg)
			.cacheInMemory(false).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Config.RGB_565).considerExifParams(true).build();
	/**
	 * Each slot stays null until its getter's first call fills it, and later calls return the
	 * stored object.
	 */
	private static DisplayImageOptions imageBgFadeOptions;
	private static DisplayImageOptions imageBgCircleOptions;
	private static DisplayImageOptions homeDefaultOptions;
	private static DisplayImageOptions girlOptions;
	private static DisplayImageOptions maleOptions;
	private static DisplayImageOptions homeRoundOptions;
	private static DisplayImageOptions homeRound5Options;
	private static DisplayImageOptions maleRound5Options;
	private static DisplayImageOptions girlRound5Options;
	private static DisplayImageOptions homeRound100Options;
	private static DisplayImageOptions girlRound100Options;
	private static DisplayImageOptions maleRound100Options;

	/**
	 * Uses the transparent background for the loading, empty and failed states, keeps bitmaps both
	 * in memory and on disk, and fades the image in over 100 ms.
	 */
	public static DisplayImageOptions transparentOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.transparent_background).showImageForEmptyUri(R.drawable.transparent_background).showImageOnFail(R.drawable.transparent_background)
			.cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).displayer(new FadeInBitmapDisplayer(100)).bitmapConfig(Config.RGB_565).considerExifParams(true).build();

	/**
	 * Returns options with the image_bg placeholder for loading, empty and failed states, no
	 * memory cache and a 100 ms fade, and the three-argument display uses them.
	 */
	public static DisplayImageOptions getDefaultOptions()
	{
		if (imageBgFadeOptions == null)
		{
			imageBgFadeOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.image_bg).showImageForEmptyUri(R.drawable.image_bg)
					.showImageOnFail(R.drawable.image_bg).cacheInMemory(false).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
					.displayer(new FadeInBitmapDisplayer(100)).bitmapConfig(Config.RGB_565).considerExifParams(true).build();
		}

		return imageBgFadeOptions;
	}
	
	public static DisplayImageOptions getImageBgOptions()
	{
		if (imageBgCircleOptions == null)
		{
			// The fade displayer is set first and the rounded one after it, and the builder keeps
			// the last displayer given, so these options round the corners at radius 10 and do not
			// fade. Unlike most getters here, these options also cache bitmaps in memory.
			imageBgCircleOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.image_bg).showImageForEmptyUri(R.drawable.image_bg)
					.showImageOnFail(R.drawable.image_bg).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
					.displayer(new FadeInBitmapDisplayer(100)).bitmapConfig(Config.RGB_565).displayer(new RoundedBitmapDisplayer(10)).considerExifParams(true).build();
		}

		return imageBgCircleOptions;
	}
	
	/**
	 * Plain home placeholder options with no displayer, so the image appears without a fade or
	 * rounding.
	 */
	public static DisplayImageOptions getHomeDefaultOptions()
	{
		if (homeDefaultOptions == null)
		{
			homeDefaultOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.home_defaul_image).showImageForEmptyUri(R.drawable.home_defaul_image)
					.showImageOnFail(R.drawable.home_defaul_image).cacheInMemory(false).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Config.RGB_565).considerExifParams(true).build();
		}

		return homeDefaultOptions;
	}
	
	/**
	 * Same settings as getHomeDefaultOptions, with home_defaultimage_girl as the placeholder.
	 */
	public static DisplayImageOptions getGirlOptions()
	{
		if (girlOptions == null)
		{
			girlOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.home_defaultimage_girl).showImageForEmptyUri(R.drawable.home_defaultimage_girl)
					.showImageOnFail(R.drawable.home_defaultimage_girl).cacheInMemory(false).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Config.RGB_565).considerExifParams(true).build();
		}

		return girlOptions;
	}
	
	/**
	 * Same settings as getHomeDefaultOptions, with home_defaultimage_male as the placeholder.
	 */
	public static DisplayImageOptions getMaleOptions()
	{
		if (maleOptions == null)
		{
			maleOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.home_defaultimage_male).showImageForEmptyUri(R.drawable.home_defaultimage_male)
					.showImageOnFail(R.drawable.home_defaultimage_male).cacheInMemory(false).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Config.RGB_565).considerExifParams(true).build();
		}

		return maleOptions;
	}
	
	/**
	 * Unlike getHomeRound5Options, sets no loading placeholder; empty or failed loads show
	 * home_defaul_image, and loaded images get corners of radius 10.
	 */
	public static DisplayImageOptions getHomeRoundOptions()
	{
		if (homeRoundOptions == null)
		{
			homeRoundOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.home_defaul_image).showImageOnFail(R.drawable.home_defaul_image)
					.cacheInMemory(false).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Config.RGB_565).displayer(new RoundedBitmapDisplayer(10)).considerExifParams(true).build();
		}

		return homeRoundOptions;
	}
	
	/**
	 * Same as getHomeDefaultOptions plus a RoundedBitmapDisplayer of radius 5, and the next two
	 * getters repeat this with the male and girl drawables.
	 */
	public static DisplayImageOptions getHomeRound5Options()
	{
		if (homeRound5Options == null)
		{
			homeRound5Options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.home_defaul_image).showImageForEmptyUri(R.drawable.home_defaul_image)
					.showImageOnFail(R.drawable.home_defaul_image).cacheInMemory(false).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Config.RGB_565).displayer(new RoundedBitmapDisplayer(5)).considerExifParams(true).build();
		}

		return homeRound5Options;
	}
	
	public static DisplayImageOptions getMaleRound5Options()
	{
		if (maleRound5Options == null)
		{
			maleRound5Options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.home_defaultimage_male).showImageForEmptyUri(R.drawable.home_defaultimage_male)
					.showImageOnFail(R.drawable.home_defaultimage_male).cacheInMemory(false).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Config.RGB_565).displayer(new RoundedBitmapDisplayer(5)).considerExifParams(true).build();
		}

		return maleRound5Options;
	}
	
	public static DisplayImageOptions getGirlRound5Options()
	{
		if (girlRound5Options == null)
		{
			girlRound5Options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.home_defaultimage_girl).showImageForEmptyUri(R.drawable.home_defaultimage_girl)
					.showImageOnFail(R.drawable.home_defaultimage_girl).cacheInMemory(false).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Config.RGB_565).displayer(new RoundedBitmapDisplayer(5)).considerExifParams(true).build();
		}

		return girlRound5Options;
	}
	
	/**
	 * The corner radius is 100 px, so on a 200 × 200 px image the corners meet and form a circle;
	 * the girl and male variants below use the same radius with their own drawables.
	 */
	public static DisplayImageOptions getHomeRound100Options()
	{
		if (homeRound100Options == null)
		{
			homeRound100Options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.home_defaul_image).showImageForEmptyUri(R.drawable.home_defaul_image)
					.showImageOnFail(R.drawable.home_defaul_image).cacheInMemory(false).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Config.RGB_565).considerExifParams(true).displayer(new RoundedBitmapDisplayer(100)).build();
		}

		return homeRound100Options;
	}
	
	public static DisplayImageOptions getGirlRound100Options()
	{
		if (girlRound100Options == null)
		{
			girlRound100Options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.home_defaultimage_girl).showImageForEmptyUri(R.drawable.home_defaultimage_girl)
					.showImageOnFail(R.drawable.home_defaultimage_girl).cacheInMemory(false).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Config.RGB_565).considerExifParams(true).displayer(new RoundedBitmapDisplayer(100)).build();
		}

		return girlRound100Options;
	}
	
	public static DisplayImageOptions getMaleRound100Options()
	{
		if (maleRound100Options == null)
		{
			maleRound100Options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.home_defaultimage_male).showImageForEmptyUri(R.drawable.home_defaultimage_male)
					.showImageOnFail(R.drawable.home_defaultimage_male).cacheInMemory(false).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Config.RGB_565).considerExifParams(true).displayer(new RoundedBitmapDisplayer(100)).build();
		}

		return maleRound100Options;
	}
	

	/**
	 * Builds a new options object on every call and caches none; it shows the given drawable for
	 * empty or failed loads and sets no loading placeholder and no displayer.
	 */
	public static DisplayImageOptions createOptions(int imageRId)
	{
		return new DisplayImageOptions.Builder().showImageForEmptyUri(imageRId).showImageOnFail(imageRId).cacheInMemory(false).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Config.RGB_565).considerExifParams(true).build();
	}

	/**
	 * Shorthand that uses getDefaultOptions.
	 */
	public static void display(Context context, ImageView imageView, String url)
	{
		ImageOptions.display(context, imageView, url, ImageOptions.getDefaultOptions());
	}
	public static void display(Context context, ImageView imageView, String url, 
			DisplayImageOptions options)
	{
		if (TextUtils.isEmpty(url))
		{
			ImageLoader.getInstance().displayImage("null", imageView, options);
		}
		else if (url.startsWith("http://") || url.startsWith("https://"))
		{
			ImageLoader.getInstance().displayImage(url, imageView, options);
		}
		else if (url.startsWith("/"))
		{
			ImageLoader.getInstance().displayImage("file://" + url, imageView, options);
		}
		else
		{
			ImageLoader.getInstance().displayImage("null", imageView, options);
		}
	}

	public static void displayWithDrawable(Context context, ImageView imageView, String url, 
			DisplayImageOptions options)
	{
		if (TextUtils.isEmpty(url))
		{
			ImageLoader.getInstance().displayImage("null", imageView, options);
		}
		else if (url.startsWith("http://") || url.startsWith("https://"))
		{
			ImageLoader.getInstance().displayImage(url, imageView, options);
		}
		else if (url.startsWith("/"))
		{
			ImageLoader.getInstance().displayImage("file://" + url, imageView, options);
		}
		else if (url.startsWith("drawable://"))
		{
			ImageLoader.getInstance().displayImage(url, imageView, options);
		}
		else
		{
			ImageLoader.getInstance().displayImage("null", imageView, options);
		}
	}

	public static void displayResource(Context context, ImageView imageView, int resId, 
			DisplayImageOptions options)
	{
		ImageLoader.getInstance().displayImage("drawable://" + resId, imageView, options);
	}

	/**
	 * Same routing as display, but it uses a new set of transparent-background options from
	 * createOptions on every call and hands the listener to the loader.
	 */
	public static void displayWithListener(ImageView imageView, String url, 
			ImageLoadingListener listener)
	{
		if (TextUtils.isEmpty(url))
		{
			ImageLoader.getInstance().displayImage("null", imageView, ImageOptions.createOptions(R.drawable.transparent_background), 
					listener);			
		}
		else if (url.startsWith("http://") || url.startsWith("https://"))
		{
			ImageLoader.getInstance().displayImage(url, imageView, ImageOptions.createOptions(R.drawable.transparent_background), 
					listener);
		}
		else if (url.startsWith("/"))
		{
			ImageLoader.getInstance().displayImage("file://" + url, imageView, ImageOptions.createOptions(R.drawable.transparent_background), 
					listener);
		}
		else
		{
			ImageLoader.getInstance().displayImage("null", imageView, ImageOptions.createOptions(R.drawable.transparent_background), 
					listener);
		}
	}
	
}
