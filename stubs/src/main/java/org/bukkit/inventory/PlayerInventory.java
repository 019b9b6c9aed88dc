// Stands in for the Paper API: slot 0 is held in the main hand.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
    private final ItemStack[] slots = new ItemStack[36];
    private ItemStack offHand;

    public ItemStack getItemInMainHand()           { return orAir(slots[0]); }
    public ItemStack getItemInOffHand()            { return orAir(offHand); }
    public void setItemInMainHand(ItemStack item)  { slots[0] = item; }
    public void setItemInOffHand(ItemStack item)   { offHand = item; }

    /** Puts each item into the first empty slot (an item that does not fit is left out). */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            for (int i = 0; i < slots.length; i++) {
                if (orAir(slots[i]).getType() == Material.AIR) { slots[i] = item; break; }
            }
        }
    }

    private static ItemStack orAir(ItemStack item) { return item != null ? item : new ItemStack(Material.AIR); }
}
