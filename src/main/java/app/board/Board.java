/*
 * Holds a fixed-size grid of tiles indexed [x][y], where each tile's own x and y pick its cell. It
 * offers lookups, placement, random empty-cell picks and an undo history. Undo works in three
 * steps: saveSnapshot copies the grid into a private buffer, saveState pushes a copy of that
 * buffer onto the history, and undo restores and pops the newest entry. Every copy builds fresh
 * Tile objects from the value alone, so stored states share no tiles with the live grid and carry
 * no merge links.
 */
package app.board;

import java.util.ArrayList;
import java.util.List;

public class Board
{

    /**
     * The array reference is final but its cells are public and mutable; the first index runs over
     * x (called row below), the second over y.
     */
    public final Tile[][] cells;
    private final Tile[][] snapshot;
    /**
     * Maximum number of history entries, 20 unless set through the three-argument constructor or
     * setHistoryLimit.
     */
    private int historyLimit = 20;
    private List<Tile[][]> history = new ArrayList<>();

    public Board(int x, int y, int limit)
    {
        this(x, y);
        // Set after this(x, y) so the delegated constructor's clearing runs first; the limit only
        // affects later pushes.
        this.historyLimit = limit;
    }

    public Board(int x, int y)
    {
        cells = new Tile[x][y];
        snapshot = new Tile[x][y];
        clearCells();
        clearHistory();
    }

    public void clearCells()
    {
        for (int row = 0; row < cells.length; row++)
        {
            for (int col = 0; col < cells[0].length; col++)
            {
                cells[row][col] = null;
            }
        }

        // Emptying the grid also drops the undo history, so no stored state outlives a reset.
        history.clear();
    }

    public void removeMatchingTile(Tile t)
    {
        for (int row = 0; row < cells.length; row++)
        {
            for (int col = 0; col < cells[0].length; col++)
            {
                if (cells[row][col] == null)
                {
                    continue;
                }
                // Matches by the coordinates each tile reports, not by identity or by the cell it
                // sits in, so every cell holding a tile that reports t's position is cleared.
                if (cells[row][col].getX() == t.getX() && cells[row][col].getY() == t.getY())
                {
                    cells[row][col] = null;
                }
            }
        }
    }

    public void clearHistory()
    {
        history.clear();
    }

    public Tile getTile(int a, int b)
    {
        // Out-of-range indices return null instead of throwing, the same result as an empty cell.
        if (isInBounds(a, b))
        {
            return cells[a][b];
        }
        else
        {
            return null;
        }
    }

    public Tile getTileAt(Point2 p)
    {
        // Null points and off-grid points both yield null; isOccupied builds on this, so an
        // off-grid position such as (-1, 0) counts as free.
        if (p != null && isInBounds(p))
        {
            return cells[p.getX()][p.getY()];
        }
        else
        {
            return null;
        }
    }

    public Point2 getLastEmptyCellInRow(int row)
    {
        Tile[] cellsRow = cells[row];
        // Looks only at the last column of the row rather than searching it: on a grid 5 wide, row
        // 2 checks cells[2][4] and returns (2, 4) or null.
        if (cellsRow[cellsRow.length - 1] == null)
        {
            return new Point2(row, cellsRow.length - 1);
        }
        else
        {
            return null;
        }
    }

    public int getHistorySize()
    {
        return history.size();
    }

    public List<Tile[][]> getHistory()
    {
        // Returns the live list, so changes made by the caller change the stored undo states.
        return history;
    }

    public int getHistoryLimit()
    {
        return historyLimit;
    }

    public void setTile(Tile tile)
    {
        // Overwrites whatever is at the tile's own coordinates; coordinates off the grid throw
        // ArrayIndexOutOfBoundsException.
        cells[tile.getX()][tile.getY()] = tile;
    }

    public boolean isFree(Point2 pos)
    {
        return !isOccupied(pos);
    }

    public boolean isOccupied(Point2 pos)
    {
        return getTileAt(pos) != null;
    }

    public boolean isInBounds(Point2 pos)
    {
        // Does not check pos for null; getTileAt does that before calling here.
        return pos.getX() >= 0 && pos.getX() < cells.length &&
                pos.getY() >= 0 && pos.getY() < cells[0].length;
    }

    public boolean hasEmptyCell()
    {
        ArrayList<Point2> emptyCells = findEmptyCells();

        return emptyCells.size() >= 1;
    }

    public boolean hasMoreThanTwoTiles()
    {
        int count = 0;
        for (Tile[] tiles : cells)
        {
            for (int col = 0; col < cells[0].length; col++)
            {
                if (tiles[col] != null)
                {
                    count += 1;
                }
                // Returns as soon as the third tile is counted, so the scan stops once the answer
                // is known.
                if (count > 2)
                {
                    return true;
                }
            }
        }

        return false;
    }

