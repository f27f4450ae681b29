/*
 * Couples a text field to a non-focusable popup list. Every insert or removal in the document
 * reruns the suggestion lookup. The key listener drives the list only while the popup is showing.
 * Picking a row hides the popup and hands the item to each registered listener, in the order they
 * were added. Both the converter and the suggestion function must be set before the user types,
 * because the renderer and the lookup call them directly.
 */
package jalralio.sutil.com;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import jalralio.sutil.event.SelectEvent;

/**
 * Text field that shows suggestions in a popup under it while the user types. Down/Up move the
 * highlighted row, Enter or a click picks it and Escape hides the popup. Picking fires a
 * SelectEvent to every listener.
 */
public class JSearchTextField extends JTextField {

    /**
     * Text of each suggestion row; may return HTML.
     */
    private Function<Object, String> converter;
    /**
     * Suggestions for the typed text.
     */
    private Function<String, List<?>> findSuggestions;
    /**
     * Called in registration order on every pick. A listener added twice is kept twice and is
     * called once per registration.
     */
    private final List<Consumer<SelectEvent>> listeners = new ArrayList<>();

    private final DefaultListModel<Object> modelo = new DefaultListModel<>();
    /**
     * Holds the raw suggestion objects; the renderer turns each one into text only when the row is
     * drawn.
     */
    private final JList<Object> lista = new JList<>(modelo);
    private final JScrollPane scroll = new JScrollPane(lista);
    /**
     * Not focusable, so the focus stays in the field while it is shown.
     */
    private final JPopupMenu popup = new JPopupMenu();

    public JSearchTextField() {
        lista.setFocusable(false);
        lista.setCellRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList<?> list, Object value, int index,
                    boolean isSelected, boolean cellHasFocus) {
                // Passes the converter's string, not the item, to the default renderer. A string
                // beginning with <html> is therefore drawn as HTML by the underlying label.
                return super.getListCellRendererComponent(list, converter.apply(value), index,
                        isSelected, cellHasFocus);
            }
        });
        lista.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // locationToIndex returns the nearest row to the click, and -1 only when the list
                // is empty.
                int i = lista.locationToIndex(e.getPoint());
                if (i != -1) {
                    seleccionar(modelo.get(i));
                }
            }
        });
        popup.setFocusable(false);
        popup.add(scroll);

        getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                buscar();
            }

            public void removeUpdate(DocumentEvent e) {
                buscar();
            }

            // Attribute changes leave the text as it is, so they trigger no search.
            public void changedUpdate(DocumentEvent e) {
            }
        });
        addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                // With the popup hidden, every key, arrows and Enter included, reaches the field
                // untouched.
                if (!popup.isVisible()) {
                    return;
                }
                int i = lista.getSelectedIndex();
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_DOWN:
                        // Clamped to the last row: with 3 rows and row 2 highlighted, Down stays
                        // on row 2.
                        mover(Math.min(i + 1, modelo.size() - 1));
                        break;
                    case KeyEvent.VK_UP:
                        // Clamped to row 0, so Up on the first row stays there.
                        mover(Math.max(i - 1, 0));
                        break;
                    case KeyEvent.VK_ENTER:
                        // A row is always highlighted here, because buscar highlights row 0
                        // whenever it shows the popup.
                        seleccionar(modelo.get(i));
                        break;
                    case KeyEvent.VK_ESCAPE:
                        popup.setVisible(false);
                        break;
                    // Other keys return before consume, so ordinary typing still edits the text.
                    default:
                        return;
                }
                // Consuming the handled keys stops them from also reaching key bindings, such as
                // an Escape that closes the enclosing dialog.
                e.consume();
            }
        });
    }

    public void setConverter(Function<Object, String> converter) {
        this.converter = converter;
    }

    public void setFindSuggestions(Function<String, List<?>> findSuggestions) {
        this.findSuggestions = findSuggestions;
    }

    public void addSearchEventListener(Consumer<SelectEvent> listener) {
        listeners.add(listener);
    }

    /**
     * Fills the popup with the suggestions for the current text, first row highlighted. Empty
     * text or no suggestions hides it.
     */
    private void buscar() {
        // Clearing first means no stale suggestion survives a new query, even when the popup ends
        // up hidden.
        modelo.clear();
        if (!getText().isEmpty()) {
            for (Object item : findSuggestions.apply(getText())) {
                modelo.addElement(item);
            }
        }
        if (modelo.isEmpty()) {
            popup.setVisible(false);
            return;
        }
        lista.setFont(getFont());
        // Rows use the field's font. At most 8 rows are visible at once, so with 12 suggestions 8
        // show and the rest scroll.
        lista.setVisibleRowCount(Math.min(modelo.size(), 8));
        mover(0);
        // At least as wide as the field.
        scroll.setPreferredSize(null);
        // The preferred size was reset to null just above so the scroll pane measures its natural
        // size again. Without that reset, the width fixed by the previous search would be kept.
        // Example: a natural width of 150 px in a 220 px field gives 220.
        Dimension d = scroll.getPreferredSize();
        scroll.setPreferredSize(new Dimension(Math.max(d.width, getWidth()), d.height));
        popup.pack();
        // Placed just under the field's bottom edge, aligned with its left side.
        popup.show(this, 0, getHeight());
    }

    private void mover(int i) {
        lista.setSelectedIndex(i);
        lista.ensureIndexIsVisible(i);
    }

    /**
     * The popup is hidden before listeners run. A listener that sets new text reruns buscar, which
     * can show the popup again.
     */
    private void seleccionar(Object item) {
        popup.setVisible(false);
        SelectEvent evt = new SelectEvent(this, item);
        for (Consumer<SelectEvent> l : listeners) {
            l.accept(evt);
        }
    }
}
