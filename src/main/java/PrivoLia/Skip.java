package PrivoLia;

public class Skip {

}
