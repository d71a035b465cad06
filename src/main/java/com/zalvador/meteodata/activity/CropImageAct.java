/*
 * Crops a square out of an image file and returns the saved file's path to the caller. onCreate
 * decodes and rotates the image through loadBitmap and hands it to the inner CropView. CropView
 * fits the image into the view and lets the user drag a square frame over it. On confirm, the view
 * maps the frame back to bitmap pixels. The square is then shrunk to at most 640 px, written as
 * JPEG, and its path is returned with RESULT_OK. mBitmap is shared by the activity and the view
 * and is recycled in onDestroy.
 */
package com.zalvador.meteodata.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像裁剪：extra "PATH" 为图片文件路径，"orientation" 为旋转角度（度）。图片按角度转正后显示，
 * 上面一个可拖动的正方形裁剪框；确定后把框内的正方形写到应用 files 目录下的新文件，
 * 以 extra "PATH" 随 RESULT_OK 返回（UserInfoAct 的请求码 3022）。
 */
public class CropImageAct extends WBaseAct implements View.OnClickListener {

	/** 图片解码时最长边的上限（像素） */
	private static final int MAX_DECODE_SIDE = 2048;
	/** 裁剪结果的最大边长（像素） */
	private static final int MAX_OUT_SIDE = 640;

	/**
	 * Decoded and rotated source image. The activity owns it and recycles it in onDestroy;
	 * CropView only draws it and reads it.
	 */
	private Bitmap mBitmap;
	private CropView mCropView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setViewWithT(R.layout.act_crop_image, true);
		WTitleBar titleBar = getTitleBar();
		titleBar.setLeftButton(R.drawable.back, this);
		int titleSize = WindowUtils.getDimensionSP(this, R.dimen.s20);
		titleBar.setTitleText(R.string.crop_image_title, titleSize, Color.WHITE);

		Intent intent = getIntent();
		String path = intent.getStringExtra("PATH");
		int orientation = intent.getIntExtra("orientation", 0);
		mBitmap = loadBitmap(path, orientation);
		// A null bitmap covers an empty path, a missing file and an undecodable image. The screen
		// cancels at once, so nothing below runs without a bitmap.
		if (mBitmap == null) {
			showToast(R.string.crop_image_fail);
			setResult(Activity.RESULT_CANCELED);
			finish();
			return;
		}

		FrameLayout container = (FrameLayout) findViewById(R.id.crop_image_container);
		mCropView = new CropView(this);
		mCropView.setBitmap(mBitmap);
		// The view fills the container. Its first onSizeChanged lays out the image, because
		// setBitmap above ran before the view had a size.
		container.addView(mCropView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		findViewById(R.id.crop_image_btn_cancel).setOnClickListener(this);
		findViewById(R.id.crop_image_btn_ok).setOnClickListener(this);
	}

	/**
	 * 读入图片（过大时按 2 的幂缩小），再按 orientation 旋转。读不到时返回 null。
	 */
	private static Bitmap loadBitmap(String path, int orientation) {
		if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first pass reads only the image dimensions, without allocating pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		// Doubles the sample size until both sides fit within 2048. For example, a 4000x3000 image
		// gets sample 2 (2000x1500), while a 5000x3000 image needs 4 (1250x750).
		while (opts.outWidth / sample > MAX_DECODE_SIDE || opts.outHeight / sample > MAX_DECODE_SIDE) {
			sample *= 2;
		}
		// A fresh Options object clears inJustDecodeBounds, so this pass decodes the pixels.
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		Bitmap bmp = BitmapFactory.decodeFile(path, opts);
		if (bmp == null) {
			return null;
		}
		// Any multiple of 360, including 0 and -360, skips the rotation.
		if (orientation % 360 != 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(orientation);
			Bitmap rotated = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
			// createBitmap may hand back the source object itself, so the original is recycled
			// only when a new bitmap was made.
			if (rotated != bmp) {
				bmp.recycle();
			}
			bmp = rotated;
		}
		return bmp;
	}

