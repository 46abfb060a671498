/*
 * Level 105: 40×40 tiles from map5.map with tiles 16 and 17 animated and no sprites; every side
 * but south has an exit.
 */
package unnamed;

/*第五个地图*/
public final class Level5 extends TileMap{
	
	public Level5(){
	    super(GameConfig.mapImage, "/assets/map/map5.map", 40, 40, 16, 17);
	    levelId = 105;
	}

	public final int getNorthLevelId(){
		return 106;
	}

	public final int getSouthLevelId(){
		return 0;
	}

	public final int getEastLevelId(){
		return 111;
	}

	public final int getWestLevelId(){
		return 101;
	}
}
