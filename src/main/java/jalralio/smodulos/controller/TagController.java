/*
 * Looks up tags by partial name, each call opening and closing its own EntityManager, so
 * setEntityManagerFactory must be called first.
 */
package jalralio.smodulos.controller;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import jalralio.smodulos.jpa.Tag;

public class TagController {

    private EntityManagerFactory emf;

    public void setEntityManagerFactory(EntityManagerFactory emf) {
        this.emf = emf;
    }

    /**
     * Tags cuyo nombre contiene el texto, sin importar mayúsculas.
     */
    public List<Tag> buscarTag(String texto) {
        EntityManager em = emf.createEntityManager();
        try {
            // Both sides are lowercased: "Fr" becomes "%fr%" and matches "Fresa". Empty text gives
            // "%%", which matches every tag, and % or _ typed by the user act as LIKE wildcards.
            return em.createQuery("SELECT t FROM Tag t WHERE LOWER(t.nombre) LIKE :texto ORDER BY t.nombre", Tag.class)
                    .setParameter("texto", "%" + texto.toLowerCase() + "%").getResultList();
        } finally {
            em.close();
        }
    }
}
