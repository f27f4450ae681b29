/*
 * Caches the active taxes: updateListaImpuestosActivos reloads them and getListaImpuestosActivos
 * hands out the cached list. setEntityManagerFactory must come first, and before any reload the
 * getter returns an empty list.
 */
package jalralio.smodulos.controller;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import jalralio.smodulos.jpa.Impuesto;

public class ImpuestoController {

    private EntityManagerFactory emf;
    private List<Impuesto> listaImpuestosActivos = new ArrayList<>();

    public void setEntityManagerFactory(EntityManagerFactory emf) {
        this.emf = emf;
    }

    /**
     * Recarga los impuestos activos, en su orden.
     */
    public void updateListaImpuestosActivos() {
        EntityManager em = emf.createEntityManager();
        try {
            // The field changes only if the query succeeds; on an exception the previous list
            // stays.
            listaImpuestosActivos = em.createQuery("SELECT i FROM Impuesto i WHERE i.activo = TRUE ORDER BY i.orden", Impuesto.class).getResultList();
        } finally {
            em.close();
        }
    }

    public List<Impuesto> getListaImpuestosActivos() {
        return listaImpuestosActivos;
    }
}
