/*
 * A grid tile: a Point2 position plus a value that cannot change, so a different value means a new
 * Tile. setPosition moves it, and mergedFrom stays null until set.
 */
package app.board;

public class Tile extends Point2
{
    private final int value;
    private Tile[] mergedFrom = null;

    public Tile(Point2 pos, int value)
    {
        super(pos.getX(), pos.getY());
        this.value = value;
    }

    public Tile(int x, int y, int value)
    {
        super(x, y);
        this.value = value;
    }

    public Tile[] getMergedFrom()
    {
        return mergedFrom;
    }

    public int getValue()
    {
        return value;
    }

    public void setMergedFrom(Tile[] t)
    {
        mergedFrom = t;
    }

    public void setPosition(Point2 p)
    {
        this.setX(p.getX());
        this.setY(p.getY());
    }
}
