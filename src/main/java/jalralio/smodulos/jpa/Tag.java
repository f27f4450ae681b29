package jalralio.smodulos.jpa;

import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * Etiqueta de artículos. Puede colgar de otra tag (su padre). Dos tags son iguales si tienen el
 * mismo id, aunque vengan de consultas distintas.
 */
@Entity
public class Tag {

    @Id
    @Column(name = "tag_id")
    private Integer tagId;
    private String nombre;
    @ManyToOne
    @JoinColumn(name = "tag_padre")
    private Tag tag;

    public String getNombre() {
        return nombre;
    }

    public Tag getTag() {
        return tag;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(tagId);
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof Tag && Objects.equals(tagId, ((Tag) object).tagId);
    }
}
