/*
 * Runs Camera 1 against a 1280 by 960 PNG, red on the left half and blue on the right, which setup
 * writes to a temporary file named by the system property camera.1; both panels are linked before
 * each test and the camera is closed after it. Frames arrive asynchronously, so tests poll the
 * panels through waitFor, covering a failed open, delivery to each panel, unlinking, an unreadable
 * file and closing during capture.
 */
package com.norvolix.camera.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norvolix.camera.ui.VideoPanel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Camera 1 is the stand-in camera on a picture, red on the left and blue on the right; camera 9 has
 * no picture, so it does not open.
 */
public class CameraTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Camera camera = new Camera(1);
	private final VideoPanel first = new VideoPanel();
	private final VideoPanel second = new VideoPanel();
	private File file;

	@Before
	public void linkPanels() throws Exception {
		BufferedImage img = new BufferedImage(1280, 960, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.setColor(Color.RED);
		g.fillRect(0, 0, 640, 960);
		g.setColor(Color.BLUE);
		g.fillRect(640, 0, 640, 960);
		file = folder.newFile("frame.png");
		ImageIO.write(img, "png", file);
		System.setProperty("camera.1", file.getPath());
		camera.linkPanel(first);
		camera.linkPanel(second);
	}

	@After
	public void closeCamera() {
		camera.close();
	}

	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		// Checks the condition up to 500 times with 10 ms sleeps, about 5 seconds, and returns one
		// last check so callers can assert on it.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
		}
		return condition.getAsBoolean();
	}

	private void start() throws InterruptedException {
		camera.open();
		camera.startCapture();
		assertTrue(waitFor(() -> first.getImage() != null && second.getImage() != null));
	}

	/** Waits for two more frames, so that none sent before is still on its way. */
	private void waitTwoFrames(VideoPanel panel) throws InterruptedException {
		for (int i = 0; i < 2; i++) {
			BufferedImage last = panel.getImage();
			assertTrue(waitFor(() -> panel.getImage() != last));
		}
	}

	private static void assertColour(Color expected, int rgb) {
		// Compares blue, green and red (shifts 0, 8, 16) separately with a tolerance of 40 per
		// channel, so an expected red of 255 accepts 215 upward.
		for (int shift = 0; shift < 24; shift += 8) {
			assertEquals(expected.getRGB() >> shift & 255, rgb >> shift & 255, 40);
		}
	}

	@Test
	public void aCameraThatDoesNotOpenPublishesNoImage() {
		Camera closed = new Camera(9);
		closed.linkPanel(first);
		// Seeding the panel with an image lets the null check show that startCapture on an
		// unopened camera leaves it empty.
		first.setImage(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB), 0);

		closed.open();
		assertEquals("Camera [index=9, state=0]", closed.toString());
		closed.startCapture();
		assertNull(first.getImage());
	}

	@Test
	public void bringsTheFrameToEachLinkedPanel() throws Exception {
		camera.open();
		assertEquals("Camera [index=1, state=1]", camera.toString());
		start();
		for (VideoPanel panel : new VideoPanel[] { first, second }) {
			BufferedImage img = panel.getImage();
			assertEquals(1280, img.getWidth());
			assertEquals(960, img.getHeight());
			// The sample points at x 100 and 1180 lie well inside the red and blue halves.
			assertColour(Color.RED, img.getRGB(100, 480));
			assertColour(Color.BLUE, img.getRGB(1180, 480));
		}
	}

	@Test
	public void anUnlinkedPanelGetsNoMoreFrames() throws Exception {
		start();
		camera.removePanel(first);
		waitTwoFrames(second);
		// Clearing the first panel and then waiting two more frames shows that no later frame
		// reaches it.
		first.setImage(null, 1);
		waitTwoFrames(second);
		assertNull(first.getImage());
	}

	@Test
	public void anUnreadableFrameClearsThePanels() throws Exception {
		start();
		// With the file gone each read yields an empty frame, which must clear both panels.
		assertTrue(file.delete());
		assertTrue(waitFor(() -> first.getImage() == null && second.getImage() == null));
	}

	@Test
	public void closingWhileCapturingEndsOnThePlaceholder() throws Exception {
		// Eight rounds reopen the same camera and close it after 0 to 70 ms; 200 ms later both
		// panels must be empty and the capture no longer opened.
		for (int i = 0; i < 8; i++) {
			start();
			Thread.sleep(i * 10);// closes at another point of the frame each time
			camera.close();
			assertEquals("Camera [index=1, state=0]", camera.toString());
			Thread.sleep(200);
			assertNull(first.getImage());
			assertNull(second.getImage());
			assertFalse(camera.getCapture().isOpened());
		}
	}
}
