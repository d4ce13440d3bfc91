/*
 * Loads a plate image and a spectrum image from FITS files and shows each resized to 450 by 450,
 * side by side below the ImageJ bar. A 100 by 100 full-resolution crop of each is shown beneath
 * them. A click on the spectrum recenters its crop. The listener then moves to the crop window,
 * where the click's diagonal half decides between ending the test and waiting for another spectrum
 * click. The constructor waits in a loop on a volatile flag that only the exit click clears.
 */
import ij.IJ;
import ij.ImageJ;
import ij.ImagePlus;
import ij.gui.ImageCanvas;
import ij.gui.ImageWindow;
import ij.process.ImageProcessor;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Locale;

public class spjDetect implements MouseListener {

String spjTitle;
volatile boolean stay=true;

ImagePlus imp1;
ImagePlus imp1z;
ImagePlus imp2;
ImagePlus imp2z;

ImageProcessor iprDir;
ImageProcessor ipr1;
ImageProcessor ipr1z;
ImageProcessor iprSpe;
ImageProcessor ipr2;
ImageProcessor ipr2z;

ImageWindow imw1;
ImageWindow imw1z;
ImageWindow imw2;
ImageWindow imw2z;
ImageCanvas imc1;
ImageCanvas imc1z;
ImageCanvas imc2;
ImageCanvas imc2z;

String dpath = System.getProperty("user.dir")+"/plugins/SpectrJ/Fits/";
String fpath1 = dpath + "A_plate.fits";
String fpath2 = dpath + "A_spect.fits";
String err01 = "Null Image Processor\n"
             + "Check the path!\n"
             + "Click OK to exit the test!";
String title1;
String title2;

/**
 * Factor applied to the converted click coordinate before it becomes a crop offset.
 */
double imScale = 3.111111111111111;

int  normSize  =      450;
int  zoomSize  =      100;
int xOrig      =       20;
int yOrig      =        5;

/**
 * False while the spectrum canvas has the listener, true while the spectrum crop window has it.
 */
boolean zoomEvent = false;

Dimension normWin;
Dimension zoomWin;

public spjDetect(String spjTitle, String wrkCode, Locale runLocale) {
// Put the ImageJ main window at the top left and lay out the
// image windows below it.

this.spjTitle = spjTitle;
int normXpos=0;
int normYpos=0;
int zoomXpos=0;
int zoomYpos=0;

ImageJ ijRef = IJ.getInstance();
ijRef.setLocation(0,0);

Rectangle boundsRef = ijRef.getBounds();
yOrig +=boundsRef.height;

// Photo plate - top left.
imp1 = new ImagePlus(fpath1);
iprDir = imp1.getProcessor();
// On a missing processor the constructor shows the message and returns before the wait loop,
// leaving later windows unbuilt.
if(iprDir==null){
  IJ.showMessage(err01);
  return;
  }
title1 = imp1.getTitle();
// The resize is to a square whatever the source's shape.
ipr1 = iprDir.resize(normSize,normSize);
imp1 = new ImagePlus(title1,ipr1);
ImageWindow.centerNextImage();
imw1 = new ImageWindow(imp1);
imw1.setLocation(xOrig,yOrig);
normWin = imw1.getSize();

// Zoom the plate.
ipr1z = iprDir.createProcessor(zoomSize,zoomSize);
if(ipr1z==null){
  IJ.showMessage(err01);
  return;
  }
// Offsets are zero here, so the crop starts as the plate's top-left 100 by 100 pixels.
ipr1z.insert(iprDir,normXpos,normYpos);
imp1z = new ImagePlus(title1+" copy",ipr1z);
imc1z = new ImageCanvas(imp1z);
imc1z.setDrawingSize(zoomSize,zoomSize);
ImageWindow.centerNextImage();
imw1z = new ImageWindow(imp1z,imc1z);
imw1z.setLocation(xOrig,yOrig+normWin.height);
imp1z.show();
zoomWin = imw1z.getSize();

// Spectrum - top right.
imp2 = new ImagePlus(fpath2);
iprSpe = imp2.getProcessor();
if(iprSpe==null){
  IJ.showMessage(err01);
  return;
  }
title2 = imp2.getTitle();
ipr2 = iprSpe.resize(normSize,normSize);
imp2 = new ImagePlus(title2,ipr2);
ImageWindow.centerNextImage();
imw2 = new ImageWindow(imp2);
imw2.setLocation(xOrig+normWin.width,yOrig);
// A click on the spectrum zooms on that spot.
imc2 = imw2.getCanvas();
imc2.addMouseListener(this);

// Zoom the spectrum.
ipr2z = iprSpe.createProcessor(zoomSize,zoomSize);
if(ipr2z==null){
  IJ.showMessage(err01);
  return;
  }
ipr2z.insert(iprSpe,zoomXpos,zoomYpos);
imp2z = new ImagePlus(title2+" copy",ipr2z);
imc2z = new ImageCanvas(imp2z);
imc2z.setDrawingSize(zoomSize,zoomSize);
ImageWindow.centerNextImage();
imw2z = new ImageWindow(imp2z,imc2z);
imw2z.setLocation(xOrig+zoomWin.width,yOrig+normWin.height);
imp2z.show();

// Blocks until the exit click sets stay to false.
while(stay) {
} // end while

} // end Constructor spjDetect

public void mouseClicked(MouseEvent e) {
// A click on the spectrum refreshes its zoomed part; a click on the
// zoom then either ends the test or waits for the next object.
int newX, newY, x, y;
x = e.getX();
y = e.getY();
if( !zoomEvent ) {
  newX = imc2z.offScreenX(x);
  newY = imc2z.offScreenY(y);
  // Places the scaled point at crop column 50, the crop centre. For example, newX 100 gives
  // (int)311.1, so x is -261, and insert puts source pixel 311 at -261 + 311 = 50.
  x = 50 - (int)(newX*imScale);
  y = 50 - (int)(newY*imScale);

  // The same crop processor is overwritten and shown in a new canvas and window.
  imp2z.hide();
  ipr2z.insert(iprSpe,x,y);
  imc2z = new ImageCanvas(imp2z);
  imc2z.setDrawingSize(zoomSize,zoomSize);

  ImageWindow.centerNextImage();
  imw2z = new ImageWindow(imp2z,imc2z);
  imw2z.setLocation(xOrig+zoomWin.width,yOrig+normWin.height);
  imp2z.updateAndDraw();

  zoomEvent = true;
  // Moves the listener so the next click is read on the crop window.
  imc2.removeMouseListener(this);
  imc2z.addMouseListener(this);
  }
else if(x+y > 100) {
  IJ.error("SpectrJ - DETECT\nPress OK to continue!");
  imp2.hide();
  imp1.hide();
  imp2z.hide();
  imp1z.hide();
  stay=false;
  }
else {
  // Gives the listener back to the spectrum canvas for the next recentering.
  imc2z.removeMouseListener(this);
  IJ.showMessage("Detect the next object!");
  imc2.addMouseListener(this);
  zoomEvent=false;
  }
} // end mouseClicked

public void mousePressed(MouseEvent e){
};
public void mouseReleased(MouseEvent e){
};
public void mouseEntered(MouseEvent e){
};
public void mouseExited(MouseEvent e){
};

} // end class spjDetect
