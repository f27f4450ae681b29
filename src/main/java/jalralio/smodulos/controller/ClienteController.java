package jalralio.smodulos.controller;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import jalralio.smodulos.jpa.Cliente;

public class ClienteController {

    /**
     * Campos por los que se ordena, en el orden del combo del panel: No. Cliente, Representante,
     * Nombre, Localidad.
     */
    private static final String[] CAMPOS_ORDEN = {"cliId", "representante", "nombre", "localidad"};
    private EntityManagerFactory emf;

    public void setEntityManagerFactory(EntityManagerFactory emf) {
        this.emf = emf;
    }

    public List<Cliente> getListaCliente(int orden, boolean ascendente) {
        EntityManager em = emf.createEntityManager();
        try {
            return em.createQuery("SELECT c FROM Cliente c ORDER BY c." + CAMPOS_ORDEN[orden] + (ascendente ? " ASC" : " DESC"), Cliente.class).getResultList();
        } finally {
            em.close();
        }
    }
}
