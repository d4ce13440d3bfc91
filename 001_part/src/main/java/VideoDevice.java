/*
 * Wraps one JMF capture device and opens its data source lazily, on first use. Format setting, the
 * monitor preview and recording all share that source. Recording builds a realized processor from
 * the source that writes AVI, and feeds its output to a data sink on a file locator.
 * stopAviRecording releases the processor and sink and forgets the source, so the next
 * getDataSource call opens it again. close stops any recording, then disconnects a source that is
 * still held.
 */
import ij.Prefs;

import javax.media.CaptureDeviceInfo;
import javax.media.DataSink;
import javax.media.Format;
import javax.media.Manager;
import javax.media.MediaLocator;
import javax.media.Processor;
import javax.media.ProcessorModel;
import javax.media.control.MonitorControl;
import javax.media.format.VideoFormat;
import javax.media.protocol.CaptureDevice;
import javax.media.protocol.DataSource;
import javax.media.protocol.FileTypeDescriptor;
import javax.swing.JFrame;

/**
 * A JMF video capture device: its data, its preview and its AVI recording.
 */
public class VideoDevice {
	/**
	 * The ImageJ preference (IJ_Prefs.txt: .movie.directavi=true) for a device that records AVI by
	 * itself.
	 */
	public final static String DIRECT_AVI_PREF = "movie.directavi";

	/**
	 * The device descriptor: its locator opens the source, and its name labels errors and the
	 * preview window's title.
	 */
	private CaptureDeviceInfo info;
	/**
	 * A null value in any of these fields means that object is not currently open.
	 */
	private DataSource dataSource = null;
	private Processor processor = null;
	private DataSink dataSink = null;
	private JFrame previewFrame = null;



	public VideoDevice(CaptureDeviceInfo info) {
		this.info = info;
	}



	public DataSource getDataSource() throws VideoDeviceException {
		if (dataSource == null) {
			try {
				// The source is connected before it is started; if any step throws, the field is
				// reset to null, so a later call tries again instead of returning a half-opened
				// source.
				dataSource = Manager.createDataSource(info.getLocator());
				dataSource.connect();
				dataSource.start();
			}
			catch (Exception e) {
				dataSource = null;
				throw new VideoDeviceException("Cannot open " + info.getName() + ": " + e);
			}
		}
		return dataSource;
	}



	public void setFormat(VideoFormat format) throws VideoDeviceException {
		// setFormat returns null when the device refuses the format. The first format control is
		// also the one CameraSettings.getCurrentVideoFormat reads.
		if (((CaptureDevice)getDataSource()).getFormatControls()[0].setFormat(format) == null)
			throw new VideoDeviceException("Format not supported: " + format);
	}



	public MonitorControl getMovieMonitorControl() {
		// Returns null instead of opening the device, so a preview is only possible after
		// something has called getDataSource.
		if (dataSource == null)
			return null;
		return (MonitorControl)dataSource.getControl("javax.media.control.MonitorControl");
	}



	/**
	 * A realized processor that turns the device's data in the current format into AVI.
	 */
	public Processor initMovieProcessor(CameraSettings settings) throws VideoDeviceException {
		// One output track in the format the device currently delivers, written into an MSVIDEO
		// (AVI) container.
		Format formats[] = { settings.getCurrentVideoFormat() };
		try {
			processor = Manager.createRealizedProcessor(new ProcessorModel(getDataSource(), formats,
				new FileTypeDescriptor(FileTypeDescriptor.MSVIDEO)));
		}
		catch (Exception e) {
			throw new VideoDeviceException("Cannot create the movie processor: " + e);
		}
		return processor;
	}



	/**
	 * Shows or hides the device's own preview window.
	 */
	public void showPreview(boolean show) throws VideoDeviceException {
		MonitorControl mc = getMovieMonitorControl();
		if (mc != null)
			mc.setEnabled(show);
		if (show && mc != null) {
			if (previewFrame == null)
				previewFrame = new JFrame(info.getName());
			// The frame is reused, so its old component is removed first; otherwise a second show
			// would hold two control components.
			previewFrame.getContentPane().removeAll();
			previewFrame.getContentPane().add(mc.getControlComponent());
			previewFrame.pack();
			previewFrame.setVisible(true);
		}
		else if (!show && previewFrame != null) {
			previewFrame.dispose();
			previewFrame = null;
		}
	}



	public void startAviRecording(String file) throws VideoDeviceException {
		// A fresh processor is built for each recording, from the current device format in the
		// shared settings.
		Processor p = initMovieProcessor(CameraSettings.getInstance());
		try {
			// The locator is the path with the file protocol in front, e.g. /tmp/clip.avi becomes
			// file:/tmp/clip.avi.
			dataSink = Manager.createDataSink(p.getDataOutput(), new MediaLocator("file:" + file));
			// The sink is opened and started before the processor starts, so the output has a
			// consumer before data flows.
			dataSink.open();
			dataSink.start();
			p.start();
		}
		catch (Exception e) {
			// Releases whatever was created before the failure, so the device can be used again.
			stopAviRecording();
			throw new VideoDeviceException("Cannot record " + file + ": " + e);
		}
	}



	/**
	 * Closing the processor finishes the AVI and disconnects the device's data source.
	 */
	public void stopAviRecording() {
		if (processor != null) {
			processor.stop();
			processor.close();
			processor = null;
			// The source is dropped together with the processor, so the next preview or recording
			// opens a new one through getDataSource.
			dataSource = null;
		}
		if (dataSink != null) {
			dataSink.close();
			dataSink = null;
		}
	}



	public void close() {
		stopAviRecording();
		if (dataSource != null) {
			dataSource.disconnect();
			dataSource = null;
		}
	}



	public boolean hasDirectAviRecording() {
		// Returns false when the preference is not set.
		return Prefs.get(DIRECT_AVI_PREF, false);
	}
}
