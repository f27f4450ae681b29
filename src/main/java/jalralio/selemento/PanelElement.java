package jalralio.selemento;

import java.awt.Frame;

import javax.persistence.EntityManagerFactory;
import javax.swing.JPanel;

/**
 * Base de los paneles que el programa muestra. El programa les da su ventana y su
 * EntityManagerFactory; los ganchos vacíos los sobreescribe cada panel.
 */
public class PanelElement extends JPanel {

    private Frame mainFrame;
    private EntityManagerFactory entityManagerFactory;

    public Frame getMainFrame() {
        return mainFrame;
    }

    public void setMainFrame(Frame mainFrame) {
        this.mainFrame = mainFrame;
    }

    public EntityManagerFactory getEntityManagerFactory() {
        return entityManagerFactory;
    }

    /**
     * Guarda la fábrica y se la pasa al panel con initEntityManagerFactory.
     */
    public void setEntityManagerFactory(EntityManagerFactory entityManagerFactory) {
        this.entityManagerFactory = entityManagerFactory;
        initEntityManagerFactory(entityManagerFactory);
    }

    public void initEntityManagerFactory(EntityManagerFactory emf) {
    }

    public void onSelected() {
    }

    public void recuperarFocus() {
    }
}
