/*
 * GUI tests that show PExportar in a real JFrame and drive it through the event thread. Actions
 * that open a modal dialog are started with invokeLater or on another thread, because they block
 * until the dialog closes. The test thread then polls Window.getWindows for the dialog, operates
 * it through invokeAndWait and waits on the future. Each test builds its own in-memory database,
 * so no rows are shared between tests.
 */
package jalralio.seexportar;

import static jalralio.seexportar.Datos.guardar;
import static jalralio.seexportar.Datos.leer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.persistence.EntityManagerFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.jidesoft.swing.CheckBoxList;

import jalralio.searticulo.util.PTagUI;
import jalralio.secategoria.DSelDepartamento;
import jalralio.seexportar.utils.FormatoSeleccionar;
import jalralio.smodulos.jpa.Categoria;
import jalralio.smodulos.jpa.Departamento;
import jalralio.smodulos.jpa.FormatoTicket;
import jalralio.smodulos.jpa.Tag;

/**
 * La pestaña de artículos y los dialogos, en una ventana de verdad (bajo Xvfb en CI).
 */
public class PExportarTest {

    /**
     * Builds frame and panel on the event thread and returns the panel once the frame is visible.
     * The one-element array carries the panel out of the lambda.
     */
    private static PExportar mostrar(EntityManagerFactory emf) throws Exception {
        PExportar[] panel = new PExportar[1];
        SwingUtilities.invokeAndWait(() -> {
            JFrame frame = new JFrame();
            panel[0] = new PExportar();
            panel[0].setMainFrame(frame);
            panel[0].setEntityManagerFactory(emf);
            frame.add(panel[0]);
            frame.pack();
            frame.setVisible(true);
        });
        return panel[0];
    }

