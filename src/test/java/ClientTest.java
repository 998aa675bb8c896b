/*
 * Drives the client end to end in its real window with TestFX, clicking, typing and reading
 * controls found by fx:id or by their text. Before each test client.conf is deleted and a fresh
 * ClientApp window is started. Small helpers cover the repeated steps of logging in, running SQL
 * and reading the results area, so each test reads as one user session. Assertions look at the
 * results text, the node tree built from server metadata, the history list, the menus, and the
 * files client.conf, output.txt and queryList.txt in the working directory.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javafx.collections.ObservableList;
import javafx.scene.control.CheckBoxTreeItem;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.ListView;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.input.Clipboard;
import javafx.scene.input.KeyCode;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;
import org.testfx.framework.junit5.Start;
import org.testfx.util.WaitForAsyncUtils;

/**
 * The client's jobs, driven in the window that ClientApp opens, through the stand-in driver.
 * Every test logs in as the same user, so the stand-in's nodes and their tables last across tests.
 */
@ExtendWith(ApplicationExtension.class)
class ClientTest extends FxRobot {

    /**
     * Runs before each test. Deleting client.conf first makes the client start from its defaults,
     * and the client then writes the file again, which opensWithConfigDefaults reads.
     */
    @Start
    void start(Stage stage) throws Exception {
        new File("client.conf").delete();
        new ClientApp().start(stage);
    }

    /**
     * Opens the login dialog with the connect/disconnect button, fills it in for user ann at
     * localhost:9000 and confirms. When a session is already open, that button logs off instead,
     * so a caller must press it once before reconnecting, as loginRefusals does.
     */
    private void connect(String password) {
        clickOn("#ConnectDisconnectToServer");
        // The fields are set inside interact so the changes run on the JavaFX application thread,
        // not on the test thread.
        interact(() -> {
            lookup("#HostTextField").queryAs(TextField.class).setText("localhost");
            lookup("#PortTextField").queryAs(TextField.class).setText("9000");
            lookup("#UsernameTextField").queryAs(TextField.class).setText("ann");
            lookup("#PasswordPWField").queryAs(TextField.class).setText(password);
        });
        clickOn("OK");
    }

    /**
     * Replaces the SQL area's text and presses Run, then returns whatever the results area holds
     * once the click has been handled.
     */
    private String run(String sql) {
        interact(() -> lookup("#SQLTextArea").queryAs(TextArea.class).setText(sql));
        clickOn("#RunSQLButton");
        return results();
    }

    private String results() {
        return lookup("#ResultsTextArea").queryAs(TextArea.class).getText();
    }

    /**
     * Root of the node tree. Its children are the database nodes as CheckBoxTreeItems, and the
     * tests take child 0 of a node as the system tables group and child 1 as the user tables
     * group.
     */
    private TreeItem<String> nodes() {
        return lookup("#DBTreeView").queryAs(TreeView.class).getRoot();
    }

    /**
     * Searches only the top-level items of each menu in the bar and takes the first whose text
     * matches exactly. get throws NoSuchElementException when nothing matches, so a renamed item
     * fails the test here.
     */
    private MenuItem menuItem(String text) {
        return lookup(".menu-bar").queryAs(MenuBar.class).getMenus().stream()
                .flatMap(menu -> menu.getItems().stream())
                .filter(item -> text.equals(item.getText())).findFirst().get();
    }

    /**
     * Menu items are only clickable once their menu's popup is open, so the parent menu is clicked
     * by its title before the item is clicked by its text.
     */
    private void fire(String menuItemText) {
        MenuItem item = menuItem(menuItemText);
        clickOn(item.getParentMenu().getText()).clickOn(menuItemText);
    }

    /**
     * With no saved config, headers and row count start checked, comma delimiters unchecked, and
     * Run stays disabled until there is a connection.
     */
    @Test
    void opensWithConfigDefaults() throws Exception {
        String conf = Files.readString(Path.of("client.conf"));
        assertTrue(conf.contains("displayHeaders=true"), conf);
        assertTrue(((CheckMenuItem) menuItem("Display headers")).isSelected());
        assertTrue(((CheckMenuItem) menuItem("Row count")).isSelected());
        assertFalse(((CheckMenuItem) menuItem("Comma delimiters")).isSelected());
        assertTrue(lookup("#RunSQLButton").query().isDisabled());
    }

    /**
     * The right password gives two nodes, and the first one is checked. The names in its system
     * tables group must have no duplicates, and the saved config must begin with the host, port
     * and user lines in that order.
     */
    @Test
    void connectFillsTheNodeTree() throws Exception {
        connect("pw");
        assertEquals("Login complete", results());
        assertEquals(2, nodes().getChildren().size());
        TreeItem<String> node = nodes().getChildren().get(0);
        assertTrue(((CheckBoxTreeItem<String>) node).isSelected());
        assertEquals("System tables", node.getChildren().get(0).getValue());
        ObservableList<TreeItem<String>> systemTables = node.getChildren().get(0).getChildren();
        assertFalse(systemTables.isEmpty());
        assertEquals(systemTables.size(), systemTables.stream().map(TreeItem::getValue).distinct().count());
        assertTrue(Files.readString(Path.of("client.conf")).startsWith("host=localhost\nport=9000\nuser=ann\n"));
    }

