import ij.IJ;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class spjExecState {

boolean spjDEBUG = false;

String exeErr00 = "FATAL: can not create execution directory\n"; // + exePath
String exeErr01 = "FATAL: can not create execution state file\n"; // + exeSname
String exeErr02 = "FATAL: can not read the execution state file\n"; // + exeSname
String exeMess  = "Status file not found!\nInitialize it?\n"; // + exeSname
String staMess  = " execution state in file ";

String     exeState = "";
String     exeSname = "SPJstat.dat";
File       exeDir;
File       exeFile;
String     exeFsep;
String     exePath;
char       lineSep;

int taskStat[][] = new int[][] {
 {0,0,0,0,0,0},
 {0,0,0,0,0,0},
 {0,0,0,0,0,0},
 {0,0,0},
 {0}};

public spjExecState( String spjTitle, String wrkCode ) {

lineSep = System.getProperty("line.separator").charAt(0);
exeFsep = System.getProperty("file.separator");

// create the proper directory with filesystem
// model independence.

exePath = System.getProperty("user.home")
        + exeFsep
        + wrkCode;
exeDir  = new File(exePath);
exeSname= exePath +(exeFsep + exeSname);
exeFile = new File(exeSname);

if(exeDir.exists()) {
  if(spjDEBUG) {
  IJ.showMessage(spjTitle, "DEBUG: Directory exists!\n"+exePath);
               }
  // check for state file
  if( exeFile.exists() ) {
    exeState = readStateFile( spjTitle );
  } else {
    if( IJ.showMessageWithCancel(spjTitle,exeMess+exeSname) ) {
      exeState = initStateFile( spjTitle, wrkCode );
    }}}
else {
  if(spjDEBUG) {
  IJ.showMessage(spjTitle, "DEBUG: Directory not found!\n"+exePath);
  }
  if( exeDir.mkdir() ) {
    if(spjDEBUG) {
    IJ.showMessage(spjTitle, "DEBUG: Directory created!\n"+exePath);
    }
  } else {
    IJ.showMessage(spjTitle, exeErr00+exePath);
    return;
  }
  exeState = initStateFile( spjTitle, wrkCode );
}

// Attach the state message to the IJ interface.
IJ.showStatus( spjTitle + staMess + exePath );

// Draw the user's attention to the startup/state.
IJ.beep();
IJ.wait(1000);
IJ.showStatus( "" );

} // end Constructor spjExecState

// Write a fresh state file.
private String initStateFile( String spjTitle, String wrkCode ) {
  try {
  DataOutputStream exeWrite =
  new DataOutputStream (
      new FileOutputStream(exeSname)
     );
  // Initialize the execution image label.
  exeWrite.writeChars(spjTitle);
  exeWrite.writeChar(lineSep);
  exeWrite.writeChars(wrkCode);
  exeWrite.writeChar(lineSep);
  // Markers 'A' and 'S', then the value 100.
  exeWrite.writeChar('A');
  exeWrite.writeChar('S');
  exeWrite.writeInt(100);
  // Initialize the Display Status to 'D', 'E', and 'C'.
  exeWrite.writeChar('D');
  exeWrite.writeInt(0      );
  exeWrite.writeChar('E');
  exeWrite.writeInt(0      );
  exeWrite.writeChar('C');
  exeWrite.writeInt(0      );
  exeWrite.writeChar(lineSep);
  exeWrite.close();
  }
  catch (IOException e){
  IJ.showMessage(spjTitle, exeErr01+exeSname);
  return "";
  } // end try
  if(spjDEBUG) {
  IJ.showMessage(spjTitle, "DEBUG: State file initialized!\n"+exeSname);
  }
  return "OK";
} // end initStateFile

// Read back the title and work code from the state file.
private String readStateFile( String spjTitle ) {
  if(spjDEBUG) {
  IJ.showMessage(spjTitle,"DEBUG: Status file exists!\n"+exeSname);
  }
  StringBuffer sTitle, wCode;
  try (
  DataInputStream exeRead =
  new DataInputStream (
      new FileInputStream(exeSname)
      )
  ) {
  // Retrieve the execution image label.
  char chr;
  sTitle=new StringBuffer(20);
  while ( (chr=exeRead.readChar()) != lineSep ) {
    sTitle.append(chr);
  } // end while
  wCode=new StringBuffer(20);
  while ( (chr=exeRead.readChar()) != lineSep ) {
    wCode.append(chr);
  } // end while
  }
  catch (IOException e){
  IJ.showMessage(spjTitle, exeErr02+exeSname);
  return "";
  } // end try
  // Log the state in debug.
  if(spjDEBUG) {
  IJ.showMessage(spjTitle, "DEBUG: Status read!\n"
               + sTitle.toString() + "\n" + wCode.toString() );
               }
  return "OK";
} // end readStateFile

int[][] getState() {
return taskStat;
} // end State Array

} // end class
