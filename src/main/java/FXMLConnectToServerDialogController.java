/*
 * Backs a connection dialog: initialize loads ./client.conf, resolved against the working
 * directory, and fills the host, port and user fields from it. OK builds a LoginInfo from the
 * fields, stores host, port and user back into the config, saves it and hides the window. The
 * password goes only into LoginInfo and is never saved. Cancel sets flags and hides the window.
 */
import Login.LoginInfo;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.layout.AnchorPane;

import javax.crypto.NoSuchPaddingException;

/**
 * FXML Controller class
 *
 */
public class FXMLConnectToServerDialogController implements Initializable {

    @FXML
    private AnchorPane ConnectToServerAnchorPane;
    @FXML
    private TextField HostTextField;
    @FXML
    private TextField PortTextField;
    @FXML
    private TextField UsernameTextField;
    @FXML
    private PasswordField PasswordPWField;
    
    /**
     * Public flags that record how the window closed. Only the two button handlers set them.
     */
    public boolean buttonPressed = false;
    public boolean cancelPressed = false;
    
    private ConfigFile configFile;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        try {
            // If this constructor throws one of the caught crypto or encoding exceptions,
            // configFile stays null and the fields keep their FXML text unless setConfig supplies
            // a config.
            configFile = new ConfigFile(new File("./client.conf"));
            try {
                HostTextField.setText(configFile.getHost());
                PortTextField.setText(configFile.getPort());
                UsernameTextField.setText(configFile.getUser());
            } catch (Exception e) {
                HostTextField.setText("");
                PortTextField.setText("");
                UsernameTextField.setText("");
            }
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(FXMLConnectToServerDialogController.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NoSuchPaddingException ex) {
            Logger.getLogger(FXMLConnectToServerDialogController.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvalidKeyException ex) {
            Logger.getLogger(FXMLConnectToServerDialogController.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(FXMLConnectToServerDialogController.class.getName()).log(Level.SEVERE, null, ex);
        }
    }    

    public void setConfig(ConfigFile cf) {
        configFile = cf;
    }
    
    @FXML
    private void okPressed() {
        LoginInfo li = getLoginInfo();
        if (li != null) {
            buttonPressed = true;
            configFile.setHost(li.getHostString());
            // The port is stored from the parsed int, so "08080" typed in the field is saved as
            // "8080".
            configFile.setPort(String.valueOf(li.getPortInt()));
            configFile.setUser(li.getUsernameString()); 
            configFile.saveToFile();
            this.ConnectToServerAnchorPane.getScene().getWindow().hide();
        } 
    }

    @FXML
    private void cancelPressed() {
        buttonPressed = false;
        cancelPressed = true;
        this.ConnectToServerAnchorPane.getScene().getWindow().hide();
    }
    
    public LoginInfo getLoginInfo() {
        // Integer.valueOf throws NumberFormatException for an empty or non-numeric port. It
        // propagates out of okPressed before any flag is set or the config is saved, so the window
        // stays open.
        LoginInfo li = new LoginInfo(HostTextField.getText(), Integer.valueOf(PortTextField.getText()), UsernameTextField.getText(), PasswordPWField.getText());
        return li;
    }
    
}
