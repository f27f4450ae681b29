/*
 * Registers PExportar with the OSGi bundle context through LazyElement when the bundle starts;
 * stopping the bundle does nothing here.
 */
package jalralio.seexportar;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

import jalralio.selemento.LazyElement;

public class ExportarActivator implements BundleActivator {

    @Override
    public void start(BundleContext context) throws Exception {
        LazyElement.registerService(context, PExportar.class);
    }

    @Override
    public void stop(BundleContext context) throws Exception {
    }

}
