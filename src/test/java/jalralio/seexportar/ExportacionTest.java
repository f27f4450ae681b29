/*
 * Integration tests for the export path. One H2 database is filled once for the whole class. Each
 * test then asks a controller for its list, passes it to the matching exporter, and reads the
 * result back: a workbook after a full write-and-read round trip, or the XML file through JDOM.
 * The fixture rows are chosen so each filter and sort option yields a distinct sequence. The tests
 * store nothing further, so they can share the data in any order.
 */
package jalralio.seexportar;

import static jalralio.seexportar.Datos.guardar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManagerFactory;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.junit.BeforeClass;
import org.junit.Test;

import jalralio.seexportar.exporters.ArticuloExporter;
import jalralio.seexportar.exporters.ClienteExporter;
import jalralio.seexportar.exporters.FormatoTicketsExporter;
import jalralio.seexportar.exporters.ImpuestoExporter;
import jalralio.seexportar.exporters.ProveedorExporter;
import jalralio.smodulos.controller.ArticuloController;
import jalralio.smodulos.controller.ClienteController;
import jalralio.smodulos.controller.FormatoTicketController;
import jalralio.smodulos.controller.ImpuestoController;
import jalralio.smodulos.controller.ProveedorController;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Campo;
import jalralio.smodulos.jpa.Categoria;
import jalralio.smodulos.jpa.Cliente;
import jalralio.smodulos.jpa.Departamento;
import jalralio.smodulos.jpa.FormatoTicket;
import jalralio.smodulos.jpa.Impuesto;
import jalralio.smodulos.jpa.Linea;
import jalralio.smodulos.jpa.LineaCampo;
import jalralio.smodulos.jpa.Proveedor;
import jalralio.smodulos.jpa.Tag;

/**
 * Cada exportación como la hace PExportar.exportar: la lista del controlador al exportador, y el
 * archivo leído de vuelta.
 */
public class ExportacionTest {

    /**
     * Set once in llenarBase and shared by every test, together with the entities kept below for
     * the filter test.
     */
    private static EntityManagerFactory emf;
    private static Departamento bebidas;
    private static Categoria refrescos;
    private static Tag organico, cafeina;

