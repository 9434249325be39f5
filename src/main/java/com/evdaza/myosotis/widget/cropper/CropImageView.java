/*
 * Shows a bitmap fitted into the view and lets the user slide a crop window over it. The image
 * view and an inner overlay view are stacked at full size, so both use this view's coordinates.
 * imageBounds computes where the fitted bitmap sits, and the overlay uses that both to size the
 * window and to keep it inside the picture while dragging. resetWindow runs whenever the bitmap,
 * the aspect flag or the size changes, and it replaces any position the user had chosen.
 */
package com.evdaza.myosotis.widget.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evdaza.myosotis.util.CommonUtils;

/**
 * Shows a bitmap fitted to the view with a crop window over it that the finger can move. With a
 * fixed aspect ratio the window is square. Guidelines: 0 never, 1 while touching, 2 always.
 */
public class CropImageView extends FrameLayout {

	private final ImageView imageView;
	private final CropOverlayView overlayView;
	private Bitmap bitmap;
	private boolean fixedAspectRatio;
	private int guidelines = 1;

	public CropImageView(Context context) {
		this(context, null);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		overlayView = new CropOverlayView(context);
		addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setImageBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		imageView.setImageBitmap(bitmap);
		overlayView.resetWindow();
	}

	public void setFixedAspectRatio(boolean fixed) {
		this.fixedAspectRatio = fixed;
		overlayView.resetWindow();
	}

	public void setGuidelines(int guidelines) {
		this.guidelines = guidelines;
		overlayView.invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		overlayView.resetWindow();
	}

	/**
	 * Where the bitmap is drawn inside this view, or null before there is a bitmap and a size.
	 */
	private RectF imageBounds() {
		if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
			return null;
		}
		RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		Matrix matrix = new Matrix();
		// Matrix.ScaleToFit.CENTER gives the same placement as the image view's FIT_CENTER: a
		// 1000×500 bitmap in a 400×400 view is scaled by 0.4 to 400×200 and centred, giving bounds
		// (0, 100, 400, 300).
		matrix.setRectToRect(bounds, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		matrix.mapRect(bounds);
		return bounds;
	}

	private class CropOverlayView extends View {

		private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Paint dimPaint = new Paint();
		private final RectF window = new RectF();
		private boolean touching;
		private float lastX;
		private float lastY;

		CropOverlayView(Context context) {
			super(context);
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setColor(Color.WHITE);
			borderPaint.setStrokeWidth(CommonUtils.dpToPx(2f, context));
			dimPaint.setColor(0x99000000);
		}

		/**
		 * The window covers 80% of the image (a centred square when the ratio is fixed).
		 */
		void resetWindow() {
			RectF bounds = imageBounds();
			if (bounds == null) {
				window.setEmpty();
			} else {
				float width = bounds.width() * 0.8f;
				float height = bounds.height() * 0.8f;
				if (fixedAspectRatio) {
					// Taking the smaller side keeps the square inside the picture: with the bounds
					// above, 320×160 becomes 160×160 centred at (200, 200), that is (120, 120,
					// 280, 280).
					width = height = Math.min(width, height);
				}
				window.set(bounds.centerX() - width / 2, bounds.centerY() - height / 2,
						bounds.centerX() + width / 2, bounds.centerY() + height / 2);
			}
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			if (window.isEmpty()) {
				return;
			}
			// The four dim rectangles cover everything outside the window without overlapping:
			// full-width bands above and below it, and side strips only between its top and
			// bottom.
			canvas.drawRect(0, 0, getWidth(), window.top, dimPaint);
			canvas.drawRect(0, window.bottom, getWidth(), getHeight(), dimPaint);
			canvas.drawRect(0, window.top, window.left, window.bottom, dimPaint);
			canvas.drawRect(window.right, window.top, getWidth(), window.bottom, dimPaint);
			canvas.drawRect(window, borderPaint);
			// && binds tighter than ||, so the lines show when guidelines is 2, or when it is 1
			// while a finger is down.
			if (guidelines == 2 || guidelines == 1 && touching) {
				float thirdW = window.width() / 3;
				float thirdH = window.height() / 3;
				for (int i = 1; i < 3; i++) {
					canvas.drawLine(window.left + thirdW * i, window.top, window.left + thirdW * i, window.bottom, borderPaint);
					canvas.drawLine(window.left, window.top + thirdH * i, window.right, window.top + thirdH * i, borderPaint);
				}
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			RectF bounds = imageBounds();
			// Returning false before there is a window lets touches pass to the views beneath.
			if (bounds == null || window.isEmpty()) {
				return false;
			}
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					touching = true;
					lastX = event.getX();
					lastY = event.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					float dx = event.getX() - lastX;
					float dy = event.getY() - lastY;
					// Each step is clamped so the window stays inside the image: with window.left
					// 40 and bounds.left 0, a move of −60 becomes −40.
					dx = Math.max(bounds.left - window.left, Math.min(dx, bounds.right - window.right));
					dy = Math.max(bounds.top - window.top, Math.min(dy, bounds.bottom - window.bottom));
					window.offset(dx, dy);
					// The last point is the raw finger position even when the step was clamped, so
					// movement pushed against an edge is dropped rather than carried over.
					lastX = event.getX();
					lastY = event.getY();
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					touching = false;
					break;
				default:
					break;
			}
			invalidate();
			return true;
		}
	}
}
