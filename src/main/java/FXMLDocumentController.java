/*
 * Runs the main window of a networked SQL client. It reads statements from the SQL text area, runs
 * them through the driver's Connection and a single shared Statement, and either renders the
 * results as text or serializes them to .obj files. Connecting opens a login dialog and builds the
 * driver URL; on success it loads per-node metadata into a check-box tree, and the nodes checked
 * there are attached to every parsed query as its targets. Display options live in a ConfigFile
 * that is read into the check menu items at start-up and written back by saveConfigChanges. Text
 * output goes to the results area or, while file output is on, to ./output.txt through one shared
 * PrintWriter.
 */
import Login.LoginInfo;

import Metadata.DBDriverTypes;
import Metadata.DatabaseMetadataObject;
import Metadata.DatabaseMetadataObjects;

import PrivoLia.JSONQuery;

import SQLParser.Record;
import SQLParser.Records;
import SQLParser.SQLQuery;
import SQLParser.SQLQueryFormatException;
import SQLParser.SQLQueryTypes;

import com.bluejaydbjdbc.Connection;
import com.bluejaydbjdbc.ResultSet;
import com.bluejaydbjdbc.Statement;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBoxTreeItem;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TextArea;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.TreeCell;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.control.cell.CheckBoxTreeCell;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.DataFormat;
import javafx.scene.input.KeyCode;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.stage.FileChooser;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.util.Callback;

import javax.crypto.NoSuchPaddingException;
import javax.sql.rowset.RowSetMetaDataImpl;
import javax.swing.JFileChooser;

/**
 * JavaFX controller for SQL networked database client.
 */
public class FXMLDocumentController implements Initializable
{
    /**
     * Injected from the FXML by fx:id. The main pane's scene window owns the JavaFX file dialogs.
     */
    @FXML private AnchorPane mainAnchorPane;
    @FXML private Menu File;
    @FXML private Menu Edit;
    @FXML private Menu Help;
    @FXML private MenuItem SelectAll;
    @FXML private MenuItem Copy;
    @FXML private MenuItem Cut;
    @FXML private MenuItem Paste;
    @FXML private MenuItem Disconnect;
    @FXML private MenuItem Connect;
    @FXML private Button RunSQLButton;
    @FXML private Button SaveSQLButton;
    @FXML private Button SaveDataButton;
    @FXML private Button LoadSQLButton;
    @FXML private Button LoadJSONButton;
    @FXML private Button LoadDataButton;
    @FXML private Button CommitButton;
    @FXML private Button RollbackButton;
    @FXML private TextArea SQLTextArea;
    @FXML private TextArea ResultsTextArea;
    /**
     * Raw-typed list of each executed query's text, with the newest entry at the top.
     */
    @FXML private ListView HistoryListView;
    @FXML private CheckMenuItem CheckBoxMenuItemFixedWidth;
    @FXML private CheckMenuItem CheckBoxMenuItemRowCount;
    @FXML private CheckMenuItem CheckBoxMenuItemDisplayHeaders;
    @FXML private CheckMenuItem CheckBoxMenuItemDisplayDelimitors;
    @FXML private CheckMenuItem SaveOutputToFile;
    @FXML private CheckMenuItem DisplayElapsedTime;
    /**
     * The root is 'All nodes'. After a metadata load its direct children are CheckBoxTreeItems,
     * one per node, and their checked states become each query's selected-node list.
     */
    @FXML private TreeView DBTreeView;
    /**
     * Selected means connected. A failed login, a cancelled dialog or a failed log-off resets it
     * to match.
     */
    @FXML private ToggleButton ConnectDisconnectToServer;
    @FXML private Label label;
    @FXML private ImageView connectionIcon;

    /**
     * Stays null until the first successful getConnection. runSQLQuery refuses to run while it is
     * null.
     */
    private Connection connection;
    /**
     * One Statement created from the connection and reused for every query and for each INSERT of
     * a data load.
     */
    private Statement statement;

    /**
     * Non-null only while file output is on. writeOutput tests it to choose between file and
     * screen, and the display methods flush it after each result.
     */
    PrintWriter outputFileWriter = null;
    /**
     * When true, query results are serialized through writeObject instead of being rendered as
     * text. onClickSaveObjects flips it.
     */
    Boolean saveObjects = false;
    /**
     * Relative to the working directory. initializeConfig creates an empty file here if none is
     * readable.
     */
    private final String configFileLocation = "./client.conf";
    /**
     * Loaded in initializeConfig, which also runs again before each login through the toggle.
     */
    private ConfigFile configFile;

    /**
     * Resolved through getResource relative to this class and swapped into connectionIcon on login
     * and log-off.
     */
    private static final String CONNECTED_ICON    = "img/CONNECTED.png";
    private static final String DISCONNECTED_ICON = "img/DISCONNECTED.png";

    /**
     * Loads the chosen file's whole contents into the SQL area as UTF-8, replacing the current
     * text. No JSON parsing happens here: readUserQueries converts a piece from JSON only after
     * the SQL parser rejects it.
     */
    @FXML
    private void openJSONFile()
    {
        FileChooser fileChooser = new FileChooser();
        File file = fileChooser.showOpenDialog(mainAnchorPane.getScene().getWindow());
        if (file == null)
            return; // the dialog was cancelled
        try (FileInputStream fis = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            fis.read(data);
            fis.close();
            SQLTextArea.setText(new String(data, "UTF-8"));
        } catch (IOException e) {
            System.err.println(e.getMessage());
        }
    }

    /**
     * Same steps as openJSONFile. The file's bytes are decoded as UTF-8 and replace the SQL text
     * rather than being appended to it.
     */
    @FXML
    private void openSQLFile()
    {
        FileChooser fileChooser = new FileChooser();
        File file = fileChooser.showOpenDialog(mainAnchorPane.getScene().getWindow());
        if (file == null)
            return; // the dialog was cancelled
        try (FileInputStream fis = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            fis.read(data);
            fis.close();
            SQLTextArea.setText(new String(data, "UTF-8"));
        } catch (IOException e) {
            System.err.println(e.getMessage());
        }
    }

