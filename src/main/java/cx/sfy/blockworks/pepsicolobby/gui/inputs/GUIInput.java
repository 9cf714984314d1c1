/*
 * Base for one-shot input listeners; subclasses receive the entered value through onResult.
 */
package cx.sfy.blockworks.pepsicolobby.gui.inputs;

import org.bukkit.event.Listener;

public abstract class GUIInput<E> implements Listener {
    public abstract void onResult(E result);
}
