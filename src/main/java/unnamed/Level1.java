/*
 * Level 101: 50×40 tiles from map1.map, tiles 16 and 17 animated, one HiliChillMob, and no exit to
 * the south.
 */
package unnamed;

/*第一个地图*/
public final class Level1 extends TileMap{
	
	public Level1(){
	    super(GameConfig.mapImage, "/assets/map/map1.map", 50, 40, 16, 17);
	    levelId = 101;
	    addSprite(new HiliChillMob(), (600), (500));
	    // finishSetup reads the list that addSprite creates, so it must follow at least one
	    // addSprite.
	    finishSetup();
	}

	public final int getNorthLevelId(){
		return 103;
	}

	public final int getSouthLevelId(){
		return 0;
	}

	public final int getEastLevelId(){
		return 105;
	}

	public final int getWestLevelId(){
		return 102;
	}
}
