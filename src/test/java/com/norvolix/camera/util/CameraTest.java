package com.norvolix.camera.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.norvolix.camera.ui.VideoPanel;

import java.awt.image.BufferedImage;

import org.junit.Test;

public class CameraTest {

	@Test
	public void aCameraThatDoesNotOpenPublishesNoImage() {
		Camera camera = new Camera(9);
		VideoPanel panel = new VideoPanel();
		panel.setImage(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB), 0);
		camera.linkPanel(panel);

		camera.open();
		assertEquals("Camera [index=9, state=0]", camera.toString());
		camera.startCapture();
		assertNull(panel.getImage());
	}
}
