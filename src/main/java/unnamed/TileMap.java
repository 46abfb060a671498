package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * 抽象基类,用于所有关卡地图。
 * 管理三层瓦片地图数据、关卡中的精灵以及定时更新任务。
 */

public abstract class TileMap{
	/** Main ground layer, displayed as the background. */
	public static TiledLayer groundLayer = null; // 整个地图图像
	/** Attribute layer holding the collision data. */
	public static TiledLayer attributeLayer = null;// 碰撞属性图层
	/** Topmost overlay layer. */
	public static TiledLayer overlayLayer = null;// 覆盖图层
	
	Timer timer = null;
	
	/** Number of tiles that can be displayed across, plus two. */
	public static int tilesAcross = GameConfig.screenWidth /32 + 2;
	/**
	 * This counts the tiles that fit vertically, plus two. For example, screenHeight 320 gives 320/32+2 =
	 * 12.
	 */
	public static int tilesDown = GameConfig.screenHeight / 32 + 2;
	
	public int mapWidth; //地图宽,瓦片个数
	public int mapHeight;//地图高,瓦片个数
	
	public int animatedIdA;
	public int animatedIdB;
	/**
	 * Per-map id, 100 plus the map number, matching the neighbour ids returned by subclasses.
	 */
	public int levelId; /** Set by each constructor, a constant. */
	
	public int animatedTileA;//动画瓦片索引
	public int animatedTileB;
	
	private byte[] tileData; //地图数据 主层数据
	private byte[] attributeData; //地图数据 碰撞图 属性层数据(墙壁)
	private byte[] overlayData; //覆盖层数据
	public boolean isActive = true;
	private Vector pendingSprites = null;/** Used temporarily while constructor creates data. */
	public Mob[] sprites = null;
	public ChaseTask updateTask = null;/** Timed task scheduled every 50 ms by startTimer. */
	
	/**
	 * The layers are static, so building a map replaces the layers of the previous one and only
	 * one map's layers exist at a time. The map image is cut into 32x32 tiles.
	 */
	public TileMap(Image mapImg, String dataPath, int width, int height, int animA, int animB){
		timer = new Timer();
		
		groundLayer = null;
		groundLayer = new TiledLayer(width, height, mapImg, 32, 32);//主层地图
		attributeLayer = null;
		attributeLayer = new TiledLayer(width, height, mapImg, 32, 32);//碰撞属性层地图
		overlayLayer = null;
		overlayLayer = new TiledLayer(width, height, mapImg, 32, 32);//覆盖层地图，屋顶层
		
		// loadMap runs before mapWidth and mapHeight are set, and it doesn't read them.
		loadMap(dataPath);//加载地图数据
		mapWidth = width;
		mapHeight = height;
		animatedIdA = animA;
		animatedIdB = animB;
		// Animated tiles are created only when both ids are non-zero. Otherwise animatedTileA and
		// animatedTileB stay 0, and renderView still compares cells against the ids.
		if (animatedIdA != 0 && animatedIdB != 0){
			animatedTileA = groundLayer.createAnimatedTile(animatedIdA);
            animatedTileB = groundLayer.createAnimatedTile(animatedIdB);
		}
	}

	public final void startTimer(){//标准均为50ms
		// This requires updateTask from finishSetup. The task first runs immediately and then
		// every 50 ms.
		timer.schedule(updateTask, 0, 50);
	}

	/* construction methods */
	public final void addSprite(Mob mob, int x, int y){
		// adds and sets up the sprite, adds to vector
		if (pendingSprites == null)
		    pendingSprites = new Vector();
		pendingSprites.addElement(mob);
		mob.setPosition(x, y);
	}
	
