/*
 * Registration step for the stand-in camera (stubs.media.protocol.camera.DataSource), as JMF's
 * registry tool does for a real camera: adds the device to CaptureDeviceManager and the "stubs"
 * package to PackageManager's protocol prefix list, and commits both into the jmf.properties that
 * JMF finds on java.class.path.
 */
package stubs;

import java.io.IOException;
import java.util.Vector;

import javax.media.CaptureDeviceInfo;
import javax.media.CaptureDeviceManager;
import javax.media.PackageManager;

import stubs.media.protocol.camera.DataSource;

public class RegisterCamera {

	public static void register() throws IOException {
		CaptureDeviceInfo info = new DataSource().getCaptureDeviceInfo();
		if (CaptureDeviceManager.getDevice(info.getName()) == null) {
			CaptureDeviceManager.addDevice(info);
			CaptureDeviceManager.commit();
		}
		Vector prefixes = PackageManager.getProtocolPrefixList();
		if (!prefixes.contains("stubs")) {
			prefixes.addElement("stubs");
			PackageManager.setProtocolPrefixList(prefixes);
			PackageManager.commitProtocolPrefixList();
		}
	}

	public static void main(String[] args) throws IOException {
		register();
		System.out.println("Registered with JMF: " + new DataSource().getCaptureDeviceInfo());
		System.exit(0);
	}
}
