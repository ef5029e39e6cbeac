/*
 * Checks how ImageEventSourceObject fans images out: SetImage hands the image to the panel of
 * every registered ImageEventListener, removeImageEventListener takes off one listener of a panel
 * per call, and unlinking a panel while SetImage is running still lets the remaining panel receive
 * the image.
 */
package com.norvolix.camera.event;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.norvolix.camera.ui.VideoPanel;

import java.awt.image.BufferedImage;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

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

		// The panel was registered twice, so after one removal the remaining listener still
		// delivers.
		source.removeImageEventListener(panel);
		source.SetImage(img, 0);
		assertSame(img, panel.getImage());

		// Clearing the panel makes any further delivery visible; after the second removal none
		// arrives.
		panel.setImage(null, 0);
		source.removeImageEventListener(panel);
		source.SetImage(img, 0);
		assertNull(panel.getImage());
	}

	@Test
	public void aPanelUnlinkedWhileAnImageIsHandedOutLeavesTheOthersTheirImage() throws Exception {
		CountDownLatch painting = new CountDownLatch(1);
		CountDownLatch unlinked = new CountDownLatch(1);
		AtomicReference<VideoPanel> firstPainted = new AtomicReference<VideoPanel>();
		VideoPanel[] panels = new VideoPanel[2];
		for (int i = 0; i < panels.length; i++) {
			// The first panel handed the image waits there until the test thread has unlinked it.
			panels[i] = new VideoPanel() {
				private static final long serialVersionUID = 1L;

				@Override
				public void setImage(BufferedImage img, int index) {
					super.setImage(img, index);
					// Only the first panel handed the image blocks; the compare-and-set lets the
					// later panel pass straight through.
					if (firstPainted.compareAndSet(null, this)) {
						painting.countDown();
						try {
							unlinked.await();
						} catch (InterruptedException e) {
							Thread.currentThread().interrupt();
						}
					}
				}
			};
			source.addImageEventListener(new ImageEventListener(panels[i]));
		}

		// SetImage runs on its own thread because the first panel blocks inside it until the test
		// has unlinked that panel.
		Thread publisher = new Thread(() -> source.SetImage(img, 0));
		publisher.start();
		painting.await();
		source.removeImageEventListener(firstPainted.get());
		unlinked.countDown();
		publisher.join();
		// Both panels hold the image: the unlinked one set it before blocking, and the other was
		// still reached after the removal.
		assertSame(img, panels[0].getImage());
		assertSame(img, panels[1].getImage());
	}
}
