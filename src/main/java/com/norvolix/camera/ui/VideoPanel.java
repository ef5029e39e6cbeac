/*
 * Shows the newest frame of one camera, stretched over the whole panel, or a placeholder naming
 * the camera when no frame is set. setImage stores both values and asks for a repaint, and
 * paintComponent draws whatever is stored when Swing runs it.
 */
package com.norvolix.camera.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * 图像显示面板
 * 
 */
public class VideoPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	private BufferedImage image;// 图像
	private int cameraIndex;// 对应摄像头编号

	public VideoPanel() {
		super();
		// 背景颜色
		setBackground(Color.DARK_GRAY);
	}

	/**
	 * 设置图像
	 * 
	 * @param img
	 * @param index
	 */
	public void setImage(BufferedImage img, int index) {
		this.image = img;
		this.cameraIndex = index;
		// repaint only queues a request, so frames set in quick succession may be painted once,
		// with the newest.
		this.repaint();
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
	 * 按面板大小绘制图像；isCenter为true时等比例缩放并居中绘制
	 * 
	 * @param g
	 * @param img
	 * @param isCenter
	 */
	private void drawScaled(Graphics g, BufferedImage img, boolean isCenter) {
		int x = 0, y = 0, width = this.getWidth(), height = this.getHeight();
		// SCALE_SMOOTH 的缩略算法平滑度优先于速度，生成的图片质量比较好，但速度慢
		Image image = null;
		
		if (isCenter) {
			int iw = img.getWidth();
			int ih = img.getHeight();
			float wr = (float) iw / width;
			float hr = (float) ih / height;
			
			// 等比例缩小 
			if (wr < hr) {  
				width = (int)(iw / hr);  
	            x = (this.getWidth() - width)/2;
	        } else {  
	        	height = (int)(ih / wr);  
	            y = (this.getHeight() - height)/2;
	        }
			image = img.getScaledInstance(width, height, Image.SCALE_SMOOTH);
		} else {
			image = img;
		}
		// When isCenter is false, x and y stay 0 and the panel's own size is used, so the image
		// fills the panel whatever its aspect ratio.
		g.drawImage(image, x, y, width, height, null);
	}
	
	/**
	 * 使用画面大小绘制图像
	 * 
	 * @param g
	 * @param img
	 */
	private void drawImage(Graphics g, BufferedImage img) {
		drawScaled(g, img, false);
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		// 当前没有图像，则还原颜色
		if (this.image == null) {
			// Fills the dark gray background, then draws the white text over it, e.g. "#3无图像内容"
			// for camera 3.
			super.paintComponent(g);
			g.setColor(Color.white);
			g.drawString("#" + this.cameraIndex + "无图像内容", 10, 20);
			return;
		}
		this.drawImage(g, this.image);
	}

}
