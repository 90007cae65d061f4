/*
 * Holds one player's class state: the chosen class, unspent points, points invested per stat id,
 * class XP and class level. CODEC saves and loads these as named fields, and fromFields rebuilds
 * an instance from them, falling back to NONE when the class name is unknown.
 */
package clas.wissclasses.data;

import clas.wissclasses.PlayerClassType;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.Map;

public final class ClassPlayerData {

    /**
     * The class is stored by its enum name. classXp and classLevel are optional and read as 0 when
     * absent, so data saved without them still decodes.
     */
    public static final Codec<ClassPlayerData> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            Codec.STRING.fieldOf("playerClass").forGetter(d -> d.playerClass.name()),
            Codec.INT.fieldOf("availablePoints").forGetter(d -> d.availablePoints),
            Codec.unboundedMap(Codec.STRING, Codec.INT).fieldOf("investedPoints").forGetter(d -> d.investedPoints),
            Codec.INT.optionalFieldOf("classXp", 0).forGetter(d -> d.classXp),
            Codec.INT.optionalFieldOf("classLevel", 0).forGetter(d -> d.classLevel)
    ).apply(inst, ClassPlayerData::fromFields));

    public PlayerClassType playerClass = PlayerClassType.NONE;
    public int availablePoints = 0;
    public Map<String, Integer> investedPoints = new HashMap<>();
    public int classXp = 0;
    public int classLevel = 0;

    /**
     * Stat ids with nothing invested read as 0 instead of null.
     */
    public int getPointsIn(String statId) {
        return investedPoints.getOrDefault(statId, 0);
    }

    public boolean hasClass() {
        return playerClass != PlayerClassType.NONE;
    }

    /**
     * The copy gets its own HashMap, so later changes to one instance's invested points do not
     * show up in the other.
     */
    public ClassPlayerData copy() {
        ClassPlayerData c = new ClassPlayerData();
        c.playerClass      = this.playerClass;
        c.availablePoints  = this.availablePoints;
        c.investedPoints   = new HashMap<>(this.investedPoints);
        c.classXp          = this.classXp;
        c.classLevel       = this.classLevel;
        return c;
    }

    private static ClassPlayerData fromFields(String className, Integer points,
                                              Map invested, Integer xp, Integer level) {
        ClassPlayerData data = new ClassPlayerData();
        // A stored name that matches no constant yields NONE instead of aborting the load.
        try { data.playerClass = PlayerClassType.valueOf(className); }
        catch (IllegalArgumentException e) { data.playerClass = PlayerClassType.NONE; }
        data.availablePoints = points;
        data.investedPoints = new HashMap<>(invested);
        data.classXp    = xp;
        data.classLevel = level;
        return data;
    }
}
