// Stand-in for Minecraft's Axis: rotations about an axis.
package com.mojang.math;

import org.joml.Quaternionf;

public interface Axis {
    Axis YP = angle -> new Quaternionf().rotationY(angle);

    Quaternionf rotation(float radians);
}
