/*
 * Stand-in for the host program that loads this bundle; the host is not part of this repository
 * and is not rebuilt. It does the host's part only: it starts an OSGi framework (Apache Felix),
 * starts the bundle's activator, takes the panel from the service registry, hands it its window
 * and its EntityManagerFactory, and shows it with a button that runs its @Action exportar.
 * Any -D property reaches the persistence unit, e.g. -Djavax.persistence.jdbc.url=jdbc:h2:~/datos
 */
package jalralio.anfitrion;

import java.awt.BorderLayout;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.apache.felix.framework.FrameworkFactory;
import org.jdesktop.application.Application;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;

import jalralio.seexportar.ExportarActivator;
import jalralio.selemento.LazyElement;
import jalralio.selemento.PanelElement;

public class Anfitrion {

    public static void main(String[] args) throws Exception {
        Map<String, String> config = new HashMap<>();
        config.put(Constants.FRAMEWORK_STORAGE, new File(System.getProperty("java.io.tmpdir"), "seexportar-felix").getPath());
        config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
        Framework framework = new FrameworkFactory().newFramework(config);
        framework.start();
        BundleContext context = framework.getBundleContext();
        new ExportarActivator().start(context);

        LazyElement lazy = context.getService(context.getServiceReference(LazyElement.class));
        EntityManagerFactory emf = Persistence.createEntityManagerFactory("smodulosPU", System.getProperties());
        SwingUtilities.invokeAndWait(() -> {
            try {
                PanelElement panel = lazy.getElement();
                JFrame frame = new JFrame("Exportar");
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                panel.setMainFrame(frame);
                panel.setEntityManagerFactory(emf);
                JButton bExportar = new JButton(Application.getInstance().getContext().getActionMap(panel).get("exportar"));
                bExportar.setText("Exportar");
                frame.getContentPane().add(panel, BorderLayout.CENTER);
                frame.getContentPane().add(bExportar, BorderLayout.SOUTH);
                frame.pack();
                frame.setLocationRelativeTo(null);
                frame.setVisible(true);
                panel.onSelected();
                panel.recuperarFocus();
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException(ex);
            }
        });
    }
}
