/*
 * Level 112: a 40×40-tile map from map12.map with tiles 20 and 21 animated and no sprites; there
 * is no exit to the south.
 */
package unnamed;

/*第十二个地图*/
public final class Level12 extends TileMap{
	
	public Level12(){
	    super(GameConfig.mapImage, "/assets/map/map12.map", 40, 40, 20, 21);
	    levelId = 112;
	}

	public final int getNorthLevelId(){
		return 109;
	}

	public final int getSouthLevelId(){
		return 0;
	}

	public final int getEastLevelId(){
		return 113;
	}

	public final int getWestLevelId(){
		return 111;
	}
}
