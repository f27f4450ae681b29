package jalralio.smodulos.controller;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import jalralio.smodulos.jpa.Proveedor;

public class ProveedorController {

    /**
     * Campos por los que se ordena, en el orden del combo del panel: No. Proveedor,
     * Representante, Nombre, Alias, Localidad.
     */
    private static final String[] CAMPOS_ORDEN = {"proId", "representante", "nombre", "alias", "localidad"};
    private EntityManagerFactory emf;

    public void setEntityManagerFactory(EntityManagerFactory emf) {
        this.emf = emf;
    }

    public List<Proveedor> getListaProveedores(int orden, boolean ascendente) {
        EntityManager em = emf.createEntityManager();
        try {
            return em.createQuery("SELECT p FROM Proveedor p ORDER BY p." + CAMPOS_ORDEN[orden] + (ascendente ? " ASC" : " DESC"), Proveedor.class).getResultList();
        } finally {
            em.close();
        }
    }
}
