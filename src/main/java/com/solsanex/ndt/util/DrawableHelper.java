/*
 * Builds drawables: tinted copies of drawables or resources, solid-colour shapes and circular
 * images. The circular path decodes an image downsampled by its width and re-encodes it as JPEG.
 * It then region-decodes the centred square and passes that bitmap to the overload that draws a
 * circle in square bounds.
 */
package com.solsanex.ndt.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;

import com.solsanex.net.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class DrawableHelper {
	public static Drawable tintDrawable(Drawable drawable, int color) {
		// Wrapping lets the compat tint work on older platforms; SRC_ATOP paints the colour only
		// over the drawable's opaque pixels, so its alpha shape is kept.
		drawable = DrawableCompat.wrap(drawable);
		DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_ATOP);
		DrawableCompat.setTint(drawable, color);
		return drawable;
	}

	public static Drawable tintDrawable(int drawableId, int color, Resources resources) {
		// Same as the Drawable overload, applied to a resource loaded through the given Resources.
		Drawable drawable = resources.getDrawable(drawableId);
		drawable = DrawableCompat.wrap(drawable);
		DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_ATOP);
		DrawableCompat.setTint(drawable, color);
		return drawable;
	}

	/**
	 * Bounds are a size-by-size square, so a non-square bitmap is scaled to fit it before being
	 * drawn as a circle.
	 */
	public static RoundedBitmapDrawable getRoundBitmapDrawable(Bitmap bitmap, Resources resources, int size) {
		// 创建一个带圆角的图片
		RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(resources, bitmap);
		dr.setBounds(0, 0, size, size); // 设定边框
		dr.setCircular(true); // 是否设置为圆
		dr.setAntiAlias(true); // 抗锯齿
		return dr;
	}

	public static RoundedBitmapDrawable getRoundBitmapDrawable(int drawableResId, Resources resources,
															   int binSize) {
		Bitmap bitmap = null;
		ByteArrayOutputStream out = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// A bounds-only pass reads the source size without allocating pixels, so the real
			// decode can choose a sample size.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(resources, drawableResId, options);
			Logger.d(String.format("bitmap width -> %d, height -> %d", options.outWidth, options.outHeight));
			// 首先将图片生成一个统一尺寸的bitmap
			BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
			sampleOptions.inJustDecodeBounds = false;
			// Integer division by width: a 1200-pixel-wide source with binSize 300 gives 4, so the
			// decode is about 300 wide; a source narrower than binSize gives 0, which the decoder
			// treats as 1.
			sampleOptions.inSampleSize = options.outWidth / binSize;
			bitmap = BitmapFactory.decodeResource(resources, drawableResId, sampleOptions);
			// 然后从bitmap提高region decode出中间的方形区域
			out = new ByteArrayOutputStream();
			// Re-encoded at full quality because BitmapRegionDecoder reads encoded bytes, not a
			// Bitmap.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(out.toByteArray(), 0, out.size(), true);
			// 获取bitmap的中间值
			boolean isLandscape = bitmap.getWidth() > bitmap.getHeight();
			int min = Math.min(bitmap.getWidth(), bitmap.getHeight());
			int overflow = Math.abs(bitmap.getWidth() - bitmap.getHeight());
			// Centres the square on the longer axis: a 400x300 bitmap is landscape, min 300,
			// overflow 100, so the rect is (50,0)-(350,300); a 300x400 portrait gives
			// (0,50)-(300,350).
			int startX = isLandscape ? overflow / 2 : 0;
			int startY = isLandscape ? 0 : overflow / 2;
			Rect rect = new Rect();
			rect.set(startX, startY, startX + min, startY + min);
			options.inJustDecodeBounds = false;
			// Reuses the bounds options with pixel decoding switched back on; RGB_565 stores two
			// bytes per pixel and has no alpha, which the JPEG bytes lack anyway.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			return getRoundBitmapDrawable(decoder.decodeRegion(rect, options), resources, binSize);
		} catch (IOException e) {
			Logger.e(e.getLocalizedMessage());
		} finally {
			// The byte stream is closed whether decoding succeeded or not; after an IOException
			// the method falls through and returns null.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					Logger.e(e.getLocalizedMessage());
				}
			}
		}
		return null;
	}

	/**
	 * Same crop-and-circle pipeline as the resource overload, reading the file path for both the
	 * bounds pass and the sampled decode.
	 */
	public static RoundedBitmapDrawable getRoundBitmapDrawable(File file, Resources resources, int binSize) {
		Bitmap bitmap = null;
		ByteArrayOutputStream out = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getAbsolutePath(), options);
			Logger.d(String.format("bitmap width -> %d, height -> %d", options.outWidth, options.outHeight));
			// 首先将图片生成一个统一尺寸的bitmap
			BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
			sampleOptions.inJustDecodeBounds = false;
			sampleOptions.inSampleSize = options.outWidth / binSize;
			bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), sampleOptions);
			// 然后从bitmap提高region decode出中间的方形区域
			out = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(out.toByteArray(), 0, out.size(), true);
			// 获取bitmap的中间值
			boolean isLandscape = bitmap.getWidth() > bitmap.getHeight();
			int min = Math.min(bitmap.getWidth(), bitmap.getHeight());
			int overflow = Math.abs(bitmap.getWidth() - bitmap.getHeight());
			int startX = isLandscape ? overflow / 2 : 0;
			int startY = isLandscape ? 0 : overflow / 2;
			Rect rect = new Rect();
			rect.set(startX, startY, startX + min, startY + min);
			options.inJustDecodeBounds = false;
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			return getRoundBitmapDrawable(decoder.decodeRegion(rect, options), resources, binSize);
		} catch (IOException e) {
			Logger.e(e.getLocalizedMessage());
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					Logger.e(e.getLocalizedMessage());
				}
			}
		}
		return null;
	}

	/**
	 * A GradientDrawable filled with a single colour, usable as a plain rectangular background.
	 */
	public static Drawable getDrawable(int color) {
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(color);
		return gradientDrawable;
	}
}
