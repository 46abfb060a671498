/*
 * Level 110: a 40×40-tile map from map10.map with tiles 20 and 21 animated and no sprites; exits
 * lead only south and west.
 */
package unnamed;

/*第十个地图*/
public final class Level10 extends TileMap{
	
	public Level10(){
	    super(GameConfig.mapImage, "/assets/map/map10.map", 40, 40, 20, 21);
	    levelId = 110;
	}

	public final int getNorthLevelId(){
		return 0;
	}

	public final int getSouthLevelId(){
		return 109;
	}

	public final int getEastLevelId(){
		return 0;
	}

	public final int getWestLevelId(){
		return 107;
	}
}
