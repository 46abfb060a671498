package unnamed;

import com.norrivia.MainMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 暂停菜单画布。
 * 显示四个菜单项，按上下键选择，按确认键执行。
 */

public final class PauseCanvas extends Canvas{
    /**
     * Pause menu with four entries (0-3) that are cut out of one image strip.
     */
    private MainMIDlet midlet;//主游戏类
	private int curSel = 0;
    private Image titleImage = null;
    private Image listImage = null;

	public PauseCanvas(MainMIDlet midlet){
		this.midlet = midlet;
		setFullScreenMode(true);
		// Clearing the player and the battle scene here lets the GC reclaim them while paused.
		// MainMIDlet.battleScene must be non-null on entry.
		GameScreen.player = null;
		MainMIDlet.battleScene.settingsForm = null;
		MainMIDlet.battleScene = null;
		System.gc();
		try{
		    titleImage = Image.createImage("/assets/pause_title.png");
		    listImage = Image.createImage("/assets/list.png");
		}catch (Exception e){
		
		}
	}

	@Override
	protected final void paint(Graphics g){
	    g.setColor(0xCECECE);
	    g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
	    g.setColor(0x0B07AC);
	    g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight / 5);
	    
	    g.drawImage(titleImage, GameConfig.screenWidth / 2, 8, Graphics.TOP | Graphics.HCENTER);
	    g.setColor(0xB879FB);
		g.drawString("选择", 0, GameConfig.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
		
	    for(int i = 0; i < 4; i++){
	        if(curSel == i){
	            // listImage holds the items side by side, 80 px each, in 25 px rows starting at
	            // screenHeight/3. The clip shows only item i's slice, and the selected one is drawn 20 px
	            // further left. For example, i=2 unselected draws at centre-40-160 so that its
	            // third slice lands in the clip.
	            g.setClip(GameConfig.screenWidth / 2 - 60, GameConfig.screenHeight / 3 + i * 25, 80, 25);
	            g.drawImage(listImage, GameConfig.screenWidth / 2 - 60 - i * 80, GameConfig.screenHeight / 3 + i * 25, Graphics.LEFT | Graphics.TOP);
	        }
	        else{
	            g.setClip(GameConfig.screenWidth / 2 - 40, GameConfig.screenHeight / 3 + i * 25, 80, 25);
	            g.drawImage(listImage, GameConfig.screenWidth / 2 - 40 - i * 80, GameConfig.screenHeight / 3 + i * 25, Graphics.LEFT | Graphics.TOP);
	        }
	    }
	}

	@Override
	public final void keyPressed(int e){
		switch(e){
		    // Down from 3 wraps to 0.
		    case 56: case -2:
       		    if(curSel == 3)
       		        curSel = 0;
       		    else{
       		        curSel++;
       		    }
       		    repaint();
       		    return;
		    // Up is the '2' key (50) here, where the title screen uses '4' (52).
		    case 50: case -1:
		        if(curSel == 0)
       		        curSel = 3;
       		    else{
       		        curSel--;
       		    }
       		    repaint();
       		    return;
		    case 53: case -5: case -6: case -21:
		        switch(curSel){
		            case 0:
		                midlet.startLevel(SceneFactory.createScene(GameConfig.currentLevel));
		                return;
		            case 1:
		                midlet.showSettings();
		                return;
		            // Item 2 consumes the key and does nothing.
		            case 2:
		                return;
		            case 3:
		                // The player and battle scene are dropped before showTitle so they don't
		                // survive into the next game.
		                GameScreen.player = null;
		            	MainMIDlet.battleScene = null;
			            midlet.showTitle();
			            return;
		        }
		}	
	}
	
	@Override
    public final void keyReleased(int e){}
	
	@Override
    public final void keyRepeated(int e){}
}
