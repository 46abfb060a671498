/*
 * Level 109: 40×40 tiles from map9.map with tiles 20 and 21 animated and no sprites; all four
 * sides have exits: north 110, south 112, east 114, west 108.
 */
package unnamed;

/*第九个地图*/
public final class Level9 extends TileMap{
	
	public Level9(){
	    super(GameConfig.mapImage, "/assets/map/map9.map", 40, 40, 20, 21);
	    levelId = 109;
	}

	public final int getNorthLevelId(){
		return 110;
	}

	public final int getSouthLevelId(){
		return 112;
	}

	public final int getEastLevelId(){
		return 114;
	}

	public final int getWestLevelId(){
		return 108;
	}
}
