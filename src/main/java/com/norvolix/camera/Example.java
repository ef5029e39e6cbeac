/*
 * Shows one camera feed per command-line argument in a single-row window: each argument is parsed
 * as a camera index whose Camera is linked to its own VideoPanel, opened and started, and all
 * cameras are closed when the window is closing.
 */
package com.norvolix.camera;

import com.norvolix.camera.ui.VideoPanel;
import com.norvolix.camera.util.Camera;

import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

/**
 * 示例：为命令行给出的每个摄像头编号显示一个图像显示面板，关闭窗口时关闭摄像头
 * 
 */
public class Example {
	public static void main(String[] args) {
		final List<Camera> cameras = new ArrayList<Camera>();
		JFrame frame = new JFrame("Camera");
		frame.setLayout(new GridLayout(1, args.length));
		for (String arg : args) {
			VideoPanel panel = new VideoPanel();
			Camera camera = new Camera(Integer.parseInt(arg));
			camera.linkPanel(panel);
			camera.open();
			camera.startCapture();
			cameras.add(camera);
			frame.add(panel);
		}
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				for (Camera camera : cameras) {
					camera.close();
				}
			}
		});
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// Each camera gets a 320 by 240 cell, so two arguments give a 640 by 240 window.
		frame.setSize(320 * args.length, 240);
		frame.setVisible(true);
	}
}
