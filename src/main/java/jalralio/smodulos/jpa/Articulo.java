/*
 * JPA entity for a catalogue item, filled by the persistence provider and read through getters
 * only, with no setters. Its categoria leads on to a Departamento, a path that
 * ArticuloController's filter query navigates. impuestoList is loaded eagerly, while tagList keeps
 * the ManyToMany default of lazy loading and has no getter.
 */
package jalralio.smodulos.jpa;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;

/**
 * Artículo del catálogo con sus precios, su categoría, sus impuestos y sus tags.
 */
@Entity
public class Articulo {

    /**
     * The id has no getter; it maps to the art_id column.
     */
    @Id
    @Column(name = "art_id")
    private Integer artId;
    private String clave;
    private String claveAlterna;
    private String descripcion;
    private String servicio;
    /**
     * Quantities and prices are plain doubles, so an unset column reads as 0.
     */
    private double invMin;
    private double invMax;
    private double precioCompra;
    private double precio1;
    private double precio2;
    private double mayoreo2;
    private double precio3;
    private double mayoreo3;
    private double precio4;
    private double mayoreo4;
    /**
     * Can be zero or negative; ArticuloController splits articles on existencia > 0 versus <= 0.
     */
    private double existencia;
    private double peso;
    private String caracteristicas;
    private boolean receta;
    private boolean granel;
    /**
     * ManyToOne loads eagerly by default, so the category, and through it the department, is
     * available after the EntityManager closes.
     */
    @ManyToOne
    @JoinColumn(name = "cat_id")
    private Categoria categoria;
    // Se leen al exportar, cuando el EntityManager ya está cerrado.
    @ManyToMany(fetch = FetchType.EAGER)
    @JoinTable(name = "articulo_impuesto", joinColumns = @JoinColumn(name = "art_id"), inverseJoinColumns = @JoinColumn(name = "imp_id"))
    private List<Impuesto> impuestoList;
    // Sólo la usa el filtro por tags de ArticuloController.
    @ManyToMany
    @JoinTable(name = "articulo_tag", joinColumns = @JoinColumn(name = "art_id"), inverseJoinColumns = @JoinColumn(name = "tag_id"))
    private List<Tag> tagList;

    public String getClave() {
        return clave;
    }

    public String getClaveAlterna() {
        return claveAlterna;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getServicio() {
        return servicio;
    }

    public double getInvMin() {
        return invMin;
    }

    public double getInvMax() {
        return invMax;
    }

    public double getPrecioCompra() {
        return precioCompra;
    }

    public double getPrecio1() {
        return precio1;
    }

    public double getPrecio2() {
        return precio2;
    }

    public double getMayoreo2() {
        return mayoreo2;
    }

    public double getPrecio3() {
        return precio3;
    }

    public double getMayoreo3() {
        return mayoreo3;
    }

    public double getPrecio4() {
        return precio4;
    }

    public double getMayoreo4() {
        return mayoreo4;
    }

    public double getExistencia() {
        return existencia;
    }

    public double getPeso() {
        return peso;
    }

    public String getCaracteristicas() {
        return caracteristicas;
    }

    /**
     * Boolean getters use the get prefix rather than is.
     */
    public boolean getReceta() {
        return receta;
    }

    public boolean getGranel() {
        return granel;
    }

    public Categoria getCategoria() {
        return categoria;
    }

    /**
     * Impuesto compares by id, so entries here can be matched against a separately loaded list of
     * active taxes.
     */
    public List<Impuesto> getImpuestoList() {
        return impuestoList;
    }
}
