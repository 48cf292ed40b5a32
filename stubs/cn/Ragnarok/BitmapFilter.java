/*
 * Stand-in for the outside BitmapFilter library, which no registry serves: each style number is
 * handed to the JH Labs filter closest to its name, through ApplyFilter's conversion.
 */
package cn.Ragnarok;

import android.graphics.Bitmap;

import com.jhlabs.image.BlockFilter;
import com.jhlabs.image.BlurFilter;
import com.jhlabs.image.ContourFilter;
import com.jhlabs.image.EdgeFilter;
import com.jhlabs.image.EmbossFilter;
import com.jhlabs.image.ExposureFilter;
import com.jhlabs.image.GaussianFilter;
import com.jhlabs.image.GlowFilter;
import com.jhlabs.image.GrayscaleFilter;
import com.jhlabs.image.InvertFilter;
import com.jhlabs.image.LightFilter;
import com.jhlabs.image.NoiseFilter;
import com.jhlabs.image.OilFilter;
import com.jhlabs.image.SharpenFilter;
import com.jhlabs.image.ThresholdFilter;
import com.jhlabs.image.TritoneFilter;
import com.jhlabs.image.UnsharpFilter;
import com.talrarex.nonactivityclass.ApplyFilter;

import java.awt.image.BufferedImageOp;

/**
 * Picks one JH Labs filter, at its default settings, for each style number and runs it through
 * ApplyFilter.filter; a number outside 1 to 17 returns the passed bitmap itself.
 */
public class BitmapFilter {

	public static Bitmap changeStyle(Bitmap bitmap, int style) {
		BufferedImageOp op;
		switch (style) {
		case 1: op = new GrayscaleFilter(); break;
		case 2: op = new EmbossFilter(); break;
		case 3: op = new BlurFilter(); break;
		case 4: op = new OilFilter(); break;
		case 5: op = new EdgeFilter(); break;
		case 6: op = new BlockFilter(); break;
		case 7: op = new NoiseFilter(); break;
		case 8: op = new InvertFilter(); break;
		case 9: op = new ThresholdFilter(); break;
		case 10: op = new TritoneFilter(); break;
		case 11: op = new SharpenFilter(); break;
		case 12: op = new LightFilter(); break;
		case 13: op = new ExposureFilter(); break;
		case 14: op = new UnsharpFilter(); break;
		case 15: op = new GaussianFilter(); break;
		case 16: op = new GlowFilter(); break;
		case 17: op = new ContourFilter(); break;
		default: return bitmap;
		}
		return ApplyFilter.filter(bitmap, op);
	}
}
