package ij.util;

/**
 * Contract for one method that returns a double from its inputs.
 */
interface IFunctionTools {

	public double run(double xi, double[] a, double[] v, int ia);
	
}
