/*
 * Forwards each image event to the one VideoPanel given at construction, which stores the frame
 * and camera number.
 */
package com.norvolix.camera.event;

import com.norvolix.camera.ui.VideoPanel;

import java.util.EventListener;

public class ImageEventListener implements EventListener {
	private VideoPanel panel;// 图像显示面板

	public ImageEventListener(VideoPanel panel) {
		this.panel = panel;
	}
	/**
	 * 获取绑定的图像显示面板
	 * @return
	 */
	public VideoPanel getVideoPanel() {
		// The event source compares this panel by identity to find the listener to drop when the
		// panel is unlinked.
		return panel;
	}

	/**
	 * 将图像绘制到绑定的显示面板上
	 * @param e
	 */
	public void paintImage(ImageEvent e) {
		panel.setImage(e.getImage(), e.getCameraIndex());
	}
}