    /**
     * Bound to the Run button and to F5 in the SQL area. It parses the text into queries and
     * handles each one in turn: it records the query in history, executes it with that query's
     * node selection, then shows or serializes the result. Any exception ends the loop and appends
     * an 'Error:' line, so queries after the failing one in the same text are not run.
     */
    @FXML
    private void runSQLQuery()
    {
        // Uses setText, not append, so output from the previous run is replaced. The display
        // methods clear the area again before they write.
        ResultsTextArea.setText("Query processing.\n");
        try {
            // Checked before parsing, so no history entry is added while disconnected.
            if (connection == null)
                throw new Exception("Network connection not set. Please connect to the server first.");

            Instant start, end;
            // The list can be empty, for example when no node is checked or the text holds only
            // comment lines. In that case the loop body never runs.
            ArrayList<SQLQuery> queries = readUserQueries();
            for (SQLQuery query : queries)
            {
                // Timing starts before the history update and ends after display, so the elapsed
                // time includes rendering or the save dialog.
                start = Instant.now();

                ObservableList<String> ol = HistoryListView.getItems();
                // Inserted at index 0 so the newest query is on top. This happens even for query
                // types the switch below does not execute.
                ol.add(0, query.toString());
                HistoryListView.setItems(ol);

                Records records = new Records();

                // The types in this first group go through executeUpdate and report an
                // affected-row count. SELECT and UNION go through executeQuery and return rows. Any
                // other type is added to the history but nothing is executed.
                switch (query.getQueryType())
                {
                    case SQLQueryTypes.CREATE:
                    case SQLQueryTypes.ALTER:
                    case SQLQueryTypes.DROP:
                    case SQLQueryTypes.TRUNCATE:
                    case SQLQueryTypes.RENAME:
                    case SQLQueryTypes.INSERT:
                    case SQLQueryTypes.UPDATE:
                    case SQLQueryTypes.DELETE:
                    case SQLQueryTypes.COMMIT:
                    case SQLQueryTypes.ROLLACK:
                    case SQLQueryTypes.LOADQUERYTYPE:

                        // Set before each execute because one statement serves every query and
                        // each query carries its own node list.
                        statement.setSelectednodes(query.getSelectedNodes());
                        int result = statement.executeUpdate(query.toString());
                        Record record = new Record();
                        // Wraps the count in a one-field Record so update results go through the
                        // same Records path as SELECT output. For example, a count of 3 gives '3
                        // row affected '.
                        record.add(result + " row affected ");
                        records.add(record);
                        // With object saving on, a save dialog opens once for each query instead
                        // of producing text output.
                        if (saveObjects)
                            writeObject(records);
                        else
                            displayUPDATEResult(records);
                        break;

                    case SQLQueryTypes.SELECT:
                    case SQLQueryTypes.UNIONQUERYTYPE:

                        statement.setSelectednodes(query.getSelectedNodes());
                        String queryToString = query.toString();
                        ResultSet rs = statement.executeQuery(queryToString);
                        // Each row arrives as a whole Record through getObject rather than column
                        // by column.
                        while(rs.next()) {
                            record = (Record)rs.getObject();
                            records.add(record);
                        }
                        // Metadata is read after the rows and before close. The display code uses
                        // it for header labels and column widths.
                        records.setMetaData(rs.getMetaData());
                        rs.close();
                        if (saveObjects)
                            writeObject(records);
                        else
                            displaySELECTResult(records);
                        break;
                }
                // Reads the cached config flag. saveConfigChanges keeps it in step with the
                // DisplayElapsedTime menu item.
                if (configFile.displayElapsedTime) {
                    end = Instant.now();
                    Duration timeElapsed = Duration.between(start, end);
                    // Uses the seconds and millisecond parts of the duration. For example, 2.345 s
                    // is shown as "2.345", and 45 ms as "0.045".
                    ResultsTextArea.appendText("Elapsed Time " + timeElapsed.toSecondsPart() + "." + String.format("%03d", timeElapsed.toMillisPart()) + " seconds ");
                }
            }
            // Moves the caret to the end of the results so the latest output is in view.
            ResultsTextArea.positionCaret(ResultsTextArea.getText().length() - 1);
        } catch (Exception e) {
            // Only the message is shown; the exception itself is not logged.
            ResultsTextArea.appendText("Error: " + e.getMessage());
        }
    }

    /**
     * When the SQL area changes from empty to non-empty, enables Run, Save SQL, Copy, Cut and
     * Select All, and disables them again when it becomes empty. The Run button's disabled state
     * decides which way to switch, so nothing happens while the text stays non-empty. commit,
     * rollback and paste call it directly after changing the text.
     */
    @FXML
    private void sqlTextChanged()
    {
        if (RunSQLButton.isDisabled() && SQLTextArea.getText().length() > 0) {
            RunSQLButton.setDisable(false);
            SaveSQLButton.setDisable(false);
            Copy.setDisable(false);
            Cut.setDisable(false);
            SelectAll.setDisable(false);
        }
        else if (!RunSQLButton.isDisabled() && SQLTextArea.getText().length() == 0) {
            RunSQLButton.setDisable(true);
            SaveSQLButton.setDisable(true);
            Copy.setDisable(true);
            Cut.setDisable(true);
            SelectAll.setDisable(true);
        }
    }

    /**
     * Follows the same on/off pattern for Save Data, based on whether the results area holds any
     * text. displaySELECTResult calls it after rendering.
     */
    @FXML
    private void resultTextChanged()
    {
        if (SaveDataButton.isDisabled() && ResultsTextArea.getText().length() > 0)
            SaveDataButton.setDisable(false);
        else if (!SaveDataButton.isDisabled() && ResultsTextArea.getText().length() == 0)
            SaveDataButton.setDisable(true);
    }

