package jalralio.smodulos.controller;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.TypedQuery;

import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Categoria;
import jalralio.smodulos.jpa.Departamento;
import jalralio.smodulos.jpa.Tag;

/**
 * Consulta de artículos con los filtros del panel. departamento, categoria y busqueda son
 * propiedades ligadas: los campos de texto del panel las siguen por binding.
 */
public class ArticuloController {

    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private EntityManagerFactory emf;
    /**
     * Tags elegidas; cada una reduce la lista a los artículos que la tienen.
     */
    public List<Tag> listaTags = new ArrayList<>();
    private Departamento departamento;
    public static final String PROP_DEPARTAMENTO = "departamento";
    private Categoria categoria;
    public static final String PROP_CATEGORIA = "categoria";
    private String busqueda = "";
    public static final String PROP_BUSQUEDA = "busqueda";

    public void setEntityManagerFactory(EntityManagerFactory emf) {
        this.emf = emf;
    }

    /**
     * porCategoria y porDepartamento limitan a la categoría o al departamento elegidos;
     * conExistencia deja los que tienen existencia mayor a 0 y sinExistencia los de 0 o menos (con
     * los dos, todos); sinUtilidad deja los que tienen precio1 no mayor al precio de compra.
     */
    public List<Articulo> getListaFiltros(boolean porCategoria, boolean porDepartamento, boolean conExistencia, boolean sinExistencia, boolean sinUtilidad) {
        StringBuilder jpql = new StringBuilder("SELECT a FROM Articulo a WHERE 1 = 1");
        Map<String, Object> parametros = new HashMap<>();
        if (porCategoria) {
            jpql.append(" AND a.categoria = :categoria");
            parametros.put("categoria", categoria);
        }
        if (porDepartamento) {
            jpql.append(" AND a.categoria.departamento = :departamento");
            parametros.put("departamento", departamento);
        }
        if (conExistencia && !sinExistencia) {
            jpql.append(" AND a.existencia > 0");
        }
        if (sinExistencia && !conExistencia) {
            jpql.append(" AND a.existencia <= 0");
        }
        if (sinUtilidad) {
            jpql.append(" AND a.precio1 <= a.precioCompra");
        }
        for (int i = 0; i < listaTags.size(); i++) {
            jpql.append(" AND :tag").append(i).append(" MEMBER OF a.tagList");
            parametros.put("tag" + i, listaTags.get(i));
        }
        jpql.append(" ORDER BY a.clave");

        EntityManager em = emf.createEntityManager();
        try {
            TypedQuery<Articulo> query = em.createQuery(jpql.toString(), Articulo.class);
            parametros.forEach(query::setParameter);
            return query.getResultList();
        } finally {
            em.close();
        }
    }

    public Departamento getDepartamento() {
        return departamento;
    }

    public void setDepartamento(Departamento departamento) {
        Departamento oldDepartamento = this.departamento;
        this.departamento = departamento;
        propertyChangeSupport.firePropertyChange(PROP_DEPARTAMENTO, oldDepartamento, departamento);
    }

    public Categoria getCategoria() {
        return categoria;
    }

    public void setCategoria(Categoria categoria) {
        Categoria oldCategoria = this.categoria;
        this.categoria = categoria;
        propertyChangeSupport.firePropertyChange(PROP_CATEGORIA, oldCategoria, categoria);
    }

    public void setBusqueda(String busqueda) {
        String oldBusqueda = this.busqueda;
        this.busqueda = busqueda;
        propertyChangeSupport.firePropertyChange(PROP_BUSQUEDA, oldBusqueda, busqueda);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
}
