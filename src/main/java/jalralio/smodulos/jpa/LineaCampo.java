/*
 * JPA entity placing one Campo on one Linea of a ticket format, with its fixed text, alignment,
 * horizontal position x, width w, order among the line's fields and whether it may wrap. It has no
 * setters, so values arrive through the persistence provider or reflection.
 */
package jalralio.smodulos.jpa;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * Un campo puesto en una línea del ticket: su texto, su posición y su ancho.
 */
@Entity
public class LineaCampo {

    /**
     * Primary key in column lca_id. No generation strategy is declared, so each row must be stored
     * with its id already set.
     */
    @Id
    @Column(name = "lca_id")
    private Integer lcaId;
    @ManyToOne
    @JoinColumn(name = "lin_id")
    private Linea linea;
    @ManyToOne
    @JoinColumn(name = "cam_id")
    private Campo campo;
    private String texto;
    private int alineacion;
    private int x;
    private int w;
    private int orden;
    private boolean multilinea;

    public Linea getLinea() {
        return linea;
    }

    public Campo getCampo() {
        return campo;
    }

    public String getTexto() {
        return texto;
    }

    public int getAlineacion() {
        return alineacion;
    }

    public int getX() {
        return x;
    }

    public int getW() {
        return w;
    }

    public int getOrden() {
        return orden;
    }

    public boolean getMultilinea() {
        return multilinea;
    }
}
