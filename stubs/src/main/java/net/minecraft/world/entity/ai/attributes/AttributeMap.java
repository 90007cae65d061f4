// Stand-in for Minecraft's AttributeMap: the attribute instances an entity carries.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Map;
import net.minecraft.core.Holder;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new IdentityHashMap<>();

    /**
     * The game builds this map from an attribute supplier and creates each instance on first
     * lookup; here every instance is made up front from the given holders.
     */
    public AttributeMap(Collection<? extends Holder<Attribute>> attributes) {
        for (Holder<Attribute> holder : attributes) instances.put(holder.value(), new AttributeInstance(holder));
    }

    /** Null when the entity does not carry the attribute. */
    public AttributeInstance getInstance(Holder<Attribute> attribute) {
        return instances.get(attribute.value());
    }

    public boolean hasAttribute(Holder<Attribute> attribute) {
        return instances.containsKey(attribute.value());
    }

    public double getValue(Holder<Attribute> attribute) {
        AttributeInstance instance = getInstance(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute.getKey());
        return instance.getValue();
    }

    public Collection<AttributeInstance> getInstances() { return instances.values(); }
}
