package com.evdaza.myosotis.util;

import android.content.Context;
import android.graphics.Bitmap.Config;
import android.text.TextUtils;
import android.widget.ImageView;

import com.c.a.b.a.e;
import com.c.a.b.c.b_2;
import com.c.a.b.c.c_2;
import com.c.a.b.d_2;
import com.c.a.b.e_2;
import com.c.a.b.f_2;
import com.evdaza.myosotis.R;

public class ImageOptions
{

	public static d_2 imageBgOptions = new e_2().b(R.drawable.image_bg).c(R.drawable.image_bg)
			.a(false).b(true).a(e.EXACTLY).a(Config.RGB_565).c(true).a();
	private static d_2 imageBgFadeOptions;
	private static d_2 imageBgCircleOptions;
	private static d_2 homeDefaultOptions;
	private static d_2 girlOptions;
	private static d_2 maleOptions;
	private static d_2 homeRoundOptions;
	private static d_2 homeRound5Options;
	private static d_2 maleRound5Options;
	private static d_2 girlRound5Options;
	private static d_2 homeRound100Options;
	private static d_2 girlRound100Options;
	private static d_2 maleRound100Options;

	public static d_2 transparentOptions = new e_2().a(R.drawable.transparent_background).b(R.drawable.transparent_background).c(R.drawable.transparent_background)
			.a(true).b(true).a(e.EXACTLY).a(new b_2(100)).a(Config.RGB_565).c(true).a();

	public static d_2 getDefaultOptions()
	{
		if (imageBgFadeOptions == null)
		{
			imageBgFadeOptions = new e_2().a(R.drawable.image_bg).b(R.drawable.image_bg)
					.c(R.drawable.image_bg).a(false).b(true).a(e.EXACTLY)
					.a(new b_2(100)).a(Config.RGB_565).c(true).a();
		}

		return imageBgFadeOptions;
	}
	
	public static d_2 getImageBgOptions()
	{
		if (imageBgCircleOptions == null)
		{
			imageBgCircleOptions = new e_2().a(R.drawable.image_bg).b(R.drawable.image_bg)
					.c(R.drawable.image_bg).a(true).b(true).a(e.EXACTLY)
					.a(new b_2(100)).a(Config.RGB_565).a(new c_2(10)).c(true).a();
		}

		return imageBgCircleOptions;
	}
	
	public static d_2 getHomeDefaultOptions()
	{
		if (homeDefaultOptions == null)
		{
			homeDefaultOptions = new e_2().a(R.drawable.home_defaul_image).b(R.drawable.home_defaul_image)
					.c(R.drawable.home_defaul_image).a(false).b(true).a(e.EXACTLY)
					.a(Config.RGB_565).c(true).a();
		}

		return homeDefaultOptions;
	}
	
	public static d_2 getGirlOptions()
	{
		if (girlOptions == null)
		{
			girlOptions = new e_2().a(R.drawable.home_defaultimage_girl).b(R.drawable.home_defaultimage_girl)
					.c(R.drawable.home_defaultimage_girl).a(false).b(true).a(e.EXACTLY)
					.a(Config.RGB_565).c(true).a();
		}

		return girlOptions;
	}
	
	public static d_2 getMaleOptions()
	{
		if (maleOptions == null)
		{
			maleOptions = new e_2().a(R.drawable.home_defaultimage_male).b(R.drawable.home_defaultimage_male)
					.c(R.drawable.home_defaultimage_male).a(false).b(true).a(e.EXACTLY)
					.a(Config.RGB_565).c(true).a();
		}

		return maleOptions;
	}
	
	public static d_2 getHomeRoundOptions()
	{
		if (homeRoundOptions == null)
		{
			homeRoundOptions = new e_2().b(R.drawable.home_defaul_image).c(R.drawable.home_defaul_image)
					.a(false).b(true).a(e.EXACTLY)
					.a(Config.RGB_565).a(new c_2(10)).c(true).a();
		}

		return homeRoundOptions;
	}
	
	public static d_2 getHomeRound5Options()
	{
		if (homeRound5Options == null)
		{
			homeRound5Options = new e_2().a(R.drawable.home_defaul_image).b(R.drawable.home_defaul_image)
					.c(R.drawable.home_defaul_image).a(false).b(true).a(e.EXACTLY)
					.a(Config.RGB_565).a(new c_2(5)).c(true).a();
		}

		return homeRound5Options;
	}
	
