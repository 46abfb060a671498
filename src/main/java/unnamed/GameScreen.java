/*
 * Runs the in-level game loop on its own thread. Each frame it turns the held keys into one of
 * eight direction codes, moves the player inside the map, or hands off to a neighbouring level at
 * a straight edge, and recentres the layer view on the player. It then repaints the layers, an
 * optional number label and a cached HUD before flushing the buffer. Key presses only set static
 * action flags, which the loop checks in a fixed order to pick one player update per frame.
 * Player, camera and flags are static and shared, so a constructor must finish before start(), and
 * stopGame() ends the loop before a level or pause change. Map sizes are in 32-pixel tiles, so
 * pixel extents are counts shifted left by 5.
 */
package unnamed;

import com.norrivia.MainMIDlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

/**
 * 游戏画布：运行游戏主循环
 *
 * 处理方向键移动、地图切换、图层绘制和HUD绘制
 */
public final class GameScreen extends GameCanvas implements Runnable {

    /**
     * Action flags set by keyPressed and read by run() each frame; only the first true flag in the
     * order attack, effect, shadow, hit, shield picks that frame's player update.
     */
    public static boolean attackAction = false;
    public static boolean effectAction = false;
    public static boolean shadowAction = false;
    public static boolean hitAction = false;
    public static boolean shieldAction = false;
    /**
     * When true, each frame draws labelValue in labelColor at labelSprite's on-screen position
     * through drawLabel, after the layers are painted.
     */
    public static boolean showLabel = false;
    /**
     * Off-screen HUD canvas sized from GameConfig's screen size; drawHud redraws it only while
     * hudDirty is set and keeps the result in frameImage, which is drawn every frame.
     */
    private static Image bufferImage = null;
    private static Image frameImage = null;
    private static Image pauseImage = null;
    /**
     * Direction code of the last move that happened, or the side passed to enterLevel when the
     * level is left.
     */
    public static int lastDirection;
    public static Sprite labelSprite;
    public static int labelValue;
    public static int labelColor;

    /**
     * Label buffer fields; textImage, textGraphics, textWidth and textHeight are created together
     * by drawLabel on its first call after textNeedsInit is set, and reused after that.
     */
    private Image textImage = null;
    private Image textBuffer = null;
    private String text = null;
    private Graphics textGraphics = null;
    private int textWidth = 0;
    private int textHeight = 0;
    public static boolean textNeedsInit = true;
    /**
     * Appended to the layers; updateShadow shows it at the player's position and rotates it to the
     * facing, or hides it.
     */
    public static Sprite shadowSprite = null;
    /**
     * Static so the static helpers collidesBelow and updateShadow can reach it; each constructor
     * replaces it with a new Player2.
     */
    public static Player2 player = null;
    /**
     * Direction code from the keys: 0 down, 1 up, 2 right, 3 left, 4 up-right, 5 up-left, 6
     * down-right, 7 down-left; -1 after a frame with no key held.
     */
    private int direction;
    /** 图层管理器 */
    public LayerManager layers = null;

    /** 图像引用，用于绘制地图 */
    public Graphics graphics = null;

    /** 地图对象 */
    public TileMap level = null;

    /** 游戏运行标志，用于控制游戏主循环 */
    private boolean running = true;

    /** 角色宽度和高度 */
    private int playerWidth, playerHeight;

    /** 摄像头坐标，X轴和Y轴 */
    public static int cameraX, cameraY;

    /** 当前瓦片的行列索引 */
    private int tileRow = 0, tileCol = 0;

    /** 屏幕宽度和高度 */
    private int screenWidth, screenHeight;

    /** 地图行数和列数 */
    public int mapRows, mapCols;

    /**
     * Thread running run(); created by start() and cleared by stopGame().
     */
    private Thread gameThread = null;

    private MainMIDlet midlet;

    /**
     * Target frame length in milliseconds; run() sleeps off whatever the frame's work left of it.
     */
    private long frameDelay = 50L;

    /**
     * How long the last frame slept, or frameDelay when the frame took frameDelay or longer and
     * did not sleep.
     */
    public static long sleepTime;

    /**
     * Frames counted since the last swap of the two animated tiles; run() swaps on the frame it
     * reaches 11.
     */
    private int animCounter = 0;

    /**
     * Starts true so the first drawHud builds the HUD image; set it true again to rebuild it on
     * the next frame.
     */
    public static boolean hudDirty = true;

