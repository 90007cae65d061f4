// Stand-in for Mojang's PoseStack: a stack of 2D translate-and-scale transforms.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<float[]> stack = new ArrayDeque<>();

    public PoseStack() { stack.push(new float[] {0f, 0f, 1f, 1f}); }

    public void pushPose() { stack.push(stack.peek().clone()); }
    public void popPose() { stack.pop(); }

    /**
     * The z value is ignored here, and only 2D translate and scale are tracked; the game's
     * PoseStack keeps a full 4x4 matrix that also rotates.
     */
    public void translate(float x, float y, float z) {
        float[] p = stack.peek();
        p[0] += x * p[2];
        p[1] += y * p[3];
    }

    public void scale(float x, float y, float z) {
        float[] p = stack.peek();
        p[2] *= x;
        p[3] *= y;
    }

    public int transformX(float x) { return Math.round(stack.peek()[0] + x * stack.peek()[2]); }
    public int transformY(float y) { return Math.round(stack.peek()[1] + y * stack.peek()[3]); }
    public float scaleX() { return stack.peek()[2]; }
    public float scaleY() { return stack.peek()[3]; }
}
