package com.talrarex.nonactivityclass;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.jhlabs.image.ContrastFilter;
import com.jhlabs.image.DisplaceFilter;
import com.jhlabs.image.GainFilter;
import com.jhlabs.image.GlowFilter;
import com.jhlabs.image.GrayscaleFilter;
import com.jhlabs.image.HSBAdjustFilter;
import com.jhlabs.image.MaskFilter;
import com.jhlabs.image.MinimumFilter;
import com.jhlabs.image.MotionBlurFilter;
import com.jhlabs.image.OilFilter;
import com.jhlabs.image.RescaleFilter;
import com.jhlabs.image.SmartBlurFilter;
import com.jhlabs.image.SolarizeFilter;
import com.jhlabs.image.StampFilter;
import com.jhlabs.image.TwirlFilter;
import com.jhlabs.image.WaterFilter;

import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;

/**
 * Runs one JH Labs filter over the bitmap and returns a new bitmap of the same size. Filters whose
 * defaults leave the picture as it is get one setting that changes it.
 */
public class ApplyFilter {

	private Bitmap bitmap;

	/**
	 * The filtered copy is returned; the image view is left to the caller.
	 */
	public ApplyFilter(Bitmap bitmap, ImageView imageView) {
		this.bitmap = bitmap;
	}

	/**
	 * The one conversion: the bitmap's pixels go into an ARGB image, the filter runs, and its
	 * pixels come back as a new bitmap.
	 */
	public static Bitmap filter(Bitmap source, BufferedImageOp op) {
		BufferedImage result = op.filter(toImage(source), null);
		int width = result.getWidth();
		int height = result.getHeight();
		int[] pixels = result.getRGB(0, 0, width, height, null, 0, width);
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}

	private static BufferedImage toImage(Bitmap source) {
		int width = source.getWidth();
		int height = source.getHeight();
		int[] pixels = new int[width * height];
		source.getPixels(pixels, 0, width, 0, 0, width, height);
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		image.setRGB(0, 0, width, height, pixels, 0, width);
		return image;
	}

	public Bitmap solarizeFilter() {
		return filter(bitmap, new SolarizeFilter());
	}

	public Bitmap stampFilter() {
		return filter(bitmap, new StampFilter());
	}

	public Bitmap contrastFilter() {
		ContrastFilter contrast = new ContrastFilter();
		contrast.setContrast(1.5f);
		return filter(bitmap, contrast);
	}

	public Bitmap displaceFilter() {
		// The picture itself is the displacement map.
		DisplaceFilter displace = new DisplaceFilter();
		displace.setDisplacementMap(toImage(bitmap));
		return filter(bitmap, displace);
	}

	public Bitmap gainFilter() {
		GainFilter gain = new GainFilter();
		gain.setGain(0.8f);
		return filter(bitmap, gain);
	}

	public Bitmap grayscaleFilter() {
		return filter(bitmap, new GrayscaleFilter());
	}

	public Bitmap hSBAdjustFilter() {
		HSBAdjustFilter hsb = new HSBAdjustFilter();
		hsb.setHFactor(0.5f);
		return filter(bitmap, hsb);
	}

	public Bitmap maskFilter() {
		return filter(bitmap, new MaskFilter());
	}

	public Bitmap rescaleFilter() {
		RescaleFilter rescale = new RescaleFilter();
		rescale.setScale(1.5f);
		return filter(bitmap, rescale);
	}

	public Bitmap oilFilter() {
		return filter(bitmap, new OilFilter());
	}

	public Bitmap glowFilter() {
		return filter(bitmap, new GlowFilter());
	}

	public Bitmap motionBlurFilter() {
		MotionBlurFilter motion = new MotionBlurFilter();
		motion.setDistance(10f);
		return filter(bitmap, motion);
	}

	public Bitmap waterFilter() {
		return filter(bitmap, new WaterFilter());
	}

	public Bitmap minimumFilter() {
		return filter(bitmap, new MinimumFilter());
	}

	public Bitmap twirlFilter() {
		TwirlFilter twirl = new TwirlFilter();
		twirl.setAngle((float) Math.PI);
		return filter(bitmap, twirl);
	}

	public Bitmap smartBlurFilter() {
		return filter(bitmap, new SmartBlurFilter());
	}
}
