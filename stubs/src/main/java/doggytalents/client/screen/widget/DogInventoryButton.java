// Stand-in for Doggy Talents Next: the dog inventory button added to the player inventory screen.
package doggytalents.client.screen.widget;

import net.minecraft.client.gui.screens.Screen;

public class DogInventoryButton {
    // The last button made; it references the screen it was added to.
    private static DogInventoryButton inventoryButton;

    public DogInventoryButton(Screen parent) {
        inventoryButton = this;
    }
}
