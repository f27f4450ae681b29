/*
 * Holds the column header labels for article records as shared static strings, one per column: key
 * and alternate key, description, service flag, minimum and maximum stock, purchase price, four
 * price levels, existence, weight, characteristics, department, category and the recipe, bulk and
 * tax flags. The class has no methods and only names the labels, so every reader of a field sees
 * the same text.
 */
package jalralio.seexportar.utils;

public class ArticuloHeader {

    public static String CLAVE = "CLAVE";
    public static String CLAVE_ALTERNA = "CLAVE ALTERNA";
    public static String DESCRIPCION = "DESCRIPCION";
    public static String SERVICIO = "SERVICIO (S/N)";
    public static String INV_MIN = "INV_MIN";
    public static String INV_MAX = "INV_MAX";
    public static String PRECIO_COMPRA = "PRECIO COMPRA";
    public static String PRECIO_1 = "PRECIO 1";
    public static String PRECIO_2 = "PRECIO 2";
    /**
     * Each MAYOREO label follows PRECIO 2, 3 or 4; price 1 has no matching MAYOREO label.
     */
    public static String MAYOREO_2 = "MAYOREO 2";
    public static String PRECIO_3 = "PRECIO 3";
    public static String MAYOREO_3 = "MAYOREO 3";
    public static String PRECIO_4 = "PRECIO 4";
    public static String MAYOREO_4 = "MAYOREO 4";
    public static String EXISTENCIA = "EXIST.";
    public static String PESO = "PESO";
    public static String CARACTERISTICAS = "CARACTERISTICAS";
    public static String DEPARTAMENTO = "DEPARTAMENTO";
    public static String CATEGORIA = "CATEGORIA";
    public static String RECETA = "RECETA (S/N)";
    public static String GRANEL = "GRANEL (S/N)";
    public static String IMPUESTO = "IMPUESTO (S/N)";
}
