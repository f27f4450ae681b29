package jalralio.seexportar;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * Ayudas de las pruebas: una base H2 en memoria por la unidad de persistencia, filas guardadas
 * por JPA y campos privados leídos.
 */
public class Datos {

    public static EntityManagerFactory crearEmf() {
        Map<String, String> propiedades = new HashMap<>();
        propiedades.put("javax.persistence.jdbc.url", "jdbc:h2:mem:" + UUID.randomUUID() + ";DB_CLOSE_DELAY=-1");
        // Las listas de las entidades se leen de la base y no de lo que se guardó.
        propiedades.put("eclipselink.cache.shared.default", "false");
        return Persistence.createEntityManagerFactory("smodulosPU", propiedades);
    }

    /**
     * Crea una entidad con los campos dados en pares (nombre, valor) y la guarda.
     */
    public static <T> T guardar(EntityManagerFactory emf, Class<T> clase, Object... campos) throws Exception {
        T entidad = clase.getDeclaredConstructor().newInstance();
        for (int i = 0; i < campos.length; i += 2) {
            Field campo = clase.getDeclaredField((String) campos[i]);
            campo.setAccessible(true);
            campo.set(entidad, campos[i + 1]);
        }
        EntityManager em = emf.createEntityManager();
        em.getTransaction().begin();
        em.persist(entidad);
        em.getTransaction().commit();
        em.close();
        return entidad;
    }

    public static Object leer(Object objeto, String nombre) throws Exception {
        Field campo = objeto.getClass().getDeclaredField(nombre);
        campo.setAccessible(true);
        return campo.get(objeto);
    }
}
