/*
 * Entry MIDlet that owns the Display and switches between screens: a sound prompt first, then
 * splash, title, settings, pause and the game screen. startApp starts background asset loading and
 * restores the profile from record store "prof". That store holds a single record "x;y;level" that
 * sets the camera and level and preloads that level's tileset, and destroyApp writes it back from
 * GameConfig. startLevel and changeLevel build a GameScreen from a TileMap, start it and retire
 * the loading screen; both the loading screen and the current GameScreen are held in static
 * fields.
 */
package com.norrivia;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordStore;

import unnamed.Audio;
import unnamed.AssetLoader;
import unnamed.GameConfig;
import unnamed.GameScreen;
import unnamed.LoadingScreen;
import unnamed.PauseCanvas;
import unnamed.Player2;
import unnamed.RecordStoreHelper;
import unnamed.SceneFactory;
import unnamed.SettingsForm;
import unnamed.SoundPromptCanvas;
import unnamed.SplashCanvas;
import unnamed.StringUtil;
import unnamed.TileMap;
import unnamed.TitleCanvas;

public class MainMIDlet
extends MIDlet {

	private SplashCanvas splashCanvas = null;

	private RecordStore profileStore = null;

	private TitleCanvas titleCanvas;

	public Display display = Display.getDisplay(this);

	public static LoadingScreen loadingScreen = null;

	private PauseCanvas pauseCanvas = null;

	public static GameScreen battleScene = null;
	
	/**
	 * Static, so the loader thread is created and started only once even if startApp runs again.
	 */
	private static AssetLoader loader = null;
	private static SettingsForm settingsForm = null;

	protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
		saveProfile();
	}

	protected void pauseApp() {
	}

	protected void startApp() {
		// The loader thread is started on the first startApp, once this MIDlet is current, so player
		// images and the swim sprite load while the first screens show; readers must cope with them
		// still being null.
		if (loader == null) {
			// 创建并启动加载线程
			loader = new AssetLoader();
			loader.start(); // 启动加载，不阻塞
		}
		
		// A fresh prompt screen is shown on every startApp call, including a resume after
		// pauseApp.
		SoundPromptCanvas c = new SoundPromptCanvas(this);
		display.setCurrent(c);
		
		// Any failure falls back to a new default profile. A missing store makes openExisting
		// return null and the next call throw, and a short or non-numeric record throws while
		// parsing.
		try {
			profileStore = RecordStoreHelper.openExisting("prof");
			// Record 1 is the one createProfile adds as the store's first record, since RMS record
			// IDs start at 1.
			String info = new String(profileStore.getRecord(1), "UTF-8");
			String[] data = StringUtil.split(info, ";");
			
			GameScreen.cameraX = Integer.parseInt(data[0]);
			GameScreen.cameraY = Integer.parseInt(data[1]);
			GameConfig.currentLevel = Integer.parseInt(data[2]);
			SceneFactory.preloadMap(GameConfig.currentLevel);
			profileStore.closeRecordStore();
			profileStore = null;
			System.gc();
		} catch (Exception e) {
			createProfile();
		}
	}

	public static void deleteProfile() {
		try {
			// Failures, such as there being no store to delete, are ignored.
			RecordStore.deleteRecordStore("prof");
		} catch (Exception e) {

		}
	}

	private void createProfile()
	{
		try
		{
			profileStore = RecordStoreHelper.openOrCreate("prof");
			// Default profile: position 400,700 in level 101, in the same x;y;level form startApp
			// parses.
			String data = new String(400 + ";" + 700 + ";" + "101");

			byte[] info = data.getBytes();
			profileStore.addRecord(data.getBytes(), 0, info.length);
			GameConfig.currentLevel = 101;
			GameScreen.cameraX = 400;
			GameScreen.cameraY = 700;
			SceneFactory.preloadMap(GameConfig.currentLevel);
			profileStore.closeRecordStore();
			profileStore = null;
			System.gc();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void saveProfile() {
		try {
			profileStore = RecordStoreHelper.openOrCreate("prof");
			// Writes the saved position rather than the camera, followed by the current level;
			// startApp reads the first two fields back into GameScreen.cameraX and cameraY.
			String data = "" + GameConfig.savedX + ";"
			+ GameConfig.savedY + ";"
			+ GameConfig.currentLevel;

			byte[] info = data.getBytes();
			// setRecord replaces record 1 and throws if that record does not exist yet; the
			// exception is printed and nothing is saved.
			profileStore.setRecord(1, data.getBytes(), 0, info.length);
			profileStore.closeRecordStore();
			profileStore = null;
			System.gc();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void exitGame()
	{
		System.gc();

		try {
			// destroyApp(false) saves the profile before notifyDestroyed ends the MIDlet; the
			// platform does not call destroyApp again after notifyDestroyed.
			destroyApp(false);
		} catch (MIDletStateChangeException e) {
			e.printStackTrace();
		}

		notifyDestroyed();
	}

	public final void showSplash() {
		splashCanvas = new SplashCanvas(this);
		display.setCurrent(splashCanvas);
	}

	public final void showTitle() {
		// References are dropped before gc so the previous title, pause and game screens can be
		// reclaimed before a new TitleCanvas is built.
		pauseCanvas = null;
		titleCanvas = null;
		battleScene = null;
		System.gc();

		titleCanvas = new TitleCanvas(this);
		display.setCurrent(titleCanvas);
	}

	public final void showPause() {
		pauseCanvas = new PauseCanvas(this);
		display.setCurrent(pauseCanvas);
	}
	
	public static final void loadImages() {
		try
		{
			if(Player2.bodyImage == null){
				Player2.bodyImage = Image.createImage("/assets/player/role.png");
			}
			 if(Player2.shadowImage == null){
					Player2.shadowImage = Image.createImage("/assets/player/skill1.png");
			 }
			 if(Player2.attackImage == null){
				 Player2.attackImage = Image.createImage("/assets/player/skill_2.png");
			 }
			 if(Player2.hitImage == null){
				 Player2.hitImage = Image.createImage("/assets/player/skill3.png");
			 }
			 if(Player2.effectImage == null){
				 Player2.effectImage = Image.createImage("/assets/player/skill_hit.png");
			 }
			 if(Player2.rangeImage == null){
				 Player2.rangeImage = Image.createImage("/assets/player/circle.png");
			 }
			
		}catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}
	
	public final void showSettings() {
		settingsForm = new SettingsForm(this);
		display.setCurrent(settingsForm);
	}

	public final void startLevel(TileMap scene) {
		System.gc();
		System.out.println("加载游戏");
		
		if(GameConfig.musicEnabled){
			// r is 0 or 1, choosing 1.mid or 2.mid.
			int r = Audio.random.nextInt(2); 
			switch (r) {
			case 0:
			    // setLooping comes before play because play reads the looping flag. setVolume
			    // comes after because it needs the player that play creates, and it overrides
			    // play's own volume of 50.
			    Audio.gameMusic.setLooping(true);
			    Audio.gameMusic.play("/assets/music/1.mid", "audio/midi");
				Audio.gameMusic.setVolume(Audio.volume);
			    break;
			case 1:
				Audio.gameMusic.setLooping(true);
			    Audio.gameMusic.play("/assets/music/2.mid", "audio/midi");
				Audio.gameMusic.setVolume(Audio.volume);
			    break;
			default:
				Audio.gameMusic.setLooping(true);
			    Audio.gameMusic.play("/assets/music/2.mid", "audio/midi");	
				Audio.gameMusic.setVolume(Audio.volume);
			    break;
			}
		}
		
		battleScene = null;
		battleScene = new GameScreen(this, scene);
		// The loading screen is stopped once the GameScreen exists and before it starts.
		if (loadingScreen != null)
		{
			loadingScreen.stop();
			loadingScreen= null;
			System.gc();
		} 
		battleScene.start();
		display.setCurrent(battleScene);
	}

	public final void changeLevel(TileMap scene) {
		// Position as a fraction of the old map's pixel size, with 32-pixel tiles: x 320 on a
		// 20-column map is 320/640 = 0.5, which gives spawnX 0.5 * 960 = 480 on a map 30 tiles
		// wide. This reads battleScene and GameScreen.player, so a level must already be running.
		double percentX = (double)GameScreen.player.getX() / (battleScene.mapCols << 5);
		double percentY = (double)GameScreen.player.getY() / (battleScene.mapRows << 5);

		int spawnX = (int) (percentX * (scene.mapWidth << 5));
		int spawnY = (int) (percentY * (scene.mapHeight << 5));
		// The spawn sits 100 pixels in from the edge opposite the exit; enterLevel sets
		// lastDirection to the exit side, 0 to 3.
		int dir = GameScreen.lastDirection;
		// For a value outside 0 to 3 no new screen is built, and the current battleScene is
		// started and shown again.
		switch(dir)
		{
		case 0:
			System.out.println("SOUTH");
			battleScene = null;
			battleScene = new GameScreen(this, scene, spawnX, 100);
			break;
		case 1:
			System.out.println("NORTH");
			battleScene = null;
			battleScene = new GameScreen(this, scene, spawnX, (scene.mapHeight << 5) - 100);
			break;
		case 2:
			System.out.println("EAST");
			battleScene = null;
			battleScene = new GameScreen(this, scene, 100, spawnY);
			break;
		case 3:
			System.out.println("WEST");
			battleScene = null;
			battleScene = new GameScreen(this, scene, (scene.mapWidth << 5) - 100, spawnY);
			break;
		}
		
		battleScene.start();
		display.setCurrent(battleScene);
		// Unlike startLevel, the loading screen is stopped only after the new screen is shown.
		if (loadingScreen != null)
		{
			loadingScreen.stop();
			loadingScreen= null;
		}
	}
}
