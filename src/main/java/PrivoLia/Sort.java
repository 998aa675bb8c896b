package PrivoLia;

public class Sort {

}
