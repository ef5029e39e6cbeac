/*
 * Carries one frame and the number of its camera from the event source to each listener; the frame
 * is null when there is nothing to show.
 */
package com.norvolix.camera.event;

import java.awt.image.BufferedImage;
import java.util.EventObject;

public class ImageEvent extends EventObject {
	private static final long serialVersionUID = 1L;
	private BufferedImage image;// 图像
	private int cameraIndex;// 编号

	public ImageEvent(Object source, BufferedImage img, int index) {
		super(source);
		this.image = img;
		this.cameraIndex = index;
	}

	/**
	 * 获取图像
	 * 
	 * @return
	 */
	public BufferedImage getImage() {
		return this.image;
	}

	/**
	 * 获取摄像头编号
	 * 
	 * @return
	 */
	public int getCameraIndex() {
		return cameraIndex;
	}

}