    public SettingsForm settingsForm = null;


    /**
     * Builds the screen with the player placed at map pixel (x, y) instead of at the stored camera
     * position.
     */
    public GameScreen(final MainMIDlet midlet, final TileMap level , int x , int y) {
        // false keeps key events flowing to keyPressed, which sets the action flags and handles
        // the soft keys.
        super(false);
        this.midlet = midlet;

        // 设置为全屏模式
        this.setFullScreenMode(true);
        // Read after setFullScreenMode so the sizes cover the whole screen.
        screenWidth = this.getWidth();
        screenHeight = this.getHeight();
        this.level = level;
        layers = new LayerManager();
        // GameCanvas's off-screen buffer; nothing drawn on it appears until flushGraphics is
        // called.
        graphics = this.getGraphics();
        // Map size in tiles; pixel extent is count << 5, so 20 rows span 640 pixels.
        mapRows = level.mapHeight;
        mapCols = level.mapWidth;
        try{
            player = new Player2();
            pauseImage = Image.createImage("/assets/pause.png");
            bufferImage = Image.createImage(GameConfig.screenWidth, GameConfig.screenHeight);
        } catch (Exception e){
        }

        playerWidth = player.getWidth() ;
        playerHeight = player.getHeight();

        shadowSprite.setVisible(false);
        // Reference pixel at the centre of the player frame, e.g. (16, 24) for a 32x48 frame.
        player.setRefPixelPosition(player.getWidth() >> 1 , player.getHeight() >> 1);

        // These sums are overwritten by updateCamera at the end of this constructor, once the
        // player has its position.
        cameraX += screenWidth / 2;
        cameraY += screenHeight / 2;

        // 将主角图层添加到LayerManager的末尾
        layers.append(player.rangeSprite);
        // LayerManager paints index 0 in front, so the append order is front to back: range
        // sprite, player, shadow and effect sprites, level sprites, overlay, attribute layer, then
        // ground at the back. run() depends on the player staying at index 1 when it re-inserts
        // the range sprite.
        layers.append(player);
        layers.append(shadowSprite);
        layers.append(player.attackEffect);
        layers.append(player.shadowSprite);
        layers.append(player.hitSprite);
        layers.append(player.auraSprite);
        // 将Sprite图层添加
        if (level.sprites != null) {
            for (int i = 0; i < level.sprites.length; i++) {
                layers.append(level.sprites[i]);
            }
        }
        // 将透明图层添加到LayerManager的末尾
        layers.append(TileMap.overlayLayer);
        layers.append(TileMap.attributeLayer);
        // 将背景层添加到LayerManager的末尾
         player.setPosition(x, y);
        layers.append(TileMap.groundLayer);
        // Camera and tile view are computed after the player is positioned, so the first frame
        // already shows the area around (x, y).
        updateCamera();
        updateTilePosition();
    }
    
    /**
     * 构造函数，初始化游戏画布
     *
     * @param midlet 主MIDlet
     * @param level 地图对象，用于渲染地图
     */
    public GameScreen(final MainMIDlet midlet, final TileMap level ) {
        super(false);
        this.midlet = midlet;

        // 设置为全屏模式
        this.setFullScreenMode(true);
        screenWidth = this.getWidth();
        screenHeight = this.getHeight();
        this.level = level;
        layers = new LayerManager();
        graphics = this.getGraphics();
        mapRows = level.mapHeight;
        mapCols = level.mapWidth;
        try{
            player = new Player2();
            pauseImage = Image.createImage("/assets/pause.png");
            bufferImage = Image.createImage(GameConfig.screenWidth, GameConfig.screenHeight);
        } catch (Exception e){
        }
        
        playerWidth = player.getWidth() ;
        playerHeight = player.getHeight();

        shadowSprite.setVisible(false);
        player.setRefPixelPosition(player.getWidth() >> 1 , player.getHeight() >> 1);

        cameraX += screenWidth / 2;
        cameraY += screenHeight / 2;

        // Without explicit coordinates the player starts at the static camera values plus half a
        // screen; camera (100, 40) on a 240x320 screen gives (220, 200), the same centre point
        // stopGame saves.
        player.setPosition(cameraX, cameraY);
        // 将主角图层添加到LayerManager的末尾
        layers.append(player.rangeSprite);
        layers.append(player);
        layers.append(shadowSprite);
        layers.append(player.attackEffect);
        layers.append(player.shadowSprite);
        layers.append(player.hitSprite);
        layers.append(player.auraSprite);
        // 将Sprite图层添加
        if (level.sprites != null) {
            for (int i = 0; i < level.sprites.length; i++) {
                layers.append(level.sprites[i]);
            }
        }
        // 将透明图层添加到LayerManager的末尾
        layers.append(TileMap.overlayLayer);
        layers.append(TileMap.attributeLayer);
        // 将背景层添加到LayerManager的末尾
        layers.append(TileMap.groundLayer);
        updateCamera();
        updateTilePosition();
    }

