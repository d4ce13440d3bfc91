import java.util.Vector;

import javax.media.CaptureDeviceInfo;
import javax.media.CaptureDeviceManager;
import javax.media.format.VideoFormat;
import javax.media.protocol.CaptureDevice;

/**
 * This singleton class holds the video device used by the recorders and its settings.
 */
public class CameraSettings {
	private static CameraSettings instance = null;

	private VideoDevice videoDevice = null;
	private boolean changed = true;



	private CameraSettings() {
	}



	public static CameraSettings getInstance() {
		if (instance == null)
			instance = new CameraSettings();
		return instance;
	}



	/**
	 * The first video capture device that JMF lists.
	 */
	public VideoDevice getVideoDevice() throws VideoDeviceException {
		if (videoDevice == null) {
			Vector devices = CaptureDeviceManager.getDeviceList(new VideoFormat(null));
			if (devices == null || devices.isEmpty())
				throw new VideoDeviceException("No video capture device is registered with JMF");
			videoDevice = new VideoDevice((CaptureDeviceInfo)devices.firstElement());
		}
		return videoDevice;
	}



	public VideoFormat getCurrentVideoFormat() throws VideoDeviceException {
		CaptureDevice device = (CaptureDevice)getVideoDevice().getDataSource();
		return (VideoFormat)device.getFormatControls()[0].getFormat();
	}



	/**
	 * True while the settings were not yet applied to the recording.
	 */
	public boolean ifChanged() {
		return changed;
	}



	public void settingsApplied() {
		changed = false;
	}
}
