/*
 * Runs the three-item title menu (start, settings, exit) and starts looping title MIDI when music
 * is enabled. The constructor loads the images into static fields and renders the menu once into a
 * full-screen off-screen image. Each selection move re-renders that image through drawMenu before
 * repaint, and paint only copies it to the screen. Confirming stops the title music if it is
 * enabled, then hands off to the MIDlet: start shows a loading screen and builds the current
 * level, settings opens the form, and exit ends the game.
 */
package unnamed;

import com.norrivia.MainMIDlet;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 标题菜单(开始，设置，退出)画布。
 * 绘制PNG布局，处理按键，切换关卡，管理音乐MIDI。
 */
public final class TitleCanvas extends Canvas {
    /**
     * These images are static and outlive each canvas; every construction reloads all of them
     * except the background.
     */
    private static Image titleImage = null;
    private static Image startImage = null; // 开始按钮
    private static Image settingsImage = null;      // 设置按钮
    private static Image exitImage = null;  // 退出按钮
    private static Image panelImage = null; // 菜单背景层
    private static Image bgImage = null; // 主页背景层
	private MainMIDlet midlet;//主游戏类

	/**
	 * Selection index: 0 is start, 1 is settings, 2 is exit; drawMenu picks its layout from it.
	 */
	private int currentSel = 0; // 当前选择项（0-2）
	/**
	 * Off-screen buffer and its Graphics; drawMenu writes here and paint only copies it out.
	 */
	private static Image offImage = null;
    private static Graphics offGC = null;

	//类加载时预先加载背景图
	static {
	    // Loaded at class load, so a new canvas reloads the background only after the start action
	    // has nulled it.
	    try{
	        bgImage = Image.createImage("/assets/img/bg.png");
	    }
	    catch(IOException ex){
	        ex.printStackTrace();
	    }
	}

	public TitleCanvas(MainMIDlet midlet) {
		this.midlet = midlet;
		setFullScreenMode(true);
		
		//开始标题音乐
		if(GameConfig.musicEnabled){
		    // Both players are created lazily and reused across title screens; only bgm plays
		    // here.
		    if (Audio.bgm == null)
                Audio.bgm = new SoundPlayer();

            if (Audio.gameMusic == null)
                Audio.gameMusic = new SoundPlayer();
            Audio.bgm.setLooping(true); //循环播放
            Audio.bgm.play("/assets/music/bg.mid", "audio/midi");
            Audio.bgm.setVolume(Audio.volume);
		}
		
		try {
			offImage = null;
			// The off-screen buffer is GameConfig.screenWidth wide and GameConfig.screenHeight high, the
			// same rectangle paint clears, so the buffer covers the whole screen.
			offImage = Image.createImage(GameConfig.screenWidth, GameConfig.screenHeight);
			offGC = offImage.getGraphics();
		    titleImage = null;
   			titleImage = Image.createImage("/assets/img/title.png");
            startImage = null;
   			startImage = Image.createImage("/assets/img/start.png");
            settingsImage = null;
   			settingsImage = Image.createImage("/assets/img/settings.png");
            exitImage = null;
   			exitImage = Image.createImage("/assets/img/exit.png");
   			panelImage = null;
   			panelImage = Image.createImage("/assets/img/panel.png");
   			// bgImage is null here once the start action has released it.
   			if (bgImage == null)
      			bgImage = Image.createImage("/assets/img/bg.png");;
	  	      // drawMenu needs every image, so it runs last; if any load throws, the catch skips
	  	      // it.
	  	      drawMenu(offGC);
   		} catch (Exception e){}
	}

	@Override
	protected final void paint(Graphics g) {
	    g.setColor(0x000000);
	    g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
		g.drawImage(offImage, 0, 0, Graphics.TOP | Graphics.LEFT);
	}
	
