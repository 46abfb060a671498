/*
 * Wrappers around RecordStore.openRecordStore that return null instead of throwing, both for names
 * over the 32-character limit on store names and for any failure. RMS exceptions are printed and
 * other throwables dropped. openOrCreate creates an absent store; openExisting does not, so a
 * missing store yields null after a printed RecordStoreNotFoundException. Callers must handle
 * null: MainMIDlet.startApp lets the resulting exception route it to createProfile.
 */
package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;

public final class RecordStoreHelper
{
	
	public static RecordStore openOrCreate(String name)
	{
		if (name.length() > 32) {
			return null;
		}
		
		RecordStore rs = null;
		try
		{
			rs = RecordStore.openRecordStore(name, true);
		}
		catch (RecordStoreFullException ex) 
		{
			ex.printStackTrace();
		}
		catch (RecordStoreNotFoundException ex)
		{
			ex.printStackTrace();
		}
		catch (RecordStoreException ex)
		{
			ex.printStackTrace();
		}
		catch (Throwable ex)
		{
			// any other failure leaves the store null
		}
		return rs;
	}

	public static RecordStore openExisting(String name)
	{
		if (name.length() > 32) 
		{
			return null;
		}
		
		RecordStore rs = null;
		try
		{
			rs = RecordStore.openRecordStore(name, false);
		}
		catch (RecordStoreFullException ex)
		{
			ex.printStackTrace();
		}
		catch (RecordStoreNotFoundException ex)
		{
			ex.printStackTrace();
		}
		catch (RecordStoreException ex)
		{
			ex.printStackTrace();
		}
		catch (Throwable ex)
		{
			// any other failure leaves the store null
		}
		
		return rs;
	}
}
