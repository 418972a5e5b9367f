// Stand-in for Minecraft (blaze3d): the render transform stack (translation only here).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<double[]> f_85834_ = new ArrayDeque<>(); // poseStack

    public PoseStack() {
        f_85834_.addLast(new double[3]);
    }

    /** translate */
    public void m_85837_(double x, double y, double z) {
        double[] pose = f_85834_.getLast();
        pose[0] += x;
        pose[1] += y;
        pose[2] += z;
    }

    /** pushPose */
    public void m_85836_() {
        f_85834_.addLast(f_85834_.getLast().clone());
    }

    /** popPose */
    public void m_85849_() {
        f_85834_.removeLast();
    }

    /** clear: whether only the root pose is left. */
    public boolean m_85851_() {
        return f_85834_.size() == 1;
    }
}
