/*
 * Level 103: 50×50 tiles from map3.map, tiles 16 and 17 animated, four mobs, and no exit to the
 * west.
 */
package unnamed;

/*第三个地图*/
public final class Level3 extends TileMap{
	
	public Level3(){
	    super(GameConfig.mapImage, "/assets/map/map3.map", 50, 50, 16, 17);
	    levelId = 103;
	    // Positions are in pixels, so 32 * 16 and 80 * 16 give (512, 1280).
	    addSprite(new HiliChillMob(), (32 * 16), (80 * 16));
	    addSprite(new ChillaMob(), (600), (1300));
	    addSprite(new SlimeMob(SlimeMob.slimeImage, 80, 80), (500), (1120));
	    addSprite(new SamaChillMob(), (560), (1300));
	    finishSetup();
	}

	public final int getNorthLevelId(){
		return 104;
	}

	public final int getSouthLevelId(){
		return 101;
	}

	public final int getEastLevelId(){
		return 106;
	}

	public final int getWestLevelId(){
		return 0;
	}
}
