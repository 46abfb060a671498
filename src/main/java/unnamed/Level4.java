/*
 * Level 104: 50×30 tiles from map4.map with tiles 16 and 17 animated and no sprites; exits lead
 * only south and east.
 */
package unnamed;

/*第四个地图*/
public final class Level4 extends TileMap{
	
	public Level4(){
	    super(GameConfig.mapImage, "/assets/map/map4.map", 50, 30, 16, 17);
	    levelId = 104;
	}

	public final int getNorthLevelId(){
		return 0;
	}

	public final int getSouthLevelId(){
		return 103;
	}

	public final int getEastLevelId(){
		return 106;
	}

	public final int getWestLevelId(){
		return 0;
	}
}