    /**
     * 游戏主循环，处理用户输入和绘制游戏
     */
    public final void run() {

        while (running) {

            try {
                // Frame start time; the elapsed time at the end decides how long to sleep.
                long time = System.currentTimeMillis();
                int keys;
                // 获取用户输入
                if ((keys = getKeyStates()) == 0) {
                    // No key held: the player gets the previous direction and direction becomes
                    // -1, so this frame makes no move.
                    player.setDirection(direction);
                    direction = -1;
                } else if ((keys & GameCanvas.UP_PRESSED) != 0 && (keys & GameCanvas.LEFT_PRESSED) != 0) {
                    // Diagonal pairs are tested before single keys, so up+left yields 5, not 1.
                    // With up+down held, the first single test, up, wins. If only non-direction
                    // keys are held, nothing matches and direction keeps last frame's value.
                    direction = 5; // 左上
                } else if ((keys & GameCanvas.UP_PRESSED) != 0 && (keys & GameCanvas.RIGHT_PRESSED) != 0) {
                    direction = 4; // 右上
                } else if ((keys & GameCanvas.DOWN_PRESSED) != 0 && (keys & GameCanvas.LEFT_PRESSED) != 0) {
                    direction = 7; // 左下
                } else if ((keys & GameCanvas.DOWN_PRESSED) != 0 && (keys & GameCanvas.RIGHT_PRESSED) != 0) {
                    direction = 6; // 右下
                } else if ((keys & GameCanvas.UP_PRESSED) != 0) {
                    direction = 1; // 上
                } else if ((keys & GameCanvas.DOWN_PRESSED) != 0) {
                    direction = 0; // 下
                } else if ((keys & GameCanvas.LEFT_PRESSED) != 0) {
                    direction = 3; // 左
                } else if ((keys & GameCanvas.RIGHT_PRESSED) != 0) {
                    direction = 2; // 右
                }

                final int moveDir = direction;
                if (Player2.effectActive) {
                    // While the range effect is active it follows the player and is re-inserted at
                    // index 0, in front of the player, when facing up. For the other facings it
                    // goes to index 1, just behind the player. Right uses frame 1 mirrored and
                    // left uses frame 1 plain.
                    Player2.rangeSprite.setPosition(player.getX(), player.getY());
                    switch (moveDir) {
                        case 0: // 下
                        case 6: // 右下
                        case 7: // 左下
                            layers.remove(Player2.rangeSprite);
                            layers.insert(Player2.rangeSprite, 1); // 置于玩家之后
                            Player2.rangeSprite.setFrame(0);
                            Player2.rangeSprite.setTransform(javax.microedition.lcdui.game.Sprite.TRANS_NONE);
                            break;
                        case 1: // 上
                        case 4: // 右上
                        case 5: // 左上
                            layers.remove(Player2.rangeSprite);
                            layers.insert(Player2.rangeSprite, 0); // 置于玩家之前
                            Player2.rangeSprite.setFrame(0);
                            Player2.rangeSprite.setTransform(javax.microedition.lcdui.game.Sprite.TRANS_NONE);
                            break;
                        case 2: // 右
                            layers.remove(Player2.rangeSprite);
                            layers.insert(Player2.rangeSprite, 1); // 置于玩家之后
                            Player2.rangeSprite.setFrame(1);
                            Player2.rangeSprite.setTransform(javax.microedition.lcdui.game.Sprite.TRANS_MIRROR);
                            break;
                        case 3: // 左
                            layers.remove(Player2.rangeSprite);
                            layers.insert(Player2.rangeSprite, 1); // 置于玩家之后
                            Player2.rangeSprite.setFrame(1);
                            Player2.rangeSprite.setTransform(javax.microedition.lcdui.game.Sprite.TRANS_NONE);
                            break;
                        default:
                            break;
                    }
                }
                // A move happens only while the player stays inside the map's pixel bounds. At a
                // straight edge with a nonzero neighbour id the level changes; diagonals never
                // change level. Otherwise the player only turns to face the way pressed.
                switch (moveDir) {
                    case 0: // 下
                        // With 20 rows (640 px) and a 48-pixel-tall player, downward moves
                        // continue while y is below 592.
                        if (player.getY() < (mapRows << 5) - playerHeight) {
                            handleMove(moveDir);
                            // updateCamera runs before updateTilePosition because the tile indices
                            // are computed from the new camera values.
                            lastDirection = direction;
                            updateCamera();
                            updateTilePosition();
                        } else if(level.getSouthLevelId() !=0) {
                            // enterLevel stops this loop, so no further frames run on this screen.
                            enterLevel(0);
                        }else {
                            // Blocked with no neighbour level: the player only turns to face the
                            // edge.
                            player.setDirection(direction);
                        }
                        break;

                    case 1: // 上
                        if (player.getY() > 0) {
                            handleMove(direction);
                            lastDirection = direction;
                            updateCamera();
                            updateTilePosition();
                        }else if(level.getNorthLevelId() !=0) {
                            enterLevel(1);
                        }else {
                            player.setDirection(direction);
                        }
                        break;

                    case 2: // 右
                        if (player.getX() < (mapCols << 5) - player.getWidth()) {
                            handleMove(direction);
                            lastDirection = direction;
                            updateCamera();
                            updateTilePosition();

                        }else if(level.getEastLevelId() !=0) {
                            enterLevel(2);
                        }else {
                            player.setDirection(direction);
                        }
                        break;

                    case 3: // 左
                        if (player.getX() > 0) {
                            handleMove(direction);
                            lastDirection = direction;
                            updateCamera();
                            updateTilePosition();
                        }else if(level.getWestLevelId() !=0) {
                            enterLevel(3);
                        }else {
                            player.setDirection(direction);
                        }
                        break;

                    case 4: // 右上
                        // Diagonals test both bounds they approach, and at any edge they only turn
                        // the player.
                        if (player.getY() > 0 
                                && player.getX() < (mapCols << 5) - playerWidth) {
                            handleMove(direction);
                            lastDirection = direction;
                            updateCamera();
                            updateTilePosition();
                        }else {
                            player.setDirection(direction);
                        }
                        break;

                    case 5: // 左上
                        if (player.getY() > 0 
                                && player.getX() > 0) {
                            handleMove(direction);
                            lastDirection = direction;
                            updateCamera();
                            updateTilePosition();
                        }else {
                            player.setDirection(direction);
                        }
                        break;

                    case 6: // 右下
                        if (player.getY() < (mapRows << 5) - playerHeight 
                                && player.getX() < (mapCols << 5) - playerWidth) {
                            handleMove(direction);
                            lastDirection = direction;
                            updateCamera();
                            updateTilePosition();
                        }else {
                            player.setDirection(direction);
                        }
                        break;
                    case 7: // 左下
                        if (player.getY() < (mapRows << 5) - playerHeight && player.getX() > 0) {
                            handleMove(direction);
                            lastDirection = direction;
                            updateCamera();
                            updateTilePosition();
                        }else {
                            player.setDirection(direction);
                        }
                        break;
                    default:
                        break;
                }

                System.gc();
                System.gc();

                if (graphics.getColor() != 0) {
                    graphics.setColor(0);
                }
                // Clears the whole buffer to black before painting, so nothing from the previous
                // frame shows where the layers draw nothing.
                graphics.fillRect(0, 0, screenWidth, screenHeight);

                // 动画更新
                if (level.animatedIdA !=0 && level.animatedIdB !=0) {

                    // Runs only when both animated tile ids are nonzero. The counter climbs from 0
                    // to 11 and then swaps the two tiles' images, so a swap happens every 12
                    // frames, about 600 ms at a 50 ms frame. isActive alternates which tile shows
                    // which id.
                    if (animCounter < 11) {
                        animCounter++;
                    } else if (animCounter == 11) {
                        if (level.isActive) {
                            TileMap.groundLayer.setAnimatedTile(level.animatedTileA, level.animatedIdB);
                            TileMap.groundLayer.setAnimatedTile(level.animatedTileB, level.animatedIdA);
                        } else {
                            TileMap.groundLayer.setAnimatedTile(level.animatedTileA, level.animatedIdA);
                            TileMap.groundLayer.setAnimatedTile(level.animatedTileB, level.animatedIdB);
                        }
                        level.isActive = !level.isActive;
                        animCounter = 0;
                    }
                }
                // 绘制主角和地图
                if (GameScreen.attackAction) {
                    // Every branch paints the same way (layers, label, HUD, flush) and differs
                    // only in the single player update called first.
                    player.updateAttack();
                    layers.paint(graphics, 0, 0);
                    if (GameScreen.showLabel) {
                        drawLabel(GameScreen.labelSprite, GameScreen.labelValue, GameScreen.labelColor);
                    }
                    drawHud();
                    flushGraphics();
                }else
                if (GameScreen.effectAction) {
                    player.updateAttackEffect();
                    layers.paint(graphics, 0, 0);
                    if (GameScreen.showLabel) {
                        drawLabel(GameScreen.labelSprite, GameScreen.labelValue, GameScreen.labelColor);
                    }
                    drawHud();
                    flushGraphics();
                } else if (GameScreen.shadowAction) {
                    player.startShadow();
                    layers.paint(graphics, 0, 0);
                    if (GameScreen.showLabel) {
                        drawLabel(GameScreen.labelSprite, GameScreen.labelValue, GameScreen.labelColor);
                    }
                    drawHud();
                    flushGraphics();
                } else if (GameScreen.hitAction) {
                    player.updateHit();
                    layers.paint(graphics, 0, 0);
                    if (GameScreen.showLabel) {
                        drawLabel(GameScreen.labelSprite, GameScreen.labelValue, GameScreen.labelColor);
                    }
                    drawHud();
                    flushGraphics();
                } else if (GameScreen.shieldAction) {
                    player.updateShield();
                    layers.paint(graphics, 0, 0);
                    drawHud();
                    // In this branch the HUD is drawn before the damage label, so the label can
                    // cover the HUD; every other branch does the reverse.
                    if (GameScreen.showLabel) {
                        drawLabel(GameScreen.labelSprite, GameScreen.labelValue, GameScreen.labelColor);
                    }
                    // 手动调用flushGraphics()来确保绘制操作立即生效
                    flushGraphics();
                } else {
                    //常规绘画
                    layers.paint(graphics, 0, 0);
                    // The label is drawn after the layers so it sits over the map, and the HUD is
                    // drawn last so it covers both.
                    if (GameScreen.showLabel) {
                        drawLabel(GameScreen.labelSprite, GameScreen.labelValue, GameScreen.labelColor);
                    }
                    drawHud();
                    // 手动调用flushGraphics()来确保绘制操作立即生效
                    flushGraphics();
                }

                // Example: a 30 ms frame sleeps 20 ms and records 20; a 70 ms frame does not sleep
                // and records frameDelay (50).
                long rt = System.currentTimeMillis();
                if (frameDelay > rt - time) {
                    Thread.sleep(frameDelay - (rt - time));
                    sleepTime = frameDelay - (rt - time);
                    System.gc();
                } else {
                    sleepTime = frameDelay;
                }

            } catch (Exception ex) {
                // Any exception, including an interrupted sleep, is printed and the loop goes on
                // with the next frame.
                ex.printStackTrace();
            }
        }
    }
    /** 停止游戏 */
    private void stopGame() {
        // The loop sees this flag only at the top of its next pass, so the current frame finishes
        // first.
        running = false;
        // Records this level as current; enterLevel overwrites it with the neighbour's id right
        // after this call.
        GameConfig.currentLevel = level.levelId;
        //停止重绘动画
        if (level.updateTask != null) {
            // Cancels the level's repeating task and its timer; start() calls level.startTimer
            // only when updateTask is non-null.
            level.updateTask.cancel();
            level.updateTask = null;
        }
        level.timer.cancel();
        // Saved point is the screen centre in map pixels: camera (100, 40) on a 240x320 screen
        // gives (220, 200).
        GameConfig.savedX = cameraX + screenWidth / 2;
        GameConfig.savedY = cameraY + screenHeight / 2;
        gameThread = null;
        System.gc();
    }

