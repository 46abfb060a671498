/*
 * Level 107: 40×40 tiles from map7.map with tiles 20 and 21 animated and no sprites; every side
 * but north has an exit.
 */
package unnamed;

/*第七个地图*/
public final class Level7 extends TileMap{
	
	public Level7(){
	    super(GameConfig.mapImage, "/assets/map/map7.map", 40, 40, 20, 21);
	    levelId = 107;
	}

	public final int getNorthLevelId(){
		return 0;
	}

	public final int getSouthLevelId(){
		return 108;
	}

	public final int getEastLevelId(){
		return 110;
	}

	public final int getWestLevelId(){
		return 106;
	}
}
