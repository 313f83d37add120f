/*
 * Mutable 2D float vector used in touch tracking. The static helpers return new vectors, while
 * setPosition, copyFrom and add change this vector and return it for chaining.
 */
package com.dordador.photoeffect.ghost;

public class Vector2D {
    private float x;
    private float y;

    public Vector2D() {
        x = y = 0f;
    }

    public Vector2D(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Vector2D(Vector2D other) {
        this .x = other.x;
        this .y = other.y;
    }

    public static Vector2D subtract(Vector2D a, Vector2D b) {
        return new Vector2D(a.x - b.x, a.y - b.y);
    }

    /**
     * Returns the signed angle in radians from a's direction to b's. The result is not wrapped, so
     * it lies between -2π and 2π. Example: a (1,0) and b (0,1) give π/2. A zero vector counts as
     * angle 0.
     */
    public static float angleBetween(Vector2D a, Vector2D b) {
        Vector2D ca = Vector2D.normalize(a);
        Vector2D cb = Vector2D.normalize(b);

        return (float)(Math.atan2(cb.y, cb.x) - Math.atan2(ca.y, ca.x));
    }

    public static Vector2D normalize(Vector2D v) {
        float len = v.length();
        // A zero-length vector returns (0,0) instead of dividing by zero.
        if (len == 0f) {
            return new Vector2D();
        } else {
            return new Vector2D(v.x / len, v.y / len);
        }
    }

    public float getX()  { return x; }
    public Vector2D setPosition(float x, float y) {
        this .x = x;
        this .y = y;

        return this ;
    }
    public Vector2D copyFrom(Vector2D other) {
        x = other.getX();
        y = other.getY();

        return this ;
    }

    public float getY()  { return y; }

    public Vector2D add(Vector2D other) {
        x += other.getX();
        y += other.getY();

        return this ;
    }

    public float length() {
        return (float)Math.sqrt(x * x + y * y);
    }

    /**
     * Formats each value to four decimals using the default locale.
     */
    public String toString() {
        return String.format("(%.4f, %.4f)", x, y);
    }
}
