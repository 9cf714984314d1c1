/*
 * Turns a block data value into a bold, colour-coded chat label, which the order message uses to
 * name each colour a player must place.
 */
package cx.sfy.blockworks.pepsicolobby;

import java.util.HashMap;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;

public class ColorData {
	
	private static Map<Integer, String> colors = new HashMap<>();
	
	static {
		colors.put(0, "&f&lWHITE");
		colors.put(1, "&0&lBLACK");
		colors.put(2, "&f&lWHITE");
		colors.put(3, "&9&lBLUE");
		colors.put(4, "&e&lYELLOW");
		colors.put(5, "&c&lRED");
		colors.put(6, "&6&lYELLOW");
		colors.put(10, "&2&lGREEN");
		colors.put(11, "&9&lBLUE");
		colors.put(13, "&2&lGREEN");
		colors.put(14, "&c&lRED");
		colors.put(15, "&0&lBLACK");
	}
	
	public static String getColor(int data) {
		// Appending &7 returns the chat text after the label to gray, and the translation turns
		// every & code into a section-sign colour code.
		return (ChatColor.translateAlternateColorCodes('&', colors.get(data) + "&7"));
	}

}
