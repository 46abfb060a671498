/*
 * Builds the settings screen, with a popup on/off choice tied to GameConfig.musicEnabled and a
 * 0–10 gauge tied to Audio.volume. Changes are written back through itemStateChanged. The form is
 * its own listener for commands and item changes. Back re-applies both items and returns to the
 * title, and the delete command calls MainMIDlet.deleteProfile.
 */
package unnamed;

import com.norrivia.MainMIDlet;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.ItemStateListener;

/**
 * 设置表单，允许开关声音、调整音量和删除存档。
 */
public final class SettingsForm extends Form implements CommandListener, ItemCommandListener, ItemStateListener{
    private MainMIDlet midlet;//主游戏类
    private ChoiceGroup soundChoice = null;
    private Gauge volumeGauge = null;
    private Command backCommand = null;
    private Command deleteCommand = null;

	public SettingsForm(MainMIDlet midlet){
        super("游戏设置");
		this.midlet = midlet;
		deleteCommand = new Command("删除存档！", Command.SCREEN, 8);
		backCommand = new Command("返回", Command.BACK, 2);
        soundChoice = new ChoiceGroup("声音", ChoiceGroup.POPUP);
        // The gauge works in tenths of Audio.volume, so volume 70 opens at 7; integer division
        // drops the remainder, so 75 also shows 7.
        volumeGauge = new Gauge("音量", true, 10, Audio.volume / 10);
		
		// The current state is appended first because a popup selects index 0 by default, so it
		// opens showing the setting in force.
		if(GameConfig.musicEnabled){//声音
		    soundChoice.append("开", null);
		    soundChoice.append("关", null);
		}
		else{
		    soundChoice.append("关", null);
		    soundChoice.append("开", null);
		}
		
		this.addCommand(backCommand);
		this.setCommandListener(this);
		this.setItemStateListener(this);
					
		this.append(soundChoice);
		this.append(volumeGauge);
		this.addCommand(deleteCommand);
	}

	public final void itemStateChanged(Item item){
	    if (item == soundChoice){
            // The label is compared rather than the index because the order of the entries depends
            // on the starting state.
            if(soundChoice.getString(soundChoice.getSelectedIndex()).equals("开")){
            	GameConfig.musicEnabled = true;					
			}
			else{
			    GameConfig.musicEnabled = false;
			}
        }
        else if (item == volumeGauge){
	        // Scales back up, so gauge 7 stores volume 70.
	        Audio.volume = volumeGauge.getValue() * 10;
	    }
	}
	
	/**
	 * Item commands are accepted but ignored, since no item has a command of its own.
	 */
	public final void commandAction(Command cmd, Item item){}
	
	public final void commandAction(Command cmd, Displayable disp){
	    if (cmd == backCommand){
			// MicroEmulator calls no listener for a popup choice or a gauge moved with the keys.
			itemStateChanged(soundChoice);
			itemStateChanged(volumeGauge);
			midlet.showTitle();
	    }
		else if (cmd == deleteCommand)
		    MainMIDlet.deleteProfile();
	}
}
