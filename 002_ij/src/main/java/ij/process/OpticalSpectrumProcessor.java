/*
 * A float image processor that also holds wavelength values, read back as an array or by index.
 * The int-pixel constructor copies pixels into the float buffer, then recomputes min and max.
 */
package ij.process;

import java.awt.image.ColorModel;

public class OpticalSpectrumProcessor extends FloatProcessor{
	
	private float[] wlValues;
	
	public OpticalSpectrumProcessor(int width, int height, float[] pixels, ColorModel cm, float[] wlValues) {
		super(width,height,pixels,cm);
		this.wlValues = wlValues;
	}
	
	public OpticalSpectrumProcessor(int width, int height, float[] wlValues) {
		this(width,height,new float[width*height],null,wlValues);
	}
	
	public OpticalSpectrumProcessor(int width, int height, int[] pixels,  float[] wlValues) {
		this(width,height,wlValues);
		float[] fPixels = (float[])getPixels();
		for (int i=0; i<width*height; i++)
			fPixels[i] = pixels[i];
		findMinAndMax();
	}
	
	public Object getWlValuesPixels() {
		return wlValues;
	}
	 
	public float getWlValuesPixel(int x) {
        return wlValues[x];
    }

}
