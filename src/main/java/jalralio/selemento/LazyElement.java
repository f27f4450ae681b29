/*
 * Holds a PanelElement class and builds one instance on the first getElement call, returning that
 * same instance afterwards. registerService publishes a new holder under the LazyElement type with
 * no service properties.
 */
package jalralio.selemento;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

/**
 * Servicio que crea su panel la primera vez que el programa lo pide.
 */
public class LazyElement {

    private final Class<? extends PanelElement> clase;
    private PanelElement elemento;

    public LazyElement(Class<? extends PanelElement> clase) {
        this.clase = clase;
    }

    /**
     * Synchronized so racing first calls build one panel. The class needs an accessible
     * no-argument constructor; if construction throws, elemento stays null and the next call tries
     * again.
     */
    public synchronized PanelElement getElement() throws ReflectiveOperationException {
        if (elemento == null) {
            elemento = clase.getDeclaredConstructor().newInstance();
        }
        return elemento;
    }

    public static ServiceRegistration<LazyElement> registerService(BundleContext context, Class<? extends PanelElement> clase) {
        return context.registerService(LazyElement.class, new LazyElement(clase), null);
    }
}
