/*
 * JPA entity for a department holding its id and name; only the name is exposed.
 */
package jalralio.smodulos.jpa;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Departamento {

    @Id
    @Column(name = "dep_id")
    private Integer depId;
    private String nombre;

    public String getNombre() {
        return nombre;
    }
}
