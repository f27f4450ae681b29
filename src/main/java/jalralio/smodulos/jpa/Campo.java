/*
 * JPA entity for one printable ticket field, holding its id and six text attributes as stored,
 * read through getters with no logic of its own.
 */
package jalralio.smodulos.jpa;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Dato que puede imprimirse en un ticket.
 */
@Entity
public class Campo {

    /**
     * Maps to cam_id; the other fields use default column mapping.
     */
    @Id
    @Column(name = "cam_id")
    private Integer camId;
    private String nombre;
    private String clase;
    private String campo;
    private String formato;
    private String operacion;
    private String tipo;

    public Integer getCamId() {
        return camId;
    }

    public String getNombre() {
        return nombre;
    }

    public String getClase() {
        return clase;
    }

    public String getCampo() {
        return campo;
    }

    public String getFormato() {
        return formato;
    }

    public String getOperacion() {
        return operacion;
    }

    public String getTipo() {
        return tipo;
    }
}