    /**
     * Reads a control file, then inserts a data file line by line, one INSERT per line, through
     * the shared statement. From the control file it takes, in order, the INFILE line (data path),
     * the INTO TABLE line (table), the TERMINATED BY line (delimiter) and a line containing '('
     * (column list). Each search resumes where the previous one stopped, so the directives must
     * appear in that order.
     */
    @FXML
    private void loadDataFromFile() throws FileNotFoundException, IOException, Exception
    {
        FileChooser fileChooser = new FileChooser();
        File file = fileChooser.showOpenDialog(mainAnchorPane.getScene().getWindow());
        if (file == null)
            return; // the dialog was cancelled
        FileReader fr = new FileReader(file);
        BufferedReader bfr = new BufferedReader(fr);
        String ln = bfr.readLine();
        while (!ln.contains("INFILE"))
            ln = bfr.readLine();
        // Drops the six characters of 'INFILE', which is expected at the start of the line, and
        // removes single quotes. For example, INFILE 'emp.csv' gives emp.csv, resolved against the
        // working directory.
        file = new File(ln.substring(6).trim().replaceAll("'",""));
        while (!ln.contains("INTO TABLE"))
            ln = bfr.readLine();
        // Drops the ten characters of 'INTO TABLE'. For example, INTO TABLE emp gives emp.
        String table = ln.substring(10).trim();
        while (!ln.contains("TERMINATED BY"))
            ln = bfr.readLine();
        // Drops the thirteen characters of 'TERMINATED BY' and removes quotes. For example,
        // TERMINATED BY ',' gives a comma.
        String delimiter = ln.substring(13).trim().replaceAll("'","");
        while (!ln.contains("("))
            ln = bfr.readLine();
        // Takes the text between the first '(' and the first ')' on that line, so the column list
        // must sit on one line. For example, (id, name) gives 'id, name'.
        String fieldlist = ln.substring(ln.indexOf("(")+1, ln.indexOf(")"));
        bfr.close();

        fr = new FileReader(file);
        bfr = new BufferedReader(fr);
        String newLine = bfr.readLine();
        int success = 0;
        int rejects = 0;
        while (newLine != null) {
            // Values are spliced into the statement text exactly as they appear in the file, so
            // string fields must carry their own quotes in the data.
            String query = "INSERT INTO " + table + "(" + fieldlist + ") VALUES (";
            int startIndex = 0;
            int endIndex = newLine.indexOf(delimiter, startIndex);
            while (endIndex != -1) {
                String value = newLine.substring(startIndex, endIndex);
                startIndex = endIndex + 1;
                endIndex = newLine.indexOf(delimiter, startIndex);
                query += value + ", ";
            }
            String value = newLine.substring(startIndex);
            query += value + ");";
            // A result of exactly 1 counts as inserted and any other count as rejected. An
            // exception from executeUpdate leaves the method before the summary is shown.
            int result = statement.executeUpdate(query);
            if (result == 1)
                success++;
            else
                rejects++;
            newLine = bfr.readLine();
        }
        bfr.close();
        ResultsTextArea.setText(success + " records inserted\n"
                                + rejects + " records rejected\n\n");
    }

    /**
     * Copies all six check menu items into the config and writes it to disk. runSQLQuery reads the
     * elapsed-time flag from the config, while the display code reads the menu items themselves.
     */
    @FXML
    private void saveConfigChanges()
    {
        configFile.displayCommaSeparators = CheckBoxMenuItemDisplayDelimitors.isSelected();
        configFile.displayHeaders = CheckBoxMenuItemDisplayHeaders.isSelected();
        configFile.displayRowCount = CheckBoxMenuItemRowCount.isSelected();
        configFile.fixedWidth = CheckBoxMenuItemFixedWidth.isSelected();
        configFile.saveOutputToFile = SaveOutputToFile.isSelected();
        configFile.displayElapsedTime = DisplayElapsedTime.isSelected();
        configFile.saveToFile();
    }

    /**
     * Writes the SQL text to the fixed path ./queryList.txt, overwriting that file, with no
     * dialog. The absolute path is then reported in the results area.
     */
    @FXML
    private void saveSQLToFile() throws IOException
    {
        File file = new File("./queryList.txt");
        // createNewFile only returns false when the file already exists; FileWriter truncates the
        // file in either case.
        file.createNewFile();
        try (FileWriter fw = new FileWriter(file)) {
            String data = SQLTextArea.getText();
            fw.write(data);
            ResultsTextArea.setText("input saved to " + file.getAbsolutePath());
        } catch (IOException e) {
            System.err.println(e.getMessage());
        }
    }

    /**
     * Uses a Swing JFileChooser with no parent, unlike the JavaFX FileChooser used elsewhere. The
     * chosen file is overwritten with the results text, after which the results area shows only
     * the saved path.
     */
    @FXML
    private void saveDataToFile() throws IOException
    {
        JFileChooser fileChooser = new JFileChooser();
        int retval = fileChooser.showSaveDialog(null);
        // A cancelled dialog writes nothing.
        if (retval == JFileChooser.APPROVE_OPTION) {
            File file = fileChooser.getSelectedFile();
            file.createNewFile();
            try (FileWriter fw = new FileWriter(file)) {
                String data = ResultsTextArea.getText();
                fw.write(data);
                ResultsTextArea.setText("Output saved to " + file.getAbsolutePath());
            } catch (IOException e) {
                System.err.println(e.getMessage());
            }
        }
    }

    @FXML
    private void onClickSaveOutput() throws FileNotFoundException
    {
        File file = new File("./output.txt");
        // While the item is checked, writeOutput sends everything to ./output.txt, which is
        // truncated when it is opened; unchecking it closes the file and output goes to the screen.
        if (outputFileWriter != null)
            outputFileWriter.close();
        // A new PrintWriter is opened each time the item is checked, so checking it again starts a
        // fresh, empty output.txt.
        outputFileWriter = SaveOutputToFile.isSelected() ? new PrintWriter(file) : null;
    }

    /**
     * Flips saveObjects on each click without reading the menu item's checked state. The flag and
     * the item stay in step only while every change goes through this handler.
     */
    @FXML
    private void onClickSaveObjects() throws FileNotFoundException
    {
        if (saveObjects)
            saveObjects = false;
        else
            saveObjects = true;
    }

    /**
     * Only places COMMIT; in the SQL area and refreshes the button state. The user still has to
     * run it, and runSQLQuery sends a COMMIT-type query through executeUpdate.
     */
    @FXML
    private void commit()
    {
        SQLTextArea.setText("COMMIT;");
        sqlTextChanged();
    }

    /**
     * Like commit: places ROLLBACK; in the SQL area for the user to run.
     */
    @FXML
    private void rollback()
    {
        SQLTextArea.setText("ROLLBACK;");
        sqlTextChanged();
    }

    @Override
    public void initialize(URL url, ResourceBundle rb)
    {
        initializeConfig();
        SQLTextArea.setOnKeyPressed(keyEvent -> {
            if (keyEvent.getCode() == KeyCode.F5) {
                runSQLQuery();
                // Consumed so the key press does not travel further once the queries have run.
                keyEvent.consume();
            }
        });
    }

