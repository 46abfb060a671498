/*
 * Level 108: 40×40 tiles from map8.map with tiles 20 and 21 animated and no sprites; every side
 * but west has an exit.
 */
package unnamed;

/*第八个地图*/
public final class Level8 extends TileMap{
	
	public Level8(){
	    super(GameConfig.mapImage, "/assets/map/map8.map", 40, 40, 20, 21);
	    levelId = 108;
	}

	public final int getNorthLevelId(){
		return 107;
	}

	public final int getSouthLevelId(){
		return 111;
	}

	public final int getEastLevelId(){
		return 109;
	}

	public final int getWestLevelId(){
		return 0;
	}
}
