/*
 * Sizes and places a container's visible components in a single row or column. preferredLayoutSize
 * and minimumLayoutSize both go through tamano, and layoutContainer reuses the preferred size to
 * find the leftover space before walking the components in container order. Invisible components
 * are skipped in both sizing and placement, so they take neither space nor a gap.
 */
package jalralio.searticulo.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays components in one line, each at its preferred size along the line and centred across it.
 */
public class RelativeLayout implements LayoutManager {

    /**
     * 0 horizontal, 1 vertical.
     */
    private final int axis;
    /**
     * Pixels between components.
     */
    private final int gap;
    /**
     * Where the leftover space goes: 0 packs at the start, 0.5 centres, 1 packs at the end.
     */
    private float alignment = 0.5f;

    /**
     * Any axis other than 0 is treated as vertical, since principal and cruzado test only axis ==
     * 0.
     */
    public RelativeLayout(int axis, int gap) {
        this.axis = axis;
        this.gap = gap;
    }

    /**
     * Stored as given and multiplied by the free space in layoutContainer: with 100 px free, 0.5
     * starts the first component 50 px in.
     */
    public void setAlignment(float alignment) {
        this.alignment = alignment;
    }

    /**
     * Names and constraints are ignored; every pass reads parent.getComponents() afresh, so
     * nothing needs tracking here.
     */
    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container parent) {
        return tamano(parent, true);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return tamano(parent, false);
    }

    /**
     * Sum of the sizes plus gaps along the line, largest size across it, plus insets.
     */
    private Dimension tamano(Container parent, boolean preferido) {
        int largo = 0;
        int ancho = 0;
        // Counting only visible components keeps gaps between shown components alone.
        int visibles = 0;
        for (Component c : parent.getComponents()) {
            if (c.isVisible()) {
                Dimension d = preferido ? c.getPreferredSize() : c.getMinimumSize();
                largo += principal(d);
                ancho = Math.max(ancho, cruzado(d));
                visibles++;
            }
        }
        // Example: three visible components 40, 60 and 20 wide with gap 5 give 120 + 5 * 2 = 130.
        if (visibles > 1) {
            largo += gap * (visibles - 1);
        }
        Insets in = parent.getInsets();
        // Axis 0 puts the along-line total in the width; otherwise it goes in the height.
        return axis == 0
                ? new Dimension(largo + in.left + in.right, ancho + in.top + in.bottom)
                : new Dimension(ancho + in.left + in.right, largo + in.top + in.bottom);
    }

    public void layoutContainer(Container parent) {
        Insets in = parent.getInsets();
        int disponible = axis == 0
                ? parent.getWidth() - in.left - in.right
                : parent.getHeight() - in.top - in.bottom;
        int cruzDisponible = axis == 0
                ? parent.getHeight() - in.top - in.bottom
                : parent.getWidth() - in.left - in.right;

        // The preferred size includes the insets, which are already out of disponible.
        int usado = principal(preferredLayoutSize(parent))
                - (axis == 0 ? in.left + in.right : in.top + in.bottom);
        // Example: disponible 200, usado 130, alignment 0.5 gives pos (int) 35.0 = 35. If the
        // content is longer than the space, Math.max makes pos 0, so components start at the inset
        // edge and extend beyond the available length.
        int pos = (int) (Math.max(0, disponible - usado) * alignment);

        for (Component c : parent.getComponents()) {
            if (!c.isVisible()) {
                continue;
            }
            Dimension d = c.getPreferredSize();
            int largo = principal(d);
            // Each component is capped at the cross space and centred in it: cruzDisponible 30 and
            // a preferred height of 20 give cruz 5.
            int ancho = Math.min(cruzado(d), cruzDisponible);
            int cruz = (cruzDisponible - ancho) / 2;
            if (axis == 0) {
                c.setBounds(in.left + pos, in.top + cruz, largo, ancho);
            } else {
                c.setBounds(in.left + cruz, in.top + pos, ancho, largo);
            }
            // The gap follows every placed component; the extra one after the last is never used.
            pos += largo + gap;
        }
    }

    /**
     * principal gives the size along the line and cruzado the size across it, chosen by axis.
     */
    private int principal(Dimension d) {
        return axis == 0 ? d.width : d.height;
    }

    private int cruzado(Dimension d) {
        return axis == 0 ? d.height : d.width;
    }
}
