/*
 * Starts an embedded Felix framework, runs the bundle activator against its context and checks the
 * registered LazyElement service. Built on the Swing thread, the service must yield a PExportar
 * and return that same instance on a second call. Once it receives an EntityManagerFactory, the
 * panel must have loaded the stored ticket format. The framework gets a fresh temporary storage
 * directory and is stopped in finally, even when an assertion fails.
 */
package jalralio.seexportar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManagerFactory;
import javax.swing.SwingUtilities;

import org.apache.felix.framework.FrameworkFactory;
import org.junit.Test;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;

import jalralio.selemento.LazyElement;
import jalralio.selemento.PanelElement;
import jalralio.smodulos.jpa.FormatoTicket;

public class ExportarActivatorTest {

    @Test
    public void registraElPanelQueElProgramaMuestra() throws Exception {
        Map<String, String> config = new HashMap<>();
        config.put(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("felix").toString());
        Framework framework = new FrameworkFactory().newFramework(config);
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            // The activator is started by hand with the system bundle's context, so no bundle jar
            // is installed.
            new ExportarActivator().start(context);
            LazyElement lazy = context.getService(context.getServiceReference(LazyElement.class));
            EntityManagerFactory emf = Datos.crearEmf();
            Datos.guardar(emf, FormatoTicket.class, "ftiId", 1, "nombre", "Ticket venta");

            PanelElement[] panel = new PanelElement[1];
            // Creating the element and setting its factory touch Swing components, so both run on
            // the event thread. The checked exception is rethrown unchecked because the lambda
            // cannot throw it.
            SwingUtilities.invokeAndWait(() -> {
                try {
                    panel[0] = lazy.getElement();
                    panel[0].setEntityManagerFactory(emf);
                } catch (ReflectiveOperationException ex) {
                    throw new IllegalStateException(ex);
                }
            });
            assertTrue(panel[0] instanceof PExportar);
            assertTrue(panel[0] == lazy.getElement());
            // Al recibir la fábrica el panel llena la lista de formatos.
            assertEquals("Ticket venta", ((PExportar) panel[0]).getListaFormatos().get(0).getFormato().getNombre());
        } finally {
            framework.stop();
        }
    }
}