    @Test
    void loginRefusals() {
        clickOn("#ConnectDisconnectToServer");
        interact(() -> lookup("#PortTextField").queryAs(TextField.class).setText(""));
        // An empty port throws on the FX thread. Auto-checking is switched off so that exception
        // does not fail the test, then cleared and switched back on. The test then checks that the
        // dialog window is still open.
        WaitForAsyncUtils.autoCheckException = false;
        clickOn("OK");
        WaitForAsyncUtils.clearExceptions();
        WaitForAsyncUtils.autoCheckException = true;
        assertEquals(2, listWindows().size(), "an empty port keeps the dialog open");
        clickOn("Cancel");
        assertEquals("Canceled", results());

        // Logs in, then the next button press logs off, so the second connect opens the dialog
        // again, this time with a wrong password.
        connect("pw");
        clickOn("#ConnectDisconnectToServer");
        connect("wrong");
        assertTrue(results().startsWith("Login Failed"), results());
    }

    @Test
    void disconnectEmptiesTheTree() {
        connect("pw");
        clickOn("#ConnectDisconnectToServer");
        assertEquals("Client logged off successfully.", results());
        assertTrue(nodes().getChildren().isEmpty());
    }

    /**
     * The script holds two statements and a comment line. The SELECT is then sent with F5 from the
     * text area instead of the Run button.
     */
    @Test
    void runsStatementsAndKeepsHistory() {
        connect("pw");
        String out = run("CREATE TABLE c4 (id INT, name VARCHAR(20));\n-- a comment\n"
                + "INSERT INTO c4 (id, name) VALUES (1, 'Ann');");
        assertTrue(out.contains("1 row affected"), out);
        interact(() -> lookup("#SQLTextArea").queryAs(TextArea.class).setText("SELECT id, name FROM c4"));
        clickOn("#SQLTextArea").type(KeyCode.F5);
        // (?s) lets .* cross line ends. The expected output is the header row with upper-cased
        // column names, the data row, the record count, and an elapsed time with three decimals.
        assertTrue(results().matches("(?s)ID +NAME.*\n1 +Ann.*Records returned: 1.*Elapsed Time \\d+\\.\\d{3} seconds.*"), results());
        ListView<String> history = lookup("#HistoryListView").queryAs(ListView.class);
        // History puts the latest statement first, with the space after the comma removed, and
        // holds three entries for the three statements sent.
        assertEquals("SELECT id,name FROM c4", history.getItems().get(0));
        assertEquals(3, history.getItems().size());
    }

    @Test
    void runErrors() {
        // F5 is pressed twice before any login, first without focus on the text area and then with
        // it. Only the end of the results text is checked, and it must be the not-connected error.
        interact(() -> lookup("#SQLTextArea").queryAs(TextArea.class).setText("SELECT 1 FROM c4"));
        type(KeyCode.F5);
        clickOn("#SQLTextArea").type(KeyCode.F5);
        assertTrue(results().endsWith("Error: Network connection not set. Please connect to the server first."), results());

        connect("pw");
        assertTrue(run("SELEC name FROM nowhere").contains("Error: "), results());

        ((CheckBoxTreeItem<String>) nodes().getChildren().get(0)).setSelected(false);
        ((CheckBoxTreeItem<String>) nodes().getChildren().get(1)).setSelected(false);
        // With both node checkboxes cleared, nothing is sent and the results begin by saying so.
        assertTrue(run("SELECT 1 FROM c4").startsWith("No selected nodes, query not sent to server"), results());
    }

    /**
     * With the second node unchecked, only the first node is queried, and the test expects one
     * record back out of the two rows inserted.
     */
    @Test
    void uncheckedNodeGetsNoStatement() {
        connect("pw");
        run("CREATE TABLE c5 (id INT); INSERT INTO c5 (id) VALUES (1); INSERT INTO c5 (id) VALUES (2)");
        interact(() -> ((CheckBoxTreeItem<String>) nodes().getChildren().get(1)).setSelected(false));
        String out = run("SELECT id FROM c5");
        assertTrue(out.contains("Records returned: 1"), out);
    }

    /**
     * Collection calls go through the same Run path as SQL. The projection {_id:1} keeps only _id,
     * so a data row starting with 7 is expected.
     */
    @Test
    void jsonQueriesRunOnTheNodes() {
        connect("pw");
        run("c6.createCollection(); c6.insertOne({_id:7})");
        String out = run("c6.find({_id:7},{_id:1})");
        assertTrue(out.matches("(?s).*\n7 .*Records returned: 1.*"), out);
    }

