/*
 * Timer-driven projectile for the player's shadow sprite. The constructor places the sprite on the
 * player. Each run deals damage at the sprite's spot, then moves it 30 pixels in the player's
 * current direction with a matching rotation. Once it is more than 300 pixels from the player on
 * either axis, the attack state is reset, the sprite hidden and the task cancelled.
 */
package unnamed;

import java.util.TimerTask;

import javax.microedition.lcdui.game.Sprite;

final class MoveTask extends TimerTask {
    private Player2 owner;
    
    MoveTask(Player2 player) {
        this.owner = player; 
        
        // All four frame groups place the sprite at the player's position; a frame outside 0 to 35
        // leaves it where it was.
        switch (player.getFrame()) {
            case 0:
            case 1:
            case 2:
            case 12:
            case 13:
            case 14:
            case 24:
            case 25:
            case 26:
                owner.shadowSprite.setPosition(owner.getX(), owner.getY());
                break;
            case 3:
            case 4:
            case 5:
            case 15:
            case 16:
            case 17:
            case 27:
            case 28:
            case 29:
                owner.shadowSprite.setPosition(owner.getX(), owner.getY());
                break;
            case 6:
            case 7:
            case 8:
            case 18:
            case 19:
            case 20:
            case 30:
            case 31:
            case 32:
                owner.shadowSprite.setPosition(owner.getX(), owner.getY());
                break;
            case 9:
            case 10:
            case 11:
            case 21:
            case 22:
            case 23:
            case 33:
            case 34:
            case 35:
                owner.shadowSprite.setPosition(owner.getX(), owner.getY());
                break;
        }
    }
    
    public final void run() {
        int direction = owner.getDirection();
        
        // Damage is dealt before the move, so the first check happens where the sprite starts.
        owner.dealDamage(owner.shadowSprite, 12089851, 1.2d);
        
        // The direction is read on every run, so turning the player steers the sprite mid-flight.
        switch (direction) {
            case 0:
                owner.shadowSprite.setTransform(Sprite.TRANS_ROT180);
                owner.shadowSprite.move(0, 30);
                break;
            case 1:
                owner.shadowSprite.setTransform(Sprite.TRANS_ROT90);
                owner.shadowSprite.move(0, -30);
                break;
            case 2:
                owner.shadowSprite.setTransform(Sprite.TRANS_ROT180);
                owner.shadowSprite.move(30, 0);
                break;
            case 3:
                owner.shadowSprite.setTransform(Sprite.TRANS_NONE);
                owner.shadowSprite.move(-30, 0);
                break;
        }
        
        // The distance is measured from the player's current position. With the player standing
        // still, the sprite is 300 pixels away after 10 runs, which is not over the limit, so the
        // 11th run at 330 ends the task.
        if (Math.abs(owner.getX() - owner.shadowSprite.getX()) > 300
                || Math.abs(owner.getY() - owner.shadowSprite.getY()) > 300) {
            owner.resetAttacks();
            owner.shadowSprite.setVisible(false);
            cancel();
        }
    }
}