    /** 启动游戏 */
    public final void start() {
        // Set before the thread starts so run() enters its loop.
        running = true;
        // The label buffer belongs to this screen, so it is set up again on the first label.
        textNeedsInit = true;

        // 启动游戏线程
        gameThread = new Thread(this);
        gameThread.start();
        if (level.updateTask != null) {
            level.startTimer();
        }
    }

    /** 更新摄像头位置 */
    private void updateCamera() {
        
        // Centres the view on the player's middle. Player x 50, width 32 and screen width 240 give
        // 50+16-120 = -54, which clamps to 0 below.
        cameraX = player.getX() + playerWidth / 2 - screenWidth / 2;
        cameraY = player.getY() + playerHeight / 2 - screenHeight / 2;

        // Edge clamps: on a 30-column (960 px) map with x 900, 900+16+120 = 1036 exceeds 960, so
        // cameraX becomes 960-240 = 720.
        if (player.getX() + playerWidth / 2 - screenWidth / 2 < 0) {
            cameraX = 0;
        } else if (player.getX() + player.getWidth() / 2 + screenWidth / 2 > mapCols << 5) {
            cameraX = (mapCols << 5) - screenWidth;
        }

        if (player.getY() + player.getHeight() / 2 - screenHeight / 2 < 0) {
            cameraY = 0;
        } else if (player.getY() + player.getHeight() / 2 + screenHeight / 2 > mapRows << 5) {
            cameraY = (mapRows << 5) - getHeight();
        }
        // With the view window set, layers.paint(graphics, 0, 0) draws the map region under the
        // camera at the screen's top-left.
        layers.setViewWindow(cameraX, cameraY, screenWidth, screenHeight);
        System.gc();
    }

