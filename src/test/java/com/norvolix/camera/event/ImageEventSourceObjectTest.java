package com.norvolix.camera.event;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.norvolix.camera.ui.VideoPanel;

import java.awt.image.BufferedImage;

import org.junit.Test;

public class ImageEventSourceObjectTest {
	private final BufferedImage img = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
	private final ImageEventSourceObject source = new ImageEventSourceObject();

	@Test
	public void handsEachImageToEveryPanel() {
		VideoPanel first = new VideoPanel();
		VideoPanel second = new VideoPanel();
		source.addImageEventListener(new ImageEventListener(first));
		source.addImageEventListener(new ImageEventListener(second));

		source.SetImage(img, 2);
		assertSame(img, first.getImage());
		assertSame(img, second.getImage());
	}

	@Test
	public void removesOneListenerOfThePanelAtATime() {
		VideoPanel panel = new VideoPanel();
		source.addImageEventListener(new ImageEventListener(panel));
		source.addImageEventListener(new ImageEventListener(panel));

		source.removeImageEventListener(panel);
		source.SetImage(img, 0);
		assertSame(img, panel.getImage());

		panel.setImage(null, 0);
		source.removeImageEventListener(panel);
		source.SetImage(img, 0);
		assertNull(panel.getImage());
	}
}
