package com.solsanex.ndt.model;

/**
 * An entry of a module grid: its title, icon and the type that decides what a tap opens.
 */
public class Module {
    private String name;
    private int image;
    /**
     * The class attaches no meaning to this number; whoever handles the tap reads it.
     */
    private int type;

    public Module(String name, int image, int type) {
        this.name = name;
        this.image = image;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }

    public int getType() {
        return type;
    }
}