    /**
     * Runs once before all tests. Ids are given by hand because guardar copies each (name, value)
     * pair straight into the field. Related entities are passed already stored, so each must be
     * saved before the rows that point to it.
     */
    @BeforeClass
    public static void llenarBase() throws Exception {
        emf = Datos.crearEmf();
        Departamento abarrotes = guardar(emf, Departamento.class, "depId", 1, "nombre", "Abarrotes");
        bebidas = guardar(emf, Departamento.class, "depId", 2, "nombre", "Bebidas");
        Categoria granos = guardar(emf, Categoria.class, "catId", 1, "nombre", "Granos", "departamento", abarrotes);
        refrescos = guardar(emf, Categoria.class, "catId", 2, "nombre", "Refrescos", "departamento", bebidas);
        Categoria cafe = guardar(emf, Categoria.class, "catId", 3, "nombre", "Cafe", "departamento", bebidas);
        organico = guardar(emf, Tag.class, "tagId", 1, "nombre", "Organico");
        cafeina = guardar(emf, Tag.class, "tagId", 2, "nombre", "Cafeina");
        // IVA and IEPS are active with orden 2 and 1, so IEPS comes first wherever active taxes
        // are listed. Viejo is inactive, so it appears neither as a tax row nor as an article
        // column.
        Impuesto iva = guardar(emf, Impuesto.class, "impId", 1, "nombre", "IVA", "impuesto", 16.0, "orden", 2, "activo", true, "impreso", true);
        Impuesto ieps = guardar(emf, Impuesto.class, "impId", 2, "nombre", "IEPS", "impuesto", 8.0, "orden", 1, "activo", true, "local", true);
        Impuesto viejo = guardar(emf, Impuesto.class, "impId", 3, "nombre", "Viejo", "impuesto", 5.0, "orden", 0, "activo", false);
        // The articles cover each filter case. A1 has stock and a margin (cost 10, price 15). A2
        // has zero stock and no margin (12, 12). A3 has stock but sells below cost (50, 40). A4
        // has negative stock. Tags: A1 Organico, A3 both, A4 Cafeina.
        guardar(emf, Articulo.class, "artId", 1, "clave", "A1", "categoria", granos, "existencia", 25.0, "precioCompra", 10.0, "precio1", 15.0,
                "granel", true, "impuestoList", Arrays.asList(iva), "tagList", Arrays.asList(organico));
        guardar(emf, Articulo.class, "artId", 2, "clave", "A2", "categoria", refrescos, "existencia", 0.0, "precioCompra", 12.0, "precio1", 12.0,
                "impuestoList", Arrays.asList(iva, ieps), "tagList", new ArrayList<>());
        guardar(emf, Articulo.class, "artId", 3, "clave", "A3", "categoria", cafe, "existencia", 4.0, "precioCompra", 50.0, "precio1", 40.0,
                "impuestoList", Arrays.asList(viejo), "tagList", Arrays.asList(organico, cafeina));
        guardar(emf, Articulo.class, "artId", 4, "clave", "A4", "categoria", refrescos, "existencia", -1.0, "precioCompra", 5.0, "precio1", 9.0,
                "impuestoList", new ArrayList<>(), "tagList", Arrays.asList(cafeina));
        // Only this client is stored with retener true. The other two keep the default false,
        // which the export shows as N.
        guardar(emf, Cliente.class, "cliId", 1, "representante", "Luis", "nombre", "Tienda Sol", "colonia", "Centro", "localidad", "Zapopan", "retener", true);
        guardar(emf, Cliente.class, "cliId", 2, "representante", "Ana", "nombre", "Abarrotes Luna", "colonia", "Norte", "localidad", "Tonala");
        guardar(emf, Cliente.class, "cliId", 3, "representante", "Beto", "nombre", "Minisuper", "colonia", "Sur", "localidad", "Acatlan");
        guardar(emf, Proveedor.class, "proId", 1, "nombre", "Distribuidora Sur", "alias", "DSur", "colonia", "Sur", "localidad", "Tlaquepaque", "limite", 200.0);
        guardar(emf, Proveedor.class, "proId", 2, "nombre", "Bebidas MX", "alias", "BMX", "colonia", "Oriente", "localidad", "Apodaca");
        FormatoTicket venta = guardar(emf, FormatoTicket.class, "ftiId", 1, "nombre", "Ticket venta", "columnas", 40);
        Linea segunda = guardar(emf, Linea.class, "linId", 2, "orden", 2, "formatoTicket", venta);
        guardar(emf, Linea.class, "linId", 1, "orden", 1, "formatoTicket", venta);
        Campo total = guardar(emf, Campo.class, "camId", 7, "nombre", "Total", "formato", "#,##0.00", "operacion", "suma");
        guardar(emf, LineaCampo.class, "lcaId", 1, "linea", segunda, "campo", total, "texto", "Total:", "w", 20);
    }

    /**
     * Writes the workbook to memory and parses it again, so the assertions see what a saved .xls
     * holds rather than the objects in memory. Returns the first sheet.
     */
    private static HSSFSheet releer(HSSFWorkbook libro) throws Exception {
        ByteArrayOutputStream salida = new ByteArrayOutputStream();
        libro.write(salida);
        return new HSSFWorkbook(new ByteArrayInputStream(salida.toByteArray())).getSheetAt(0);
    }

    /**
     * Collects one column from row 1 to the last row, skipping the header in row 0. Each cell's
     * toString gives its text, so numeric cells read like "16.0".
     */
    private static List<String> columna(HSSFSheet hoja, int columna) {
        List<String> valores = new ArrayList<>();
        for (int fila = 1; fila <= hoja.getLastRowNum(); fila++) {
            valores.add(hoja.getRow(fila).getCell(columna).toString());
        }
        return valores;
    }

