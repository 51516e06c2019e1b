package com.calnovio.gpu.transition.effect.filter;

/** The transition test screen keeps one; nothing reads from it. */
public class GpuHolder {
}
