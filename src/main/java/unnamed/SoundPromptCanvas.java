package unnamed;

import com.norrivia.MainMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 声音提示画布：询问用户是否开启声音
 * 左软键选择"是"，右软键选择"否"，选择后进入菜单
 */
public final class SoundPromptCanvas extends Canvas {

    /** 提示文字所用字体 */
    private Font font = null;

    /** 游戏主类，用于模式切换 */
    private MainMIDlet midlet;

    /**
     * 构造函数，初始化画布
     * @param midlet 主MIDlet
     */
    public SoundPromptCanvas(MainMIDlet midlet) {

        // Construction only records the screen size into GameConfig and picks a font; sound
        // players are not created here, only when the user answers yes.
        this.midlet = midlet;
        // 设置为全屏模式
        this.setFullScreenMode(true);

        // 记录屏幕宽高
        GameConfig.screenWidth = this.getWidth();
        // GameConfig.screenWidth and GameConfig.screenHeight hold the full-screen width and height;
        // GameScreen and its HUD buffer read them, so this canvas must be built and shown before
        // them.
        GameConfig.screenHeight = this.getHeight();

        // 创建大号粗体系统字体
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
    }

    /**
     * 绘制画布内容
     * @param graphics Graphics对象，用于绘制图像
     */
    protected final void paint(final Graphics graphics) {

        // 填充黑色背景
        graphics.setColor(0x000000);
        graphics.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);

        // 绘制中心提示文字
        graphics.setColor(0xFFFFFF);
        graphics.setFont(font);
        graphics.drawString("是否开启声音?", GameConfig.screenWidth / 2, GameConfig.screenHeight / 2, Graphics.BOTTOM | Graphics.HCENTER);

        graphics.setFont(Font.getDefaultFont());
        graphics.drawString("是", 0, GameConfig.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
        graphics.drawString("否", GameConfig.screenWidth, GameConfig.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
    }

    /**
     * 按键事件处理方法
     * @param keyCode 按下的键值
     */
    public final void keyPressed(final int keyCode) {

        // Both -6/-21 and -7/-22 are handled, so either code pair maps to the same soft key. Any
        // other key is ignored and the prompt stays.
        switch (keyCode) {
            case -22:
            case -7: // 右软键：不开启声音
                GameConfig.musicEnabled = false;
                midlet.showSplash();
                return;
            case -21:
            case -6: // 左软键：开启声音
                GameConfig.musicEnabled = true;
                // The players are created only when sound is on. Code reaching Audio.gameMusic must
                // check GameConfig.musicEnabled first, as GameScreen.keyPressed does.
                Audio.gameMusic = new SoundPlayer();
                Audio.bgm = new SoundPlayer();
                midlet.showSplash();
                return;
        }
    }

    /**
     * 按键重复事件处理方法
     * @param keyCode 按下的键值
     */
    public final void keyRepeated(final int keyCode) {

    }

    /**
     * 按键释放事件处理方法
     * @param keyCode 按下的键值
     */
    public final void keyReleased(final int keyCode) {

    }
   
}
