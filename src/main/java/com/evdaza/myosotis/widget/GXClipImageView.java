/*
 * Lets the user place an image under a centred square frame and crop it. The image is drawn
 * through imageMatrix with ScaleType.MATRIX. fitImage sets the first scale and offset once both a
 * drawable and a size exist. Drags and pinch zooms then post more translations and scales onto the
 * same matrix, and each is followed by keepFrameCovered. onDraw shades everything outside the
 * frame and outlines it, and clip redraws the drawable through the same matrix into a bitmap the
 * size of the frame. The fitted flag keeps touch handling off until the first fit succeeds.
 */
package com.evdaza.myosotis.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.evdaza.myosotis.util.CommonUtils;

/**
 * Image under a square clip frame: the image is dragged and pinch-zoomed so the part wanted lies
 * in the frame, and clip() returns that part as a bitmap. The image always covers the frame.
 */
public class GXClipImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {

	private final Matrix imageMatrix = new Matrix();
	private final RectF frame = new RectF();
	private final Paint dimPaint = new Paint();
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final ScaleGestureDetector scaleDetector;
	private float lastX;
	private float lastY;
	private boolean fitted;

	public GXClipImageView(Context context) {
		this(context, null);
	}

	public GXClipImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Required so the view draws through the matrix given to setImageMatrix instead of scaling
		// the image itself.
		setScaleType(ScaleType.MATRIX);
		// Translucent black, used to shade the four areas around the frame.
		dimPaint.setColor(0x99000000);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStrokeWidth(CommonUtils.dpToPx(1f, context));
		scaleDetector = new ScaleGestureDetector(context, this);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// A new image needs a new fit, so the flag is cleared first to let fitImage run.
		fitted = false;
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A resize also refits, because both the frame and the scale depend on the view size.
		fitted = false;
		fitImage();
	}

	/**
	 * The frame is a centred square 20dp in from the narrower side; the image is scaled to cover
	 * it and centred.
	 */
	private void fitImage() {
		Drawable drawable = getDrawable();
		// Only setImageBitmap and size changes start a fit; whichever of the two arrives second,
		// with both an image and a size present, does the work.
		if (fitted || drawable == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		float margin = CommonUtils.dpToPx(20f, getContext());
		// Example: a 400x600 view with a 40px margin (20dp at density 2) gives side 320 and a
		// frame from (40,140) to (360,460).
		float side = Math.min(getWidth(), getHeight()) - 2 * margin;
		frame.set((getWidth() - side) / 2, (getHeight() - side) / 2, (getWidth() + side) / 2, (getHeight() + side) / 2);
		int dw = drawable.getIntrinsicWidth();
		int dh = drawable.getIntrinsicHeight();
		// A drawable with no intrinsic size, such as a ColorDrawable, leaves the frame set but
		// fitted false, so touches stay ignored.
		if (dw <= 0 || dh <= 0) {
			return;
		}
		// The larger ratio makes the image's shorter side fill the frame. For example, a 1000x500
		// image on side 320 scales by max(0.32, 0.64)=0.64 to 640x320, centred so it overhangs
		// left and right.
		float scale = Math.max(side / dw, side / dh);
		imageMatrix.reset();
		imageMatrix.postScale(scale, scale);
		imageMatrix.postTranslate((getWidth() - dw * scale) / 2, (getHeight() - dh * scale) / 2);
		setImageMatrix(imageMatrix);
		fitted = true;
	}

	private RectF imageRect() {
		Drawable drawable = getDrawable();
		// Maps the drawable's bounds through the current matrix to get where the image lies on
		// screen; a drawable must be present.
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		imageMatrix.mapRect(rect);
		return rect;
	}

	/**
	 * Moves the image back so it covers the whole frame.
	 */
	private void keepFrameCovered() {
		RectF rect = imageRect();
		float dx = 0;
		float dy = 0;
		// One edge per axis at most can sit inside the frame while the image is at least
		// frame-sized, and the shift moves that edge back onto the frame. Example: an image left
		// edge at 50 with the frame left at 40 gives dx = -10.
		if (rect.left > frame.left) {
			dx = frame.left - rect.left;
		} else if (rect.right < frame.right) {
			dx = frame.right - rect.right;
		}
		if (rect.top > frame.top) {
			dy = frame.top - rect.top;
		} else if (rect.bottom < frame.bottom) {
			dy = frame.bottom - rect.bottom;
		}
		imageMatrix.postTranslate(dx, dy);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!fitted) {
			// Before the first fit, touches are declined so a parent can handle them.
			return false;
		}
		// The detector sees every event first, so a pinch is recognised before the drag handling
		// below.
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastX = event.getX();
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Pans only with one finger and no pinch in progress, so a pinch does not also
				// drag the image.
				if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
					imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
					keepFrameCovered();
					setImageMatrix(imageMatrix);
				}
				// Updated on every move, even during a pinch, so a later one-finger drag starts
				// without a jump.
				lastX = event.getX();
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// When a finger lifts, tracking moves to another finger: pointer 1 if pointer 0
				// lifted, otherwise pointer 0.
				lastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
				lastY = event.getY(event.getActionIndex() == 0 ? 1 : 0);
				break;
			default:
				break;
		}
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float factor = detector.getScaleFactor();
		RectF rect = imageRect();
		// This is the smallest factor that keeps the image covering the frame. For example, a
		// 640x320 image on a 320 frame gives max(0.5, 1.0)=1.0, so zooming out stops there.
		float minFactor = Math.max(frame.width() / rect.width(), frame.height() / rect.height());
		factor = Math.max(factor, minFactor);
		// Scaling about the pinch focus can pull an edge inside the frame, which keepFrameCovered
		// then corrects.
		imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
		keepFrameCovered();
		setImageMatrix(imageMatrix);
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		// Returning true lets the detector go on delivering onScale calls.
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Until the first fit the frame is empty, so only the image is drawn.
		if (frame.isEmpty()) {
			return;
		}
		// The top band, bottom band and the strips left and right of the frame are shaded; the
		// frame area itself stays clear.
		canvas.drawRect(0, 0, getWidth(), frame.top, dimPaint);
		canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), dimPaint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, dimPaint);
		canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, dimPaint);
		canvas.drawRect(frame, borderPaint);
	}

	/**
	 * The part of the image inside the frame, at the size it is shown; null without an image or
	 * before layout.
	 */
	public Bitmap clip() {
		Drawable drawable = getDrawable();
		if (drawable == null || frame.isEmpty()) {
			return null;
		}
		// The bitmap is in on-screen pixels of the frame, not the source resolution; a 320px frame
		// gives a 320x320 bitmap whatever the image size.
		Bitmap result = Bitmap.createBitmap((int) frame.width(), (int) frame.height(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		// Shifting by the frame origin puts the frame's top-left at (0,0), and applying the
		// on-screen matrix reproduces exactly the visible crop.
		canvas.translate(-frame.left, -frame.top);
		canvas.concat(imageMatrix);
		drawable.draw(canvas);
		return result;
	}
}
