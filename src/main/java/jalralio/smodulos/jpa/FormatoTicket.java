package jalralio.smodulos.jpa;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;

/**
 * Formato de ticket: sus líneas, y en ellas sus campos, se cargan con él para poder exportarlo a
 * XML con el EntityManager ya cerrado.
 */
@Entity
public class FormatoTicket {

    @Id
    @Column(name = "fti_id")
    private Integer ftiId;
    private String nombre;
    private int columnas;
    private boolean reemplazarMoneda;
    private int tipo;
    @OneToMany(mappedBy = "formatoTicket", fetch = FetchType.EAGER)
    @OrderBy("orden")
    private List<Linea> lineaList;

    public Integer getFtiId() {
        return ftiId;
    }

    public String getNombre() {
        return nombre;
    }

    public int getColumnas() {
        return columnas;
    }

    public boolean getReemplazarMoneda() {
        return reemplazarMoneda;
    }

    public int getTipo() {
        return tipo;
    }

    public List<Linea> getLineaList() {
        return lineaList;
    }
}
