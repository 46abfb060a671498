/*
 * Plays a splash on a white screen: image one for 20 painted frames, then image two revealed
 * through a grid of 20-pixel clip squares that grow one pixel per frame, then the title screen. A
 * background thread requests a repaint about every 50 ms until paint has advanced frameCounter to
 * 60. Only paint changes phase, size and the counter.
 */
package unnamed;

import com.norrivia.MainMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 启动画布，播放简短的两帧动画，结束后进入游戏。
 */
public final class SplashCanvas extends Canvas implements Runnable{
	private Image imageOne = null;
	private Image imageTwo = null;
	private int screenWidth;
	private int screenHeight;
	private int frameCounter;

	private int phase = 0;	
	private int width;
	private int height;
	private int x;
	private int y;

	private MainMIDlet midlet;//主游戏类

	public SplashCanvas(MainMIDlet midlet){
		this.midlet = midlet;
		setFullScreenMode(true);	
		screenWidth = getWidth();
		screenHeight = getHeight();
        width = 0;
        height = 0;
		// Centres a 150×108 area where both images are drawn.
		x = (screenWidth - 150) / 2;
		y = (screenHeight - 108) / 2;
		
		//加载二张动画图像
		try{
			imageOne = Image.createImage("/assets/img/1.png");
			imageTwo = Image.createImage("/assets/img/2.png");
		}catch (Exception e){
		
		}
		new Thread(this).start();
	}
	
	@Override
	protected final void paint(Graphics g){
	    g.setColor(0xffffff);
	    g.fillRect(0, 0, screenWidth, screenHeight);
	    
		switch (phase){
			case 0:
				g.drawImage(imageOne, x, y, Graphics.TOP | Graphics.LEFT);
				frameCounter++;
				if (frameCounter == 20){
					phase = 1;
				}
				break;
			case 1:
			    // Every cell gets the same growing width×height clip, so all cells reveal in step.
			    for (int i = 0; i < screenWidth / 20; i++){
            		for (int j = 0; j < screenHeight / 20; j++){
            			g.setClip(i * 20, j * 20, width, height);
            			g.drawImage(imageTwo, x, y, Graphics.TOP | Graphics.LEFT);
            		}
            	}
            	width++;
            	height++;
            	frameCounter++;
				// Phase 1 starts at count 20, so this fires on its 40th frame, when width is
				// already 40.
				if (width > 20 && frameCounter == 60){
					imageOne = null;
					imageTwo = null;
					Runtime.getRuntime().gc();
					midlet.showTitle();
				}
				break;
		}
	}
	
	//每50毫秒重绘一次
	public final void run(){
	    while(frameCounter < 60){
	        long pastTime = System.currentTimeMillis();
            // repaint only queues a paint, so the 50 ms pacing times the request, not the drawing.
            repaint();     
            long nowTime = System.currentTimeMillis();
            
            long elapsedTime = nowTime - pastTime;    
            if (elapsedTime < 50){
            	try{
            		Thread.sleep(50 - elapsedTime);
            	}catch (Exception ex){}
            }
	    }
	}
}
