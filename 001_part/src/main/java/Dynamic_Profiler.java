/*
 * Keeps a profile plot of an image's line or rectangle selection in step with the selection as the
 * user edits it. setup checks the ImageJ version and that a suitable selection exists; run hooks
 * mouse and key listeners onto the image canvas and draws the first plot. Each mouse press, drag
 * or key release calls updateProfile, which rebuilds the plot and either opens the plot window on
 * first use or swaps the new pixels into it. When the plot window is found hidden, checkPlotWindow
 * removes the listeners so further edits stop triggering updates.
 */
import ij.IJ;
import ij.ImagePlus;
import ij.gui.ImageCanvas;
import ij.gui.ImageWindow;
import ij.gui.Plot;
import ij.gui.ProfilePlot;
import ij.gui.Roi;
import ij.plugin.filter.PlugInFilter;
import ij.process.ImageProcessor;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Plugin for displaying and automatically updating a profile plot
 * corresponding to a line or rectangular selection in an image.
*/

public class Dynamic_Profiler implements PlugInFilter, MouseListener,  MouseMotionListener, KeyListener {
    ImagePlus img;
    ImageCanvas canvas;
    ImagePlus plotImage;
    
    public int setup(String arg, ImagePlus imp) {
        if (IJ.versionLessThan("1.31i"))
            return DONE;
        img = imp;
        IJ.register(Dynamic_Profiler.class);
        if (!isSelection()) {
            IJ.showMessage("Dynamic Profiler", "Image with line or rectangular selection required.");
            return DONE;
        }
        // Accepts every image type; NO_CHANGES tells ImageJ the image itself is not modified.
        return DOES_ALL + NO_CHANGES;
    }

    public void run(ImageProcessor ip) {
        canvas = img.getWindow().getCanvas();
        canvas.addMouseListener(this);
        canvas.addMouseMotionListener(this);
        canvas.addKeyListener(this);
        updateProfile(); //also makes the plotImage
        positionPlotWindow();
    }
    
    //places the profile window to the right of the image window
    //called the first time the window is displayed
    void positionPlotWindow() {
        // Pauses so the newly shown plot window can get its size; a zero width in either window
        // means it is not laid out yet and positioning is skipped.
        IJ.wait(500);
        if (plotImage==null || img==null) return;
        ImageWindow plotWindow = plotImage.getWindow();
        ImageWindow win = img.getWindow();
        if (plotWindow==null || win==null) return;
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension plotSize = plotWindow.getSize();
        Dimension imgSize = win.getSize();
        if (plotSize.width==0 || imgSize.width==0) {
        	return;
        }
        Point loc = win.getLocation();
        // Example: image at x=100 with width 600 gives left=710; with a 500-wide plot on a
        // 1200-wide screen, 1210 exceeds 1200, so left becomes 700 and the plot overlaps the image
        // edge instead of leaving the screen.
        int left = loc.x+imgSize.width+10;
        if (left+plotSize.width>screen.width)
            left = screen.width-plotSize.width;
        plotWindow.setLocation(left, loc.y);
        // Brings the image window back in front so further selection edits happen there.
        win.toFront();
    }

    public void keyPressed(KeyEvent e) {}
        
    public void keyTyped(KeyEvent e) {}

    //keyup supports roi created with wand
    public void keyReleased(KeyEvent e) {
        updateProfile();
    }

    public void mousePressed(MouseEvent e) {
        updateProfile();
    }
    
    public void mouseDragged(MouseEvent e) {
        updateProfile();
    }
    
    public void mouseReleased(MouseEvent e) {}

    public void mouseMoved(MouseEvent e) {
        
    }
    
    public void mouseExited(MouseEvent e) {}
    
    public void mouseClicked(MouseEvent e) {}
    
    public void mouseEntered (MouseEvent e) {}
    
    
    //Creates or updates the profile plot
    void updateProfile() {
        if (!isSelection())
            return;
        checkPlotWindow();
        ProfilePlot pp = new ProfilePlot(img);
        double[] profile = pp.getProfile();
        // Nothing to plot, so the existing plot is left as it was.
        if (profile==null || profile.length==0) return;
		int length = profile.length;
        double fixedMin = ProfilePlot.getFixedMin();
        double fixedMax = ProfilePlot.getFixedMax();

        double[] xValues = new double[length];
        // X values are sample indices 0..length-1, not calibrated distances.
        for (int j=0; j<length; j++) xValues[j] = j;
        Plot plot = new Plot("profile", "Distance", "Value", xValues, profile);
        // Both fixed limits at zero means none are set and the plot scales itself; otherwise they
        // are ordered low to high, so fixedMin=255, fixedMax=0 still gives a 0..255 value axis,
        // with x spanning all samples.
        if (fixedMin!=0.0 || fixedMax!=0.0) {
            if (fixedMin<fixedMax)
                plot.setLimits(0.0, length-1, fixedMin, fixedMax);
            else
                plot.setLimits(0.0, length-1, fixedMax, fixedMin);
        }
        ImageProcessor plotIp = plot.getProcessor();
        // Only the first update creates and shows the window; later ones reuse plotImage.
        if (plotImage==null) {
			plotImage = new ImagePlus("Profiles of " + img.getTitle(), plotIp);
            plotImage.show();
		}
		plotImage.setProcessor(null, plotIp); // updates both the image and window
    }
    
    
    // true if the image has a line or rectangular selection
    boolean isSelection() {
        if (img==null)
            return false;
        Roi roi = img.getRoi();
        if (roi == null)
            return false;
        int roiType = roi.getType();
        // Ovals, polygons, points and other types make this false, so updateProfile returns
        // without plotting.
        if (roiType!=Roi.LINE && roiType!=Roi.POLYLINE && roiType!=Roi.FREELINE && roiType!=Roi.RECTANGLE)
            return false;
        else
            return true;
    }
  
    void checkPlotWindow() {
        if (plotImage==null) return;
        ImageWindow plotWindow = plotImage.getWindow();
        // A plot window that exists but is no longer visible ends the dynamic updating by
        // detaching this object from the image canvas.
        if (plotWindow!=null && !plotWindow.isVisible()) {
            ImageWindow win = img.getWindow();
            if (win == null) return;
            // Reads the canvas again from the current image window, so the listeners are removed
            // from the canvas now showing the image.
            canvas = win.getCanvas();
            canvas.removeMouseListener(this);
            canvas.removeMouseMotionListener(this);
            canvas.removeKeyListener(this);
        }
    }
    
}