	/**
     * Loads the character tile-map indices from a data file into the three
     * arrays used by the map.
     * 解析map文件为主层、属性层、覆盖层三组数据
     */
	private void loadMap(String dataPath){
		// The file holds three brace-wrapped, semicolon-separated layers of comma-separated
		// numbers. Braces are blanked and each value is trimmed.
		try{//{0,1,89,0,0,...,0};{0,2,0,65,0,67,...,0};{16,16,...,16}
		    
		    InputStream dataStream = getClass().getResourceAsStream(dataPath);
		    byte[] datas = new byte[1024];
		    ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(outStream);
			int len = 0;
			while((len = dataStream.read(datas)) != -1){
			    dos.write(datas, 0, len);
			}
			dos.close();
			dataStream.close();
			datas = outStream.toByteArray();
			System.gc();
			String mapStr = new String(datas, "UTF-8");
			mapStr = mapStr.replace('{', ' ');
			System.gc();
			mapStr = mapStr.replace('}', ' ');
			System.gc();
			String[] layerStrs = StringUtil.split(mapStr, ";");
			String mapStrMain = layerStrs[0];//地图主层数据
			String mapStrAtt = layerStrs[1];//地图属性层数据
			String mapStrOver = layerStrs[2];//地图覆盖层数据
			String[] mainLayerValues = StringUtil.split(mapStrMain, ",");
			String[] attributeValues = StringUtil.split(mapStrAtt, ",");
			String[] overlayLayerValues = StringUtil.split(mapStrOver, ",");
			
			// The length of the main layer sets all three arrays, so the other two layers need at
			// least that many values. Extra values are ignored.
			String[] maincoords = new String[mainLayerValues.length];
			String[] attrcoords = new String[mainLayerValues.length];
			String[] overcoords = new String[mainLayerValues.length];
			System.gc();
			for(int i = 0; i < maincoords.length; i++){
				maincoords[i] = mainLayerValues[i].trim();
				attrcoords[i] = attributeValues[i].trim();
				overcoords[i] = overlayLayerValues[i].trim();
            }
            System.gc();
			int dataLength = maincoords.length;
			tileData = new byte[dataLength];
			attributeData = new byte[dataLength];
			overlayData = new byte[dataLength];
			// now convert to proper numbers into local buffers
			for (int i=0; i < dataLength; i++){
				// Each value must fit a byte (-128..127), or parsing throws.
				tileData[i] = Byte.parseByte(maincoords[i]);
				attributeData[i] = Byte.parseByte(attrcoords[i]);
				overlayData[i] = Byte.parseByte(overcoords[i]);
			}
            System.gc();
		}
        catch (Exception ex){
			// On any failure the stack trace is printed and the data arrays are left null, which
			// makes renderView fail later.
			ex.printStackTrace();
		}
	}

	protected final void finishSetup(){// called when construction complete
		// This requires at least one addSprite call first, because pendingSprites is created
		// lazily.
		int numsprites = pendingSprites.size();
		if (numsprites > 0){// create final list of sprites
		    sprites = new Mob[numsprites];
			for (int i = 0; i < numsprites; i++)
			    sprites[i] = (Mob)pendingSprites.elementAt(i);
		}
		// Player2.enemyCount is set to this map's sprite count.
		Player2.enemyCount = numsprites;
		
		pendingSprites = null; // release so it can be GC'd
		System.gc();
		// 这个要最后
		updateTask = new ChaseTask(sprites);// 用精灵列表创建定时更新任务
	}
	/**
     * This method loads the proper view of the immediate surroundings into the tiles displayed by the TiledLayer. This implementation uses setCell directly, but this may be modified as needed.
     *
     * 从(tx, ty)向左上方填充三个图层的瓦片，主层中的动画瓦片也在此设置。
     */
	public final void renderView(int tx, int ty){
		// The start is clamped so that a full view fits between it and the map origin.
		if (ty < (tilesDown - 2))//限制视图起点
            ty = tilesDown - 1;
        if (tx < (tilesAcross - 2))
            tx = tilesAcross - 1;
        /* Here we enforce making the view scroll to the end of the map, and no further. */
        if (ty >= mapHeight)
            ty = mapHeight - 1;
        if (tx >= mapWidth)
            tx = mapWidth - 1;
        // Filling runs backwards from (tx,ty) toward the origin, covering at most tilesDown rows
        // and tilesAcross columns.
        for (int row = ty; ((row > ty - tilesDown) && (row < mapHeight)); row--){
            for (int col = tx; ((col > tx - tilesAcross) && (col < mapWidth)); col--){
				// update main layer for animations
				if (tileData[row * mapWidth + col] == animatedIdA)
					groundLayer.setCell(col, row, animatedTileA);//运行主层动画
                else if (tileData[row * mapWidth + col] == animatedIdB)
                    groundLayer.setCell(col, row, animatedTileB);
                else
                    groundLayer.setCell(col, row, tileData[row * mapWidth + col]);
                // Cell (col,row) is at index row*mapWidth+col. For example, col 3 and row 2 on a
                // 40-wide map is index 83.
                attributeLayer.setCell(col, row, attributeData[row * mapWidth + col]);//渲染碰撞层
    			overlayLayer.setCell(col, row, overlayData[row * mapWidth + col]);//渲染覆盖层
			}
		}
	}

    /** ID of connecting level to the north, or 0 if none. Must be overridden by subclasses so we know what to load. */
	public abstract int getNorthLevelId();
	
	/** ID of connecting level to the south, or 0 if none. Must be overridden by subclasses so we know what to load.*/
	public abstract int getSouthLevelId();
	
	/** ID of connecting level to the east, or 0 if none. Must be overridden by subclasses so we know what to load.*/
	public abstract int getEastLevelId();
	
	/** ID of connecting level to the west, or 0 if none. Must be overridden by subclasses so we know what to load.*/
	public abstract int getWestLevelId();
}
