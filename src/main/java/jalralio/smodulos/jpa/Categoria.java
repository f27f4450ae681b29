/*
 * JPA entity naming an article category and linking it through dep_id to its Departamento.
 * DSelCategoria lists these sorted by nombre.
 */
package jalralio.smodulos.jpa;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * Categoría de artículos; cada una pertenece a un departamento.
 */
@Entity
public class Categoria {

    /**
     * The id has no getter; it maps to cat_id.
     */
    @Id
    @Column(name = "cat_id")
    private Integer catId;
    private String nombre;
    @ManyToOne
    @JoinColumn(name = "dep_id")
    private Departamento departamento;

    public String getNombre() {
        return nombre;
    }

    public Departamento getDepartamento() {
        return departamento;
    }
}
