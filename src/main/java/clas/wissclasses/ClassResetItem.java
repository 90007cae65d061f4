package clas.wissclasses;

import net.minecraft.server.level.ServerPlayer;

/**
 * Used like the refund token, but also takes the class away, so a new one can be chosen.
 */
public class ClassResetItem extends StatRefundItem {

    public ClassResetItem(Properties properties) {
        super(properties);
    }

    @Override
    protected void respec(ServerPlayer player) {
        ClassRespec.resetClass(player);
    }
}
