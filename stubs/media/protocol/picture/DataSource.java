/*
 * Stand-in frame grabber (a capture device for the Java Media Framework), not part of the
 * program: no frame grabber exists on the machines it is built and tested on. JMF finds it for a
 * MediaLocator "picture:<image file>"; it shows the top-left 640x480 corner of that picture as a
 * live camera picture, about 15 RGB frames a second.
 */
package media.protocol.picture;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.media.Buffer;
import javax.media.CaptureDeviceInfo;
import javax.media.Format;
import javax.media.MediaLocator;
import javax.media.Time;
import javax.media.control.FormatControl;
import javax.media.format.RGBFormat;
import javax.media.format.YUVFormat;
import javax.media.protocol.CaptureDevice;
import javax.media.protocol.ContentDescriptor;
import javax.media.protocol.PullBufferDataSource;
import javax.media.protocol.PullBufferStream;

public class DataSource extends PullBufferDataSource implements CaptureDevice {

	private static final Dimension SIZE = new Dimension(640, 480);
	private static final float FRAME_RATE = 15f;

	private final RGBFormat rgb = new RGBFormat(SIZE, SIZE.width * SIZE.height, Format.intArray,
			FRAME_RATE, 32, 0xFF0000, 0xFF00, 0xFF, 1, SIZE.width, Format.FALSE, Format.NOT_SPECIFIED);
	private final FrameStream stream = new FrameStream();
	private final FormatControl formatControl = new RGBFormatControl();
	private int[] frame = null;

	/**
	 * The device as a frame grabber's driver registers it: it offers YUV 4:2:2 frames of 640x480,
	 * two bytes a pixel.
	 */
	public static CaptureDeviceInfo deviceInfo(String picture) {
		YUVFormat yuv = new YUVFormat(SIZE, SIZE.width * SIZE.height * 2, Format.byteArray, FRAME_RATE,
				YUVFormat.YUV_422, Format.NOT_SPECIFIED, Format.NOT_SPECIFIED,
				Format.NOT_SPECIFIED, Format.NOT_SPECIFIED, Format.NOT_SPECIFIED);
		return new CaptureDeviceInfo("picture frame grabber (stand-in)",
				new MediaLocator("picture:" + new File(picture).getAbsolutePath()),
				new Format[] { yuv });
	}

	public CaptureDeviceInfo getCaptureDeviceInfo() {
		return deviceInfo(getLocator().getRemainder());
	}

	public FormatControl[] getFormatControls() {
		return new FormatControl[] { formatControl };
	}

	public PullBufferStream[] getStreams() {
		return new PullBufferStream[] { stream };
	}

	public String getContentType() {
		return ContentDescriptor.RAW;
	}

	/** Reads the picture the camera sees and keeps its top-left 640x480 corner as the frame. */
	public void connect() throws IOException {
		BufferedImage picture = ImageIO.read(new File(getLocator().getRemainder()));
		if (picture == null)
			throw new IOException("no picture in " + getLocator());
		BufferedImage camera = new BufferedImage(SIZE.width, SIZE.height, BufferedImage.TYPE_INT_RGB);
		camera.getGraphics().drawImage(picture, 0, 0, null);
		frame = ((DataBufferInt) camera.getRaster().getDataBuffer()).getData();
	}

	public void disconnect() {
	}

	public void start() {
	}

	public void stop() {
	}

	public Object[] getControls() {
		return getFormatControls();
	}

	public Object getControl(String type) {
		try {
			return Class.forName(type).isInstance(formatControl) ? formatControl : null;
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	public Time getDuration() {
		return DURATION_UNBOUNDED;
	}

	/** Hands out the frame about FRAME_RATE times a second. */
	private class FrameStream implements PullBufferStream {
		private long nextFrame = 0;
		private long sequence = 0;

		public boolean willReadBlock() {
			return System.currentTimeMillis() < nextFrame;
		}

		public void read(Buffer buffer) throws IOException {
			long wait = nextFrame - System.currentTimeMillis();
			if (wait > 0) {
				try {
					Thread.sleep(wait);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			nextFrame = System.currentTimeMillis() + (long) (1000 / FRAME_RATE);
			Object data = buffer.getData();
			if (!(data instanceof int[]) || ((int[]) data).length < frame.length)
				data = new int[frame.length];
			System.arraycopy(frame, 0, data, 0, frame.length);
			buffer.setData(data);
			buffer.setOffset(0);
			buffer.setLength(frame.length);
			buffer.setFormat(rgb);
			buffer.setSequenceNumber(sequence++);
			buffer.setTimeStamp(System.nanoTime());
			buffer.setFlags(Buffer.FLAG_KEY_FRAME | Buffer.FLAG_SYSTEM_TIME | Buffer.FLAG_LIVE_DATA);
		}

		public Format getFormat() {
			return rgb;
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
	}

	/**
	 * Only RGB is delivered: this JMF build has no YUV decoder, so a request for YUV is refused
	 * (null), as JMF allows, and the player gets RGB frames.
	 */
	private class RGBFormatControl implements FormatControl {
		public Format getFormat() {
			return rgb;
		}

		public Format setFormat(Format format) {
			return format != null && format.matches(rgb) ? rgb : null;
		}

		public Format[] getSupportedFormats() {
			return new Format[] { rgb };
		}

		public boolean isEnabled() {
			return true;
		}

		public void setEnabled(boolean enabled) {
		}

		public Component getControlComponent() {
			return null;
		}
	}
}
