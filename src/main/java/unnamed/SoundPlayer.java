/*
 * Plays one resource at a time through MMAPI: play closes any previous player, then creates,
 * realizes, prefetches and starts a new one and sets its volume. When looping, the player gets an
 * endless loop count, and this object listens to restart it at end of media.
 */
package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public final class SoundPlayer
implements PlayerListener {
    
	private boolean looping;
	private Player player;
	private VolumeControl volumeControl;

	public final void setVolume(int level) {

		// Needs a player, so call this only after play; the control is fetched again each time,
		// and a player without one ignores the call.
		volumeControl = (VolumeControl) player.getControl("VolumeControl");

		if (volumeControl != null) {
			volumeControl.setLevel(level);
		}
	}

	public final void play(String path, String type) {
		stop();
		try {
			player = Manager.createPlayer(this.getClass().getResourceAsStream(path), type);
			player.realize();
			player.prefetch();
			// A player whose loop count is 1 may be closed at end of media (MicroEmulator does),
			// so the listener below could not restart it; -1 loops until stopped.
			if (looping) {
				player.setLoopCount(-1);
			}
			player.start();
			
			if (looping) {
				player.addPlayerListener(this);
			}
			
			// Callers that want another level call setVolume after play, as MainMIDlet.startLevel
			// does.
			setVolume(50);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final void stop() {
		if (player != null) {
			player.close();
			player = null;
		}
	}

	public final void setLooping(boolean flag) {
		looping = true;
	}
	
	public final void playerUpdate(Player source, String event, Object data) {
		if (event.equals(END_OF_MEDIA)) {
		
			try {
				// stop may already have closed and cleared the player; the current player is
				// restarted, not source.
				if (player == null) {
					return;
				}
				player.start();
			} 
			catch (MediaException ex) {
				ex.printStackTrace();
			}
		}
	}
	
}
