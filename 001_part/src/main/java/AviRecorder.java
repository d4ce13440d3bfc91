/*
 * Abstract Swing window for recording video to an AVI file with the Java Media Framework. It is
 * its own listener for button clicks and data sink events. It keeps the processor, data sink,
 * monitor component, file chooser and file-name field as protected state shared with subclasses.
 * Choosing a file writes the chosen path into the name field.
 */
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.media.DataSink;
import javax.media.Processor;
import javax.media.datasink.DataSinkEvent;
import javax.media.datasink.DataSinkListener;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

public abstract class AviRecorder extends JFrame
	implements ActionListener, DataSinkListener {
	
	protected JButton saveAsButton;
	protected JButton startButton;
	protected JButton pauseButton;
	protected JButton closeButton;
	
	protected Component monitor = null;
	protected JPanel monitorPanel;
	protected JFileChooser fileChooser;
	protected Processor processor = null;
	protected DataSink datasink = null;
	protected JTextField tAviFileName;
	protected ResourceBundle resBun;

	public AviRecorder(String title) {
		super(title);
	}

public void actionPerformed(ActionEvent e) {}

private void buttonsStopState() {}
/**
 * Lets the user pick the output file and shows its path, with the ".avi" extension added if missing.
 */
protected void choseFile() {
	// Cancelling the dialog, or an error in it, leaves the name field unchanged.
	int returnVal = fileChooser.showSaveDialog(this);
	if (returnVal == JFileChooser.APPROVE_OPTION) {
		File f = fileChooser.getSelectedFile();
		String fileName = f.getPath();
		// The suffix test is case-sensitive, so a path ending in "clip.AVI" becomes
		// "clip.AVI.avi".
		if (! (fileName.endsWith(".avi")) ) {
			fileName += ".avi";
		}
		tAviFileName.setText(fileName);
	}
}

public void close() {}

public void dataSinkUpdate(DataSinkEvent evt) {}

private void startCapture(String fileName) throws VideoDeviceException {}

private void startMonitoring() throws VideoDeviceException {}

private void stopCapture() {}
}
