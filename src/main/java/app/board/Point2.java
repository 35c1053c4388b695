/*
 * Mutable integer x/y pair; its setters are package-private, so only classes in app.board, such as
 * Tile, can move a point.
 */
package app.board;

public class Point2
{
    private int x;
    private int y;

    public Point2(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    void setX(int x)
    {
        this.x = x;
    }

    void setY(int y)
    {
        this.y = y;
    }

    public int getX()
    {
        return x;
    }

    public int getY()
    {
        return y;
    }
}
