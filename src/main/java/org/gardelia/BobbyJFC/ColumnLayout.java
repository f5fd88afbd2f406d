/*
 * Lays components out in one column, top to bottom, each at its preferred height and as wide as
 * the container.
 */
package org.gardelia.BobbyJFC;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class ColumnLayout implements LayoutManager {

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container parent) {
	return size(parent, true);
    }

    public Dimension minimumLayoutSize(Container parent) {
	return size(parent, false);
    }

    /**
     * Sums the heights of the visible components and keeps the widest width, then adds the insets.
     * For example, visible children of 100x20 and 80x30 inside insets of 5 on every side give
     * 110x60. A hidden component adds nothing, and an empty container gives just its insets.
     */
    private Dimension size(Container parent, boolean preferred) {
	Insets in = parent.getInsets();
	Dimension d = new Dimension(0, 0);
	for (int i = 0; i < parent.getComponentCount(); i++) {
	    Component c = parent.getComponent(i);
	    if (c.isVisible()) {
		Dimension cd = preferred ? c.getPreferredSize() : c.getMinimumSize();
		d.width = Math.max(d.width, cd.width);
		d.height += cd.height;
	    }
	}
	d.width += in.left + in.right;
	d.height += in.top + in.bottom;
	return d;
    }

    /**
     * Stacks the visible children from the top inset down, each at its preferred height and the
     * full inner width. The preferred height is used even when the container is only as tall as
     * minimumLayoutSize, and no child is shrunk to fit.
     */
    public void layoutContainer(Container parent) {
	Insets in = parent.getInsets();
	int width = parent.getWidth() - in.left - in.right;
	int y = in.top;
	for (int i = 0; i < parent.getComponentCount(); i++) {
	    Component c = parent.getComponent(i);
	    if (c.isVisible()) {
		int h = c.getPreferredSize().height;
		c.setBounds(in.left, y, width, h);
		y += h;
	    }
	}
    }
}