    /**
     * Turns comma delimiters on and fixed width off. Both settings are saved to client.conf at
     * once, on adjacent lines, and the next result is comma-separated with no padding.
     */
    @Test
    void displayOptionsAreSavedAndUsed() throws Exception {
        connect("pw");
        run("CREATE TABLE c7 (id INT, name VARCHAR(20)); INSERT INTO c7 (id, name) VALUES (1, 'Ann')");
        fire("Comma delimiters");
        fire("Fixed width");
        assertTrue(Files.readString(Path.of("client.conf")).contains("displayCommaSeparators=true\nfixedWidth=false\n"));
        assertTrue(run("SELECT id, name FROM c7").contains("\n1,Ann\n"), results());
    }

    /**
     * With output to file on, the results area only reports the path, and the rows go to
     * output.txt in the working directory.
     */
    @Test
    void outputGoesToFile() throws Exception {
        connect("pw");
        run("CREATE TABLE c8 (name VARCHAR(20)); INSERT INTO c8 (name) VALUES ('Ann')");
        fire("Save output to file");
        assertTrue(run("SELECT name FROM c8").startsWith("Output saved to ./output.txt"), results());
        assertTrue(Files.readString(Path.of("output.txt")).contains("Ann"));
    }

    /**
     * Needs no connection. The button writes the SQL area's text exactly as it stands, with no
     * trailing newline, to queryList.txt.
     */
    @Test
    void saveSqlWritesQueryList() throws Exception {
        interact(() -> lookup("#SQLTextArea").queryAs(TextArea.class).setText("SELECT 1 FROM c10"));
        clickOn("#SQLTextArea").type(KeyCode.END);
        clickOn("#SaveSQLButton");
        assertEquals("SELECT 1 FROM c10", Files.readString(Path.of("queryList.txt")));
    }

    /**
     * The Rollback and Commit buttons only fill the SQL area with the statement, and it takes a
     * Run click to send it. The first rollback discards the insert, leaving zero rows. After a
     * commit, a later ROLLBACK leaves the row in place.
     */
    @Test
    void commitAndRollback() {
        connect("pw");
        run("CREATE TABLE c12 (id INT)");
        run("INSERT INTO c12 (id) VALUES (1)");
        clickOn("#RollbackButton");
        assertEquals("ROLLBACK;", lookup("#SQLTextArea").queryAs(TextArea.class).getText());
        clickOn("#RunSQLButton");
        assertTrue(run("SELECT id FROM c12").contains("Records returned: 0"), results());

        run("INSERT INTO c12 (id) VALUES (1)");
        clickOn("#CommitButton").clickOn("#RunSQLButton");
        run("ROLLBACK");
        assertTrue(run("SELECT id FROM c12").contains("Records returned: 1"), results());
    }

    /**
     * A new table shows in the tree only after Refresh. The unquoted name comes back upper-cased,
     * so C13 is looked for in the user tables group.
     */
    @Test
    void refreshShowsNewTable() {
        connect("pw");
        run("CREATE TABLE c13 (id INT)");
        clickOn("Refresh");
        assertEquals("Database metadata refreshed\n\n", results());
        TreeItem<String> userTables = nodes().getChildren().get(0).getChildren().get(1);
        assertTrue(userTables.getChildren().stream().anyMatch(t -> t.getValue().equals("C13")));
    }

    /**
     * The clipboard is read straight after Select All, so that menu item has to leave the text on
     * the system clipboard. Cut then empties the area, and Paste puts the text back.
     */
    @Test
    void editMenu() {
        clickOn("#SQLTextArea").write("SELECT 1");
        fire("Select All");
        assertEquals("SELECT 1", interactGet(() -> Clipboard.getSystemClipboard().getString()));
        fire("Cut");
        assertEquals("", lookup("#SQLTextArea").queryAs(TextArea.class).getText());
        fire("Paste");
        assertEquals("SELECT 1", lookup("#SQLTextArea").queryAs(TextArea.class).getText());
    }

    /**
     * Runs the call on the FX thread, where the system clipboard must be read, and passes the
     * value out through a one-slot array because the lambda cannot assign a local variable.
     * Checked exceptions are rethrown unchecked.
     */
    private String interactGet(java.util.concurrent.Callable<String> call) {
        String[] value = new String[1];
        interact(() -> {
            try {
                value[0] = call.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return value[0];
    }

    /**
     * Passes if any open window's stage has the about title.
     */
    @Test
    void aboutWindow() {
        fire("About");
        assertTrue(listWindows().stream().map(Window::getScene).anyMatch(s -> ((Stage) s.getWindow()).getTitle().equals("About BlueJayDB")));
    }
}
