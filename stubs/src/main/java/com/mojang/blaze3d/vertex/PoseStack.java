// Stand-in for Minecraft's PoseStack (stubs/): a stack of joml matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;

public class PoseStack {
    private final Deque<Matrix4f> poses = new ArrayDeque<>();

    public PoseStack() { poses.push(new Matrix4f()); }

    public void m_85836_() { poses.push(new Matrix4f(poses.peek())); }
    public void m_85849_() { poses.pop(); }
    public void m_85841_(float x, float y, float z) { poses.peek().scale(x, y, z); }
    public void m_252880_(float x, float y, float z) { poses.peek().translate(x, y, z); }

    /** The matrix on top (the game's last().pose()). */
    public Matrix4f pose() { return poses.peek(); }

    /** clear: true when only the first pose is left. */
    public boolean m_85851_() { return poses.size() == 1; }
}
