/*
 * Checks that OpticalSpectrumProcessor turns a 3x2 int array into equal float pixels and takes its
 * minimum -2 and maximum 40 from them. It also checks that pixel index 1 gets 550, the second of
 * the three wavelengths given.
 */
import ij.process.OpticalSpectrumProcessor;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class OpticalSpectrumProcessorTest {

	@Test
	public void holdsIntPixelsAsFloatsWithTheirRangeAndWavelengths() {
		float[] wavelengths = {400f, 550f, 700f};
		OpticalSpectrumProcessor spectrum = new OpticalSpectrumProcessor(3, 2, new int[] {5, -2, 7, 40, 0, 3}, wavelengths);
		assertArrayEquals(new float[] {5, -2, 7, 40, 0, 3}, (float[]) spectrum.getPixels(), 0f);
		assertEquals(-2.0, spectrum.getMin(), 0.0);
		assertEquals(40.0, spectrum.getMax(), 0.0);
		assertEquals(550f, spectrum.getWlValuesPixel(1), 0f);
	}
}
