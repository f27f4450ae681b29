/*
 * Caches the ticket formats: updateListaTickets reloads them and getListaTickets hands out the
 * cached list. setEntityManagerFactory must come first, and before any reload the getter returns
 * an empty list.
 */
package jalralio.smodulos.controller;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import jalralio.smodulos.jpa.FormatoTicket;

public class FormatoTicketController {

    private EntityManagerFactory emf;
    private List<FormatoTicket> listaTickets = new ArrayList<>();

    public void setEntityManagerFactory(EntityManagerFactory emf) {
        this.emf = emf;
    }

    /**
     * Recarga los formatos; sus líneas y campos vienen con ellos (FetchType.EAGER).
     */
    public void updateListaTickets() {
        EntityManager em = emf.createEntityManager();
        try {
            // The field changes only if the query succeeds; on an exception the previous list
            // stays.
            listaTickets = em.createQuery("SELECT f FROM FormatoTicket f ORDER BY f.ftiId", FormatoTicket.class).getResultList();
        } finally {
            em.close();
        }
    }

    public List<FormatoTicket> getListaTickets() {
        return listaTickets;
    }
}
