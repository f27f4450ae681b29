/*
 * Builds an .xls workbook of articles with Apache POI: one sheet whose frozen bold header row
 * holds 21 fixed columns followed by one column per tax, then one row per article. exportar stores
 * the tax list and then calls crearEncabezado and llenarExcel in that order, so the header sits in
 * row 0 and data starts at row 1. Both steps iterate listaImpuestos and share the cells counter,
 * so the tax list must be set before either runs and an instance should run one export at a time.
 * Every value is written as text, with booleans and tax membership as "S" or "N".
 */
package jalralio.seexportar.exporters;

import java.util.Arrays;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFPalette;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.IndexedColors;

import jalralio.seexportar.utils.ArticuloHeader;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Impuesto;

public class ArticuloExporter {

    /**
     * Column counter kept as a field because the forEach lambdas cannot increment a captured local
     * variable.
     */
    int cells = 0;
    public List<Impuesto> listaImpuestos;
    /**
     * Order must match the fixed column indices 0 to 20 written in llenarExcel; the 21 entries put
     * the first tax column at index 21.
     */
    public static List<String> listaEncabezadoBasico = Arrays.asList(ArticuloHeader.CLAVE,
            ArticuloHeader.CLAVE_ALTERNA,
            ArticuloHeader.DESCRIPCION,
            ArticuloHeader.SERVICIO,
            ArticuloHeader.INV_MIN,
            ArticuloHeader.INV_MAX,
            ArticuloHeader.PRECIO_COMPRA,
            ArticuloHeader.PRECIO_1,
            ArticuloHeader.PRECIO_2,
            ArticuloHeader.MAYOREO_2,
            ArticuloHeader.PRECIO_3,
            ArticuloHeader.MAYOREO_3,
            ArticuloHeader.PRECIO_4,
            ArticuloHeader.MAYOREO_4,
            ArticuloHeader.EXISTENCIA,
            ArticuloHeader.PESO,
            ArticuloHeader.CARACTERISTICAS,
            ArticuloHeader.DEPARTAMENTO,
            ArticuloHeader.CATEGORIA,
            ArticuloHeader.RECETA,
            ArticuloHeader.GRANEL
    );

    /**
     * Writes row 0: the 21 fixed headers, then one "IMP <name>(S/N)" header per tax in
     * listaImpuestos order; e.g. taxes IVA and IEPS produce "IMP IVA(S/N)" at column 21 and "IMP
     * IEPS(S/N)" at column 22.
     */
    public void crearEncabezado(HSSFSheet sheet) {

        sheet.createFreezePane(0, 1); // fija la primera fila de la hoja
        //Creación de la primera fila de la hoja
        HSSFRow fila = sheet.createRow(0);
        // One bold style is created and shared by all header cells instead of creating a new style
        // per cell.
        HSSFCellStyle encabezadoStyle = sheet.getWorkbook().createCellStyle();
        HSSFFont fuente = sheet.getWorkbook().createFont();
        fuente.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
        encabezadoStyle.setFont(fuente);

        // Reset so the header always starts at column 0, even when the same instance exports more
        // than once.
        cells = 0;

        listaEncabezadoBasico.stream().forEach((header) -> {
            HSSFCell celda = fila.createCell(cells++);
            celda.setCellType(HSSFCell.CELL_TYPE_STRING);
            celda.setCellValue(header);
            celda.setCellStyle(encabezadoStyle);
        });

        listaImpuestos.stream().forEach((imp) -> {
            HSSFCell celda = fila.createCell(cells++);
            celda.setCellType(HSSFCell.CELL_TYPE_STRING);
            celda.setCellValue("IMP " + imp.getNombre() + "(S/N)");
            celda.setCellStyle(encabezadoStyle);
        });

    }

