/*
 * Level 106: 30×40 tiles from map6.map, tiles 16 and 17 animated, one ChillaMob, and no exit to
 * the north.
 */
package unnamed;

/*第六个地图*/
public final class Level6 extends TileMap{
	
	public Level6(){
	    super(GameConfig.mapImage, "/assets/map/map6.map", 30, 40, 16, 17);
	    levelId = 106;
	    addSprite(new ChillaMob(), (114), (514));
	    // Builds the sprite array and the ChaseTask from the single added mob.
	    finishSetup();
	}

	public final int getNorthLevelId(){
		return 0;
	}

	public final int getSouthLevelId(){
		return 105;
	}

	public final int getEastLevelId(){
		return 107;
	}

	public final int getWestLevelId(){
		return 103;
	}
}
