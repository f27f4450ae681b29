package jalralio.secategoria;

import java.awt.Frame;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import jalralio.smodulos.jpa.Categoria;

/**
 * Lista las categorías de la base de datos en el dialogo de DSelDepartamento y regresa la elegida,
 * o null si se cierra.
 */
public class DSelCategoria {

    /**
     * Todos los que llaman pasan false en el último parámetro: sólo se elige de la lista.
     */
    public static Categoria abrir(Frame frame, boolean modal, EntityManagerFactory emf, boolean bandera) {
        List<Categoria> categorias;
        EntityManager em = emf.createEntityManager();
        try {
            categorias = em.createQuery("SELECT c FROM Categoria c ORDER BY c.nombre", Categoria.class).getResultList();
        } finally {
            em.close();
        }
        // El dialogo se muestra con el EntityManager ya cerrado.
        return (Categoria) DSelDepartamento.seleccionar(frame, modal, "Seleccionar Categoría", categorias, (Object c) -> ((Categoria) c).getNombre());
    }
}
