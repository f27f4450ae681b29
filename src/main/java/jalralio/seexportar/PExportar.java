/*
 * Swing panel that exports articles, clients, suppliers, ticket formats or taxes, depending on the
 * selected tab, after the user picks a directory and confirms a file name. Articles, clients,
 * suppliers and taxes are written as .xls streams, and ticket formats are written to an .xml file.
 * Controllers supply the data and exporters build the output. The article tab collects its filters
 * from checkboxes, from department and category fields bound to articuloController, and from a tag
 * strip fed by a search field; that strip is rebuilt from articuloController.listaTags whenever a
 * tag is added or removed. initEntityManagerFactory gives every controller its factory and loads
 * the ticket formats into listaFormatos, whose selected flags follow the checked boxes.
 */
package jalralio.seexportar;

import com.jidesoft.swing.CheckBoxList;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.persistence.EntityManagerFactory;
import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.WordUtils;
import org.jdesktop.application.Action;
import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.swingbinding.JListBinding;
import org.jdesktop.swingbinding.SwingBindings;

import jalralio.searticulo.util.IEliminarTag;
import jalralio.searticulo.util.PTagUI;
import jalralio.searticulo.util.RelativeLayout;
import jalralio.secategoria.DSelCategoria;
import jalralio.secategoria.DSelDepartamento;
import jalralio.seexportar.exporters.ArticuloExporter;
import jalralio.seexportar.exporters.ClienteExporter;
import jalralio.seexportar.exporters.FormatoTicketsExporter;
import jalralio.seexportar.exporters.ImpuestoExporter;
import jalralio.seexportar.exporters.ProveedorExporter;
import jalralio.seexportar.utils.FormatoSeleccionar;
import jalralio.selemento.PanelElement;
import jalralio.smodulos.controller.ArticuloController;
import jalralio.smodulos.controller.ClienteController;
import jalralio.smodulos.controller.FormatoTicketController;
import jalralio.smodulos.controller.ImpuestoController;
import jalralio.smodulos.controller.ProveedorController;
import jalralio.smodulos.controller.TagController;
import jalralio.smodulos.jpa.Categoria;
import jalralio.smodulos.jpa.Departamento;
import jalralio.smodulos.jpa.Tag;
import jalralio.sutil.com.JSearchTextField;
import jalralio.sutil.event.SelectEvent;

/**
 * Gets getMainFrame and getEntityManagerFactory from PanelElement and implements IEliminarTag, and
 * each PTagUI is built with this panel as that interface. Tab indices 0 to 4 follow the order of
 * the addTab calls in initComponents: articles, clients, suppliers, formats and taxes. Both
 * exportar and setTabsIcons depend on that order, so reordering tabs means updating both.
 */
public class PExportar extends PanelElement implements IEliminarTag {

    //PROPIOS
    //Controllers
    private ArticuloController articuloController = new ArticuloController();
    /**
     * Like articuloController above, each controller is created together with the panel but
     * receives its EntityManagerFactory only in initEntityManagerFactory. articuloController also
     * owns listaTags, the tag list that the strip shows, and the department and category that the
     * bound text fields display.
     */
    private ClienteController clienteController = new ClienteController();
    private ProveedorController proveedorController = new ProveedorController();
    private ImpuestoController impuestoController = new ImpuestoController();
    private FormatoTicketController formatoTicketController = new FormatoTicketController();
    private TagController tagController = new TagController();
    //Exporters
    private ArticuloExporter articuloExporter;
    /**
     * Each exporter stays null until its tab is first exported; exportar then creates it and
     * reuses it on later exports.
     */
    private ClienteExporter clienteExporter;
    private ProveedorExporter proveedorExporter;
    private FormatoTicketsExporter formatoTicketsExporter;
    private ImpuestoExporter impuestoExporter;
    //Dialogos
    private DRenombrarArchivo dRenombrarArchivo;
    /**
     * Holds the raw text last typed in the search field. The suggestion finder stores it, and the
     * converter reads it afterwards to highlight matches in the rendered suggestions.
     */
    private String toHighligh = "";

    /**
     * One wrapper per ticket format, carrying a selected flag. Its index order matches the rows of
     * chbListaFormatos because the list is bound to this property. It stays null until
     * setListaFormatos is called.
     */
    private List<FormatoSeleccionar> listaFormatos;
    /**
     * Must match the bean property name used in the ${listaFormatos} binding, or the bound
     * checkbox list will not refresh when the list is replaced.
     */
    public static final String PROP_LISTAFORMATOS = "listaFormatos";

    /**
     * Row panel that actualizaTags is currently filling. It is kept in a field, together with
     * added, because the forEach lambda there cannot reassign local variables.
     */
    private JPanel jp;
    /**
     * Running width of the tags already placed in the current row jp, measured in the same units
     * as PTagUI.sizeOf and the 80-unit row limit.
     */
    private int added = 0;

