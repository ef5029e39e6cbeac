package com.norvolix.camera.event;

import com.norvolix.camera.ui.VideoPanel;

import java.awt.image.BufferedImage;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 图像事件发生者
 * 
 */
public class ImageEventSourceObject {
	// 事件监听者; copy-on-write, as panels are linked and unlinked while frames are being published
	private Set<ImageEventListener> listeners = new CopyOnWriteArraySet<ImageEventListener>();

	/**
	 * 添加事件监听者
	 * 
	 * @param listener
	 */
	public void addImageEventListener(ImageEventListener listener) {
		this.listeners.add(listener);
	}

	/**
	 * 移除事件监听者
	 * 
	 * @param panel
	 */
	public void removeImageEventListener(VideoPanel panel) {
		// Removes only the first listener bound to this panel. A panel linked twice still keeps
		// one listener.
		for (ImageEventListener listener : listeners) {
			if (listener.getVideoPanel() == panel) {
				listeners.remove(listener);
				// Stop at once, so only this one is removed.
				break;
			}
		}
	}

	/**
	 * 通知所有监听者，发生了图像事件
	 * 
	 * @param e
	 */
	protected void notifies(ImageEvent e) {
		ImageEventListener listener = null;
		Iterator<ImageEventListener> it = this.listeners.iterator();
		// Iterates a snapshot of the set, in the order the listeners were added, on the caller's thread.
		while (it.hasNext()) {
			listener = it.next();
			listener.paintImage(e);
		}
	}

	/**
	 * 主动设置图像(发生事件)
	 * 
	 * @param img
	 * @param index
	 */
	public void SetImage(BufferedImage img, int index) {
		this.notifies(new ImageEvent(this, img, index));
	}
}
