/*
 * Keeps the current and previous position of each touch pointer, indexed by pointer id. Callers
 * feed every MotionEvent to onTouchEvent in order, then read positions, per-pointer movement and
 * vectors between two pointers. A slot fills on the pointer's first sighting and clears when that
 * pointer goes up. Ids must stay below the constructor's capacity, since they index the arrays
 * directly.
 */
package com.dordador.photoeffect.ghost;

import android.view.MotionEvent;

public class MultiTouchTracker {
    private final Vector2D[] currentPoints;
    private final Vector2D[] previousPoints;
    private final int pointerCount;

    public MultiTouchTracker(int numPointers) {
        pointerCount = numPointers;
        currentPoints = new Vector2D[numPointers];
        previousPoints = new Vector2D[numPointers];
    }

    /**
     * Returns b minus a, the vector from a to b. A missing point throws instead of giving zero.
     */
    private static Vector2D diffChecked(Vector2D a, Vector2D b) {
        if (a == null || b == null)
            throw new RuntimeException("can't do this on nulls");
        return Vector2D.subtract(b, a);
    }

    public int countActivePointers() {
        int count = 0;
        for (Vector2D point : currentPoints) {
            if (point != null)
                count += 1;
        }
        return count;
    }

    public Vector2D getPointerDelta(int i, int j) {
        return diffChecked(currentPoints[i], currentPoints[j]);
    }

    @SuppressWarnings("deprecation")
	public void onTouchEvent(MotionEvent event) {
        final int action = event.getAction() & MotionEvent.ACTION_MASK;

        if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP) {
            // The unmasked action holds the lifted pointer's index above the shift, and for
            // ACTION_UP that index is 0. The id at that index picks the slots to clear.
            final int removedID = event.getPointerId(event.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);

            currentPoints[removedID] = null;
            previousPoints[removedID] = null;

        } else {
            for (int i = 0; i < pointerCount; ++i) {
                if (i < event.getPointerCount()) {
                    final int id = event.getPointerId(i);
                    final Vector2D newPoint = new Vector2D(event.getX(i), event.getY(i));

                    if (currentPoints[id] == null) {
                        currentPoints[id] = newPoint;
                    } else {
                        if (previousPoints[id] != null) {
                            previousPoints[id].copyFrom(currentPoints[id]);
                        } else {
                            previousPoints[id] = new Vector2D(currentPoints[id]);
                        }

                        // Example: with current at (100,100), a new point at (130,140) moves 50 px
                        // and is taken. A new point at (200,100) moves 100 px and is dropped,
                        // which leaves current equal to previous, so the movement reads zero.
                        float jump = Vector2D.subtract(currentPoints[id], newPoint).length();

                        // ignore jumps that are too large
                        if (jump < 64)
                            currentPoints[id].copyFrom(newPoint);
                    }
                } else if (event.findPointerIndex(i) < 0) {
                    // Slots past the event's pointer count are cleared unless that id is still down.
                    currentPoints[i] = previousPoints[i] = null;
                }
            }
        }
    }

    public boolean isPointerDown(int id) {
        return currentPoints[id] != null;
    }

    /**
     * Returns zero when the pointer is up, and also on its first event, because current then
     * stands in for the missing previous point.
     */
    public Vector2D getPointerMovement(int id) {
        Vector2D diff;
        if (isPointerDown(id)) {
            Vector2D prev = previousPoints[id] != null ? previousPoints[id] : currentPoints[id];
            diff = Vector2D.subtract(currentPoints[id], prev);
        } else {
            diff = new Vector2D();
        }

        return diff;
    }

    /**
     * When either pointer has no previous position yet, this falls back to current positions and
     * matches getPointerDelta.
     */
    public Vector2D getPreviousPointerDelta(int i, int j) {
        if (previousPoints[i] != null && previousPoints[j] != null) {
            return diffChecked(previousPoints[i], previousPoints[j]);
        } else {
            return diffChecked(currentPoints[i], currentPoints[j]);
        }
    }

    /**
     * Returns the stored object itself, which later events change in place, so copy it to keep the
     * value. A pointer that is up gives a new zero vector.
     */
    public Vector2D getCurrentPoint(int id) {
        return currentPoints[id] != null ? currentPoints[id] : new Vector2D();
    }

    public Vector2D getPreviousPoint(int id) {
        return previousPoints[id] != null ? previousPoints[id] : new Vector2D();
    }
}
