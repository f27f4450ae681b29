package jalralio.searticulo.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jalralio.smodulos.jpa.Tag;

/**
 * Chip that shows a tag's name with an "x" that asks the owner to remove the tag.
 */
public class PTagUI extends JPanel {

    /**
     * Same font as the tag search field, so sizeOf counts in that field's columns.
     */
    private static final Font FUENTE = new Font("Lucida Sans", Font.BOLD, 12);

    public PTagUI(final Tag tag, final IEliminarTag owner) {
        super(new BorderLayout(3, 0));
        setBackground(new Color(220, 232, 248));
        setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createLineBorder(new Color(150, 170, 200)),
                BorderFactory.createEmptyBorder(1, 4, 1, 2)));

        JLabel lNombre = new JLabel(tag.getNombre());
        lNombre.setFont(FUENTE);

        JButton bEliminar = new JButton("x");
        bEliminar.setFont(FUENTE);
        bEliminar.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
        bEliminar.setContentAreaFilled(false);
        bEliminar.setFocusable(false);
        bEliminar.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        bEliminar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                owner.eliminarTag(tag);
            }
        });

        add(lNombre, BorderLayout.CENTER);
        add(bEliminar, BorderLayout.EAST);
    }

    /**
     * Preferred width in JTextField columns of FUENTE (the width of 'm'), rounded up.
     */
    public int sizeOf() {
        int columna = getFontMetrics(FUENTE).charWidth('m');
        return (getPreferredSize().width + columna - 1) / columna;
    }
}
