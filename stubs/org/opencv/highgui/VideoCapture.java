/*
 * Stand-in for the camera device, which these machines lack; it replaces OpenCV's VideoCapture alone.
 * Built as a test source, so it stands before OpenCV's own class on the test and example class path.
 */
package org.opencv.highgui;

import java.io.File;

import org.opencv.core.Mat;

/**
 * Camera N shows the image file named by the system property camera.N, read anew for each frame; with
 * no such property or file it does not open. Like a real device, it must not be released while a read
 * is under way.
 */
public class VideoCapture {
	private volatile String file;// 图像文件，未打开时为null
	private volatile boolean reading;// 正在读取一帧

	public VideoCapture(int index) {
		String name = System.getProperty("camera." + index);
		if (name != null && new File(name).isFile()) {
			this.file = name;
		}
	}

	public boolean isOpened() {
		return file != null;
	}

	/**
	 * 等待一帧的时间，再读取图像；图像文件不可读或已释放时为空帧
	 */
	public boolean read(Mat image) {
		reading = true;
		try {
			try {
				Thread.sleep(1000 / 30);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			String name = file;
			if (name == null) {
				image.release();
				return false;
			}
			Highgui.imread(name).copyTo(image);
			return !image.empty();
		} finally {
			reading = false;
		}
	}

	public void release() {
		if (reading) {
			throw new IllegalStateException("released during a read");
		}
		file = null;
	}
}
