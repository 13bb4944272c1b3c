/*
 * Holds one cell of a table six cells wide: its kind (heading, input or computed), its flat
 * position in the grid and its shown text. Row and sector are derived from the position by
 * dividing by six.
 */
package com.solsanex.ndt.model.detect.tofd;

public class Cell {

    public static final int HEAD = 1;
    public static final int INPUT = 2;
    public static final int NORMAL = 3;

    private int type;
    private int index;
    private String value;

    private Cell(int type, int index) {
        this(type, index, "-");
    }

    private Cell(int type, int index, String value) {
        this.type = type;
        this.index = index;
        this.value = value;
    }

    public static Cell HEAD(String name, int index) {
        return new Cell(HEAD, index, name);
    }

    public static Cell INPUT(String name, int index) {
        return new Cell(INPUT, index, name);
    }

    public static Cell NORMAL(String name, int index) {
        return new Cell(NORMAL, index, name);
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    /**
     * Column 0 holds the row titles and columns 1 to 5 hold the sectors. For example, index 38
     * gives sector 2 and row 6.
     */
    public int getSector() {
        return index % 6;
    }

    public int getRow() {
        return index / 6;
    }

    public void setValue(String value) {
        // Every write also prints the index and the new value to standard output.
        System.out.println("index => " + index + ", value => " + value);
        this.value = value;
    }
}
