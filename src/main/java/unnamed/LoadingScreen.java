/*
 * Shows a loading screen driven by its own thread: run() asks for a repaint once a second until
 * stop() clears the flag. Each paint clears to black, draws a randomly chosen image centred on the
 * screen, and advances the dotted text shown in the bottom-right corner. The constructor starts
 * the thread itself, before the images are loaded.
 */
package unnamed;

import com.norrivia.MainMIDlet;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 加载屏幕类，用于显示游戏加载动画和文字
 */
public final class LoadingScreen extends Canvas implements Runnable {
    /** 是否正在运行 */
    private boolean running = true;

    /**
     * Index into loadingTexts; paint advances it before drawing, so the text cycles 1, 2, 0
     * starting from 0.
     */
    private int frame;

    private int width = 0;

    private int height = 0;

    private Random random = null;

    /**
     * Filled by the constructor; paint picks one of them at random on each repaint.
     */
    private Image[] images = new Image[6];

    private static final String[] loadingTexts = {"加载中.", "加载中..", "加载中..."};

    public LoadingScreen(MainMIDlet midlet) {
        // 设置为全屏模式
        this.setFullScreenMode(true);

        width = this.getWidth();

        height = this.getHeight();

        frame = 0;

        random = new Random();

        // 启动线程
        start();
        try {
            images[0] = Image.createImage("/assets/img/y.png");
            images[1] = Image.createImage("/assets/img/b.png");
            images[2] = Image.createImage("/assets/img/s.png");
            images[3] = Image.createImage("/assets/img/f.png");
            images[4] = Image.createImage("/assets/img/l.png");
            images[5] = Image.createImage("/assets/img/h.png");
        } catch (Exception e) {

        }
    }

    /**
     * 重写 paint 方法，绘制游戏加载屏幕
     *
     * @param graphics 绘制对象
     */
    protected final void paint(final Graphics graphics) {
        // 绘制背景
        graphics.setColor(0x000000);
        graphics.fillRect(0, 0, width, height);
        graphics.setColor(0xFFFFFF);
        // nextInt(5) gives an index from 0 to 4.
        int x = random.nextInt(5);
        // The image is drawn centred on the screen.
        graphics.drawImage(images[x], width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
        if (frame == 2) {
            frame = 0;
        } else {
            frame++;
        }
        graphics.drawString(loadingTexts[frame], width, height, Graphics.RIGHT | Graphics.BOTTOM);
    }

    /** 启动线程 */
    public final void start() {
        running = true;
        new Thread(this).start();
    }

    /** 停止线程 */
    public final void stop() {
        running = false;
    }

    /** 
     * 重写 run 方法，绘制游戏加载动画
     */
    public final void run() {
        // After stop() the loop exits once the current one-second sleep ends.
        while (running) {
            // 请求重绘，实现动画效果
            this.repaint();
            try {
                // 延迟1秒
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