    @Test
    public void exportaArticulosConUnaColumnaPorImpuestoActivo() throws Exception {
        // The active-tax list is loaded explicitly with updateListaImpuestosActivos before it is
        // read.
        ImpuestoController impuestoController = new ImpuestoController();
        impuestoController.setEntityManagerFactory(emf);
        impuestoController.updateListaImpuestosActivos();
        ArticuloController articuloController = new ArticuloController();
        articuloController.setEntityManagerFactory(emf);

        // Flags (false, false, true, true, false): no category or department filter, and stock of
        // any sign, so all four articles, exported with the two active taxes.
        HSSFSheet hoja = releer(new ArticuloExporter().exportar(articuloController.getListaFiltros(false, false, true, true, false), impuestoController.getListaImpuestosActivos()));
        // 23 cells: 21 fixed columns plus one per active tax. The inactive Viejo adds none.
        assertEquals(23, hoja.getRow(0).getLastCellNum());
        assertEquals("IMP IEPS(S/N)", hoja.getRow(0).getCell(21).toString());
        assertEquals("IMP IVA(S/N)", hoja.getRow(0).getCell(22).toString());
        assertEquals(Arrays.asList("A1", "A2", "A3", "A4"), columna(hoja, 0));
        assertEquals(Arrays.asList("Abarrotes", "Bebidas", "Bebidas", "Bebidas"), columna(hoja, 17));
        // Column 20 is S only for A1, the one article stored with granel true.
        assertEquals(Arrays.asList("S", "N", "N", "N"), columna(hoja, 20));
        // Per-tax columns read S where the article has that tax. A2 has both. A3's only tax is
        // Viejo, which has no column, so A3 is N in both.
        assertEquals(Arrays.asList("N", "S", "N", "N"), columna(hoja, 21));
        assertEquals(Arrays.asList("S", "S", "N", "N"), columna(hoja, 22));

        // Unos miles de artículos caben en los estilos que admite un .xls.
        List<Articulo> muchos = Collections.nCopies(4100, articuloController.getListaFiltros(false, false, true, true, false).get(0));
        // 4100 copies of one article. getLastRowNum is zero-based, so 4100 means the header plus
        // 4100 data rows.
        assertEquals(4100, releer(new ArticuloExporter().exportar(muchos, impuestoController.getListaImpuestosActivos())).getLastRowNum());
    }

    /**
     * Maps the filtered list to claves, so each filter assertion compares a short ordered list.
     */
    private static List<String> claves(ArticuloController controller, boolean porCategoria, boolean porDepartamento, boolean conExistencia, boolean sinExistencia, boolean sinUtilidad) {
        return controller.getListaFiltros(porCategoria, porDepartamento, conExistencia, sinExistencia, sinUtilidad).stream().map(Articulo::getClave).collect(Collectors.toList());
    }

    @Test
    public void filtraArticulosPorCadaOpcionDelPanel() {
        ArticuloController controller = new ArticuloController();
        controller.setEntityManagerFactory(emf);
        // Category Refrescos (A2, A4) and department Bebidas (A2, A3, A4) are set once; each flag
        // decides whether one of them applies.
        controller.setCategoria(refrescos);
        controller.setDepartamento(bebidas);
        assertEquals(Arrays.asList("A2", "A4"), claves(controller, true, false, true, true, false));
        assertEquals(Arrays.asList("A2", "A3", "A4"), claves(controller, false, true, true, true, false));
        // Only stock above zero: A1 (25) and A3 (4). A2 at 0 and A4 at -1 drop out and come back
        // with the next flag.
        assertEquals(Arrays.asList("A1", "A3"), claves(controller, false, false, true, false, false));
        assertEquals(Arrays.asList("A2", "A4"), claves(controller, false, false, false, true, false));
        // Keeps articles whose price does not exceed cost: A2 (12 against 12) and A3 (40 against
        // 50). A1 and A4 sell above cost.
        assertEquals(Arrays.asList("A2", "A3"), claves(controller, false, false, true, true, true));
        // Flags combine: Refrescos gives A2 and A4, no stock keeps both, and no margin leaves only
        // A2 (A4 sells 9 over cost 5).
        assertEquals(Arrays.asList("A2"), claves(controller, true, false, false, true, true));

        // Cada tag elegida reduce la lista a los artículos que la tienen.
        controller.listaTags.add(organico);
        assertEquals(Arrays.asList("A1", "A3"), claves(controller, false, false, true, true, false));
        // A1 and A3 carry Organico. Adding Cafeina leaves only A3, the one article with both tags.
        controller.listaTags.add(cafeina);
        assertEquals(Arrays.asList("A3"), claves(controller, false, false, true, true, false));
    }

