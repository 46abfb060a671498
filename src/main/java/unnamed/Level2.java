package unnamed;

/*第二个地图*/
public final class Level2 extends TileMap{
	
	public Level2(){
	    // This map has no sprites, so finishSetup is not called. Its only exit leads east to 101.
	    super(GameConfig.mapImage, "/assets/map/map2.map", 50, 40, 20, 21);
	    levelId = 102;
	}

	public final int getNorthLevelId(){
		return 0;
	}

	public final int getSouthLevelId(){
		return 0;
	}

	public final int getEastLevelId(){
		return 101;
	}

	public final int getWestLevelId(){
		return 0;
	}
}