	public static d_2 getMaleRound5Options()
	{
		if (maleRound5Options == null)
		{
			maleRound5Options = new e_2().a(R.drawable.home_defaultimage_male).b(R.drawable.home_defaultimage_male)
					.c(R.drawable.home_defaultimage_male).a(false).b(true).a(e.EXACTLY)
					.a(Config.RGB_565).a(new c_2(5)).c(true).a();
		}

		return maleRound5Options;
	}
	
	public static d_2 getGirlRound5Options()
	{
		if (girlRound5Options == null)
		{
			girlRound5Options = new e_2().a(R.drawable.home_defaultimage_girl).b(R.drawable.home_defaultimage_girl)
					.c(R.drawable.home_defaultimage_girl).a(false).b(true).a(e.EXACTLY)
					.a(Config.RGB_565).a(new c_2(5)).c(true).a();
		}

		return girlRound5Options;
	}
	
	public static d_2 getHomeRound100Options()
	{
		if (homeRound100Options == null)
		{
			homeRound100Options = new e_2().a(R.drawable.home_defaul_image).b(R.drawable.home_defaul_image)
					.c(R.drawable.home_defaul_image).a(false).b(true).a(e.EXACTLY)
					.a(Config.RGB_565).c(true).a(new c_2(100)).a();
		}

		return homeRound100Options;
	}
	
	public static d_2 getGirlRound100Options()
	{
		if (girlRound100Options == null)
		{
			girlRound100Options = new e_2().a(R.drawable.home_defaultimage_girl).b(R.drawable.home_defaultimage_girl)
					.c(R.drawable.home_defaultimage_girl).a(false).b(true).a(e.EXACTLY)
					.a(Config.RGB_565).c(true).a(new c_2(100)).a();
		}

		return girlRound100Options;
	}
	
	public static d_2 getMaleRound100Options()
	{
		if (maleRound100Options == null)
		{
			maleRound100Options = new e_2().a(R.drawable.home_defaultimage_male).b(R.drawable.home_defaultimage_male)
					.c(R.drawable.home_defaultimage_male).a(false).b(true).a(e.EXACTLY)
					.a(Config.RGB_565).c(true).a(new c_2(100)).a();
		}

		return maleRound100Options;
	}
	

	public static d_2 createOptions(int imageRId)
	{
		return new e_2().b(imageRId).c(imageRId).a(false).b(true).a(e.EXACTLY)
				.a(Config.RGB_565).c(true).a();
	}

	public static void display(Context context, ImageView imageView, String url)
	{
		ImageOptions.display(context, imageView, url, ImageOptions.imageBgFadeOptions);
	}
	public static void display(Context context, ImageView imageView, String url, 
			d_2 options)
	{
		if (TextUtils.isEmpty(url))
		{
			f_2.a().a("null", imageView, options);
		}
		else if (url.startsWith("http://") || url.startsWith("https://"))
		{
			f_2.a().a(url, imageView, options);
		}
		else if (url.startsWith("/"))
		{
			f_2.a().a("file://" + url, imageView, options);
		}
		else
		{
			f_2.a().a("null", imageView, options);
		}
	}

	public static void displayWithDrawable(Context context, ImageView imageView, String url, 
			d_2 options)
	{
		if (TextUtils.isEmpty(url))
		{
			f_2.a().a("null", imageView, options);
		}
		else if (url.startsWith("http://") || url.startsWith("https://"))
		{
			f_2.a().a(url, imageView, options);
		}
		else if (url.startsWith("/"))
		{
			f_2.a().a("file://" + url, imageView, options);
		}
		else if (url.startsWith("drawable://"))
		{
			f_2.a().a(url, imageView, options);
		}
		else
		{
			f_2.a().a("null", imageView, options);
		}
	}

	public static void displayResource(Context context, ImageView imageView, int resId, 
			d_2 options)
	{
		f_2.a().a("drawable://" + resId, imageView, options);
	}

	public static void displayWithListener(ImageView imageView, String url, 
			com.c.a.b.f.a_2 listener)
	{
		if (TextUtils.isEmpty(url))
		{
			f_2.a().a("null", imageView, ImageOptions.createOptions(R.drawable.transparent_background), 
					listener);			
		}
		else if (url.startsWith("http://") || url.startsWith("https://"))
		{
			f_2.a().a(url, imageView, ImageOptions.createOptions(R.drawable.transparent_background), 
					listener);
		}
		else if (url.startsWith("/"))
		{
			f_2.a().a("file://" + url, imageView, ImageOptions.createOptions(R.drawable.transparent_background), 
					listener);
		}
		else
		{
			f_2.a().a("null", imageView, ImageOptions.createOptions(R.drawable.transparent_background), 
					listener);
		}
	}
	
}
