/*
 * Level 114: 40×40 tiles from map14.map with tiles 20 and 21 animated and no sprites; exits lead
 * only south and west.
 */
package unnamed;

/*第十四个地图*/
public final class Level14 extends TileMap{
	
	public Level14(){
	    super(GameConfig.mapImage, "/assets/map/map14.map", 40, 40, 20, 21);
	    levelId = 114;
	}

	public final int getNorthLevelId(){
		return 0;
	}

	public final int getSouthLevelId(){
		return 113;
	}

	public final int getEastLevelId(){
		return 0;
	}

	public final int getWestLevelId(){
		return 109;
	}
}
