/*
 * Maps level IDs 101 to 114 to TileMap levels and makes sure GameConfig.mapImage holds the tileset
 * each level uses. The loaded tileset is identified by image width, 352 for map1 and 384 for map2,
 * so moving between levels that share a tileset does not reload it. preloadMap loads only the
 * tileset, as MainMIDlet does when it reads a profile; createScene also builds the level.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class SceneFactory{
	private static TileMap currentScene = null;

	public static TileMap createScene(int levelID){
		// An ID not listed returns the previous currentScene, or null if none has been built yet.
		switch (levelID){
			case 101:
			loadMap1();
			currentScene = new Level1();
			break;
		case 102:
			loadMap2();
			currentScene = new Level2();
			break;
		case 103:
			loadMap1();
			currentScene = new Level3();
			break;
		case 104:
			System.out.println(104);
			loadMap1();
			currentScene = new Level4();
			break;
		case 105:
			System.out.println(105);
			loadMap1();
			currentScene = new Level5();
			break;
		case 106:
			System.out.println(106);
			loadMap1();
			currentScene = new Level6();
			break;
		case 107:
			System.out.println(107);
			loadMap2();
			currentScene = new Level7();
			break;
		case 108:
			loadMap2();
			currentScene = new Level8();
			break;
		case 109:
			loadMap2();
			currentScene = new Level9();
			break;
		case 110:
			loadMap2();
			currentScene = new Level10();
			break;
		case 111:
			loadMap1();
			currentScene = new Level11();
			break;
		case 112:
			loadMap2();
			currentScene = new Level12();
			break;
		case 113:
			loadMap2();
			currentScene = new Level13();
			break;
		case 114:
			currentScene = new Level14();
			break;
		}
		
		return currentScene;
	}

	public static void preloadMap(int levelID) {
		switch (levelID) {
				case 101:
				case 103:
				case 104:
				case 105:
				case 106:
				case 111:
					loadMap1();
					break;
				case 102:
				case 107:
				case 108:
				case 109:
				case 110:
				case 112:
				case 113:
				case 114:
					loadMap2();
					break;
		}
	}

	private static void loadMap1() {
		// Width check example: with map2 loaded (384 wide), a request for level 101 finds 384 !=
		// 352 and reloads map1.
		if (GameConfig.mapImage == null || GameConfig.mapImage.getWidth() != 352) {
			System.out.println("地图1");
			// Cleared before loading so the old image can be freed first; if the load fails,
			// mapImage stays null and the next call retries.
			GameConfig.mapImage = null;
			try {
				GameConfig.mapImage = Image.createImage("/assets/map/map1.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	private static void loadMap2() {
		if (GameConfig.mapImage == null || GameConfig.mapImage.getWidth() != 384) {
			GameConfig.mapImage = null;
			try {
				GameConfig.mapImage = Image.createImage("/assets/map/map2.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}
}