    /** 更新摄像头的瓦片位置 */
    private final void updateTilePosition() {

        // The view position is turned into a tile index one tile behind the camera, plus the
        // level's tilesDown/tilesAcross offsets. For cameraY 70: (70-32-6)/32 = 32/32 = 1.
        tileRow = (cameraY - 32 - cameraY % 32) / 32 +  level.tilesDown;
        tileCol = (cameraX - 32 - cameraX % 32) / 32 +  level.tilesAcross;

        // Near map edges the computed index is replaced: the left edge gives tilesAcross - 1 and
        // the right edge gives mapWidth - 1; rows use tilesDown - 1 and mapHeight - 1.
        if (player.getX() + player.getWidth() / 2 - GameConfig.screenWidth / 2 < 0) {
            tileCol = level.tilesAcross - 1;
        } else if (player.getX() + playerWidth / 2 + screenWidth / 2 > mapCols << 5) {
            tileCol = level.mapWidth - 1;
        }

        if (player.getY() + player.getHeight() / 2 - screenHeight / 2 < 0) {
            tileRow = level.tilesDown - 1;
        } else if (player.getY() + player.getHeight() / 2 + GameConfig.screenHeight / 2 > mapRows << 5) {
            tileRow = level.mapHeight - 1;
        }
        // The level receives the column first, then the row.
        level.renderView(tileCol, tileRow);
    }