	/**
	 * 把裁剪结果存为 files 目录下的 jpg，返回其路径；失败返回 null。
	 */
	private String saveBitmap(Bitmap bmp) {
		File file = new File(getFilesDir(), "crop_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// A failed compress returns null; the finally block still closes the stream.
			if (!bmp.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
				return null;
			}
			out.flush();
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Builds the result from the frame's current position. If saving fails, the screen stays open
	 * with a toast.
	 */
	private void confirm() {
		Bitmap crop = mCropView.getCroppedBitmap();
		// The crop is square, so checking the width is enough. A 1000 px crop becomes 640x640; a
		// 500 px crop is kept as it is.
		if (crop.getWidth() > MAX_OUT_SIDE) {
			Bitmap scaled = Bitmap.createScaledBitmap(crop, MAX_OUT_SIDE, MAX_OUT_SIDE, true);
			// When the frame covers the whole source, getCroppedBitmap can return mBitmap itself.
			// That bitmap must live until onDestroy, so only a separate crop is recycled.
			if (scaled != crop && crop != mBitmap) {
				crop.recycle();
			}
			crop = scaled;
		}
		String outPath = saveBitmap(crop);
		if (outPath == null) {
			showToast(R.string.crop_image_save_fail);
			return;
		}
		Intent data = new Intent();
		data.putExtra("PATH", outPath);
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case -1001: // 后退
			// Back and cancel both end with RESULT_CANCELED and no path.
			case R.id.crop_image_btn_cancel:
				setResult(Activity.RESULT_CANCELED);
				finish();
				break;
			case R.id.crop_image_btn_ok:
				confirm();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The view's reference is cleared before recycling, so it never draws a recycled bitmap.
		if (mCropView != null) {
			mCropView.setBitmap(null);
		}
		if (mBitmap != null) {
			mBitmap.recycle();
			mBitmap = null;
		}
	}

	/**
	 * 居中显示整张图片，上面一个可拖动的正方形框（边长为图片显示区域的短边），框外变暗。
	 */
	static class CropView extends View {
		private Bitmap bitmap;
		/** 图片在视图中的显示区域 */
		private final RectF imageRect = new RectF();
		/** 正方形裁剪框（视图坐标） */
		private final RectF frameRect = new RectF();
		private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
		private final Paint shadePaint = new Paint();
		private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private float lastX, lastY;
		private boolean dragging;

		CropView(Context context) {
			super(context);
			shadePaint.setColor(0x99000000);
			framePaint.setColor(Color.WHITE);
			framePaint.setStyle(Paint.Style.STROKE);
			framePaint.setStrokeWidth(WindowUtils.dip2px(context, 2));
		}

		void setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
			// Before the first layout the width and height are 0, so both rectangles stay empty
			// until onSizeChanged.
			layoutImage(getWidth(), getHeight());
			invalidate();
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			layoutImage(w, h);
		}

		private void layoutImage(int w, int h) {
			imageRect.setEmpty();
			frameRect.setEmpty();
			if (bitmap == null || w <= 0 || h <= 0) {
				return;
			}
			// Uses one fit scale for both sides. Example: a 2000x1000 bitmap in a 1000x1500 view
			// gives min(0.5, 1.5) = 0.5, so the image shows at 1000x500 with top 500, and the
			// frame is a 500 px square from (250,500) to (750,1000).
			float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
			float iw = bitmap.getWidth() * scale;
			float ih = bitmap.getHeight() * scale;
			float left = (w - iw) / 2f;
			float top = (h - ih) / 2f;
			imageRect.set(left, top, left + iw, top + ih);
			float side = Math.min(iw, ih);
			float fl = imageRect.centerX() - side / 2f;
			float ft = imageRect.centerY() - side / 2f;
			frameRect.set(fl, ft, fl + side, ft + side);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			if (bitmap == null || imageRect.isEmpty()) {
				return;
			}
			canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
			// 框外变暗
			canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frameRect.top, shadePaint);
			canvas.drawRect(imageRect.left, frameRect.bottom, imageRect.right, imageRect.bottom, shadePaint);
			canvas.drawRect(imageRect.left, frameRect.top, frameRect.left, frameRect.bottom, shadePaint);
			canvas.drawRect(frameRect.right, frameRect.top, imageRect.right, frameRect.bottom, shadePaint);
			canvas.drawRect(frameRect, framePaint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// An empty frame means there is no bitmap or size yet; returning false lets the touch
			// pass through.
			if (frameRect.isEmpty()) {
				return false;
			}
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					// A drag starts only inside the frame. Returning false for a touch outside it
					// means the view gets no further events of that gesture.
					dragging = frameRect.contains(event.getX(), event.getY());
					lastX = event.getX();
					lastY = event.getY();
					return dragging;
				case MotionEvent.ACTION_MOVE:
					if (dragging) {
						moveFrame(event.getX() - lastX, event.getY() - lastY);
						lastX = event.getX();
						lastY = event.getY();
					}
					return true;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					dragging = false;
					return true;
				default:
					return super.onTouchEvent(event);
			}
		}

		/** 移动裁剪框，不超出图片 */
		private void moveFrame(float dx, float dy) {
			// Clamps the new top-left so the frame stays within imageRect. In the example above, a
			// move of dx = +400 from left 250 gives min(650, 1000 - 500) = 500.
			float nl = Math.max(imageRect.left, Math.min(frameRect.left + dx, imageRect.right - frameRect.width()));
			float nt = Math.max(imageRect.top, Math.min(frameRect.top + dy, imageRect.bottom - frameRect.height()));
			frameRect.offsetTo(nl, nt);
			invalidate();
		}

		/**
		 * 框内的正方形（原图像素）。视图还没有尺寸时取图片中央的最大正方形。
		 */
		Bitmap getCroppedBitmap() {
			int bw = bitmap.getWidth();
			int bh = bitmap.getHeight();
			int side = Math.min(bw, bh);
			int x = (bw - side) / 2;
			int y = (bh - side) / 2;
			if (!imageRect.isEmpty()) {
				// Converts view units to bitmap pixels. In the example above the scale is
				// 2000/1000 = 2, so the frame at (250,500) becomes a 1000 px square at (500,0).
				float scale = bw / imageRect.width();
				// Rounding can push the side or the offsets past an edge. So the side is capped at
				// the shorter bitmap side, and x and y are clamped to keep the rectangle inside
				// the bitmap.
				side = Math.min(Math.round(frameRect.width() * scale), Math.min(bw, bh));
				x = Math.round((frameRect.left - imageRect.left) * scale);
				y = Math.round((frameRect.top - imageRect.top) * scale);
				x = Math.max(0, Math.min(x, bw - side));
				y = Math.max(0, Math.min(y, bh - side));
			}
			return Bitmap.createBitmap(bitmap, x, y, side, side);
		}
	}
}
