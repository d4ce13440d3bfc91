/*
 * Stand-in camera for this machine, which has none: a JMF capture device (protocol "camera") that
 * pushes 24-bit RGB frames at a steady rate, each with a bar that moves with the frame number. It
 * offers two frame sizes through its FormatControl, and its MonitorControl paints the frames while
 * it is enabled. stubs.RegisterCamera registers it with JMF.
 */
package stubs.media.protocol.camera;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.media.Buffer;
import javax.media.CaptureDeviceInfo;
import javax.media.Control;
import javax.media.Format;
import javax.media.MediaLocator;
import javax.media.Time;
import javax.media.control.FormatControl;
import javax.media.control.MonitorControl;
import javax.media.format.RGBFormat;
import javax.media.protocol.BufferTransferHandler;
import javax.media.protocol.CaptureDevice;
import javax.media.protocol.ContentDescriptor;
import javax.media.protocol.PushBufferDataSource;
import javax.media.protocol.PushBufferStream;
import javax.swing.JComponent;

/**
 * Frames are drawn by a daemon thread that connect starts once and that ends after disconnect.
 * Every 1/15 s it paints a 24-bit bottom-up RGB frame in the size the format control currently
 * holds, repaints the monitor view, and pushes the frame to the transfer handler only while
 * started; read then hands out a copy of the latest frame.
 */
public class DataSource extends PushBufferDataSource implements CaptureDevice {
	public static final String NAME = "Stand-in camera";
	public static final String LOCATOR = "camera://0";
	static final float FRAME_RATE = 15f;
	/** Uncompressed RGB, 24 bits, bottom-up: what the AVI multiplexer takes. */
	public static final Format[] FORMATS = { rgb(320, 240), rgb(160, 120) };

	private final Stream stream = new Stream();
	private final Formats formatControl = new Formats();
	private final Monitor monitor = new Monitor();

	static RGBFormat rgb(int width, int height) {
		return new RGBFormat(new Dimension(width, height), width * height * 3, Format.byteArray,
			FRAME_RATE, 24, 3, 2, 1, 3, width * 3, Format.TRUE, Format.NOT_SPECIFIED);
	}

	public CaptureDeviceInfo getCaptureDeviceInfo() {
		return new CaptureDeviceInfo(NAME, new MediaLocator(LOCATOR), FORMATS);
	}

	public FormatControl[] getFormatControls() {
		return new FormatControl[] { formatControl };
	}

	public PushBufferStream[] getStreams() {
		return new PushBufferStream[] { stream };
	}

	public String getContentType() {
		return ContentDescriptor.RAW;
	}

	/** Frames are made from connect to disconnect, and handed on while started. */
	public void connect() {
		stream.connect();
	}

	public void disconnect() {
		stream.connected = false;
	}

	public void start() {
		stream.started = true;
	}

	public void stop() {
		stream.started = false;
	}

	public Time getDuration() {
		return DURATION_UNKNOWN;
	}

	public Object[] getControls() {
		return new Object[] { formatControl, monitor };
	}

	public Object getControl(String type) {
		for (Object control : getControls()) {
			try {
				if (Class.forName(type).isInstance(control))
					return control;
			} catch (ClassNotFoundException e) {
				return null;
			}
		}
		return null;
	}

	/** Makes a frame every 1/FRAME_RATE s and hands it on to the processor and the monitor. */
	class Stream implements PushBufferStream, Runnable {
		volatile boolean connected = false;
		volatile boolean started = false;
		private BufferTransferHandler handler;
		private BufferedImage image;
		private byte[] frame;
		private long number = 0;

		synchronized void connect() {
			if (connected)
				return;
			connected = true;
			Thread thread = new Thread(this, NAME);
			thread.setDaemon(true);
			thread.start();
		}

		public void run() {
			while (connected) {
				paintFrame((RGBFormat) formatControl.getFormat());
				monitor.repaint();
				BufferTransferHandler h = handler;
				if (started && h != null)
					h.transferData(this);
				try {
					Thread.sleep((long) (1000 / FRAME_RATE));
				} catch (InterruptedException e) {
					return;
				}
			}
		}

		private synchronized void paintFrame(RGBFormat format) {
			Dimension size = format.getSize();
			BufferedImage next = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = next.createGraphics();
			g.setColor(Color.darkGray);
			g.fillRect(0, 0, size.width, size.height);
			g.setColor(Color.yellow);
			g.fillRect((int) (number * 4 % size.width), 0, 12, size.height);
			g.setColor(Color.white);
			g.drawString(NAME + " " + number, 8, size.height - 8);
			g.dispose();
			byte[] data = new byte[size.width * size.height * 3];
			for (int y = 0; y < size.height; y++) {
				int row = (size.height - 1 - y) * size.width * 3;
				for (int x = 0; x < size.width; x++) {
					int rgb = next.getRGB(x, y);
					data[row + 3 * x] = (byte) rgb;
					data[row + 3 * x + 1] = (byte) (rgb >> 8);
					data[row + 3 * x + 2] = (byte) (rgb >> 16);
				}
			}
			image = next;
			frame = data;
			number++;
		}

		public synchronized void read(Buffer buffer) throws IOException {
			buffer.setFormat(formatControl.getFormat());
			buffer.setData(frame.clone());
			buffer.setOffset(0);
			buffer.setLength(frame.length);
			buffer.setSequenceNumber(number);
			buffer.setTimeStamp((long) (number * 1e9 / FRAME_RATE));
			buffer.setFlags(Buffer.FLAG_KEY_FRAME);
		}

		public Format getFormat() {
			return formatControl.getFormat();
		}

		public void setTransferHandler(BufferTransferHandler handler) {
			this.handler = handler;
		}

		public ContentDescriptor getContentDescriptor() {
			return new ContentDescriptor(ContentDescriptor.RAW);
		}

		public long getContentLength() {
			return LENGTH_UNKNOWN;
		}

		public boolean endOfStream() {
			return false;
		}

		public Object[] getControls() {
			return new Object[0];
		}

		public Object getControl(String type) {
			return null;
		}

		synchronized BufferedImage getImage() {
			return image;
		}
	}

	/** The two frame sizes. */
	class Formats implements FormatControl {
		private Format current = FORMATS[0];

		public synchronized Format getFormat() {
			return current;
		}

		public synchronized Format setFormat(Format format) {
			for (Format supported : FORMATS)
				if (format.matches(supported))
					return current = supported;
			return null;
		}

		public Format[] getSupportedFormats() {
			return FORMATS;
		}

		public boolean isEnabled() {
			return true;
		}

		/**
		 * The argument is ignored, and isEnabled always reports true.
		 */
		public void setEnabled(boolean enabled) {
		}

		public Component getControlComponent() {
			return null;
		}
	}

	/** Paints the latest frame while enabled. */
	class Monitor implements MonitorControl {
		private volatile boolean enabled = false;
		private final JComponent view = new JComponent() {
			public Dimension getPreferredSize() {
				return ((RGBFormat) formatControl.getFormat()).getSize();
			}

			protected void paintComponent(Graphics g) {
				BufferedImage image = stream.getImage();
				if (enabled && image != null)
					g.drawImage(image, 0, 0, null);
			}
		};

		public boolean setEnabled(boolean on) {
			enabled = on;
			view.repaint();
			return on;
		}

		/**
		 * The requested rate is ignored: the monitor is repainted once per captured frame, and the
		 * fixed capture rate is returned.
		 */
		public float setPreviewFrameRate(float rate) {
			return FRAME_RATE;
		}

		public Component getControlComponent() {
			return view;
		}

		void repaint() {
			view.repaint();
		}
	}
}
