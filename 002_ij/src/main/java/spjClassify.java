/*
 * Shows a clickable standard chart at the left and, to its right, a two-column grid of six image
 * windows: one row pair, a second row pair, and a spectrum pair in the third row. The right column
 * holds the "D" variant of each image. Clicking a band of the chart swaps the first two grid rows
 * to that band's four preloaded images. Clicking outside the band column either cycles the
 * third-row spectrum pair or, lower down, ends the wait. The constructor stays in a loop until the
 * click handler clears the shared volatile flag, then hides the windows and returns the ImageJ bar
 * to the corner.
 */
import ij.IJ;
import ij.ImageJ;
import ij.ImagePlus;
import ij.gui.ImageCanvas;
import ij.gui.ImageWindow;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Locale;

public class spjClassify implements MouseListener {

String spjTitle;
/**
 * Set to false only by a click outside the band column with y of 317 or more; volatile so the
 * event thread's write ends the constructor's loop.
 */
volatile boolean stay=true;

ImagePlus impS;
ImagePlus impS1;
ImagePlus impS1d;
ImagePlus impS2;
ImagePlus impS2d;
ImagePlus impS3;
ImagePlus impS3d;

ImageCanvas imcS;

ImageWindow imwS;
ImageWindow imwS1;
ImageWindow imwS1d;
ImageWindow imwS2;
ImageWindow imwS2d;
ImageWindow imwS3;
ImageWindow imwS3d;

String dpath  = System.getProperty("user.dir")+"/plugins/SpectrJ/Gif/";
String fpathS = dpath + "standard-all.gif";
String fpathSb1 = dpath + "standard-b1.gif";
String fpathSb1d = dpath + "standardD-b1.gif";
String fpathSb2 = dpath + "standard-b2.gif";
String fpathSb2d = dpath + "standardD-b2.gif";

String fpathSa1 = dpath + "standard-a1.gif";
String fpathSa1d = dpath + "standardD-a1.gif";
String fpathSa2 = dpath + "standard-a2.gif";
String fpathSa2d = dpath + "standardD-a2.gif";

String fpathSf1 = dpath + "standard-f1.gif";
String fpathSf1d = dpath + "standardD-f1.gif";
String fpathSf2 = dpath + "standard-f2.gif";
String fpathSf2d = dpath + "standardD-f2.gif";

String fpathSg1 = dpath + "standard-g1.gif";
String fpathSg1d = dpath + "standardD-g1.gif";
String fpathSg2 = dpath + "standard-g2.gif";
String fpathSg2d = dpath + "standardD-g2.gif";

String fpathSk1 = dpath + "standard-k1.gif";
String fpathSk1d = dpath + "standardD-k1.gif";
String fpathSk2 = dpath + "standard-k2.gif";
String fpathSk2d = dpath + "standardD-k2.gif";

String fpathSm1 = dpath + "standard-m1.gif";
String fpathSm1d = dpath + "standardD-m1.gif";
String fpathSm2 = dpath + "standard-m2.gif";
String fpathSm2d = dpath + "standardD-m2.gif";

String fpathSno   = dpath + "standard-no.gif";
String fpathSnod  = dpath + "standardD-no.gif";

String fpathS02    = dpath + "spectr-02.gif";
String fpathS02d   = dpath + "spectrD-02.gif";
String fpathS07    = dpath + "spectr-07.gif";
String fpathS07d   = dpath + "spectrD-07.gif";
String fpathS10    = dpath + "spectr-10.gif";
String fpathS10d   = dpath + "spectrD-10.gif";

String err01 = "Null Image Processor\n"
             + "Check the path!\n"
             + "Click OK to exit the test!";

String title1;
String title2;

/**
 * Grid origin; yOrig later grows by the ImageJ bar height so the grid rows start below that bar.
 */
int xOrig =  0;
int yOrig =  5;

Dimension normWin;
Dimension normSpe;

String newFpath;
String newFdpath;

/**
 * True only when a click picked a band, which tells the end of mouseClicked to rebuild the four
 * row windows.
 */
boolean change = false;

ImagePlus impSb1;
ImagePlus impSb1d;
ImagePlus impSb2;
ImagePlus impSb2d;

ImagePlus impSa1;
ImagePlus impSa1d;
ImagePlus impSa2;
ImagePlus impSa2d;

ImagePlus impSf1;
ImagePlus impSf1d;
ImagePlus impSf2;
ImagePlus impSf2d;

ImagePlus impSg1;
ImagePlus impSg1d;
ImagePlus impSg2;
ImagePlus impSg2d;

ImagePlus impSk1;
ImagePlus impSk1d;
ImagePlus impSk2;
ImagePlus impSk2d;

ImagePlus impSm1;
ImagePlus impSm1d;
ImagePlus impSm2;
ImagePlus impSm2d;

/**
 * Index of the spectrum pair now in the third row: 0 is the 02 pair, 1 the 07 pair, 2 the 10 pair.
 */
int specNum = 0;

public spjClassify(String spjTitle, String wrkCode, Locale runLocale){

this.spjTitle = spjTitle;

// All six bands' images are loaded once here, and clicks only swap references to them.
impSb1 = new ImagePlus(fpathSb1);
impSb1d = new ImagePlus(fpathSb1d);
impSb2 = new ImagePlus(fpathSb2);
impSb2d = new ImagePlus(fpathSb2d);

impSa1 = new ImagePlus(fpathSa1);
impSa1d = new ImagePlus(fpathSa1d);
impSa2 = new ImagePlus(fpathSa2);
impSa2d = new ImagePlus(fpathSa2d);

impSf1 = new ImagePlus(fpathSf1);
impSf1d = new ImagePlus(fpathSf1d);
impSf2 = new ImagePlus(fpathSf2);
impSf2d = new ImagePlus(fpathSf2d);

impSg1 = new ImagePlus(fpathSg1);
impSg1d = new ImagePlus(fpathSg1d);
impSg2 = new ImagePlus(fpathSg2);
impSg2d = new ImagePlus(fpathSg2d);

impSk1 = new ImagePlus(fpathSk1);
impSk1d = new ImagePlus(fpathSk1d);
impSk2 = new ImagePlus(fpathSk2);
impSk2d = new ImagePlus(fpathSk2d);

impSm1 = new ImagePlus(fpathSm1);
impSm1d = new ImagePlus(fpathSm1d);
impSm2 = new ImagePlus(fpathSm2);
impSm2d = new ImagePlus(fpathSm2d);

// The bar is moved to x 490 while the test runs, and yOrig gets its height so the grid sits below
// it.
ImageJ ijRef = IJ.getInstance();
ijRef.setLocation(490,0);
Rectangle boundsRef = ijRef.getBounds();
yOrig +=boundsRef.height;

// Standard vector.
impS = new ImagePlus(fpathS);
imcS = new ImageCanvas(impS);
ImageWindow.centerNextImage();
imwS = new ImageWindow(impS, imcS);
imwS.setLocation(xOrig,19);
// The chart window's width is the x offset of the grid's left column.
normWin = imwS.getSize();
imcS.addMouseListener(this);

// Both grid rows start on the "no" images until a band is clicked.
impS1 = new ImagePlus(fpathSno);
ImageWindow.centerNextImage();
imwS1 = new ImageWindow(impS1);
imwS1.setLocation(xOrig+normWin.width,yOrig);
// This one window size sets the column width and row height for every grid cell.
normSpe = imwS1.getSize();

impS1d = new ImagePlus(fpathSnod);
ImageWindow.centerNextImage();
imwS1d = new ImageWindow(impS1d);
imwS1d.setLocation(xOrig+normWin.width+normSpe.width,yOrig);

impS2 = new ImagePlus(fpathSno);
ImageWindow.centerNextImage();
imwS2 = new ImageWindow(impS2);
imwS2.setLocation(xOrig+normWin.width,yOrig+normSpe.height);

impS2d = new ImagePlus(fpathSnod);
ImageWindow.centerNextImage();
imwS2d = new ImageWindow(impS2d);
imwS2d.setLocation(xOrig+normWin.width+normSpe.width,yOrig+normSpe.height);

impS3 = new ImagePlus(fpathS02);
ImageWindow.centerNextImage();
imwS3 = new ImageWindow(impS3);
imwS3.setLocation(xOrig+normWin.width,yOrig+2*normSpe.height);

impS3d = new ImagePlus(fpathS02d);
ImageWindow.centerNextImage();
imwS3d = new ImageWindow(impS3d);
imwS3d.setLocation(xOrig+normWin.width+normSpe.width,yOrig+2*normSpe.height);

// Blocks here until a click ends the test, so the code after it runs only then.
while(stay){
} // end while

IJ.error("SpectrJ - CLASSIFY\nPress OK to continue!");

// This is just a test, hide the images!
impS.hide();
impS1.hide();
impS1d.hide();
impS2.hide();
impS2d.hide();
impS3.hide();
impS3d.hide();

// Freedom for the background.
ijRef.setLocation(0,0);

} // end constructor spjClassify

public void mouseClicked(MouseEvent e){
// Cleared on each click so a spectrum or exit click does not rebuild the row windows.
change = false;

int x = e.getX();
int y = e.getY();

// Band column of the chart; for example, a click at (100, 250) is inside, and y 250 falls in the
// 211 to 312 band, which picks the f images.
if( x>28  && x<458 && y>7  && y<617) {
   change = true;

   // The old four are hidden before their references are replaced, since new windows are opened
   // for the new images below.
   impS1.hide();
   impS1d.hide();
   impS2.hide();
   impS2d.hide();

   if( y>7  && y<109)  {
   impS1 = impSb1;
   impS1d = impSb1d;
   impS2 = impSb2;
   impS2d = impSb2d;
   }
   else if( y>108  && y<211) {
   impS1 = impSa1;
   impS1d = impSa1d;
   impS2 = impSa2;
   impS2d = impSa2d;
   }
   else if( y>210  && y<313) {
   impS1 = impSf1;
   impS1d = impSf1d;
   impS2 = impSf2;
   impS2d = impSf2d;
   }
   else if( y>312  && y<415) {
   impS1 = impSg1;
   impS1d = impSg1d;
   impS2 = impSg2;
   impS2d = impSg2d;
   }
   else if( y>414  && y<517) {
   impS1 = impSk1;
   impS1d = impSk1d;
   impS2 = impSk2;
   impS2d = impSk2d;
   }
   else if( y>516  && y<619) {
   impS1 = impSm1;
   impS1d = impSm1d;
   impS2 = impSm2;
   impS2d = impSm2d;
   }
   else {
   change = false;
   }
} // end if
else {
   // Outside the band column, the upper part cycles the spectrum. For example, a click at (500,
   // 100) with specNum 0 loads the 07 pair and sets specNum to 1. A click at (10, 400) ends the
   // wait.
   if( y<317 ) {
   impS3.hide();
   impS3d.hide();
   if(specNum == 0){
   // Unlike the band images, the spectrum pairs are read from file again on every cycle.
   impS3 = new ImagePlus(fpathS07);
   impS3d = new ImagePlus(fpathS07d);
   specNum = 1;
   }
   else if(specNum == 1){
   impS3 = new ImagePlus(fpathS10);
   impS3d = new ImagePlus(fpathS10d);
   specNum = 2;
   }
   else if(specNum == 2){
   impS3 = new ImagePlus(fpathS02);
   impS3d = new ImagePlus(fpathS02d);
   specNum = 0;
   }

   // The third-row windows are rebuilt at the same grid cells the constructor used.
   ImageWindow.centerNextImage();
   imwS3 = new ImageWindow(impS3);
   imwS3.setLocation(xOrig+normWin.width,yOrig+2*normSpe.height);

   ImageWindow.centerNextImage();
   imwS3d = new ImageWindow(impS3d);
   imwS3d.setLocation(xOrig+normWin.width+normSpe.width,yOrig+2*normSpe.height);
   }
   else {
   stay=false;
   }
}

// Reopens the four swapped images at the first two grid rows.
if(change) {
   ImageWindow.centerNextImage();
   imwS1 = new ImageWindow(impS1);
   imwS1.setLocation(xOrig+normWin.width,yOrig);

   ImageWindow.centerNextImage();
   imwS1d = new ImageWindow(impS1d);
   imwS1d.setLocation(xOrig+normWin.width+normSpe.width,yOrig);

   ImageWindow.centerNextImage();
   imwS2 = new ImageWindow(impS2);
   imwS2.setLocation(xOrig+normWin.width,yOrig+normSpe.height);

   ImageWindow.centerNextImage();
   imwS2d = new ImageWindow(impS2d);
   imwS2d.setLocation(xOrig+normWin.width+normSpe.width,yOrig+normSpe.height);
}
}
public void mousePressed(MouseEvent e){
};
public void mouseReleased(MouseEvent e){
};
public void mouseEntered(MouseEvent e){
};
public void mouseExited(MouseEvent e){
};

} // end class spjClassify
