/* Stand-in Paper server, not the real one (see README): an inventory as a list of stacks, without slots or stack limits. */
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Stacks live in one unbounded list with no slots, and it serves as player inventory, chest or
 * crafting grid by its type.
 */
class StandinInventory implements PlayerInventory {
    final List<ItemStack> items = new ArrayList<>();
    private final InventoryType type;

    StandinInventory(InventoryType type) {
        this.type = type;
    }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        // Nothing is ever left over in this stub, unlike Bukkit, which returns the stacks that did
        // not fit.
        items.addAll(List.of(stacks));
        return new HashMap<>();
    }

    @Override
    public HashMap<Integer, ItemStack> removeItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < stacks.length; i++) {
            int wanted = stacks[i].getAmount();
            for (Iterator<ItemStack> it = items.iterator(); it.hasNext() && wanted > 0;) {
                ItemStack stack = it.next();
                // Stacks match by material alone here, whereas Bukkit requires similar stacks,
                // meta included.
                if (stack.getType() != stacks[i].getType()) continue;
                int taken = Math.min(wanted, stack.getAmount());
                stack.setAmount(stack.getAmount() - taken);
                wanted -= taken;
                if (stack.getAmount() == 0) it.remove();
            }
            if (wanted > 0) left.put(i, new ItemStack(stacks[i].getType(), wanted));
        }
        return left;
    }

    @Override
    public boolean contains(Material material, int amount) {
        return items.stream().filter(stack -> stack.getType() == material).mapToInt(ItemStack::getAmount).sum() >= amount;
    }

    @Override
    public void remove(Material material) {
        items.removeIf(stack -> stack.getType() == material);
    }

    @Override
    public InventoryType getType() {
        return type;
    }

    ItemStack first(Material material) {
        return items.stream().filter(stack -> stack.getType() == material).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no " + material + " there"));
    }

    @Override
    public String toString() {
        return items.toString();
    }
}
