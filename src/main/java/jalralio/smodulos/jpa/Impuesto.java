package jalralio.smodulos.jpa;

import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Impuesto. Sólo los activos se exportan, en su orden. Dos impuestos son iguales si tienen el
 * mismo id: la hoja de artículos compara los de cada artículo con los activos.
 */
@Entity
public class Impuesto {

    @Id
    @Column(name = "imp_id")
    private Integer impId;
    private String nombre;
    private Double impuesto;
    private boolean impreso;
    private boolean tras;
    private boolean local;
    private boolean aplicarIVA;
    private int orden;
    private boolean activo;

    public String getNombre() {
        return nombre;
    }

    public Double getImpuesto() {
        return impuesto;
    }

    public boolean getImpreso() {
        return impreso;
    }

    public boolean getTras() {
        return tras;
    }

    public boolean getLocal() {
        return local;
    }

    public boolean getAplicarIVA() {
        return aplicarIVA;
    }

    public int getOrden() {
        return orden;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(impId);
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof Impuesto && Objects.equals(impId, ((Impuesto) object).impId);
    }
}
