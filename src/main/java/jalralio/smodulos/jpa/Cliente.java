/*
 * JPA entity holding a customer's identity, address, contact and credit data, read through getters
 * only. ClienteController builds its ORDER BY from the field names cliId, representante, nombre
 * and localidad, so these attributes are referenced by name in JPQL.
 */
package jalralio.smodulos.jpa;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Cliente. Su id es el "No. Cliente" por el que se puede ordenar la exportación.
 */
@Entity
public class Cliente {

    /**
     * No getter exists, yet JPQL can still sort on cliId because field-level annotations make the
     * field itself the persistent attribute.
     */
    @Id
    @Column(name = "cli_id")
    private Integer cliId;
    /**
     * representante, nombre and localidad are named in ClienteController's sort list; renaming any
     * of them breaks the matching choice in that query.
     */
    private String representante;
    private String nombre;
    private String rfc;
    private String curp;
    private String domicilio;
    private String noExt;
    private String noInt;
    private String colonia;
    private String codigoPostal;
    private String localidad;
    private String ciudad;
    private String estado;
    private String pais;
    private String telefono;
    private String celular;
    private String mail;
    private String comentario;
    /**
     * Booleans and numbers are primitives, so a missing database value cannot be told apart from
     * false or 0 here.
     */
    private boolean retener;
    private boolean desglosarIEPS;
    private int precio;
    private double limite;
    private int diasCredito;

    public String getRepresentante() {
        return representante;
    }

    public String getNombre() {
        return nombre;
    }

    public String getRfc() {
        return rfc;
    }

    public String getCurp() {
        return curp;
    }

    public String getDomicilio() {
        return domicilio;
    }

    public String getNoExt() {
        return noExt;
    }

    public String getNoInt() {
        return noInt;
    }

    public String getColonia() {
        return colonia;
    }

    public String getCodigoPostal() {
        return codigoPostal;
    }

    public String getLocalidad() {
        return localidad;
    }

    public String getCiudad() {
        return ciudad;
    }

    public String getEstado() {
        return estado;
    }

    public String getPais() {
        return pais;
    }

    public String getTelefono() {
        return telefono;
    }

    public String getCelular() {
        return celular;
    }

    public String getMail() {
        return mail;
    }

    public String getComentario() {
        return comentario;
    }

    /**
     * Boolean getters use the get prefix rather than is.
     */
    public boolean getRetener() {
        return retener;
    }

    public boolean getDesglosarIEPS() {
        return desglosarIEPS;
    }

    public int getPrecio() {
        return precio;
    }

    public double getLimite() {
        return limite;
    }

    public int getDiasCredito() {
        return diasCredito;
    }
}
