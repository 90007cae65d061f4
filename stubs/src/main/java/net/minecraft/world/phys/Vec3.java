// Stand-in for Minecraft's Vec3: a 3D vector.
package net.minecraft.world.phys;

public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);
    public final double x;
    public final double y;
    public final double z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** The look vector for a pitch and yaw in degrees, as the game computes it. */
    public static Vec3 directionFromRotation(float pitch, float yaw) {
        // Exact double trigonometry is used here, where the game uses its float sine table, so
        // results can differ slightly in the last digits.
        double yawRad = -yaw * (Math.PI / 180.0) - Math.PI;
        double pitchRad = -pitch * (Math.PI / 180.0);
        double cosPitch = -Math.cos(pitchRad);
        return new Vec3(Math.sin(yawRad) * cosPitch, Math.sin(pitchRad), Math.cos(yawRad) * cosPitch);
    }

    public Vec3 subtract(Vec3 o) { return new Vec3(x - o.x, y - o.y, z - o.z); }

    public Vec3 normalize() {
        double len = Math.sqrt(x * x + y * y + z * z);
        return len < 1.0E-5 ? ZERO : new Vec3(x / len, y / len, z / len);
    }

    public double dot(Vec3 o) { return x * o.x + y * o.y + z * o.z; }
    public double horizontalDistanceSqr() { return x * x + z * z; }
    @Override public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
