/*
 * Holds a tile's integer grid position as a value; equality and hash use only x and y, so tiles at
 * the same position match as keys.
 */
package com.obmera.weekender.imagetitles;

class Tile {

    int x, y;

    public Tile(int x_, int y_) {
        x = x_;
        y = y_;
    }

    @Override
    public String toString() {
        return "Tile{" +
                "x=" + x +
                ", y=" + y +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Tile tile = (Tile) o;

        if (x != tile.x) return false;
        if (y != tile.y) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // The hash is 31*x + y, so (2, 5) gives 67.
        int result = x;
        result = 31 * result + y;
        return result;
    }
}
