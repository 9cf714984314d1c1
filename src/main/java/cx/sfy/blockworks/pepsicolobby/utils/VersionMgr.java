package cx.sfy.blockworks.pepsicolobby.utils;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class VersionMgr {

	public static boolean isPaper() {

		try {
			Class.forName("com.destroystokyo.paper.PaperConfig");
			return true;
		} catch(ClassNotFoundException e) {
			return false;
		}

	}

	public static Material getWritableBook() {

		return Material.BOOK_AND_QUILL;

	}

	/**
	 * On this API a writable book is edited by using it from the hand, so it goes into the main hand.
	 */
	public static void openBook(Player p, ItemStack book) {

		p.getInventory().setItemInMainHand(book);

	}

}
