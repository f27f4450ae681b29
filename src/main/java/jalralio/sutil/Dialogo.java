package jalralio.sutil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * Helpers for dialogs.
 */
public class Dialogo {

    /**
     * Escape closes the dialog as its close box does: a WINDOW_CLOSING event is sent, so the
     * windowClosing listeners run and then the default close operation. Can be called before the
     * dialog's components are built, since it only uses the root pane.
     */
    public static void addEscapeListener(final JDialog dialog) {
        dialog.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cerrarDialogo");
        dialog.getRootPane().getActionMap().put("cerrarDialogo", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
            }
        });
    }
}
