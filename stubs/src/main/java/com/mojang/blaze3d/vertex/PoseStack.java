// Stand-in for Minecraft (blaze3d): the render transform stack (translation only here).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<double[]> f_85834_ = new ArrayDeque<>(); // poseStack

    public PoseStack() {
        f_85834_.addLast(new double[3]);
    }
}
