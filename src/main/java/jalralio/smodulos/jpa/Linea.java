/*
 * JPA entity for one line of a ticket format. It belongs to a FormatoTicket through fti_id and
 * eagerly loads its LineaCampo entries, ordered by their orden, so a whole format can be read
 * after its EntityManager closes.
 */
package jalralio.smodulos.jpa;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;

/**
 * Línea de un formato de ticket, con sus campos.
 */
@Entity
public class Linea {

    @Id
    @Column(name = "lin_id")
    private Integer linId;
    private int parte;
    private int orden;
    @ManyToOne
    @JoinColumn(name = "fti_id")
    private FormatoTicket formatoTicket;
    /**
     * mappedBy makes LineaCampo's linea field the owner of the join, so this list is filled from
     * the database rather than written back.
     */
    @OneToMany(mappedBy = "linea", fetch = FetchType.EAGER)
    @OrderBy("orden")
    private List<LineaCampo> lineaCampoList;

    public Integer getLinId() {
        return linId;
    }

    public int getParte() {
        return parte;
    }

    public int getOrden() {
        return orden;
    }

    public FormatoTicket getFormatoTicket() {
        return formatoTicket;
    }

    public List<LineaCampo> getLineaCampoList() {
        return lineaCampoList;
    }
}