    /**
     * 处理主角移动
     *
     * @param dir 移动方向
     */
    private void handleMove(final int dir) {
        // updateShadow returns 0 while the player overlaps the attribute layer and 2 otherwise,
        // choosing a move value of 13 or 6. Only the 13 case then tests the lower half against the
        // overlay and, on a hit, calls dash with the same direction and value.
        switch (updateShadow()) {
            case 0:
                player.moveDirection(dir, 13);
                if (collidesBelow()) {
                    player.dash(dir, 13);
                    player.setDirection(dir);
                }
                break;
            case 2:
                player.moveDirection(dir, 6);
                break;
        }
        System.gc();
    }

    /**
     * 进入新关卡的函数
     *
     * @param side 离开地图的方向，0表示下，1表示上，2表示右，3表示左
     */
    private final void enterLevel(final int side) {

        // Each side follows the same order: stop this screen, show a new LoadingScreen, set the
        // neighbour id as current (after stopGame wrote the old one), then hand SceneFactory's
        // scene to the midlet.
        lastDirection = side;
        switch (side) {
            case 0:
                stopGame();
                MainMIDlet.loadingScreen = new LoadingScreen(midlet);
                midlet.display.setCurrent(MainMIDlet.loadingScreen);
                MainMIDlet.loadingScreen.start();
                GameConfig.currentLevel = level.getSouthLevelId();
                System.gc();
                midlet.changeLevel(SceneFactory.createScene(level.getSouthLevelId()));
                break;
            case 1:
                stopGame();
                MainMIDlet.loadingScreen = new LoadingScreen(midlet);
                midlet.display.setCurrent(MainMIDlet.loadingScreen);
                MainMIDlet.loadingScreen.start();
                GameConfig.currentLevel = level.getNorthLevelId();
                System.gc();
                midlet.changeLevel(SceneFactory.createScene(level.getNorthLevelId()));
                break;
            case 2:
                stopGame();
                MainMIDlet.loadingScreen = new LoadingScreen(midlet);
                midlet.display.setCurrent(MainMIDlet.loadingScreen);
                MainMIDlet.loadingScreen.start();
                GameConfig.currentLevel = level.getEastLevelId();
                System.gc();
                midlet.changeLevel(SceneFactory.createScene(level.getEastLevelId()));
                break;
            case 3:
                stopGame();
                MainMIDlet.loadingScreen = new LoadingScreen(midlet);
                midlet.display.setCurrent(MainMIDlet.loadingScreen);
                MainMIDlet.loadingScreen.start();
                GameConfig.currentLevel = level.getWestLevelId();
                System.gc();
                midlet.changeLevel(SceneFactory.createScene(level.getWestLevelId()));
                break;
            default:
                break;
        }
    }

