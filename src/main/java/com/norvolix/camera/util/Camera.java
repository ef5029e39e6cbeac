package com.norvolix.camera.util;

import com.norvolix.camera.event.ImageEventListener;
import com.norvolix.camera.event.ImageEventSourceObject;
import com.norvolix.camera.ui.VideoPanel;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.imageio.ImageIO;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.MatOfByte;
import org.opencv.highgui.Highgui;
import org.opencv.highgui.VideoCapture;

/**
 * 摄像头对象
 * 
 */
public class Camera {
	public static final int CAMERA_CLOSED = 0;// 关闭
	public static final int CAMERA_OPENED = 1;// 打开

	static{  
        // 加载OpenCV库  
        System.loadLibrary(Core.NATIVE_LIBRARY_NAME);  
    }  
	
	private int index;// 摄像头编号
	private volatile int state;// 摄像头状态
	private volatile boolean capturing;// 是否正在捕捉图像
	private VideoCapture capture;// 摄像头对象
	// 事件发生者
	private ImageEventSourceObject eventSource = new ImageEventSourceObject();

	public Camera(int index) {
		this.index = index;
		this.state = CAMERA_CLOSED;
		this.capturing = false;
	}

	/**
	 * 获取摄像头实例
	 * 
	 * @return
	 */
	public VideoCapture getCapture() {
		return this.capture;
	}

	/**
	 * 开启摄像头
	 */
	public void open() {
		// Each open attempt while closed builds a new VideoCapture. If the device fails to open,
		// it is released and the state stays closed.
		if (state == CAMERA_OPENED) {
			return;
		}
		this.capture = new VideoCapture(index);
		if (this.capture.isOpened()) {
			state = CAMERA_OPENED;
		} else {
			state = CAMERA_CLOSED;
			this.capture.release();
		}
	}

	/**
	 * 关闭摄像头
	 */
	public void close() {
		// Clearing state and capturing ends the capture loop, which then publishes a null image too,
		// so linked panels end on their placeholder even when a frame was still on its way. A read
		// under way ends before the device is released.
		if (state == CAMERA_OPENED) {
			state = CAMERA_CLOSED;
			capturing = false;
			synchronized (capture) {
				capture.release();
			}
			eventSource.SetImage(null, this.index);
		}
	}

	/**
	 * 将摄像头与图像显示面板链接，以便在采集到图像时，将图像绘制在图像显示面板上
	 * 
	 * @param panel
	 */
	public void linkPanel(VideoPanel panel) {
		// Each call adds a new listener, so linking the same panel twice paints it twice per
		// frame.
		ImageEventListener listener = new ImageEventListener(panel);
		eventSource.addImageEventListener(listener);
	}

	/**
	 * 将摄像头与绑定的显示面板取消链接
	 * @param panel
	 */
	public void removePanel(VideoPanel panel) {
		eventSource.removeImageEventListener(panel);
	}

	@Override
	public String toString() {
		return "Camera [index=" + index + ", state=" + state + "]";
	}

	/**
	 * 开始采集图像
	 */
	public void startCapture() {
		// Only one capture thread runs per camera.
		if (capturing) {
			return;
		}

		if (state != CAMERA_OPENED) {
			// Not opened, so publish null and the panels show the no-image text.
			eventSource.SetImage(null, this.index);
			return;
		}
		
		capturing = true;
		System.out.println("#" + this.index + " start capture...");
		new Thread() {
			public void run() {
				Mat webcam_image = new Mat();  
		        String extension = ".jpg";
		        MatOfByte buf = new MatOfByte();
		        byte[] byteArray = null;
		        InputStream in = null;
		        // Runs until close() or capturing is cleared. Every frame is published from this
		        // thread.
		        while (state == CAMERA_OPENED && capturing) {
		        	try {
		        		synchronized (capture) {
		        			capture.read(webcam_image);  
		        		}
		        		if (!webcam_image.empty()) {  
		                     // 先转为jpg格式，再转为byte数组
		                	 Highgui.imencode(extension, webcam_image, buf);
		                     byteArray = buf.toArray();
		                     in = new ByteArrayInputStream(byteArray);
		                     BufferedImage img = ImageIO.read(in);
		                     eventSource.SetImage(img, index);
		                 }else {  
		                     // An empty frame clears the panels instead of leaving the last image.
		                     eventSource.SetImage(null, index);
		                 }  
					} catch (Exception e) {
						// The error is printed and the loop moves on to the next frame.
						e.printStackTrace();
					}
		        }
		        // Published after the last frame, so the panels end on their placeholder.
		        eventSource.SetImage(null, index);
			}
		}.start();
	}
}
