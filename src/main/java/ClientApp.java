/*
 * Launches the JavaFX client: start loads FXMLDocument.fxml, found next to this class, as the root
 * of a new scene, then shows the stage, and main hands control to launch.
 */
import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.stage.Stage;

/**
 * Starts the client: the main window from FXMLDocument.fxml.
 */
public class ClientApp extends Application {

    @Override
    public void start(Stage stage) throws Exception {
        stage.setScene(new Scene(FXMLLoader.load(getClass().getResource("FXMLDocument.fxml"))));
        stage.show();
    }

    public static void main(String[] args) {
        launch(args);
    }
}
