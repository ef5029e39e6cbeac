/*
 * Paints a VideoPanel into a 40 by 30 off-screen image to check scaling and the empty placeholder.
 */
package com.norvolix.camera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class VideoPanelTest {

	private static BufferedImage paint(VideoPanel panel) {
		panel.setSize(40, 30);
		BufferedImage out = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		panel.paint(out.getGraphics());
		return out;
	}

	@Test
	public void paintsTheImageStretchedOverThePanel() {
		BufferedImage img = new BufferedImage(2, 1, BufferedImage.TYPE_INT_RGB);
		img.setRGB(0, 0, Color.RED.getRGB());
		img.setRGB(1, 0, Color.BLUE.getRGB());
		VideoPanel panel = new VideoPanel();
		panel.setImage(img, 0);

		BufferedImage out = paint(panel);
		// The 2 by 1 image is stretched to 40 by 30, so each source pixel covers 20 columns: x 0
		// to 19 red, 20 to 39 blue.
		assertEquals(Color.RED.getRGB(), out.getRGB(0, 0));
		assertEquals(Color.RED.getRGB(), out.getRGB(19, 29));
		assertEquals(Color.BLUE.getRGB(), out.getRGB(20, 0));
		assertEquals(Color.BLUE.getRGB(), out.getRGB(39, 29));
	}

	@Test
	public void paintsThePlaceholderWithoutAnImage() {
		VideoPanel panel = new VideoPanel();
		panel.setImage(null, 3);

		BufferedImage out = paint(panel);
		// With a null image the panel is filled dark grey, and the number given to setImage, 3
		// here, must appear somewhere in white.
		assertEquals(Color.DARK_GRAY.getRGB(), out.getRGB(39, 29));
		boolean text = false;
		for (int x = 0; x < 40; x++) {
			for (int y = 0; y < 30; y++) {
				text |= out.getRGB(x, y) == Color.WHITE.getRGB();
			}
		}
		assertTrue("the camera number is written in white", text);
	}
}
