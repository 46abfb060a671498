/*
 * split breaks a string on a delimiter for the profile record; applyMask reduces pixels that
 * contain every bit of a mask to exactly that mask.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class StringUtil
{
	static 
	{
		try
		{
			Image.createImage("/assets/comic.png");
		}
		catch (Exception ex) {}
	}

	public static final String[] split(String str, String delimiter) {
		Vector parts = new Vector();

		int start = 0;
		int end = str.indexOf(delimiter);
		
		while ((end < str.length()) && (end != -1)) {
			parts.addElement(str.substring(start, end));
			start = end + delimiter.length();
			end = str.indexOf(delimiter, start);
		}
		
		// For a one-character delimiter this is substring(start). Trace of "400;700;101" on ";":
		// the loop adds "400" and "700", leaves start at 8, and this adds "101". An empty string
		// yields one empty part.
		parts.addElement(str.substring(1 + start - delimiter.length()));
		String[] partsArr = new String[parts.size()];
		
		for (int j = 0; j < parts.size(); j++) {
			partsArr[j] = ((String) parts.elementAt(j));
		}

		return partsArr;
	}

	public static final Image applyMask(Image src, int mask) {
		int w = src.getWidth();
		int h = src.getHeight();
		
		int[] pixels = new int[w * h];
		src.getRGB(pixels, 0, w, 0, 0, w, h);
		
		for (int j = 0; j < pixels.length; j++) {
			// Example with mask 0xFF00FF00: pixel 0xFF12FF34 has all the mask bits, so it becomes
			// 0xFF00FF00; pixels lacking any mask bit are left unchanged, and alpha is kept in the
			// new image.
			if ((pixels[j] & mask) == mask) {	
				pixels[j] &= mask;	
			}	
		}

		return Image.createRGBImage(pixels, w, h, true);
	}
}
