/*
 * Builds an in-memory legacy Excel workbook (HSSF) with one sheet of suppliers: a bold, frozen
 * header row of twenty columns, then one row per Proveedor in list order. exportar creates the
 * workbook and sheet, then calls crearEncabezado and llenarExcel in that order. That order matters
 * because data rows are placed after whatever row is currently last. Both helpers are public, so a
 * caller using them directly must keep the same sequence on the same sheet. The returned workbook
 * is not written anywhere by this class.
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

import jalralio.smodulos.jpa.Proveedor;

public class ProveedorExporter {

    /**
     * Header column index, kept as a field so the forEach lambda can increment it; it is reset on
     * each header build.
     */
    private int cells = 0;
    /**
     * Twenty headers whose positions must line up with the twenty cells written per supplier in
     * llenarExcel; reordering one list without the other shifts every later column.
     */
    private static final List<String> listaEncabezadoBasico = Arrays.asList(
            "REPRESENTANTE", "NOMBRE", "ALIAS", "RFC", "CURP",
            "DOMICILIO", "NO.EXT", "NO.INT", "COLONIA", "C.P.",
            "LOCALIDAD", "MUNICIPIO", "ESTADO", "PAIS", "TELEFONO",
            "CELULAR", "EMAIL", "COMENTARIO", "LIM.CREDITO",
            "DIASCREDITO"
    );

    public void crearEncabezado(final HSSFSheet sheet) {
        // Keeps row 0 visible when scrolling vertically; no columns are frozen.
        sheet.createFreezePane(0, 1);
        HSSFRow fila = sheet.createRow(0);

        HSSFCellStyle encabezadoStyle = sheet.getWorkbook().createCellStyle();

        HSSFFont fuente = sheet.getWorkbook().createFont();
        fuente.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
        encabezadoStyle.setFont(fuente);
        // Without this reset, a second header on the same instance would start after the previous
        // header's last column.
        cells = 0;
        listaEncabezadoBasico.stream().forEach((header) -> {
            HSSFCell celda = fila.createCell(cells++);
            celda.setCellType(HSSFCell.CELL_TYPE_STRING);
            celda.setCellValue(header);
            celda.setCellStyle(encabezadoStyle);
        });
    }

    public void llenarExcel(final List<Proveedor> listaProveedores, HSSFSheet sheet) {
        listaProveedores.stream().forEach((proveedor) -> {
            HSSFPalette palette = sheet.getWorkbook().getCustomPalette();
            palette.findSimilarColor(255, 0, 0);
            // With the header in row 0, the first supplier goes to row 1 and each later one to the
            // next row.
            HSSFRow fila = sheet.createRow(sheet.getLastRowNum() + 1);
            int cell = 0;
            // The local index advances once per cell. Because the cell order is fixed, the n-th
            // cell written falls under the n-th header.
            HSSFCell representante = fila.createCell(cell++);
            representante.setCellType(HSSFCell.CELL_TYPE_STRING);
            representante.setCellValue(proveedor.getRepresentante());

            HSSFCell nombre = fila.createCell(cell++);
            nombre.setCellType(HSSFCell.CELL_TYPE_STRING);
            nombre.setCellValue(proveedor.getNombre());
            HSSFCell alias = fila.createCell(cell++);
            alias.setCellType(HSSFCell.CELL_TYPE_STRING);
            alias.setCellValue(proveedor.getAlias());
            HSSFCell rfc = fila.createCell(cell++);
            rfc.setCellType(HSSFCell.CELL_TYPE_STRING);
            rfc.setCellValue(proveedor.getRfc());
            HSSFCell curp = fila.createCell(cell++);
            curp.setCellType(HSSFCell.CELL_TYPE_STRING);
            curp.setCellValue(proveedor.getCurp());
            HSSFCell domicilio = fila.createCell(cell++);
            domicilio.setCellType(HSSFCell.CELL_TYPE_STRING);
            domicilio.setCellValue(proveedor.getDomicilio());

            HSSFCell noExt = fila.createCell(cell++);
            noExt.setCellType(HSSFCell.CELL_TYPE_STRING);
            noExt.setCellValue(proveedor.getNoExt());
            HSSFCell noInt = fila.createCell(cell++);
            noInt.setCellType(HSSFCell.CELL_TYPE_STRING);
            noInt.setCellValue(proveedor.getNoInt());
            HSSFCell colonia = fila.createCell(cell++);
            colonia.setCellType(HSSFCell.CELL_TYPE_STRING);
            colonia.setCellValue(proveedor.getColonia());
            HSSFCell cp = fila.createCell(cell++);
            cp.setCellType(HSSFCell.CELL_TYPE_STRING);
            // The C.P. column is filled from getCodigoPostal.
            cp.setCellValue(proveedor.getCodigoPostal());
            HSSFCell localidad = fila.createCell(cell++);
            localidad.setCellType(HSSFCell.CELL_TYPE_STRING);
            localidad.setCellValue(proveedor.getLocalidad());
            HSSFCell municipio = fila.createCell(cell++);
            municipio.setCellType(HSSFCell.CELL_TYPE_STRING);
            // The MUNICIPIO column is filled from getCiudad, not from a municipality getter.
            municipio.setCellValue(proveedor.getCiudad());

            HSSFCell estado = fila.createCell(cell++);
            estado.setCellType(HSSFCell.CELL_TYPE_STRING);
            estado.setCellValue(proveedor.getEstado());
            HSSFCell pais = fila.createCell(cell++);
            pais.setCellType(HSSFCell.CELL_TYPE_STRING);
            pais.setCellValue(proveedor.getPais());
            HSSFCell telefono = fila.createCell(cell++);
            telefono.setCellType(HSSFCell.CELL_TYPE_STRING);
            telefono.setCellValue(proveedor.getTelefono());
            HSSFCell celular = fila.createCell(cell++);
            celular.setCellType(HSSFCell.CELL_TYPE_STRING);
            celular.setCellValue(proveedor.getCelular());
            HSSFCell emails = fila.createCell(cell++);
            emails.setCellType(HSSFCell.CELL_TYPE_STRING);
            // The EMAIL column is filled from getMail.
            emails.setCellValue(proveedor.getMail());

            HSSFCell comentario = fila.createCell(cell++);
            comentario.setCellType(HSSFCell.CELL_TYPE_STRING);
            comentario.setCellValue(proveedor.getComentario());
            HSSFCell limiteCredito = fila.createCell(cell++);
            limiteCredito.setCellType(HSSFCell.CELL_TYPE_STRING);
            // The credit limit is turned into text by concatenation before storing, so a null
            // reference would appear as the text "null".
            limiteCredito.setCellValue(proveedor.getLimite() + "");
            HSSFCell diasCredito = fila.createCell(cell++);
            diasCredito.setCellType(HSSFCell.CELL_TYPE_STRING);
            // The credit days are passed to setCellValue unconverted, so which overload is used
            // depends on what getDiasCredito returns.
            diasCredito.setCellValue(proveedor.getDiasCredito());
        });
    }

    public HSSFWorkbook exportar(List<Proveedor> listaProveedor) {
        final HSSFWorkbook workbook = new HSSFWorkbook();
        HSSFSheet sheet = workbook.createSheet();
        crearEncabezado(sheet);
        llenarExcel(listaProveedor, sheet);
        return workbook;
    }
}
