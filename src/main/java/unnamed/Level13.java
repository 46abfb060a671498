/*
 * Level 113: 40×40 tiles from map13.map with tiles 20 and 21 animated and no sprites; exits lead
 * only north and west.
 */
package unnamed;

/*第十三个地图*/
public final class Level13 extends TileMap{
	
	public Level13(){
	    super(GameConfig.mapImage, "/assets/map/map13.map", 40, 40, 20, 21);
	    levelId = 113;
	}

	public final int getNorthLevelId(){
		return 114;
	}

	public final int getSouthLevelId(){
		return 0;
	}

	public final int getEastLevelId(){
		return 0;
	}

	public final int getWestLevelId(){
		return 112;
	}
}
