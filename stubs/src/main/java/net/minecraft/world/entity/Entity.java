// Stand-in for Minecraft's Entity: position, motion, ticks and NeoForge data attachments.
package net.minecraft.world.entity;

import com.mojang.serialization.Codec;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public abstract class Entity {
    public int tickCount;
    private final Level level;
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private boolean shiftKeyDown;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    protected Entity(Level level) { this.level = level; }

    public Level level() { return level; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public Vec3 position() { return position; }
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public BlockPos blockPosition() { return BlockPos.containing(position.x, position.y, position.z); }
    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }

    public void tick() { tickCount++; }

    /**
     * Does nothing here; Minecraft's remove records the reason, so isRemoved() then returns true.
     */
    public void remove(RemovalReason reason) {}

    // ---- data attachments ----

    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, t -> type.createDefault());
    }

    public <T> T getData(Supplier<AttachmentType<T>> type) { return getData(type.get()); }

    public <T> T setData(AttachmentType<T> type, T data) {
        @SuppressWarnings("unchecked") T old = (T) attachments.put(type, data);
        return old;
    }

    public <T> T setData(Supplier<AttachmentType<T>> type, T data) { return setData(type.get(), data); }

    public boolean hasData(AttachmentType<?> type) { return attachments.containsKey(type); }

    public boolean hasData(Supplier<? extends AttachmentType<?>> type) { return hasData(type.get()); }

    /** The saved form of every serializable attachment, by attachment type id. */
    public Map<String, Object> saveAttachments() {
        Map<String, Object> out = new LinkedHashMap<>();
        attachments.forEach((type, value) -> {
            if (type.codec() != null) out.put(idOf(type).toString(), encode(type, value));
        });
        return out;
    }

    public void loadAttachments(Map<String, Object> saved) {
        saved.forEach((id, value) -> {
            AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse(id));
            if (type != null && type.codec() != null) attachments.put(type, type.codec().decode(value));
        });
    }

    /** Copies serializable attachments through their codecs; a death keeps only copyOnDeath ones. */
    public void copyAttachmentsFrom(Entity original, boolean isDeath) {
        original.attachments.forEach((type, value) -> {
            if (type.codec() != null && (!isDeath || type.copyOnDeath())) {
                attachments.put(type, type.codec().decode(encode(type, value)));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> Object encode(AttachmentType<T> type, Object value) {
        return ((Codec<T>) type.codec()).encode((T) value);
    }

    private static ResourceLocation idOf(AttachmentType<?> type) {
        return NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type);
    }

    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION }
}