    /**
     * 判断主角下半部分是否与透明图层碰撞
     *
     * @return 如果主角下半部分碰撞,返回true,否则返回false
     */
    private static boolean collidesBelow() {

        // Sets the collision box to the player's lower half, e.g. (0, 24, 32, 24) for a 32x48
        // frame. The box stays set, so updateShadow's later rectangle test uses it too.
        player.defineCollisionRectangle(0, player.getHeight() / 2, player.getWidth(), player.getHeight() / 2);
        return player.collidesWith(TileMap.overlayLayer, true);
    }

    /**
     * 根据主角与属性图层的碰撞更新影子精灵
     *
     * @return 与属性图层碰撞时返回0，否则显示影子并返回2
     */
    private static int updateShadow() {

        // pixelLevel false means a rectangle test against the attribute layer's non-empty cells.
        if (player.collidesWith(TileMap.attributeLayer, false)) {
            shadowSprite.setVisible(false);
        } else if (!player.collidesWith(TileMap.attributeLayer, false)) {
            // Off the attribute layer the shadow is placed at the player and turned to the facing,
            // and the range sprite gets frame 0 for vertical facings or 1 for horizontal ones. A
            // direction outside 0..7 leaves both unchanged.
            shadowSprite.setPosition(player.getX(), player.getY());
            shadowSprite.setVisible(true);
            switch (player.getDirection()) {
                case 0: // 下
                case 6: // 右下
                case 7: // 左下
                    player.rangeSprite.setFrame(0);
                    shadowSprite.setTransform(javax.microedition.lcdui.game.Sprite.TRANS_MIRROR_ROT180);
                    break;
                case 1: // 上
                case 4: // 右上
                case 5: // 左上
                    player.rangeSprite.setFrame(0);
                    shadowSprite.setTransform(javax.microedition.lcdui.game.Sprite.TRANS_NONE);
                    break;
                case 2: // 右
                    player.rangeSprite.setFrame(1);
                    shadowSprite.setTransform(javax.microedition.lcdui.game.Sprite.TRANS_ROT90);
                    break;
                case 3: // 左
                    player.rangeSprite.setFrame(1);
                    shadowSprite.setTransform(javax.microedition.lcdui.game.Sprite.TRANS_ROT270);
                    break;
            }
            return 2;
        }
        return 0;

    }