    /**
     * Checks every 50 ms, up to 200 times (about 10 seconds), for a showing window that meets the
     * condition. Raises an AssertionError if none appears.
     */
    private static Window ventana(Predicate<Window> condicion) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && condicion.test(w)) {
                    return w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("No se mostró la ventana");
    }

    /**
     * Depth-first search of the component tree. Returns the first match in child order, or null
     * when there is none.
     */
    private static <T> T buscar(Container contenedor, Class<T> clase) {
        for (Component c : contenedor.getComponents()) {
            T encontrado = clase.isInstance(c) ? clase.cast(c) : c instanceof Container ? buscar((Container) c, clase) : null;
            if (encontrado != null) {
                return encontrado;
            }
        }
        return null;
    }

    /**
     * Espera el mensaje de JOptionPane, lo cierra y regresa su texto.
     */
    private static Object cerrarMensaje() throws Exception {
        // Picks the dialog that contains a JOptionPane, since other dialogs may be showing at the
        // same time.
        JDialog dialogo = (JDialog) ventana(w -> w instanceof JDialog && buscar((JDialog) w, JOptionPane.class) != null);
        Object mensaje = buscar(dialogo, JOptionPane.class).getMessage();
        // Disposing the message ends its modal loop, so the blocked caller resumes.
        SwingUtilities.invokeAndWait(dialogo::dispose);
        return mensaje;
    }

    private static void teclear(Component componente, int tecla) {
        // Dispatched straight to the component, so its key listeners receive the press even
        // without focus.
        componente.dispatchEvent(new KeyEvent(componente, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, tecla, KeyEvent.CHAR_UNDEFINED));
    }

    @Test
    public void eligeTagsEnElCampoYLasQuitaConSuControl() throws Exception {
        EntityManagerFactory emf = Datos.crearEmf();
        Tag organico = guardar(emf, Tag.class, "tagId", 1, "nombre", "Organico");
        guardar(emf, Tag.class, "tagId", 2, "nombre", "Cafeina");
        PExportar panel = mostrar(emf);
        JTextField tfBuscar = (JTextField) leer(panel, "tfBuscar");

        SwingUtilities.invokeAndWait(() -> tfBuscar.setText("GAN"));
        // Setting the text runs the lookup and shows the popup. Enter then picks the highlighted
        // first row, Organico, and the panel clears the field.
        SwingUtilities.invokeAndWait(() -> teclear(tfBuscar, KeyEvent.VK_ENTER));
        assertEquals(Arrays.asList(organico), panel.getArticuloController().listaTags);
        assertEquals("", tfBuscar.getText());

        // La misma tag otra vez avisa y no se agrega.
        SwingUtilities.invokeAndWait(() -> tfBuscar.setText("organ"));
        // invokeLater is used because the warning is modal and would block invokeAndWait. The
        // empty invokeAndWait below then waits for the Enter handler to finish after the message
        // closes.
        SwingUtilities.invokeLater(() -> teclear(tfBuscar, KeyEvent.VK_ENTER));
        assertEquals("Esta tag ya existe para este artículo.", cerrarMensaje());
        SwingUtilities.invokeAndWait(() -> {
        });
        assertEquals(1, panel.getArticuloController().listaTags.size());

        // Clicking the button inside the tag's PTagUI empties the list and removes that PTagUI
        // from the panel.
        SwingUtilities.invokeAndWait(() -> buscar(buscar(panel, PTagUI.class), JButton.class).doClick());
        assertTrue(panel.getArticuloController().listaTags.isEmpty());
        assertNull(buscar(panel, PTagUI.class));
    }

    @Test
    public void seleccionarTodosMarcaCadaCasillaYSeQuitaUna() throws Exception {
        EntityManagerFactory emf = Datos.crearEmf();
        for (int i = 1; i <= 3; i++) {
            guardar(emf, FormatoTicket.class, "ftiId", i, "nombre", "Formato " + i);
        }
        PExportar panel = mostrar(emf);
        CheckBoxList lista = (CheckBoxList) leer(panel, "chbListaFormatos");
        JCheckBox chbTodos = (JCheckBox) leer(panel, "chbTodos");

        SwingUtilities.invokeAndWait(chbTodos::doClick);
        assertEquals(3, lista.getCheckBoxListSelectedIndices().length);
        // Unchecking the middle box shows up in the selected flag of the matching
        // FormatoSeleccionar.
        SwingUtilities.invokeAndWait(() -> lista.removeCheckBoxListSelectedIndex(1));
        assertEquals(Arrays.asList(true, false, true), panel.getListaFormatos().stream().map(FormatoSeleccionar::isSelected).collect(Collectors.toList()));
    }

    @Test
    public void alElegirCategoriaTomaSuDepartamento() throws Exception {
        EntityManagerFactory emf = Datos.crearEmf();
        Departamento bebidas = guardar(emf, Departamento.class, "depId", 1, "nombre", "Bebidas");
        guardar(emf, Categoria.class, "catId", 1, "nombre", "Cafe", "departamento", bebidas);
        PExportar panel = mostrar(emf);

        // seleccionarCategoria waits on the DSelDepartamento dialog, so it runs on another thread.
        // The test selects row 0 and presses Enter in the dialog's list.
        CompletableFuture<Void> eleccion = CompletableFuture.runAsync(panel::seleccionarCategoria);
        JList<?> lista = buscar((Container) ventana(w -> w instanceof DSelDepartamento), JList.class);
        SwingUtilities.invokeAndWait(() -> {
            lista.setSelectedIndex(0);
            teclear(lista, KeyEvent.VK_ENTER);
        });
        // Waits up to 10 s for the choice to finish. Picking category Cafe also fills in its
        // department, Bebidas.
        eleccion.get(10, TimeUnit.SECONDS);
        assertEquals("Cafe", ((JTextField) leer(panel, "tfSelectedCat")).getText());
        assertEquals("Bebidas", ((JTextField) leer(panel, "tfSelectedDep")).getText());

        // Con el filtro por categoría puesto no se cambia el departamento.
        JCheckBox chbCat = (JCheckBox) leer(panel, "chbCat");
        SwingUtilities.invokeAndWait(() -> chbCat.setSelected(false));
        // After chbCat is unchecked, asking for a department only shows the refusal message. The
        // call returns once that message is closed.
        CompletableFuture<Void> departamento = CompletableFuture.runAsync(panel::seleccionarDepartamento);
        assertTrue(cerrarMensaje().toString().startsWith("No puedes cambiar el departamento"));
        departamento.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void elNombreDelArchivoNoPuedeSerVacioNiRepetidoYEscapeCancela() throws Exception {
        File carpeta = Files.createTempDirectory("exportar").toFile();
        // A file named repetido.xls already exists, so the duplicate-name check has something to
        // find.
        new File(carpeta, "repetido.xls").createNewFile();
        PExportar panel = mostrar(Datos.crearEmf());

        // renombrarArchivo waits until DRenombrarArchivo closes, so it runs in a future.
        CompletableFuture<File> archivo = CompletableFuture.supplyAsync(() -> panel.renombrarArchivo(new File(carpeta, "articulosExportados.xls")));
        DRenombrarArchivo dialogo = (DRenombrarArchivo) ventana(w -> w instanceof DRenombrarArchivo);
        JTextField tfNombre = (JTextField) leer(dialogo, "tfNombre");
        JButton bGuardar = (JButton) leer(dialogo, "BAceptar");
        // The dialog proposes the base name without the .xls extension.
        assertEquals("articulosExportados", tfNombre.getText());
        // invokeLater is used because each click can open a modal message before returning.
        SwingUtilities.invokeLater(() -> {
            tfNombre.setText("");
            bGuardar.doClick();
        });
        assertEquals("Debes poner un nombre.", cerrarMensaje());
        SwingUtilities.invokeLater(() -> {
            tfNombre.setText("repetido");
            bGuardar.doClick();
        });
        assertEquals("Ya existe un archivo con el mismo nombre.", cerrarMensaje());
        SwingUtilities.invokeLater(() -> {
            tfNombre.setText("articulos");
            bGuardar.doClick();
        });
        // A valid name gives the file in the same folder with .xls appended.
        assertEquals(new File(carpeta, "articulos.xls"), archivo.get(10, TimeUnit.SECONDS));

        archivo = CompletableFuture.supplyAsync(() -> panel.renombrarArchivo(new File(carpeta, "clientesExportados.xls")));
        // The second call shows the very same dialog instance again.
        ventana(w -> w == dialogo);
        // Escape closes the dialog without choosing a name, so renombrarArchivo returns null.
        SwingUtilities.invokeLater(() -> teclear(tfNombre, KeyEvent.VK_ESCAPE));
        assertNull(archivo.get(10, TimeUnit.SECONDS));
    }
}
