package com.mm.michat.utils;

/**
 * A point on a plane, for Line.
 */
class Point {
    double x;
    double y;

    Point(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