    /** 绘制HUD */
    private final void drawHud() {

        // Rebuilt only when hudDirty: the buffer is filled white, then 0xFFFFFF is passed to
        // StringUtil.applyMask, whose result becomes frameImage.
        if (GameScreen.hudDirty) {
            
            Graphics textGraphics = bufferImage.getGraphics();
            textGraphics.setColor(0xFFFFFF);
            textGraphics.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);

            textGraphics.drawImage(pauseImage, GameConfig.screenWidth, GameConfig.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);

            // 绘制状态条
            textGraphics.setColor(0x402244);
            // The bar frame is a third of the screen wide (80 px on a 240-pixel screen) and 20
            // high. Health fills its top 10 px and speed its bottom 10 px, with widths taken from
            // Player2.
            textGraphics.fillRoundRect(0, 0, GameConfig.screenWidth / 3, 20, 3, 3);

            textGraphics.setColor(0xDE3128);
            textGraphics.fillRoundRect(0, 0, Player2.healthBarWidth, 10, 3, 3);

            textGraphics.setColor(0xC551FB);
            textGraphics.fillRoundRect(0, 10, Player2.speedBarWidth, 10, 3, 3);

            textGraphics.setColor(0xC7B53E);
            textGraphics.drawRoundRect(0, 0, GameConfig.screenWidth / 3, 20, 3, 3);

            frameImage = StringUtil.applyMask(bufferImage, 0xFFFFFF);
            GameScreen.hudDirty = false;
        }
        // Drawn every frame with anchor 0, i.e. its top-left at the screen's top-left.
        graphics.drawImage(frameImage, 0, 0, 0);
    }
    
    /**
     * 在精灵位置绘制数值文字
     *
     * @param sprite 文字所在的精灵
     * @param labelValue 要显示的数值
     * @param color 文字颜色
     */
    private void drawLabel(Sprite sprite,int labelValue,int color) {

        // 计算Sprite的屏幕坐标
        int labelScreenX = sprite.getX() - cameraX;
        // Map coordinates become screen coordinates by subtracting the camera: a sprite at (300,
        // 200) with camera (200, 100) lands at (100, 100).
        int labelScreenY = sprite.getY() - cameraY;

        // 将数值转为字符串
        text = String.valueOf(labelValue);
        // 初始化
        if (textNeedsInit) {
            // Sized once: width is charWidth('0') times the digit count of the value shown on the
            // first call after textNeedsInit is set, and later values reuse the same buffer.
            textWidth = GameConfig.font.charWidth('0') * text.length();
            textHeight = GameConfig.font.getHeight();
            textImage = Image.createImage(textWidth, textHeight);

            textGraphics = textImage.getGraphics();
            textGraphics.setFont(GameConfig.font);

            textNeedsInit = false;
        }
        // The grey fill is the colour passed to applyMask afterwards, the same pattern drawHud
        // uses with white.
        textGraphics.setColor(0xAAAAAA);
        textGraphics.fillRect(0, 0, textWidth, textHeight);
        textGraphics.setColor(color);
        textGraphics.drawString(text, 0, 0, 0);
        textBuffer = StringUtil.applyMask(textImage, 0xAAAAAA);
        // Anchor 0 puts the label's top-left at the sprite's top-left on screen.
        graphics.drawImage(textBuffer, labelScreenX, labelScreenY, 0);
    }

    /**
     * 按键事件处理方法
     *
     * @param keyCode 按下的键值
     */
    public final void keyPressed(final int keyCode) {

        // The right soft key leaves the level for the pause screen, and the digit keys and centre
        // key only raise action flags that run() acts on in its next frame.
        switch (keyCode) {
            case -22:
            case -7: // 右软键：停止游戏并返回地图
                // stopGame runs first so the loop ends and the position is stored in GameConfig
                // before the profile is saved and the pause screen is shown.
                stopGame();
                // Audio.gameMusic exists only when sound was enabled on the prompt, so the check avoids
                // a null player.
                if (GameConfig.musicEnabled) {
                    Audio.gameMusic.stop();
                }
                midlet.saveProfile();
                midlet.showPause();
                break;
            case -21:
            case -6: // 左软键：不处理
                break;
            case -5: // 中键
            case 53: // 数字键5
                attackAction = true;
                break;
            case 49: // 数字键1
            case 101:
                effectAction = true;
                break;
            case 51: // 数字键3
                shadowAction = true;
                break;
            case 55: // 数字键7
                hitAction = true;
                break;
            case 57: // 数字键9
                shieldAction = true;
                break;
        }
    }

    /**
     * 按键释放事件处理方法
     *
     * @param keyCode 释放的键值
     */
    public final void keyReleased(final int keyCode) {

    }

    /**
     * 按键重复事件处理方法
     *
     * @param keyCode 按下的键值
     */
    public final void keyRepeated(final int keyCode) {

    }

}