    /**
     * Appends one row per article below the last existing row; with the header already in row 0,
     * the first article goes to row 1.
     */
    public void llenarExcel(List<Articulo> listaArticulos, HSSFSheet sheet) {

        HSSFPalette palette = sheet.getWorkbook().getCustomPalette();
        palette.findSimilarColor(255, 0, 0);

        CellStyle errorStyle = sheet.getWorkbook().createCellStyle();
        errorStyle.setBorderRight(CellStyle.BORDER_THIN);
        errorStyle.setRightBorderColor(IndexedColors.RED.getIndex());
        errorStyle.setBorderBottom(CellStyle.BORDER_THIN);
        errorStyle.setBottomBorderColor(IndexedColors.RED.getIndex());
        errorStyle.setBorderLeft(CellStyle.BORDER_THIN);
        errorStyle.setLeftBorderColor(IndexedColors.RED.getIndex());
        errorStyle.setBorderTop(CellStyle.BORDER_THIN);
        errorStyle.setTopBorderColor(IndexedColors.RED.getIndex());
        errorStyle.setWrapText(true);

        listaArticulos.stream().forEach((art) -> {

            // getLastRowNum grows with each created row, so the rows stay contiguous in the order
            // of listaArticulos.
            HSSFRow fila = sheet.createRow(sheet.getLastRowNum() + 1);
            HSSFCell clave = fila.createCell(0);
            clave.setCellType(HSSFCell.CELL_TYPE_STRING);
            clave.setCellValue(art.getClave());
            HSSFCell claveAlt = fila.createCell(1);
            claveAlt.setCellType(HSSFCell.CELL_TYPE_STRING);
            claveAlt.setCellValue(art.getClaveAlterna());
            HSSFCell desc = fila.createCell(2);
            desc.setCellType(HSSFCell.CELL_TYPE_STRING);
            desc.setCellValue(art.getDescripcion());
            HSSFCell serv = fila.createCell(3);
            serv.setCellType(HSSFCell.CELL_TYPE_STRING);
            serv.setCellValue(art.getServicio());
            HSSFCell invMin = fila.createCell(4);
            invMin.setCellType(HSSFCell.CELL_TYPE_STRING);
            invMin.setCellValue(art.getInvMin());
            HSSFCell invMax = fila.createCell(5);
            invMax.setCellType(HSSFCell.CELL_TYPE_STRING);
            invMax.setCellValue(art.getInvMax());

            HSSFCell precioCompra = fila.createCell(6);
            precioCompra.setCellType(HSSFCell.CELL_TYPE_STRING);
            // Concatenating with "" turns the number into text, so the cell holds, for example,
            // "12.5" as a string rather than as a numeric value.
            precioCompra.setCellValue(art.getPrecioCompra() + "");
            HSSFCell precio1 = fila.createCell(7);
            precio1.setCellType(HSSFCell.CELL_TYPE_STRING);
            precio1.setCellValue(art.getPrecio1() + "");
            HSSFCell precio2 = fila.createCell(8);
            precio2.setCellType(HSSFCell.CELL_TYPE_STRING);
            precio2.setCellValue(art.getPrecio2() + "");
            HSSFCell may2 = fila.createCell(9);
            may2.setCellType(HSSFCell.CELL_TYPE_STRING);
            may2.setCellValue(art.getMayoreo2() + "");

            HSSFCell precio3 = fila.createCell(10);
            precio3.setCellType(HSSFCell.CELL_TYPE_STRING);
            precio3.setCellValue(art.getPrecio3() + "");
            HSSFCell may3 = fila.createCell(11);
            may3.setCellType(HSSFCell.CELL_TYPE_STRING);
            may3.setCellValue(art.getMayoreo3() + "");
            HSSFCell precio4 = fila.createCell(12);
            precio4.setCellType(HSSFCell.CELL_TYPE_STRING);
            precio4.setCellValue(art.getPrecio4() + "");
            HSSFCell may4 = fila.createCell(13);
            may4.setCellType(HSSFCell.CELL_TYPE_STRING);
            may4.setCellValue(art.getMayoreo4() + "");
            
            HSSFCell existencia = fila.createCell(14);
            existencia.setCellType(HSSFCell.CELL_TYPE_STRING);
            existencia.setCellValue(art.getExistencia() + "");

            HSSFCell peso = fila.createCell(15);
            peso.setCellType(HSSFCell.CELL_TYPE_STRING);
            peso.setCellValue(art.getPeso() + "");
            HSSFCell caracteristicas = fila.createCell(16);
            caracteristicas.setCellType(HSSFCell.CELL_TYPE_STRING);
            caracteristicas.setCellValue(art.getCaracteristicas());

            HSSFCell departamento = fila.createCell(17);
            departamento.setCellType(HSSFCell.CELL_TYPE_STRING);
            // Every article needs a category with a department; a null at either level throws and
            // stops the whole export.
            departamento.setCellValue(art.getCategoria().getDepartamento().getNombre());
            HSSFCell categoria = fila.createCell(18);
            categoria.setCellType(HSSFCell.CELL_TYPE_STRING);
            categoria.setCellValue(art.getCategoria().getNombre());
            HSSFCell receta = fila.createCell(19);
            receta.setCellType(HSSFCell.CELL_TYPE_STRING);
            // Boolean flags are written as "S" for true and "N" for false, matching the "(S/N)"
            // header convention.
            receta.setCellValue(art.getReceta() ? "S" : "N");
            HSSFCell granel = fila.createCell(20);
            granel.setCellType(HSSFCell.CELL_TYPE_STRING);
            granel.setCellValue(art.getGranel() ? "S" : "N");

            // Reset for each article so its tax cells start right after the 21 fixed columns and
            // line up with the tax headers.
            cells = 21;
            listaImpuestos.stream().forEach((imp) -> {
                HSSFCell im = fila.createCell(cells++);
                im.setCellType(HSSFCell.CELL_TYPE_STRING);
                // Columns follow listaImpuestos, not the article's own list; e.g. taxes [IVA,
                // IEPS] and an article with only IEPS give "N" at column 21 and "S" at column 22.
                if (art.getImpuestoList().stream().anyMatch((i) -> (i.equals(imp)))) {
                    im.setCellValue("S");
                } else {
                    im.setCellValue("N");
                }
            });

        });

    }

    /**
     * Returns an unsaved workbook; writing it to a file is left to the caller.
     */
    public HSSFWorkbook exportar(List<Articulo> listaArticulos, List<Impuesto> listaImpuestos) {
        this.listaImpuestos = listaImpuestos;

        HSSFWorkbook workbook = new HSSFWorkbook();
        HSSFSheet sheet = workbook.createSheet();
        crearEncabezado(sheet);
        llenarExcel(listaArticulos, sheet);
        return workbook;

    }

}
