/*
 * Creates the deferred item registry under the "wissclasses" namespace and queues three items: two
 * tokens and an edible item, each stacking to at most 16. register attaches the registry to the
 * mod event bus, and the DeferredItem handles only resolve after registration has run.
 */
package clas.wissclasses;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {

    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("wissclasses");

    /**
     * The token is built by StatRefundItem, with its item properties capped at 16 per stack.
     */
    public static final DeferredItem<Item> STAT_REFUND_TOKEN =
            ITEMS.registerItem("stat_refund_token", props -> new StatRefundItem(props.stacksTo(16)));

    /**
     * The token is built by ClassResetItem, with the same 16-per-stack cap.
     */
    public static final DeferredItem<Item> CLASS_RESET_TOKEN =
            ITEMS.registerItem("class_reset_token", props -> new ClassResetItem(props.stacksTo(16)));

    // Edible: +1 hunger, 0.2 saturation modifier
    public static final DeferredItem<Item> BIRA =
            ITEMS.registerItem("bira", props -> new BiraItem(props.stacksTo(16)
                            .food(new FoodProperties.Builder()
                                    .nutrition(1)
                                    .saturationModifier(0.2F)
                                    .alwaysEdible()
                                    .build())));

    public static void register(IEventBus modBus) {
        ITEMS.register(modBus);
    }
}