    //FIN PROPIOS
    public PExportar() {
        // Must run first, because setTabsIcons replaces the headers of the five tabs created here,
        // and the search setup below casts tfBuscar.
        initComponents();
        setTabsIcons();
        try {
            // tfBuscar is created as a JSearchTextField in initComponents, so this cast holds. Any
            // exception during the search setup is logged, and construction carries on without
            // suggestions.
            JSearchTextField t = (JSearchTextField) tfBuscar;
            // Renders each Tag as HTML, showing "parent > name" when the tag has a parent. Every
            // occurrence of the capitalized typed text is wrapped in red bold. The replacement is
            // case-sensitive, so typing "ver" highlights "Ver" in "Verde" but not a lowercase
            // "ver" in the middle of a name.
            t.setConverter((Object item) -> {
                Tag tag = (Tag) item;
                return "<html>"
                        + (tag.getTag() != null ? tag.getTag().getNombre().replace(WordUtils.capitalize(toHighligh), "<b color='red'>" + WordUtils.capitalize(toHighligh) + "</b>") + " > " + tag.getNombre().replace(WordUtils.capitalize(toHighligh), "<b color='red'>" + WordUtils.capitalize(toHighligh) + "</b>") : tag.getNombre().replace(WordUtils.capitalize(toHighligh), "<b color='red'>" + WordUtils.capitalize(toHighligh) + "</b>"))
                        + "</html>";
            });
            // Records the raw text for the converter first, then asks tagController for matches
            // using the lowercased text.
            t.setFindSuggestions((String text) -> {
                toHighligh = text;
                text = text.toLowerCase();

                if (text.contains("")) {
                    return tagController.buscarTag(text);
                } else {
                    return new ArrayList<>();
                }
            });

            // When a suggestion is chosen, it is appended to articuloController.listaTags unless
            // an equal tag is already there. In that case the field is cleared and a warning is
            // shown instead. Either way, the strip is rebuilt and the field emptied.
            t.addSearchEventListener((SelectEvent evt) -> {
                if (evt != null && evt.getSelected() instanceof Tag) {
                    Tag tag = (Tag) evt.getSelected();
                    if (tag != null) {
                        if (!existeTag(tag)) {

                            articuloController.listaTags.add(tag);

                        } else {
                            t.setText("");
                            JOptionPane.showMessageDialog(getMainFrame(), "Esta tag ya existe para este artículo.", "Alto", JOptionPane.WARNING_MESSAGE);
                            t.requestFocus();
                        }
                    }
                    // Rebuilt even for a duplicate, so the search field is re-placed and refocused
                    // in its row.
                    actualizaTags();
                    tfBuscar.setText("");
                }
            });
        } catch (Exception e) {
            Logger.getLogger(PExportar.class.getName()).log(Level.SEVERE, null, e);
        }

        // Keeps the FormatoSeleccionar flags in step with the boxes. On each checkbox change, all
        // flags are cleared, and then every checked index is flagged again. Example: boxes 0 and 2
        // checked gives flags true, false, true. This relies on listaFormatos being set and on its
        // order matching the list rows.
        chbListaFormatos.getCheckBoxListSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                listaFormatos.stream().forEach((formato) -> {
                    formato.setSelected(false);
                });
                
                for (int index : chbListaFormatos.getCheckBoxListSelectedIndices()) {
                    listaFormatos.get(index).setSelected(true);
                }
            }
        });
        
        // With listaTags still empty, this places only the search field, at 40 columns, in a
        // single row.
        actualizaTags();
        
        tfBuscar.requestFocus();

    }

    /**
     * Compares with equals through indexOf, so the result depends on how Tag defines equality
     * rather than on object identity.
     */
    public boolean existeTag(Tag t) {
        if (articuloController.listaTags.indexOf(t) != -1) {
            return true;
        }
        return false;
    }

    /**
     * Entry point that initEntityManagerFactory uses. It goes through setListaFormatos so the
     * property change reaches the checkbox list binding.
     */
    public void setFormatosTicket(List<FormatoSeleccionar> listaFormatos) {
        setListaFormatos(listaFormatos);
    }

    /**
     * Builds a fresh white, opaque, left-aligned row panel for one line of tags. actualizaTags
     * calls it each time a row fills up.
     */
    public JPanel createPanel() {
        System.out.println("Create Panel");
        RelativeLayout gl = new RelativeLayout(0, 3);
        gl.setAlignment(0f);
        JPanel jp = new JPanel(gl);
        jp.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        jp.setBackground(Color.white);
        jp.setOpaque(true);
        jp.removeAll();
        return jp;
    }

    /**
     * Rebuilds the tag strip by wrapping tag chips into rows at most 80 units wide, then puts the
     * search field after the last chip. Example with chip sizes 30, 30 and 25: the first two fill
     * the row to 60; 85 would exceed 80, so that row is flushed and 25 starts a new row. The field
     * then gets 80 - 25 = 55 columns in that second row.
     */
    private void actualizaTags() {

        System.out.println("Actualiza Tags");

        // Clears every previous row, because the whole strip is regenerated from listaTags on each
        // call.
        panelTags.removeAll();

        added = 0;
        int defaultWidth = 80;

        jp = createPanel();
        // added and jp are fields rather than locals because this lambda updates them for each
        // tag.
        articuloController.listaTags.stream().forEach((t) -> {
            final PTagUI tpu = new PTagUI(t, this);

            final int size = tpu.sizeOf();
            // A chip fits if the row total stays at or under 80, including exactly 80.
            if (added + size <= defaultWidth) {
                jp.add(tpu);
                added += tpu.sizeOf();
            } else {
                // A full row is flushed only if it holds something. When the very first chip is
                // wider than 80, the empty starting row is dropped, and the chip goes alone into a
                // new row.
                if (articuloController.listaTags.size() > 1 && added != 0) {
                    panelTags.add(jp);
                }

                added = 0;
                jp = createPanel();
                jp.add(tpu);
                added += tpu.sizeOf();
            }
        });

        if (added != 0) {
            System.out.println("Add !=0");
            // Space left in the last row becomes the field's column count. Example: added 70
            // leaves 10, which is below 15, so the row is closed and the field moves to a row of
            // its own at 40 columns.
            final int cols = defaultWidth - added;
            if (cols < 15) {

                tfBuscar.setColumns(40);
                panelTags.add(jp);

                /* Nuevo jp */
                jp = createPanel();
                jp.add(tfBuscar);
                panelTags.add(jp);
            } else {
                tfBuscar.setColumns(cols);
                jp.add(tfBuscar);
                panelTags.add(jp);
            }
        } else { //0
            // Reached with tags present only when their sizes sum to zero in the last row. In that
            // case the field gets its own row, as in the narrow case above.
            if (!articuloController.listaTags.isEmpty()) {
                System.out.println("Add NOT empty");
                tfBuscar.setColumns(40);
                panelTags.add(jp);
                /* Nuevo jp */
                jp = createPanel();
                jp.add(tfBuscar);
                panelTags.add(jp);
            } else {
                //Nuevo Jpanel
                System.out.println("Add empty");
                tfBuscar.setColumns(40);
                jp.add(tfBuscar);
                panelTags.add(jp);
            }
        }
        // Refreshes the panel after the removeAll and add calls so the new rows are laid out and
        // painted. Focus then returns to the search field.
        panelTags.updateUI();
        tfBuscar.requestFocus();
    }

    /**
     * Opens the rename dialog for the proposed export file, passing its extension, such as "xls"
     * for articulosExportados.xls. The caller opens whatever File the dialog returns. The dialog
     * is built on first use and reused after that.
     */
    public File renombrarArchivo(File archivo) {
        if (dRenombrarArchivo == null) {
            dRenombrarArchivo = new DRenombrarArchivo(getMainFrame(), true);
        }

        return dRenombrarArchivo.abrir(archivo, FilenameUtils.getExtension(archivo.getName()));
    }

    /**
     * Runs the export for the selected tab. Each branch creates its exporter on first use, asks
     * for a directory, proposes a fixed file name there, lets the user rename it, and reports
     * success or the exception message. Cancelling the directory chooser exports nothing.
     */
    @Action
    public void exportar() {
        // Refreshed before any branch because the article export passes the active tax list along
        // with the filtered articles.
        impuestoController.updateListaImpuestosActivos();
        System.out.println("INDEX: " + tpExportar.getSelectedIndex());
        
        if (tpExportar.getSelectedIndex() == 0) {
            System.out.println("Exportar Articulos");
            
            if (articuloExporter == null) {
                articuloExporter = new ArticuloExporter();
            }
            
            JFileChooser jfc = new JFileChooser();
            // Only a directory is chosen. The file name is appended here and can then be changed
            // in the rename dialog.
            jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            
            if (jfc.showOpenDialog(getMainFrame()) == JFileChooser.APPROVE_OPTION) { //Ha seleccionado el directorio
                // Try-with-resources closes the stream after write, even when building or writing
                // the output throws.
                try (FileOutputStream elFichero = new FileOutputStream(renombrarArchivo(new File(jfc.getSelectedFile() + File.separator + "articulosExportados.xls")))) {
                    //Hoja de Cálculo
                    // The category and department boxes mean "all" when checked, so their negation
                    // is passed as the "filter by" flag.
                    articuloExporter.exportar(articuloController.getListaFiltros(!chbCat.isSelected(), !chbDep.isSelected(), chbConExis.isSelected(), chbSinExis.isSelected(), chbSinUtilidad.isSelected()), impuestoController.getListaImpuestosActivos()).write(elFichero);
                    JOptionPane.showMessageDialog(getMainFrame(), "Artículos importados Correctamente ");
                } catch (FileNotFoundException ex) {
                    Logger.getLogger(PExportar.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(getMainFrame(), "No se pudo exportar: " + ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                } catch (IOException ex) {
                    Logger.getLogger(PExportar.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(getMainFrame(), "No se pudo exportar: " + ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                }
            }
        } else if (tpExportar.getSelectedIndex() == 1) { //Clientes
            System.out.println("Exportar Clientes");
            if (clienteExporter == null) {
                clienteExporter = new ClienteExporter();
            }
            
            JFileChooser jfc = new JFileChooser();
            jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            if (jfc.showOpenDialog(getMainFrame()) == JFileChooser.APPROVE_OPTION) { //Ha seleccionado el directorio
                
                try (FileOutputStream elFichero = new FileOutputStream(renombrarArchivo(new File(jfc.getSelectedFile() + File.separator + "clientesExportados.xls")))) {
                    //Hoja de Cálculo
                    //Extraemos la lista de clientes ordenados-
                    clienteExporter.exportar(
                            clienteController.getListaCliente(cbOrderBy.getSelectedIndex(), cbTipo.getSelectedItem().equals("Ascendente"))).write(elFichero);
                    JOptionPane.showMessageDialog(getMainFrame(), "Clientes importados Correctamente ");
                } catch (FileNotFoundException ex) {
                    Logger.getLogger(PExportar.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(getMainFrame(), "No se pudo exportar: " + ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                } catch (IOException ex) {
                    Logger.getLogger(PExportar.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(getMainFrame(), "No se pudo exportar: " + ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                }
            }

        } else if (tpExportar.getSelectedIndex() == 2) { //Proveedores
            System.out.println("Exportar Proveedores");
            if (proveedorExporter == null) {
                proveedorExporter = new ProveedorExporter();
            }
            
            JFileChooser jfc = new JFileChooser();
            jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            if (jfc.showOpenDialog(getMainFrame()) == JFileChooser.APPROVE_OPTION) { //Ha seleccionado el directorio
                try (FileOutputStream elFichero = new FileOutputStream(renombrarArchivo(new File(jfc.getSelectedFile() + File.separator + "proveedoresExportados.xls")))) {
                    //Hoja de Cálculo
                    //Extraemos la lista de proveedores ordenados-
                    proveedorExporter.exportar(
                            proveedorController.getListaProveedores(cbOrderBy1.getSelectedIndex(), cbTipo1.getSelectedItem().equals("Ascendente"))).write(elFichero);
                    JOptionPane.showMessageDialog(getMainFrame(), "Proveedores importados Correctamente ");
                } catch (FileNotFoundException ex) {
                    Logger.getLogger(PExportar.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(getMainFrame(), "No se pudo exportar: " + ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                } catch (IOException ex) {
                    Logger.getLogger(PExportar.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(getMainFrame(), "No se pudo exportar: " + ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                }
            }

        } else if (tpExportar.getSelectedIndex() == 3) { //Ticket Formato
            // Stops before the directory chooser when no flag is set. This requires listaFormatos
            // to have been loaded by initEntityManagerFactory.
            if (!listaFormatos.stream().filter((formato) -> (formato.isSelected())).findAny().isPresent()) {
                JOptionPane.showMessageDialog(getMainFrame(), "No ha seleccionado ningún formato para exportar");
                return;               
            }
                
            System.out.println("Exportar Formato Tickets");
            if (formatoTicketsExporter == null) {
                formatoTicketsExporter = new FormatoTicketsExporter();
            }
            
            JFileChooser jfc = new JFileChooser();
            jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            if (jfc.showOpenDialog(getMainFrame()) == JFileChooser.APPROVE_OPTION) { //Ha seleccionado el directorio
               
                formatoTicketController.updateListaTickets();
                try {
                    // Unlike the spreadsheet branches, the exporter receives the renamed File
                    // itself, not a stream. It gets only the formats whose flag is set, in list
                    // order.
                    formatoTicketsExporter.exportar(listaFormatos.stream().filter((formato) -> (formato.isSelected())).map((p) -> p.getFormato()).collect(Collectors.toList()), renombrarArchivo(new File(jfc.getSelectedFile() + File.separator + "formatosTicket.xml")));
                    JOptionPane.showMessageDialog(getMainFrame(), "Formatos de Tickets importados Correctamente ");
                } catch (IOException ex) {
                    JOptionPane.showMessageDialog(getMainFrame(), "No se pudo exportar: " + ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                }
            }
        } else if (tpExportar.getSelectedIndex() == 4) { //Impuestos

            System.out.println("Exportar Impuestos");

            if (impuestoExporter == null) {
                impuestoExporter = new ImpuestoExporter();
            }
            
            JFileChooser jfc = new JFileChooser();
            jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            if (jfc.showOpenDialog(getMainFrame()) == JFileChooser.APPROVE_OPTION) { //Ha seleccionado el directorio
               
                formatoTicketController.updateListaTickets();

                // Taxes are refreshed again inside this block, so the sheet reflects the active
                // taxes at the moment the file is opened.
                try (FileOutputStream elFichero = new FileOutputStream(renombrarArchivo(new File(jfc.getSelectedFile() + File.separator + "impuestosExportados.xls")))) {
                    //Hoja de Cálculo
                    
                    impuestoController.updateListaImpuestosActivos();
                    
                    impuestoExporter.exportar(impuestoController.getListaImpuestosActivos()).write(elFichero);
                    JOptionPane.showMessageDialog(getMainFrame(), "Impuestos importados Correctamente ");
                } catch (FileNotFoundException ex) {
                    Logger.getLogger(PExportar.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(getMainFrame(), "No se pudo exportar: " + ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                } catch (IOException ex) {
                    Logger.getLogger(PExportar.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(getMainFrame(), "No se pudo exportar: " + ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                }
            }
            
        }
    }

    /**
     * Bean getter through which the ${articuloController.departamento.nombre} and
     * ${articuloController.categoria.nombre} bindings reach the controller.
     */
    public ArticuloController getArticuloController() {
        return articuloController;
    }

    /**
     * Replaces each tab's plain title with a bold label that carries an icon loaded from the
     * classpath. The indices passed to setTabComponentAt must match the addTab order in
     * initComponents, so all five tabs must already exist.
     */
    private void setTabsIcons() {
        JLabel labelArt = new JLabel("Artículos");
        labelArt.setFont(new Font("Lucida Sans", Font.BOLD, 12));

        Icon iconoArt = new ImageIcon(this.getClass().getResource("/jalralio/seexportar/resources/articulo16.png"));
        labelArt.setIcon(iconoArt);
        labelArt.setIconTextGap(5);
        labelArt.setHorizontalTextPosition(SwingConstants.RIGHT);
        tpExportar.setTabComponentAt(0, labelArt);

        JLabel labelCli = new JLabel("Clientes");
        labelCli.setFont(new Font("Lucida Sans", Font.BOLD, 12));

        Icon iconoCli = new ImageIcon(this.getClass().getResource("/jalralio/seexportar/resources/client16.png"));
        labelCli.setIcon(iconoCli);
        labelCli.setIconTextGap(5);
        labelCli.setHorizontalTextPosition(SwingConstants.RIGHT);
        tpExportar.setTabComponentAt(1, labelCli);

        JLabel labelProv = new JLabel("Proveedores");
        labelProv.setFont(new Font("Lucida Sans", Font.BOLD, 12));

        Icon iconoProv = new ImageIcon(this.getClass().getResource("/jalralio/seexportar/resources/provider16.png"));
        labelProv.setIcon(iconoProv);
        labelProv.setIconTextGap(5);
        labelProv.setHorizontalTextPosition(SwingConstants.RIGHT);
        tpExportar.setTabComponentAt(2, labelProv);

        JLabel labelTicket = new JLabel("Formato Tickets");
        labelTicket.setFont(new Font("Lucida Sans", Font.BOLD, 12));

        Icon iconoTicket = new ImageIcon(this.getClass().getResource("/jalralio/seexportar/resources/ticket16.png"));
        labelTicket.setIcon(iconoTicket);
        labelTicket.setIconTextGap(5);
        labelTicket.setHorizontalTextPosition(SwingConstants.RIGHT);
        tpExportar.setTabComponentAt(3, labelTicket);

        JLabel labelTaxes = new JLabel("Impuestos");
        labelTaxes.setFont(new Font("Lucida Sans", Font.BOLD, 12));

        Icon iconoTaxes = new ImageIcon(this.getClass().getResource("/jalralio/seexportar/resources/percent16.png"));
        labelTaxes.setIcon(iconoTaxes);
        labelTaxes.setIconTextGap(5);
        labelTaxes.setHorizontalTextPosition(SwingConstants.RIGHT);
        tpExportar.setTabComponentAt(4, labelTaxes);
    }

    /**
     * Builds every component, wires the listeners, lays out the five tabs, and creates the
     * bindings. No binding takes effect until bindingGroup.bind() runs at the end.
     */
    private void initComponents() {

        bindingGroup = new BindingGroup();

        bGroupExistencia = new ButtonGroup();
        tfBuscar = new JSearchTextField();
        tpExportar = new JTabbedPane();
        pArticulos = new JPanel();
        chbDep = new JCheckBox();
        chbCat = new JCheckBox();
        tfSelectedDep = new JTextField();
        tfSelectedCat = new JTextField();
        jSeparator1 = new JSeparator();
        chbConExis = new JCheckBox();
        chbSinExis = new JCheckBox();
        jSeparator3 = new JSeparator();
        chbSinUtilidad = new JCheckBox();
        panelTags = new JPanel();
        jLabel3 = new JLabel();
        pClientes = new JPanel();
        cbOrderBy = new JComboBox<String>();
        cbTipo = new JComboBox<String>();
        jLabel1 = new JLabel();
        pProveedores = new JPanel();
        cbTipo1 = new JComboBox<String>();
        cbOrderBy1 = new JComboBox<String>();
        jLabel2 = new JLabel();
        pFormatos = new JPanel();
        chbTodos = new JCheckBox();
        jSeparator4 = new JSeparator();
        jScrollPane1 = new JScrollPane();
        chbListaFormatos = new CheckBoxList();
        pImpuestos = new JPanel();

        // The preferred width is 0 because actualizaTags sets the field's width in columns
        // whenever it places the field in a row.
        tfBuscar.setFont(new Font("Lucida Sans", Font.BOLD, 12));
        tfBuscar.setBorder(null);
        tfBuscar.setName("tfBuscar"); // NOI18N
        tfBuscar.setPreferredSize(new Dimension(0, 20));

        setBackground(new Color(255, 255, 255));
        setBorder(BorderFactory.createEtchedBorder());
        tpExportar.setFont(new Font("Lucida Sans", Font.BOLD, 12));

        pArticulos.setFont(new Font("Lucida Sans", Font.BOLD, 12));
        pArticulos.setOpaque(false);

        chbDep.setFont(new Font("Lucida Sans", Font.BOLD, 12));
        // Checked means "all departments", that is, no department filter; exportar passes the
        // negation as the filter flag.
        chbDep.setSelected(true);
        chbDep.setText("Todos los Departementos");
        chbDep.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                chbDepItemStateChanged(evt);
            }
        });

        chbCat.setFont(new Font("Lucida Sans", Font.BOLD, 12));
        // Checked means "all categories", so both article filters start switched off.
        chbCat.setSelected(true);
        chbCat.setText("Todas las Categorías");
        chbCat.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                chbCatItemStateChanged(evt);
            }
        });

        tfSelectedDep.setEditable(false);
        tfSelectedDep.setFont(new Font("Lucida Sans", Font.BOLD, 12));
        // Shows the controller's department name. The next binding enables the field only while
        // "all departments" is unchecked, so a department can be chosen only when that filter is
        // active.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, this, ELProperty.create("${articuloController.departamento.nombre}"), tfSelectedDep, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, chbDep, ELProperty.create("${!selected}"), tfSelectedDep, BeanProperty.create("enabled"));
        bindingGroup.addBinding(binding);
        tfSelectedDep.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tfSelectedDepMouseClicked(evt);
            }
        });
        tfSelectedDep.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                tfSelectedDepActionPerformed(evt);
            }
        });

        tfSelectedCat.setEditable(false);
        tfSelectedCat.setFont(new Font("Lucida Sans", Font.BOLD, 12));
        // Same pair of bindings for the category: the text comes from
        // articuloController.categoria.nombre, and the field is enabled only while chbCat is
        // unchecked.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, this, ELProperty.create("${articuloController.categoria.nombre}"), tfSelectedCat, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, chbCat, ELProperty.create("${!selected}"), tfSelectedCat, BeanProperty.create("enabled"));
        bindingGroup.addBinding(binding);
        tfSelectedCat.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tfSelectedCatMouseClicked(evt);
            }
        });
        tfSelectedCat.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                tfSelectedCatActionPerformed(evt);
            }
        });

        jSeparator1.setOrientation(SwingConstants.VERTICAL);

        chbConExis.setFont(new Font("Lucida Sans", Font.BOLD, 12));
        // Both stock boxes start checked. The two handlers below keep at least one of them checked
        // at all times.
        chbConExis.setSelected(true);
        chbConExis.setText("Artículos con Existencia");
        chbConExis.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chbConExisActionPerformed(evt);
            }
        });

        chbSinExis.setFont(new Font("Lucida Sans", Font.BOLD, 12));
        chbSinExis.setSelected(true);
        chbSinExis.setText("Artículos sin Existencia");
        chbSinExis.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chbSinExisActionPerformed(evt);
            }
        });

        jSeparator3.setOrientation(SwingConstants.VERTICAL);

        chbSinUtilidad.setFont(new Font("Lucida Sans", Font.BOLD, 12));
        chbSinUtilidad.setText("Sólo Artículos Sin Utilidades");
        chbSinUtilidad.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chbSinUtilidadActionPerformed(evt);
            }
        });

        panelTags.setBackground(new Color(255, 255, 255));
        panelTags.setBorder(BorderFactory.createEtchedBorder());
        // Fixed 1000-unit width with a height between 24 and 48, so the tag rows from
        // actualizaTags fit inside it.
        panelTags.setMaximumSize(new Dimension(1000, 48));
        panelTags.setMinimumSize(new Dimension(1000, 24));
        panelTags.setPreferredSize(new Dimension(1000, 24));
        panelTags.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                focusGanado(evt);
            }
        });
        panelTags.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                panelTagsMouseClicked(evt);
            }
        });
        // One column with any number of rows, so each row panel added by actualizaTags stacks
        // below the previous one.
        panelTags.setLayout(new GridLayout(0, 1));

        jLabel3.setFont(new Font("Lucida Sans", Font.BOLD, 12));
        jLabel3.setText("Tags:");

        GroupLayout pArticulosLayout = new GroupLayout(pArticulos);
        pArticulos.setLayout(pArticulosLayout);
        pArticulosLayout.setHorizontalGroup(
                pArticulosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pArticulosLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pArticulosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pArticulosLayout.createSequentialGroup()
                .addGroup(pArticulosLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                .addComponent(tfSelectedDep)
                .addComponent(chbDep, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(35, 35, 35)
                .addGroup(pArticulosLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(tfSelectedCat)
                .addComponent(chbCat, GroupLayout.DEFAULT_SIZE, 204, Short.MAX_VALUE))
                .addGap(18, 18, 18)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(16, 16, 16)
                .addGroup(pArticulosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(chbConExis)
                .addComponent(chbSinExis))
                .addGap(18, 18, 18)
                .addComponent(jSeparator3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(chbSinUtilidad)
                .addGap(0, 0, Short.MAX_VALUE))
                .addGroup(pArticulosLayout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(jLabel3)
                .addGap(18, 18, 18)
                .addComponent(panelTags, GroupLayout.DEFAULT_SIZE, 1023, Short.MAX_VALUE)))
                .addContainerGap())
                );
        pArticulosLayout.setVerticalGroup(
                pArticulosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pArticulosLayout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addGroup(pArticulosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pArticulosLayout.createSequentialGroup()
                .addGroup(pArticulosLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(chbDep)
                .addComponent(chbCat))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pArticulosLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(tfSelectedDep, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(tfSelectedCat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE)
                .addGroup(pArticulosLayout.createSequentialGroup()
                .addComponent(chbConExis)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chbSinExis))
                .addComponent(jSeparator3, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE)
                .addComponent(chbSinUtilidad, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE))
                .addGroup(pArticulosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pArticulosLayout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addComponent(panelTags, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addGroup(pArticulosLayout.createSequentialGroup()
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel3)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
        tpExportar.addTab("Artículos", pArticulos);

        pClientes.setFont(new Font("Lucida Sans", Font.BOLD, 12));
        pClientes.setOpaque(false);

        cbOrderBy.setFont(new Font("Lucida Sans", Font.BOLD, 12));
        // The position of each item is what exportar passes as the client sort column (0 for "No.
        // Cliente" through 3 for "Localidad"). Adding or reordering items changes which column is
        // sorted.
        cbOrderBy.setModel(new DefaultComboBoxModel<String>(new String[]{"No. Cliente", "Representante", "Nombre", "Localidad"}));

        cbTipo.setFont(new Font("Lucida Sans", Font.BOLD, 12));
        // exportar compares the selected item with the literal "Ascendente", so that text must
        // stay identical to the check there.
        cbTipo.setModel(new DefaultComboBoxModel<String>(new String[]{"Ascendente", "Descendente"}));

        jLabel1.setFont(new Font("Lucida Sans", Font.BOLD, 12));
        jLabel1.setIcon(new ImageIcon(this.getClass().getResource("/jalralio/seexportar/resources/ordenar16.png"))); // NOI18N
        jLabel1.setText("Ordenar:");

        GroupLayout pClientesLayout = new GroupLayout(pClientes);
        pClientes.setLayout(pClientesLayout);
        pClientesLayout.setHorizontalGroup(
                pClientesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pClientesLayout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addComponent(jLabel1)
                .addGap(8, 8, 8)
                .addComponent(cbOrderBy, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbTipo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(726, Short.MAX_VALUE))
                );
        pClientesLayout.setVerticalGroup(
                pClientesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pClientesLayout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addGroup(pClientesLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(cbOrderBy, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(cbTipo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel1))
                .addContainerGap(449, Short.MAX_VALUE))
                );
        tpExportar.addTab("Clientes", pClientes);

        pProveedores.setFont(new Font("Lucida Sans", Font.BOLD, 12));
        pProveedores.setOpaque(false);

        cbTipo1.setFont(new Font("Lucida Sans", Font.BOLD, 12));
        cbTipo1.setModel(new DefaultComboBoxModel<String>(new String[]{"Ascendente", "Descendente"}));

        cbOrderBy1.setFont(new Font("Lucida Sans", Font.BOLD, 12));
        // As with cbOrderBy, exportar passes the item's index as the sort column, 0 to 4 here.
        cbOrderBy1.setModel(new DefaultComboBoxModel<String>(new String[]{"No. Proveedor", "Representante", "Nombre", "Alias", "Localidad"}));

        jLabel2.setFont(new Font("Lucida Sans", Font.BOLD, 12));
        jLabel2.setIcon(new ImageIcon(this.getClass().getResource("/jalralio/seexportar/resources/ordenar16.png"))); // NOI18N
        jLabel2.setText("Ordenar:");

        GroupLayout pProveedoresLayout = new GroupLayout(pProveedores);
        pProveedores.setLayout(pProveedoresLayout);
        pProveedoresLayout.setHorizontalGroup(
                pProveedoresLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pProveedoresLayout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addComponent(jLabel2)
                .addGap(8, 8, 8)
                .addComponent(cbOrderBy1, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbTipo1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(726, Short.MAX_VALUE))
                );
        pProveedoresLayout.setVerticalGroup(
                pProveedoresLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pProveedoresLayout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addGroup(pProveedoresLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(cbOrderBy1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(cbTipo1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel2))
                .addContainerGap(449, Short.MAX_VALUE))
                );

        tpExportar.addTab("Proveedores", pProveedores);

        pFormatos.setFont(new Font("Lucida Sans", Font.BOLD, 12));
        pFormatos.setOpaque(false);

        chbTodos.setFont(new Font("Lucida Sans", Font.BOLD, 14));
        chbTodos.setText("Seleccionar Todos");
        // Checks or clears all boxes and flags at once, in chbTodosItemStateChanged.
        chbTodos.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                chbTodosItemStateChanged(evt);
            }
        });

        jSeparator4.setBackground(new Color(204, 204, 204));

        jScrollPane1.setBackground(new Color(255, 255, 255));

        // Placeholder model. The JListBinding below replaces the list's contents with
        // listaFormatos once bindingGroup.bind() runs.
        chbListaFormatos.setModel(new AbstractListModel() {
            String[] strings = {"Item 1", "Item 2", "Item 3", "Item 4", "Item 5"};
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        chbListaFormatos.setFont(new Font("Lucida Sans", Font.BOLD, 12));
        chbListaFormatos.setOpaque(false);
        // Binds the rows to this panel's listaFormatos property and shows formato.nombre for each
        // row. Row i therefore corresponds to listaFormatos.get(i), which the checkbox listener in
        // the constructor relies on.
        ELProperty eLProperty = ELProperty.create("${listaFormatos}");
        JListBinding jListBinding = SwingBindings.createJListBinding(AutoBinding.UpdateStrategy.READ_WRITE, this, eLProperty, chbListaFormatos);
        jListBinding.setDetailBinding(ELProperty.create("${formato.nombre}"));
        bindingGroup.addBinding(jListBinding);

        // Focus moves the ordinary row selection only. The checked state read by the export is
        // kept in the separate checkbox selection model.
        chbListaFormatos.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                chbListaFormatosFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
            	chbListaFormatosFocusLost(evt);
            }
        });
        jScrollPane1.setViewportView(chbListaFormatos);

        GroupLayout pFormatosLayout = new GroupLayout(pFormatos);
        pFormatos.setLayout(pFormatosLayout);
        pFormatosLayout.setHorizontalGroup(
                pFormatosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, pFormatosLayout.createSequentialGroup()
                .addGap(19, 19, 19)
                .addGroup(pFormatosLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addGroup(GroupLayout.Alignment.LEADING, pFormatosLayout.createSequentialGroup()
                .addComponent(chbTodos)
                .addGap(0, 0, Short.MAX_VALUE))
                .addComponent(jSeparator4, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 1051, Short.MAX_VALUE)
                .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 1051, Short.MAX_VALUE))
                .addGap(21, 21, 21))
                );
        pFormatosLayout.setVerticalGroup(
                pFormatosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pFormatosLayout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addComponent(chbTodos)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator4, GroupLayout.PREFERRED_SIZE, 8, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 191, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(239, Short.MAX_VALUE))
                );

        tpExportar.addTab("Formatos Ticket", pFormatos);

        pImpuestos.setFont(new Font("Lucida Sans", Font.BOLD, 12));
        pImpuestos.setOpaque(false);

        GroupLayout pImpuestosLayout = new GroupLayout(pImpuestos);
        pImpuestos.setLayout(pImpuestosLayout);
        pImpuestosLayout.setHorizontalGroup(
                pImpuestosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 1091, Short.MAX_VALUE)
                );
        pImpuestosLayout.setVerticalGroup(
                pImpuestosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 482, Short.MAX_VALUE)
                );

        tpExportar.addTab("Impuestos", pImpuestos);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tpExportar)

                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(tpExportar)

                );

        // Activates every binding created above. From this point, the department, category and
        // format fields follow the controller and the listaFormatos property.
        bindingGroup.bind();
    }

    public List<FormatoSeleccionar> getListaFormatos() {
        return listaFormatos;
    }

    /**
     * Fires PROP_LISTAFORMATOS with the old and new lists so the bound checkbox list reloads its
     * rows from the new list.
     */
    public void setListaFormatos(List<FormatoSeleccionar> listaFormatos) {
        List<FormatoSeleccionar> oldListaFormatos = this.listaFormatos;
        this.listaFormatos = listaFormatos;
        firePropertyChange(PROP_LISTAFORMATOS, oldListaFormatos, listaFormatos);
    }

    /**
     * Refused while the category filter is active (chbCat unchecked), because choosing a category
     * also sets the department in seleccionarCategoria.
     */
    public void seleccionarDepartamento() {
        if (!chbCat.isSelected()) {
            javax.swing.JOptionPane.showMessageDialog(this, "No puedes cambiar el departamento debido a que está habilitado el filtro por categoría", "Mensaje", javax.swing.JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        // A null result, for example when the dialog is closed without a choice, leaves the
        // current department unchanged.
        Departamento dep = DSelDepartamento.abrir(this.getMainFrame(), true, this.getEntityManagerFactory(), false);
        if (dep != null) {
            // Set to null first and then to the chosen value, the same two-step pattern as in
            // seleccionarCategoria.
            articuloController.setDepartamento(null);
            articuloController.setDepartamento(dep);
        }
    }

    public void seleccionarCategoria() {
        Categoria cat = DSelCategoria.abrir(this.getMainFrame(), true, this.getEntityManagerFactory(), false);
        if (cat != null) {
            articuloController.setCategoria(null); //Refresh
            articuloController.setCategoria(cat);
            // The department is taken from the chosen category, so the department field always
            // shows the category's parent.
            articuloController.setDepartamento(cat.getDepartamento());
        }
    }

    /**
     * Keeps at least one stock box checked: unchecking "con existencia" while "sin existencia" is
     * already unchecked checks it again right away.
     */
    private void chbConExisActionPerformed(ActionEvent evt) {
        if (!chbConExis.isSelected() && !chbSinExis.isSelected()) {
            chbConExis.setSelected(true);
        }
    }

    /**
     * Mirror of the handler above, for the "sin existencia" box.
     */
    private void chbSinExisActionPerformed(ActionEvent evt) {
        if (!chbConExis.isSelected() && !chbSinExis.isSelected()) {
            chbSinExis.setSelected(true);
        }
    }

    private void chbSinUtilidadActionPerformed(ActionEvent evt) {
    }

    private void tfSelectedDepActionPerformed(ActionEvent evt) {
        seleccionarDepartamento();
    }

    private void tfSelectedCatActionPerformed(ActionEvent evt) {
        seleccionarCategoria();
    }

    private void tfSelectedDepMouseClicked(MouseEvent evt) {
        if (tfSelectedDep.isEnabled() && evt.getClickCount() == 2) {
            seleccionarDepartamento();
        }

    }

    private void tfSelectedCatMouseClicked(MouseEvent evt) {
        if (tfSelectedCat.isEnabled() && evt.getClickCount() == 2) {
            seleccionarCategoria();
        }
    }

    /**
     * While the category filter is active (chbCat unchecked), the department box is forced back to
     * checked, so the two filters are never both active.
     */
    private void chbDepItemStateChanged(ItemEvent evt) {
        if (!chbCat.isSelected()) {
            chbDep.setSelected(true);
        }
    }

    /**
     * Any change to the category box re-checks the department box, switching the department filter
     * off. Example: unchecking chbCat while chbDep is unchecked sets chbDep back to checked.
     */
    private void chbCatItemStateChanged(ItemEvent evt) {
        if (!chbDep.isSelected()) {
            chbDep.setSelected(true);
        }
    }

    /**
     * Checks or unchecks every box and sets or clears the flag on every format. This requires
     * listaFormatos to be set.
     */
    private void chbTodosItemStateChanged(ItemEvent evt) {
        if (chbTodos.isSelected()){
            listaFormatos.stream().forEach((p) -> {
            p.setSelected(true);
        });
            chbListaFormatos.selectAll();
        }else{
            listaFormatos.stream().forEach((FormatoSeleccionar p) -> {
            p.setSelected(false);
        });
            chbListaFormatos.selectNone();
        }
        
    }

    /**
     * Clicking or focusing the tag strip sends focus to the search field, so typing always goes
     * into it.
     */
    private void focusGanado(FocusEvent evt) {
        tfBuscar.requestFocusInWindow();
    }

    private void panelTagsMouseClicked(MouseEvent evt) {
        tfBuscar.requestFocusInWindow();
    }

    /**
     * Highlights the first row when the list gains focus. This throws nothing on an empty list,
     * but highlights nothing either.
     */
    private void chbListaFormatosFocusGained(FocusEvent evt) {
        chbListaFormatos.setSelectedIndex(0);
    }

    /**
     * Removes the row highlight when focus leaves. The checkbox states are not touched.
     */
    private void chbListaFormatosFocusLost(FocusEvent evt) {
        chbListaFormatos.clearSelection();
    } 

    /**
     * Public way for other components to return focus to the tag search field.
     */
    public void recuperarFocus() {
        tfBuscar.requestFocusInWindow();
    }
   
    
    /**
     * Passes the same factory to all six controllers. It then loads the ticket formats and wraps
     * each one, unselected, in a FormatoSeleccionar so the checkbox list fills through the
     * binding. Until this runs, listaFormatos is null.
     */
    public void initEntityManagerFactory(EntityManagerFactory emf) {
        articuloController.setEntityManagerFactory(emf);
        clienteController.setEntityManagerFactory(emf);
        proveedorController.setEntityManagerFactory(emf);
        impuestoController.setEntityManagerFactory(emf);
        tagController.setEntityManagerFactory(emf);
        formatoTicketController.setEntityManagerFactory(emf);
        formatoTicketController.updateListaTickets();
        setFormatosTicket(formatoTicketController.getListaTickets().stream().map((format) -> new FormatoSeleccionar(format)).collect(Collectors.toList()));
    }            
    
    public void onSelected(){
    }    

    @Override
    public void eliminarTag(Tag t) {
        if (t != null) {
            int index = articuloController.listaTags.indexOf(t);
            if (index != -1) {
                articuloController.listaTags.remove(index);
                actualizaTags();
                // The search text is set to a space and then to empty, so it changes twice and
                // ends empty even if it was empty before.
                articuloController.setBusqueda(" ");
                articuloController.setBusqueda("");
            }
        }
    }

    private JPanel pArticulos;
    private JPanel pClientes;
    private ButtonGroup bGroupExistencia;
    private JCheckBox chbCat;
    private JCheckBox chbConExis;
    private JCheckBox chbDep;
    private JCheckBox chbSinExis;
    private JCheckBox chbSinUtilidad;
    /**
     * Index order of this combo's items is the client sort column passed in exportar; cbOrderBy1
     * plays the same role for suppliers.
     */
    private JComboBox cbOrderBy;
    private JComboBox cbOrderBy1;
    private JComboBox cbTipo;
    private JComboBox cbTipo1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JSeparator jSeparator3;
    private JTextField tfBuscar;
    private JTextField tfSelectedCat;
    private JTextField tfSelectedDep;
    private JPanel panelTags;
    /**
     * Tab indices 0 to 4 select the branch in exportar and the header in setTabsIcons.
     */
    private JTabbedPane tpExportar;
    private JPanel pImpuestos;
    private JPanel pProveedores;
    private CheckBoxList chbListaFormatos;
    private JPanel pFormatos;
    private JCheckBox chbTodos;
    private JSeparator jSeparator4;
    private BindingGroup bindingGroup;
}
