/*
 * Draws a progress bar from two nine-patch images: a background, and a cover whose width grows
 * from the cover image's own width up to the full view width as progress goes from 0 to 100. The
 * attribute constructor reads both resource ids and falls back to the lovetree drawables.
 * loadBitmaps then decodes the ids into bitmaps and nine-patches. onMeasure pins the layout height
 * to the cover bitmap's height, and onDraw paints the background first and the cover on top.
 */
package com.evdaza.myosotis.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.evdaza.myosotis.R;

@SuppressLint("DrawAllocation")
public class GXProgressBar extends View{

	int progress;
	private int coverResId;
	private int backgroundResId;
	/**
	 * Percent value that onDraw reads, set by setProgressInvalidate; setProgress stores progress
	 * instead and posts progressRunnable on the handler.
	 */
	int invalidateProgress;//invalidate完进度参数
	private Bitmap coverBitmap;//覆盖图片bitmap
	private NinePatch coverPatch;//覆盖图片9Patch
	private Bitmap backgroundBitmap;//背景图片bitmap
	private NinePatch backgroundPatch;//背景图片9Patch
	private boolean type=true;//true-背景拉伸至控件大小,false-按覆盖图片大小绘制,默认true
	Handler handler=new ProgressHandler(this);
	Runnable progressRunnable=new ProgressRunnable(this);
	
	/**
	 * Loads no bitmaps, so both patches stay null and onDraw paints nothing.
	 */
	public GXProgressBar(Context context) {
		super(context);
	}

	public GXProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray mTypedArray=context.obtainStyledAttributes(attrs, Styleable.GXProgressBar, defStyle, 0);
		coverResId=mTypedArray.getResourceId(0, R.drawable.lovetree_progressbar);
		backgroundResId=mTypedArray.getResourceId(1, R.drawable.lovetree_progressbar_bg);
		mTypedArray.recycle();
		loadBitmaps();
	}
	
	public GXProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}
	
	public void setType(boolean type) {
		this.type = type;
		requestLayout();
	}
	
	public void setProgressBarCoverRes(int resId){
		this.coverResId=resId;
		loadBitmaps();
	}
	
	private void loadBitmaps(){
		coverBitmap=BitmapFactory.decodeResource(getResources(), coverResId);
		// Each bitmap is wrapped with its own nine-patch chunk, so drawing into a larger rect
		// stretches only the marked regions; the requestLayout at the end lets onMeasure pick up a
		// new cover height.
		coverPatch=new NinePatch(coverBitmap, coverBitmap.getNinePatchChunk(), null);
		backgroundBitmap=BitmapFactory.decodeResource(getResources(), backgroundResId);
		backgroundPatch=new NinePatch(backgroundBitmap, backgroundBitmap.getNinePatchChunk(), null);
		requestLayout();
	}
	
	public void setProgressInvalidate(int progress) {
		this.invalidateProgress=progress;
		postInvalidate();
		requestLayout();
	}
	
	public void setProgress(int progress){
		this.progress=progress;
		handler.post(progressRunnable);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		ViewGroup.LayoutParams layout=getLayoutParams();
		if(layout!=null&&coverBitmap!=null){
			layout.height=coverBitmap.getHeight();
			requestLayout();
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		if(backgroundPatch!=null){
			backgroundPatch.draw(canvas, new RectF(0, 0, type?getWidth():coverBitmap.getWidth(), type?getHeight():coverBitmap.getHeight()));
		}
		if(coverPatch!=null&&invalidateProgress>0){
			// Integer math multiplies before dividing: a cover 20px wide in a 220px view at
			// progress 50 gives 20 + 200*50/100 = 120px, and at 100 it fills the view.
			coverPatch.draw(canvas, new RectF(0, 0, coverBitmap.getWidth()+(getWidth()-coverBitmap.getWidth())*invalidateProgress/100, getHeight()));
		}
	}
	
}