	/**
     * Draws the menu onto the supplied Graphics context.
     */
	private void drawMenu(Graphics g) {
		// 清屏，并居中绘制背景图和标题图
		g.setColor(0x000000);
		g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
		g.drawImage(bgImage, GameConfig.screenWidth / 2, GameConfig.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
		g.drawImage(titleImage, GameConfig.screenWidth / 2, GameConfig.screenHeight / 3, Graphics.BOTTOM | Graphics.HCENTER);
		
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
		g.setColor(0xffffff);
		g.drawString("选择", 0, GameConfig.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
		// 绘制三个按钮，按当前选择项排列位置
		switch (currentSel) {
		    case 0: 
		    	g.drawImage(panelImage, GameConfig.screenWidth / 2 + 30, GameConfig.screenHeight / 2, Graphics.RIGHT | Graphics.BOTTOM);
		    	g.drawImage(panelImage, GameConfig.screenWidth / 2, GameConfig.screenHeight / 2, Graphics.TOP | Graphics.HCENTER);
		    	g.drawImage(panelImage, GameConfig.screenWidth / 2, GameConfig.screenHeight / 2 + 37, Graphics.TOP | Graphics.HCENTER);
		    	
		    	g.drawImage(startImage, GameConfig.screenWidth / 2 + 30, GameConfig.screenHeight / 2, Graphics.RIGHT | Graphics.BOTTOM);
		    	g.drawImage(settingsImage, GameConfig.screenWidth / 2, GameConfig.screenHeight / 2, Graphics.TOP | Graphics.HCENTER);
		    	g.drawImage(exitImage, GameConfig.screenWidth / 2, GameConfig.screenHeight / 2 + 37, Graphics.TOP | Graphics.HCENTER);
			    break;
		    case 1:
		    	g.drawImage(panelImage, GameConfig.screenWidth / 2 + 30, GameConfig.screenHeight / 2, Graphics.RIGHT | Graphics.TOP);
		    	g.drawImage(panelImage, GameConfig.screenWidth / 2, GameConfig.screenHeight / 2, Graphics.BOTTOM | Graphics.HCENTER);
		    	g.drawImage(panelImage, GameConfig.screenWidth / 2, GameConfig.screenHeight / 2 + 37, Graphics.TOP | Graphics.HCENTER);
		    	
		    	g.drawImage(settingsImage, GameConfig.screenWidth / 2 + 30, GameConfig.screenHeight / 2, Graphics.RIGHT | Graphics.TOP);
		    	g.drawImage(startImage, GameConfig.screenWidth / 2, GameConfig.screenHeight / 2, Graphics.BOTTOM | Graphics.HCENTER);
		    	g.drawImage(exitImage, GameConfig.screenWidth / 2, GameConfig.screenHeight / 2 + 37, Graphics.TOP | Graphics.HCENTER);
			    break;
		    case 2: 
		    	g.drawImage(panelImage, GameConfig.screenWidth / 2, GameConfig.screenHeight / 2, Graphics.BOTTOM | Graphics.HCENTER);
		    	g.drawImage(panelImage, GameConfig.screenWidth / 2, GameConfig.screenHeight / 2, Graphics.TOP | Graphics.HCENTER);
		    	g.drawImage(panelImage, GameConfig.screenWidth / 2 + 30, GameConfig.screenHeight / 2 + 37, Graphics.RIGHT | Graphics.TOP);
		    	
		    	g.drawImage(startImage, GameConfig.screenWidth / 2, GameConfig.screenHeight / 2, Graphics.BOTTOM | Graphics.HCENTER);
		    	g.drawImage(settingsImage, GameConfig.screenWidth / 2, GameConfig.screenHeight / 2, Graphics.TOP | Graphics.HCENTER);
		    	g.drawImage(exitImage, GameConfig.screenWidth / 2 + 30, GameConfig.screenHeight / 2 + 37, Graphics.RIGHT | Graphics.TOP);
			    break;
		}
	    System.gc();
	}

	@Override
	public final void keyPressed(int e){
		switch(e){
		    case 56:case -2: // 按键8 向下键
		        // Selection wraps, so down from exit (2) goes to start (0) and up from start goes
		        // to exit.
		        if (currentSel == 2)
		            currentSel = 0;
       		    else{
       		        currentSel++;
       		    }
       		    // The buffer is redrawn before repaint because paint only copies offImage.
       		    drawMenu(offGC);
       		    repaint();
            break;
		    
		    case 52:case -1: // 按键4 向上键
		        if (currentSel == 0)
		            currentSel = 2;
       		    else{
       		        currentSel--;
       		    }
       		    drawMenu(offGC);
       		    repaint();
            break;
		   
		    case 53:case -5: case -6: case -21: // OK
		        switch (currentSel) {
		        	case 0:
		        		// The loading screen is made current and started before createScene builds
		        		// the level handed to startLevel.
		        		MainMIDlet.loadingScreen = new LoadingScreen(midlet);
		        		midlet.display.setCurrent(MainMIDlet.loadingScreen);
		        		MainMIDlet.loadingScreen.start();
		        		// Releases the background; the constructor reloads it when the next title
		        		// screen is built.
		        		bgImage = null;
		        		System.gc();
		        		// The same flag guarded creating and playing bgm in the constructor.
		        		if(GameConfig.musicEnabled){
		        		    Audio.bgm.stop();
		        		}
		        		midlet.startLevel(SceneFactory.createScene(GameConfig.currentLevel)); 
		        		break;
		        		
		        	case 1: // 选择设置
		        	    if(GameConfig.musicEnabled){
		        		    Audio.bgm.stop();
                        }
                        midlet.showSettings();
		        		break;
		        	case 2:
		        	    if(GameConfig.musicEnabled){
		        		    Audio.bgm.stop();
		        		}
		        	    midlet.exitGame();
		        }
		    	break;
		    }
	}
	
	@Override
    public final void keyReleased(int e){}
	
	@Override
    public final void keyRepeated(int e){}
}
