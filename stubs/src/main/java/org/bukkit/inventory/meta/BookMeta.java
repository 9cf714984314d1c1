// Stand-in for the Bukkit 1.12 API.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BookMeta extends ItemMeta {
	private final List<String> pages = new ArrayList<>();

	/** Pages are numbered from 1. */
	public String getPage(int page) { return pages.get(page - 1); }
	public void addPage(String... pages) { this.pages.addAll(Arrays.asList(pages)); }
}