    /**
     * Makes sure a config file exists, then loads it and mirrors its flags into the check menu
     * items. Every failure is logged at SEVERE. If ConfigFile cannot be built, configFile keeps
     * its previous value, which is null on the first call. Setting SaveOutputToFile here does not
     * open or close outputFileWriter; only onClickSaveOutput does that.
     */
    public void initializeConfig()
    {
        File cf = new File(configFileLocation);
        if (!cf.isFile() || !cf.canRead())
        {
            try {
                cf.createNewFile();
            } catch (IOException ex) {
                Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        try
        {
            configFile = new ConfigFile(cf);
            CheckBoxMenuItemDisplayHeaders.setSelected(configFile.displayHeaders);
            CheckBoxMenuItemFixedWidth.setSelected(configFile.fixedWidth);
            CheckBoxMenuItemRowCount.setSelected(configFile.displayRowCount);
            CheckBoxMenuItemDisplayDelimitors.setSelected(configFile.displayCommaSeparators);
            SaveOutputToFile.setSelected(configFile.saveOutputToFile);
            DisplayElapsedTime.setSelected(configFile.displayElapsedTime);
        }
        catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IOException ex)
        {
            Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Rebuilds the tree from metadata. The root holds one checked CheckBoxTreeItem per node,
     * labelled with its driver name and a logo chosen by driver type. Under each node sit three
     * plain groups (system tables, user tables, views), and each table in a group holds a Columns
     * item listing its column names and types. Each node makes three getTablesRecords calls, one
     * per table type, and each table makes one getColumnsRecords call.
     */
    private void displayNodesMetadata(DatabaseMetadataObjects nmd) {
        TreeItem rootItem = new TreeItem("All nodes", new ImageView(new Image(getClass().getResource("img/BlueJayLogoOutlineHead45x45.png").toExternalForm(), 30, 30, false, false)));
        for (int i = 0; i < nmd.size(); i++)
        {
            DatabaseMetadataObject dmdo = nmd.get(i);
            short driverType = dmdo.getDriverType();
            String DBLogo;
            // Maps the driver type constant to an image under img/. Both MICROSOFT_SQL_SERVER
            // constants share one logo, and any unlisted type falls back to DB.png.
            switch (driverType)
            {
                case DBDriverTypes.ORACLE_SERVER:
                    DBLogo = "oracle.jpg";
                    break;
                case DBDriverTypes.MICROSOFT_SQL_SERVER_2005:
                    DBLogo = "sqlserver.png";
                    break;
                case DBDriverTypes.MICROSOFT_SQL_SERVER_2017:
                    DBLogo = "sqlserver.png";
                    break;
                case DBDriverTypes.POSTGRES_SERVER:
                    DBLogo = "postgres.png";
                    break;
                case DBDriverTypes.MYSQL_SERVER:
                    DBLogo = "mysql.png";
                    break;
                case DBDriverTypes.FIREBIRD_SERVER:
                    DBLogo = "firebird.png";
                    break;
                case DBDriverTypes.MONGODB_SERVER:
                    DBLogo = "mongo.png";
                    break;
                case DBDriverTypes.H2_SERVER:
                    DBLogo = "h2.png";
                    break;
                case DBDriverTypes.HSQLDB_SERVER:
                    DBLogo = "hsql.jpg";
                    break;
                case DBDriverTypes.DERBY_SERVER:
                    DBLogo = "derby.png";
                    break;
                case DBDriverTypes.SQLITE_SERVER:
                    DBLogo = "sqlite.png";
                    break;
                default:
                    DBLogo = "DB.png";
                    break;
            }
            CheckBoxTreeItem<String> nodeItem = new CheckBoxTreeItem(dmdo.getDriverName(), new ImageView(new Image(getClass().getResource("img/"+ DBLogo).toExternalForm(), 25, 25, false, false)));

            rootItem.getChildren().add(nodeItem);
            // Nodes start checked, so by default readUserQueries targets every node.
            nodeItem.setSelected(true);

            //select tree item layout
            TreeItem<String> systemTablesItem = new TreeItem("System tables", new ImageView(new Image(getClass().getResource("img/datatable_table.png").toExternalForm(), 20,20, false, false)));
            TreeItem<String> userTablesItem = new TreeItem("User tables", new ImageView(new Image(getClass().getResource("img/datatable_table.png").toExternalForm(), 20,20, false, false)));
            TreeItem<String> userViewsItem = new TreeItem("User views", new ImageView(new Image(getClass().getResource("img/views.png").toExternalForm(), 20,20, false, false)));

            // Each table-type array is a one-element filter, giving one request per group.
            String[] systemType = { "SYSTEM TABLE" };
            String[] userType = { "TABLE" };
            String[] viewType = { "VIEW" };
            Records systemTables = dmdo.getTablesRecords(null, null, null, systemType);
            Records userTables = dmdo.getTablesRecords(null, null, null, userType);
            Records viewsTables = dmdo.getTablesRecords(null, null, null, viewType);

            for (Record system : systemTables)
            {
                // Field 2 of each table record is used as the table name, and that name is passed
                // on to the column lookup.
                String tableName = system.get(2).toString();
                TreeItem<String> systemItem = new TreeItem(tableName);
                TreeItem<String> ColumnItem = new TreeItem("Columns", new ImageView(new Image(getClass().getResource("img/columns.png").toExternalForm(), 20,20, false, false)));
                systemItem.getChildren().add(ColumnItem);

                Records fields = dmdo.getColumnsRecords(null, null, tableName, null);

                for (Record field : fields)
                {
                    TreeItem<String> fieldItem = new TreeItem(field.get(3).toString() +"\t"+ field.get(5).toString(), new ImageView(new Image(getClass().getResource("img/diamond.png").toExternalForm(), 10,10, false, false)));
                    ColumnItem.getChildren().add(fieldItem);
                }
                systemTablesItem.getChildren().add(systemItem);
            }

            for (Record table : userTables)
            {
                String tableName = table.get(2).toString();

                TreeItem<String> tableItem = new TreeItem(tableName);
                TreeItem<String> ColumnItem = new TreeItem("Columns", new ImageView(new Image(getClass().getResource("img/columns.png").toExternalForm(), 20,20, false, false)));
                tableItem.getChildren().add(ColumnItem);

                Records fields = dmdo.getColumnsRecords(null, null, tableName, null);

                for (Record field : fields)
                {
                    // User-table columns read 'name <type>', for example 'ID <INTEGER>'. System
                    // tables and views use a tab instead, as in 'ID\tINTEGER'.
                    TreeItem<String> fieldItem = new TreeItem(field.get(3).toString() +" <"+ field.get(5).toString() + ">", new ImageView(new Image(getClass().getResource("img/diamond.png").toExternalForm(), 10,10, false, false)));
                    ColumnItem.getChildren().add(fieldItem);

                }
                userTablesItem.getChildren().add(tableItem);
            }

            for (Record view : viewsTables)
            {
               String tableName = view.get(2).toString();

                TreeItem<String> viewItem = new TreeItem(tableName);
                TreeItem<String> ColumnItem = new TreeItem("Columns", new ImageView(new Image(getClass().getResource("img/columns.png").toExternalForm(), 20,20, false, false)));
                viewItem.getChildren().add(ColumnItem);

                Records fields = dmdo.getColumnsRecords(null, null, tableName, null);

                for (Record field : fields)
                {
                    TreeItem<String> fieldItem = new TreeItem(field.get(3).toString() +"\t"+ field.get(5).toString(), new ImageView(new Image(getClass().getResource("img/diamond.png").toExternalForm(), 10,10, false, false)));
                    ColumnItem.getChildren().add(fieldItem);
                }
                userViewsItem.getChildren().add(viewItem);
            }

            nodeItem.getChildren().add(systemTablesItem);
            nodeItem.getChildren().add(userTablesItem);
            nodeItem.getChildren().add(userViewsItem);
        }

        rootItem.setExpanded(true);
        // Every cell is a CheckBoxTreeCell, but cells whose item is not a CheckBoxTreeItem drop
        // their graphic. As a result only node rows keep a graphic, and group, table and column
        // rows show text alone.
        DBTreeView.setCellFactory(new Callback<TreeView<String>, TreeCell<String>>() {
            @Override
            public TreeCell<String> call(TreeView<String> param)
            {
                return new CheckBoxTreeCell<String>() {
                    @Override
                    public void updateItem(String item, boolean empty)
                    {
                        super.updateItem(item, empty);
                        // Cleared so a reused empty cell does not keep an earlier label or
                        // graphic.
                        if (empty)
                        {
                            setGraphic(null);
                            setText(null);
                        }
                        else if (getTreeItem() instanceof CheckBoxTreeItem == false)
                            setGraphic(null);
                   }
                };
             }
           });

        //display in UI layout
        DBTreeView.setRoot(rootItem);
        // Makes cells already on screen re-render with the new factory and root.
        DBTreeView.refresh();
      }

    /**
     * Asks the connection for per-node metadata. On SQLException it prints the message and returns
     * the freshly constructed DatabaseMetadataObjects instead, so the tree is built with the root
     * alone.
     */
    private DatabaseMetadataObjects getDatabaseMetadata() {
        DatabaseMetadataObjects nmd = new DatabaseMetadataObjects();
        try {
            nmd = connection.requestMetadata();

        } catch (SQLException e) {
            System.err.println(e.getMessage());
        }
        return nmd;
    }

    /**
     * Builds the driver URL from host and port, plus a fixed database name; for example, host db1
     * and port 5000 give the form //db1:5000/. User and password are passed as Properties. On
     * success it stores the connection and a new Statement, enables Run and shows the connected
     * icon. On failure it shows 'Login Failed.', unselects the toggle and closes any connection
     * still held, then returns false.
     */
    private boolean establishConnectionToServer(LoginInfo li) {
        String host = li.getHostString();
        String port = Integer.toString(li.getPortInt());
        String user = li.getUsernameString();
        String password = li.getPasswordString();
        boolean loginSuccess = false;

        try {
            String url = "jdbc:bluejaydb://" + host + ":" + port + "/" + "bluejaydbserver";
            Properties info = new Properties();
            info.put("user", user);
            info.put("password", password);
            // Loading the driver class lets it register with DriverManager before getConnection
            // resolves the URL.
            Class.forName("com.bluejaydbjdbc.Driver");
            // Cast to the driver's own Connection type because requestMetadata is called on it
            // later.
            connection = (Connection)DriverManager.getConnection(url, info);
            statement = connection.createStatement();
            loginSuccess = true;
        } catch (SQLException | ClassNotFoundException ex) {
            String s;
            if (ex.getMessage() == null)
                s = "Could not connect";
            else
                s = ex.getMessage();
            ResultsTextArea.appendText("\n" + s);
        }

        if (loginSuccess) {
            ResultsTextArea.setText("Authentication Successful. ");
            RunSQLButton.setDisable(false);
            connectionIcon.setImage(new Image(getClass().getResource(CONNECTED_ICON).toExternalForm()));
        }
        else {

            ResultsTextArea.setText("Login Failed.\n\n");
            // loginSuccess is false here, so this unselects the toggle to show there is no
            // connection.
            ConnectDisconnectToServer.setSelected(loginSuccess);
            try {
                // After a failed getConnection the field still holds the connection from an
                // earlier session, if there was one, and that is what gets closed here.
                if (connection != null)
                connection.close();
            } catch (SQLException e) {}
        }

        return loginSuccess;
    }

    /**
     * Turns the SQL text into queries. Whole lines whose trimmed text starts with '--' are dropped
     * and the rest are joined with spaces, split on ';', and each piece is parsed as SQL. A piece
     * the SQL parser rejects is read as JSON instead and its generated SQL is parsed. Every query
     * gets the same boolean list, one entry per node in tree order. If no node is checked, an
     * empty list is returned and a message is shown.
     */
    private ArrayList<SQLQuery> readUserQueries() throws Exception {
        ArrayList<SQLQuery> queries = new ArrayList<SQLQuery>();
        String selectTextStr = SQLTextArea.getText();
        // Raw cast that treats each root child as a CheckBoxTreeItem; displayNodesMetadata only
        // ever adds those at this level.
        ObservableList<CheckBoxTreeItem> c = (ObservableList) DBTreeView.getRoot().getChildren();

        ArrayList<Boolean> selected = new ArrayList<Boolean>();

        for (CheckBoxTreeItem i : c)
        {
            if (i.isSelected())
                selected.add(Boolean.TRUE);
            else
                selected.add(Boolean.FALSE);
        }

        if (selected.contains(Boolean.TRUE) == false) {
            ResultsTextArea.setText("No selected nodes, query not sent to server");
        }
        else
        {
            String nl = "\n";
            // StringTokenizer skips empty tokens, so blank lines disappear.
            StringTokenizer nlst = new StringTokenizer(selectTextStr, nl);
            String ss = "";

            while (nlst.hasMoreElements())
            {
                String s = nlst.nextToken();
                // Only full-line comments are removed; '--' after code on the same line stays in
                // the query.
                if (!s.trim().startsWith("--"))
                {
                    // Joining with a space keeps a statement that spans lines in one piece. For
                    // example, 'SELECT *' and 'FROM t;' become ' SELECT * FROM t;'.
                    ss = ss + " " + s; //query with single line comments stripped out
                }
            }

            String delim = ";";
            // Consecutive semicolons produce no empty piece. For example, ' A;; B;' yields ' A'
            // and ' B'.
            StringTokenizer st = new StringTokenizer(ss, delim);

            while (st.hasMoreElements())
            {
                String s = st.nextToken();
                try {
                    SQLQuery sqlQ;
                    try {
                        sqlQ = new SQLQuery(s);
                    } catch (SQLQueryFormatException sqle) {
                        JSONQuery jsonQ = new JSONQuery(s);
                        sqlQ = new SQLQuery(jsonQ.toSQL());
                    }
                    sqlQ.setSelectedNodes(selected);
                    queries.add(sqlQ);
                } catch (NoSuchElementException e) {
                    ResultsTextArea.appendText("\n\nQuery could not be interpreted: " + s + "\n\n");
                }
            }

        }

        return queries;
    }

    /**
     * Renders a SELECT result in order: an optional header and rule, one line per record, then an
     * optional footer with the count. Every part goes through writeOutput, so it reaches either
     * the screen or the output file.
     */
    private void displaySELECTResult(Records records) {
        ResultsTextArea.clear();

        RowSetMetaDataImpl metaData = records.getMetaData();

        if (CheckBoxMenuItemDisplayHeaders.isSelected())
        {
            displayColumnHeaders(metaData);
        }

        int recordCount = 0;
        for (Record record : records)
        {
            displayRecord(record, metaData);
            recordCount++;
            // Screen output stops after 1000 records with a notice, and the footer then reports
            // 1000. With file output on there is no limit.
            if (recordCount == 1000 && outputFileWriter == null)
            {
                writeOutput("\nIn-application result limit reached, use file output to view full result\n");
                break;
            }
        }

        if (CheckBoxMenuItemRowCount.isSelected())
        {
            displayFooter(recordCount, metaData);
        }

        // Flushed so output.txt holds this result even though the writer stays open.
        if (outputFileWriter != null)
            outputFileWriter.flush();
        resultTextChanged();
    }

    /**
     * Writes each record between blank lines. runSQLQuery passes one record holding the
     * affected-row message. Unlike the SELECT path, it does not call resultTextChanged.
     */
    private void displayUPDATEResult(Records records) {
        ResultsTextArea.clear();

        records.forEach(record -> {
            displayUPDATERecord(record);
        });

        if (outputFileWriter != null)
            outputFileWriter.flush();
    }

    private void displayUPDATERecord(Record record) {
        String recordStr = "\n" + record.toString() + "\n\n";
        writeOutput(recordStr);
    }

    /**
     * Uses a comma when delimiters are enabled and a space otherwise, then writes the formatted
     * row.
     */
    private void displayRecord(Record record, RowSetMetaDataImpl metaData)
    {
        String delim = " ";
        if (CheckBoxMenuItemDisplayDelimitors.isSelected())
        {
            delim = ",";
        }
        String recordStr = recordToString(record, metaData, delim, CheckBoxMenuItemFixedWidth.isSelected());
        writeOutput(recordStr);
    }

    /**
     * Builds one CRLF-terminated line of values joined by the delimiter, showing null as 'null'.
     * In fixed-width mode each value is padded with spaces up to its column display size, capped
     * at 30. The padded length counts the delimiter just written: in a width-10 column, 'abc'
     * after ',' gets 6 spaces (10 - 4), while the first column's 'abc' gets 7.
     */
    private String recordToString(Record record, RowSetMetaDataImpl metaData, String delimiter, boolean fixed_width) {
        String row = "";
        int col = 1;
        // Empty for the first value and set to the real delimiter after it, so the line has no
        // leading separator.
        String delim = "";
        Iterator<String> iterator = record.iterator();

        try {
            while (iterator.hasNext()) {
                Object value = iterator.next();
                row = row.concat(delim);
                if (value == null)
                    value = "null";
                row = row.concat(value.toString());
                if (fixed_width) {
                    int valueLength = value.toString().length() + delim.length();
                    // Column numbers start at 1, as in JDBC metadata, matching col's starting
                    // value.
                    int columnDisplaySize = metaData.getColumnDisplaySize(col);
                    int maxColumnDisplaySize = 30;
                    columnDisplaySize = columnDisplaySize > maxColumnDisplaySize ? maxColumnDisplaySize : columnDisplaySize;
                    for (int spc = valueLength; spc < columnDisplaySize; spc++) {
                        row = row.concat(" ");
                    }
                }
                delim = delimiter;
                col++;
            }
            row = row.concat("\r\n");
        } catch (SQLException e) {
            ResultsTextArea.setText(e.getLocalizedMessage());
        }

        return row;
    }

    private void displayErrorMessage(String message) {
        ResultsTextArea.setText(message);
    }

    /**
     * The single point where text output chooses its target: the file while outputFileWriter is
     * open, otherwise the end of the results area.
     */
    private void writeOutput(String text) {
        if (outputFileWriter != null)
            writeOutputToFile(text);
        else
            writeOutputToScreen(text);
    }

    /**
     * Serializes the whole Records object to a .obj file chosen by the user, starting in
     * ./objects. Records and everything it holds must be Serializable, or writeObject throws and
     * runSQLQuery reports the error. A cancelled dialog clears the results area.
     */
    private void writeObject(Records records) throws IOException {
        // A new Stage that is never shown acts as the dialog owner.
        Stage stage = new Stage();
        FileChooser fileChooser = new FileChooser();
        fileChooser.getExtensionFilters().addAll(new FileChooser.ExtensionFilter("Obj Files", "*.obj"));
        fileChooser.setInitialDirectory(new File(getRelativePath("")));
        File file = fileChooser.showSaveDialog(stage);
        if (file != null) {
            FileOutputStream fos = new FileOutputStream(file);
            // Closing the ObjectOutputStream also closes fos.
            try (ObjectOutputStream oos = new ObjectOutputStream(fos))
            {
                oos.writeObject(records);
            }
            ResultsTextArea.setText("Output saved to " + file.getName());
        }
        else
            ResultsTextArea.setText("");
    }

    /**
     * Plain concatenation; for example, 'a.obj' gives './objects/a.obj'.
     */
    private String getRelativePath(String filename) {
        // return relative path to the 'objects' folder
        return "./objects/" + filename;
    }

    /**
     * Runs for every piece of text written, so while file output is on the screen shows only this
     * status line.
     */
    private void writeOutputToFile(String text) {
        outputFileWriter.write(text);
        ResultsTextArea.setText("Output saved to ./output.txt");
    }

    /**
     * Appends without clearing; callers clear the area when a new result starts.
     */
    private void writeOutputToScreen(String text) {
        ResultsTextArea.appendText(text);
        ResultsTextArea.commitValue();
    }

    /**
     * Writes each column label padded with spaces to its display size, capped at 30, with no
     * separator between columns. A dashed rule follows, as long as the results text at that point.
     * Since displaySELECTResult has just cleared the area, the rule matches the header line plus
     * its newline. For example, ID (size 5) and NAME (size 8) give 13 characters plus the newline,
     * so 14 dashes.
     */
    private void displayColumnHeaders(RowSetMetaDataImpl metaData) {
        try {
            for (int col = 1; col <= metaData.getColumnCount(); col++) {
                writeOutput(metaData.getColumnLabel(col));
                int columnNameLength = metaData.getColumnLabel(col).length();
                int columnDisplaySize = metaData.getColumnDisplaySize(col);
                int maxColumnDisplaySize = 30;
                columnDisplaySize = columnDisplaySize > maxColumnDisplaySize ? maxColumnDisplaySize : columnDisplaySize;
                for (int spc = columnNameLength; spc < columnDisplaySize; spc++) {
                    writeOutput(" ");
                }
            }
            writeOutput("\n");

            int rowLength = ResultsTextArea.getText().length();
            for (int i = 0; i < rowLength; i++) {
                writeOutput("-");
            }
            writeOutput("\n");
        } catch (SQLException e) {
            ResultsTextArea.setText("Can't display Column Headers: " + e.getLocalizedMessage());
        }
    }

    /**
     * Draws a rule as long as the sum of the columns' display sizes, capped at 50, then the record
     * count. Sizes 5 and 8 give 13 dashes, and sizes totalling 120 give 50. A metadata error keeps
     * whatever length had been summed so far.
     */
    private void displayFooter(int recordCount, RowSetMetaDataImpl metaData) {
        int rowLength = 0;
        try {
            for (int col = 1; col <= metaData.getColumnCount(); col++) {
                rowLength += metaData.getColumnDisplaySize(col);
            }
        } catch (SQLException e) {}
        for (int i = 0; i < rowLength && i < 50; i++) {
            writeOutput("-");
        }
        writeOutput("\nRecords returned: " + recordCount + "\n\n");
    }

    /**
     * Fetches metadata again and rebuilds the tree. Because the items are new, every node's check
     * box goes back to checked.
     */
    @FXML
    private void runDBMetadataQuery() {
        ResultsTextArea.clear();
        DatabaseMetadataObjects nmd = getDatabaseMetadata();
        displayNodesMetadata(nmd);
        if (outputFileWriter != null)
            outputFileWriter.flush();

        writeOutput("Database metadata refreshed\n\n");
    }

    /**
     * Handles the connect toggle. When it is selected, the handler shows the login dialog modally,
     * re-reads the config, connects and loads the metadata tree. When it is unselected, the
     * handler closes the connection, shows the disconnected icon and replaces the tree with an
     * empty root. The dialog controller's cancelPressed and buttonPressed flags, read after the
     * dialog closes, decide which steps run.
     */
    @FXML
    private void connectDisconnectToServer(ActionEvent event) throws IOException {

        if (ConnectDisconnectToServer.isSelected())
        {
            ResultsTextArea.setText("Logging in..");
            FXMLLoader Loader = new FXMLLoader();
            Loader.setLocation(getClass().getResource("FXMLConnectToServerDialog.fxml"));
            Loader.load();
            FXMLConnectToServerDialogController connectToServerDialog = Loader.getController();
            Parent root = Loader.getRoot();
            Stage stage = new Stage();
            stage.setScene(new Scene(root));
            stage.initModality(Modality.APPLICATION_MODAL);
            // Blocks until the dialog closes, so the controller's flags are settled by the next
            // line.
            stage.showAndWait();
            if(connectToServerDialog.cancelPressed == true) {
                ResultsTextArea.setText("Canceled");
                ConnectDisconnectToServer.setSelected(false);
            }

            if (connectToServerDialog.buttonPressed) {
                initializeConfig();
                LoginInfo li = connectToServerDialog.getLoginInfo();
                if (li != null) {
                    boolean loginSuccess = establishConnectionToServer(li);
                    if (loginSuccess)

                     {
                        ResultsTextArea.appendText("Fetching database metadata");
                        DatabaseMetadataObjects nmd = getDatabaseMetadata();
                        displayNodesMetadata(nmd);
                        Connect.setDisable(true);
                        Disconnect.setDisable(false);
                        // Replaces the earlier login and fetching messages with one final status
                        // line.
                        ResultsTextArea.setText("Login complete");

                    }
                }
            }
        }
        else {
            try {
                connection.close();
                ResultsTextArea.setText("Client logged off successfully.");
                connectionIcon.setImage(new Image(getClass().getResource(DISCONNECTED_ICON).toExternalForm()));
                Connect.setDisable(false);
                Disconnect.setDisable(true);

            } catch (SQLException e) {
                ResultsTextArea.setText("Client log off failed.");
                // Selects the toggle again so it still shows a connection.
                ConnectDisconnectToServer.setSelected(true);
            }

            //old selection emptied before root is set again
            TreeItem rootItem = new TreeItem("All nodes", new ImageView(new Image(getClass().getResource("img/BlueJayLogoOutlineHead45x45.png").toExternalForm(), 30, 30, false, false)));
            DBTreeView.setRoot(rootItem);
        }
    }

    /**
     * Same steps as openSQLFile: loads the chosen file into the SQL area as UTF-8, replacing its
     * text.
     */
    @FXML
    private void onClickNewItem(ActionEvent event) throws IOException {
        FileChooser fileChooser = new FileChooser();
        File file = fileChooser.showOpenDialog(mainAnchorPane.getScene().getWindow());
        if (file == null)
            return; // the dialog was cancelled
        try (FileInputStream fis = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            fis.read(data);
            fis.close();
            SQLTextArea.setText(new String(data, "UTF-8"));
        } catch (IOException e) {
            System.err.println(e.getMessage());
        }

    }

    /**
     * Menu route for connecting, with the same steps as the toggle's connect branch. The
     * difference is that this dialog is not modal, the config is not re-read, and a successful
     * login leaves the toggle unchanged.
     */
    @FXML
    private void onClickConnectToServer(ActionEvent event) throws IOException {
        FXMLLoader Loader = new FXMLLoader();
        Loader.setLocation(getClass().getResource("FXMLConnectToServerDialog.fxml"));
        Loader.load();

        FXMLConnectToServerDialogController connectToServerDialog = Loader.getController();

        Parent root = Loader.getRoot();
        Stage stage = new Stage();
        stage.setScene(new Scene(root));

        stage.showAndWait();

        if (connectToServerDialog.buttonPressed) {
            LoginInfo li = connectToServerDialog.getLoginInfo();
            if (li != null) {
                boolean loginSuccess = establishConnectionToServer(li);
                if (loginSuccess) {
                    DatabaseMetadataObjects nmd = getDatabaseMetadata();
                    displayNodesMetadata(nmd);
                    Connect.setDisable(true);
                    Disconnect.setDisable(false);
                }
            }
        }
    }

    /**
     * Menu route for disconnecting. Unlike the toggle branch, it resets the tree, the menu items
     * and the icon even when close fails, and it leaves the toggle as it is.
     */
    @FXML
    private void onClickDisconnectToServer(ActionEvent event) throws IOException {
        try {
            connection.close();
            ResultsTextArea.setText("Client logged off successfully.");

        } catch (SQLException e) {
            ResultsTextArea.setText("Client logged off failed..");
        }

        //old selection emptied before root is set again
        TreeItem rootItem = new TreeItem("All nodes", new ImageView(new Image(getClass().getResource("img/BlueJayLogoOutlineHead45x45.png").toExternalForm(), 30, 30, false, false)));
        DBTreeView.setRoot(rootItem);
        Connect.setDisable(false);
        Disconnect.setDisable(true);
        connectionIcon.setImage(new Image(getClass().getResource(DISCONNECTED_ICON).toExternalForm()));

    }

    /**
     * Writes the results text over the file picked in an open dialog. getBytes() encodes it with
     * the platform default charset.
     */
    @FXML
    private void onClickSaveToServer(ActionEvent event) throws IOException {
        FileChooser fileChooser = new FileChooser();
        File file = fileChooser.showOpenDialog(mainAnchorPane.getScene().getWindow());
        if (file == null)
            return; // the dialog was cancelled
        try (FileOutputStream fos = new FileOutputStream(file)) {
            byte[] data = ResultsTextArea.getText().getBytes();
            fos.write(data);
            fos.close();

        } catch (IOException e) {
            System.err.println(e.getMessage());
        }
    }

    /**
     * Ends the JavaFX application; no connection is closed here.
     */
    @FXML
    private void onClickExitServer(ActionEvent event) throws IOException {
        Platform.exit();
    }

    /**
     * Besides selecting all the SQL text, puts the whole text on the system clipboard.
     */
    @FXML
    private void onClickSelectAll(ActionEvent event) throws IOException {
        String myText = SQLTextArea.getText();
        Clipboard clipboard = Clipboard.getSystemClipboard();
        ClipboardContent content = new ClipboardContent();
        content.putString(myText);
        clipboard.setContent(content);
        SQLTextArea.selectAll();
    }

    /**
     * Copies only the selection; with nothing selected the clipboard receives an empty string.
     */
    @FXML
    private void onClickCopy(ActionEvent event) throws IOException {
        String myText = SQLTextArea.getSelectedText();
        Clipboard clipboard = Clipboard.getSystemClipboard();
        ClipboardContent content = new ClipboardContent();
        content.putString(myText);
        clipboard.setContent(content);
   }

    /**
     * Copies the selection to the clipboard, then deletes it from the SQL area.
     */
    @FXML
    private void onClickCut(ActionEvent event) throws IOException {
        String myText = SQLTextArea.getSelectedText();
        Clipboard clipboard = Clipboard.getSystemClipboard();
        ClipboardContent content = new ClipboardContent();
        content.putString(myText);
        clipboard.setContent(content);
        SQLTextArea.replaceSelection("");
    }

    /**
     * Inserts only plain-text clipboard content over the selection and ignores anything else, then
     * refreshes the button state.
     */
    @FXML
    private void onClickPaste(ActionEvent event) throws IOException {
        Clipboard clipboard = Clipboard.getSystemClipboard();
        String content = (String) clipboard.getContent(DataFormat.PLAIN_TEXT);
        if (content != null)
            SQLTextArea.replaceSelection(content);
        sqlTextChanged();
    }

    /**
     * Opens a 550x450 window showing the thumbnail image and the injected label. Because label is
     * an injected node, adding it to this window's pane removes it from its current parent.
     */
    @FXML
    private void onClickAbout(ActionEvent event) throws IOException {

        Stage stage = new Stage();

        stage.setTitle("About BlueJayDB");

        label.setText("The BlueJayDB Client\n"
                + "\n"
                + "Community Edition\n"
                + "(c) Copyright 2003-2022. All rights reserved.\n"
                + "BlueJayDB and the BlueJayDB logo are trademarks of BlueJayDB Inc.\n"
                + "The BlueJayDB logo can not be modified without BlueJayDB Inc.’s written permission.\n"
                + "Other names may be trademarks of their respective owners.");

        //open new window for BlueJayDB image
        Pane layout = new Pane();

        Image image    = new Image(getClass().getResource("img/BlueJayDB_thumbnail.jpg").toExternalForm(), 155, 100, false, false);
        ImageView imageview = new ImageView(image);

        Scene scene    = new Scene(layout, 550, 450, Color.WHITE);

        // Places the image at the top right and the text block below it on the left.
        imageview.setX(320);
        imageview.setY(20);
        label.setLayoutX(50);
        label.setLayoutY(160);

        layout.getChildren().addAll(imageview, label);
        layout.setStyle("-fx-background-color: FFFFFF;");

        stage.setScene(scene);
        stage.show();
    }
}
