/*
 * On a first enable (reload false) runs GUI registration, then always logs that GUIs are loaded.
 */
package cx.sfy.blockworks.pepsicolobby.gui;

import org.bukkit.Bukkit;

public class GUIManager {
    public static void Enabler(boolean reload) {
        if (!reload) {
            registerGUIs();
        }
        Bukkit.getLogger().info("    §e[§a✔§e] §fGUIs loaded");
    }

    private static void registerGUIs() {}
}