    @Test
    public void exportaClientesOrdenados() throws Exception {
        ClienteController controller = new ClienteController();
        controller.setEntityManagerFactory(emf);
        // Column 9 holds LOCALIDAD, column 7 colonia and column 17 the retention flag.
        HSSFSheet hoja = releer(new ClienteExporter().exportar(controller.getListaCliente(3, false)));
        assertEquals("LOCALIDAD", hoja.getRow(0).getCell(9).toString());
        assertEquals(Arrays.asList("Zapopan", "Tonala", "Acatlan"), columna(hoja, 9));
        assertEquals(Arrays.asList("Centro", "Norte", "Sur"), columna(hoja, 7));
        assertEquals(Arrays.asList("S", "N", "N"), columna(hoja, 17));

        // Expected Luis, Beto, Ana is reverse alphabetical by representative, while the ids run 1,
        // 3, 2. With (0, true) the names follow id order 1, 2, 3.
        assertEquals(Arrays.asList("Luis", "Beto", "Ana"), controller.getListaCliente(1, false).stream().map(Cliente::getRepresentante).collect(Collectors.toList()));
        assertEquals(Arrays.asList("Tienda Sol", "Abarrotes Luna", "Minisuper"), controller.getListaCliente(0, true).stream().map(Cliente::getNombre).collect(Collectors.toList()));
    }

    @Test
    public void exportaProveedoresOrdenados() throws Exception {
        ProveedorController controller = new ProveedorController();
        controller.setEntityManagerFactory(emf);
        // Supplier 2 comes before 1 here, so BMX, DSur is not id order. It is ascending by both
        // alias and locality.
        HSSFSheet hoja = releer(new ProveedorExporter().exportar(controller.getListaProveedores(3, true)));
        assertEquals(Arrays.asList("BMX", "DSur"), columna(hoja, 2));
        assertEquals("LOCALIDAD", hoja.getRow(0).getCell(10).toString());
        assertEquals(Arrays.asList("Apodaca", "Tlaquepaque"), columna(hoja, 10));
        // The limit of Bebidas MX was never set and reads 0.0.
        assertEquals(Arrays.asList("0.0", "200.0"), columna(hoja, 18));

        // Tlaquepaque, Apodaca matches id order 1, 2 and also descending locality.
        assertEquals(Arrays.asList("Tlaquepaque", "Apodaca"), controller.getListaProveedores(4, false).stream().map(Proveedor::getLocalidad).collect(Collectors.toList()));
    }

    @Test
    public void exportaLosImpuestosActivosEnSuOrden() throws Exception {
        ImpuestoController controller = new ImpuestoController();
        controller.setEntityManagerFactory(emf);
        controller.updateListaImpuestosActivos();
        HSSFSheet hoja = releer(new ImpuestoExporter().exportar(controller.getListaImpuestosActivos()));
        // Only the active taxes appear, IEPS (orden 1) before IVA (orden 2).
        assertEquals(Arrays.asList("IEPS", "IVA"), columna(hoja, 0));
        assertEquals(Arrays.asList("8.0", "16.0"), columna(hoja, 1));
        // Column 2 follows impreso (set only on IVA) and column 4 follows local (set only on
        // IEPS). Flags not given to guardar stay false.
        assertEquals(Arrays.asList("N", "S"), columna(hoja, 2));
        assertEquals(Arrays.asList("S", "N"), columna(hoja, 4));
    }

    @Test
    public void exportaFormatosDeTicketConSusLineasYCampos() throws Exception {
        FormatoTicketController controller = new FormatoTicketController();
        controller.setEntityManagerFactory(emf);
        controller.updateListaTickets();
        File archivo = File.createTempFile("formatos", ".xml");
        new FormatoTicketsExporter().exportar(controller.getListaTickets(), archivo);

        // Takes the root's first Formato child; the fixture holds a single ticket format.
        Element formato = new SAXBuilder().build(archivo).getRootElement().getChild("Formato");
        assertEquals("Ticket venta", formato.getChildText("nombre"));
        assertEquals("40", formato.getChildText("columnas"));
        List<Element> lineas = formato.getChildren("Linea");
        assertEquals(Arrays.asList("1", "2"), lineas.stream().map(l -> l.getAttributeValue("lin_id")).collect(Collectors.toList()));
        Element lineaCampo = lineas.get(1).getChild("LineaCampo");
        assertEquals("Total:", lineaCampo.getChildText("texto"));
        assertEquals("20", lineaCampo.getChildText("w"));
        assertEquals("suma", lineaCampo.getChild("Campo").getChildText("operacion"));
        assertEquals("#,##0.00", lineaCampo.getChild("Campo").getChildText("formato"));
        archivo.delete();

        // Un archivo que no se puede escribir llega al que exporta como error.
        try {
            // archivo was deleted above, so this path has no existing parent directory and writing
            // it must raise IOException.
            new FormatoTicketsExporter().exportar(controller.getListaTickets(), new File(archivo, "formatos.xml"));
            fail();
        } catch (IOException ex) {
        }
    }
}
