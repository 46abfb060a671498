/*
 * Level 111: 40×40 tiles from map11.map, tiles 16 and 17 animated, four mobs, and no exit to the
 * south.
 */
package unnamed;

/*第十一个地图*/
public final class Level11 extends TileMap{
	
	public Level11(){
	    super(GameConfig.mapImage, "/assets/map/map11.map", 40, 40, 16, 17);
	    levelId = 111;
	    // Tiles are 32 px, so 28 * 32 = 896 places the slime on tile (28, 28).
	    addSprite(new SlimeMob(SlimeMob.slimeAltImage, 35, 35), (28 * 32), (28 * 32));
	    addSprite(new HiliChillMob(), (900), (800));
	    addSprite(new HiliChillMob(), (867), (865));
	    addSprite(new DwqMob(), (900), (800));
	    finishSetup();
	}

	public final int getNorthLevelId(){
		return 108;
	}

	public final int getSouthLevelId(){
		return 0;
	}

	public final int getEastLevelId(){
		return 112;
	}

	public final int getWestLevelId(){
		return 105;
	}
}