    // Copies the current cells into the snapshot buffer
    public void saveSnapshot()
    {
        // Must run before saveState, which copies whatever this buffer holds; until the first call
        // every buffer cell is null.
        for (int row = 0; row < cells.length; row++)
        {
            for (int col = 0; col < cells[0].length; col++)
            {
                if (cells[row][col] == null)
                {
                    snapshot[row][col] = null;
                }
                else
                {
                    // Rebuilt at the grid position from the value only, so later changes to the
                    // live tile do not reach the copy.
                    snapshot[row][col] = new Tile(row, col, cells[row][col].getValue());
                }
            }
        }
    }

    public Point2 randomEmptyCell()
    {
        ArrayList<Point2> emptyCells = findEmptyCells();

        if (emptyCells.size() >= 1)
        {
            // Math.random is below 1, so the index lands in 0..size-1: with 4 empty cells, 0.99
            // gives floor(3.96) = 3.
            return emptyCells.get((int) Math.floor(Math.random() * emptyCells.size()));
        }
        else
        {
            return null;
        }
    }

    public Point2 randomEmptyTopRowCell()
    {
        // Only cells whose first index is 0 are candidates.
        ArrayList<Point2> emptyCells = findEmptyTopRowCells();
        if (emptyCells.size() >= 1)
        {
            return emptyCells.get((int) Math.floor(Math.random() * emptyCells.size()));
        }
        else
        {
            return null;
        }
    }

    public void removeTile(Tile tile)
    {
        // Clears the cell at the tile's coordinates whatever it holds, whereas removeMatchingTile
        // checks each occupant's coordinates.
        cells[tile.getX()][tile.getY()] = null;
    }

    // Restores the cells from the latest history entry and drops that entry
    public void undo()
    {
        // Throws IndexOutOfBoundsException when the history is empty, so callers should check
        // getHistorySize first.
        Tile[][] tile = history.get(history.size() - 1);
        for (int row = 0; row < tile.length; row++)
        {
            for (int col = 0; col < tile[0].length; col++)
            {
                if (tile[row][col] == null)
                {
                    cells[row][col] = null;
                }
                else
                {
                    cells[row][col] = new Tile(row, col, tile[row][col].getValue());
                }
            }
        }
        // The entry is removed only after copying, so a repeated undo steps back one more saved
        // state.
        history.remove(history.size() - 1);
    }

    // Pushes a copy of the snapshot buffer onto the history
    public void saveState()
    {
        // A fresh copy is needed because the snapshot buffer is reused; storing it directly would
        // let the next saveSnapshot rewrite stored entries.
        Tile[][] clone = new Tile[snapshot.length][snapshot[0].length];

        for (int row = 0; row < snapshot.length; row++)
        {
            for (int col = 0; col < snapshot[0].length; col++)
            {
                if (snapshot[row][col] == null)
                {
                    clone[row][col] = null;
                }
                else
                {
                    clone[row][col] = new Tile(row, col, snapshot[row][col].getValue());
                }
            }
        }

        pushHistory(clone);
    }

    // Drops the oldest entry once the history limit is reached
    private void pushHistory(Tile[][] history2)
    {
        if (history != null)
        {
            // Removes the oldest entry at index 0 before adding, so at the default limit of 20 the
            // 21st push drops the first, and the newest stays last, where undo reads it.
            if (history.size() >= getHistoryLimit())
            {
                history.remove(0);
            }
            this.history.add(history2);
        }
    }

    private ArrayList<Point2> findEmptyCells()
    {
        ArrayList<Point2> availableCells = new ArrayList<>();
        for (int row = 0; row < cells.length; row++)
        {
            for (int col = 0; col < cells[0].length; col++)
            {
                if (cells[row][col] == null)
                {
                    availableCells.add(new Point2(row, col));
                }
            }
        }

        return availableCells;
    }

    private ArrayList<Point2> findEmptyTopRowCells()
    {
        ArrayList<Point2> availableCells = new ArrayList<>();

        for (int col = 0; col < cells[0].length; col++)
        {
            if (cells[0][col] == null)
            {
                availableCells.add(new Point2(0, col));
            }
        }
        return availableCells;
    }

    private boolean isInBounds(int a, int b)
    {
        return a >= 0 && a < cells.length && b >= 0 && b < cells[0].length;
    }

    public void setHistoryLimit(int limit)
    {
        this.historyLimit = limit;
    }
}
