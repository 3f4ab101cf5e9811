/*
 * Holds one audio output choice: an integer route code with a display label and the entry name of
 * a drawable resource, plus a flag marking it as the current choice.
 */
package com.zenbetix.pokedialer.model;

public class AudioRoute {

    private String label;
    private String drawableEntryName;
    /**
     * Not set by the constructor, so every new route starts unselected until setSelected is
     * called.
     */
    private boolean selected;
    private int route;

    public AudioRoute(int route, String label, String drawableEntryName) {
        this.route = route;
        this.label = label;
        this.drawableEntryName = drawableEntryName;
    }

    public String getDrawableEntryName() {
        return drawableEntryName;
    }

    public String getLabel() {
        return label;
    }

    public int getRoute() {
        return route;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
